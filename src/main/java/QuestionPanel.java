final public class QuestionPanel extends SpriteGroup
{
	public TileGrid board;
	public TickScroller backdrop;
	public FrameAnimation answerPanel;
	public FrameData questionText;
	public FrameData answerText;
	public StreamSlot normalStyle;
	public FrameAnimation titlePanel;
	public StreamSlot activeStyle;
	public FramedWidget2 overlay;
	public FramedWidget2 contentView;

	public final void reset()
	{
		clearRefs();
	}

	public QuestionPanel()
	{
		board = new TileGrid();
		backdrop = new TickScroller();
	}

	public final void onBoundsChanged() {
		if (contentView != null) {
			contentView.setSize(width, height);
			short boardW = (short) (width - 26);
			short boardY = board.y;
			board.setBounds(board.x, boardY, boardW, (short) 13);
			if (titlePanel != null) {
				short titleY = (short) ((contentView.height - titlePanel.height) / 2);
				titlePanel.setPosition(titlePanel.x, titleY);
			}
		}
		if (overlay != null) {
			overlay.setSize(width, height);
		}
	}

	final public void setup(int contentW, int contentH, int scrollStep, int scrollDelay,
			int loop, FrameData activeFrame, FrameData normalFrame, FrameAnimation titlePanel,
			StreamSlot normalStyle, StreamSlot activeStyle) {

	    backdrop.configure(0, 1, scrollStep, scrollDelay, 14);

        this.normalStyle = normalStyle;
        this.activeStyle = activeStyle;
        this.questionText = activeFrame;
        this.answerText = normalFrame;
        short fontH = (short) activeStyle.available();

		FramedWidget2 panel = new FramedWidget2();
		this.contentView = panel;
 		panel.update(normalFrame);

		short panelW = width;
		short panelH = height;
		short contentX = (short) ((panelW - contentW) / 2);
		short contentY = (short) ((panelH - contentH) / 2);
		panel.setBounds(contentX, contentY, (short) contentW, (short) contentH);
		panel.setContainer(this);

		titlePanel.setContainer(panel);
		this.titlePanel = titlePanel;

		TileGrid textBox = this.board;
		textBox.setBounds((short) 21, (short) 3, (short) 94, (short) 13);
		textBox.clipped = true;
		textBox.setFlags(false, false, (short) 14, (short) 0);
		textBox.setContainer(panel);

		FrameAnimation anim = new FrameAnimation(textBox);
		this.answerPanel = anim;
 		anim.setWrapping(loop == 1);
		anim.setFont(activeStyle);
		anim.setBounds((short) 0, (short) ((13 - fontH) / 2),
					   (short) 94, fontH);
	}

	final public void showState(boolean active) {
 		if (overlay != null) {
			overlay.setVisible(active);
		}
		StreamSlot style = active ? this.activeStyle : this.normalStyle;
		FrameData frame = active ? this.questionText : this.answerText;
		answerPanel.setFont(style);
		contentView.update(frame);
		titlePanel.setFont(style);
	}

	final public void applyAnswer(ShortText text) {
 		backdrop.attach(null);

		FrameAnimation anim = this.answerPanel;
		anim.setBuffer(text);
		boolean useFrameWidth = backdrop.getOrientation() == 0;
		short animHeight = anim.height;
		short animWidth = useFrameWidth ? anim.firstLineWidth() : anim.width;

		TileGrid textBox = this.board;
		short boxHeight = textBox.height;
		short animY = (short) ((boxHeight - animHeight) / 2);
		anim.setBounds(anim.x, animY, animWidth, animHeight);
	}

	final public void attach() {
 		backdrop.attach(board);
	}

	final public void showHint(FrameData frameData) {

		if(overlay == null) {
			FramedWidget2 panel = new FramedWidget2();
			this.overlay = panel;
			panel.update(frameData);
			panel.setBounds((short)0, (short)0, width, height);
			panel.setContainer(this.contentView);

			board.raise();
			titlePanel.raise();
		}

		overlay.update(frameData);
 	}

	final public boolean isHintShown()
	{
		return overlay != null && overlay.visible;
	}
	
	private void clearRefs() {
		contentView.setContainer(null);
 		if (overlay != null) {
			overlay.setContainer(null);
		}
 		titlePanel.setContainer(null);
 		answerPanel.setContainer(null);
		TileGrid textBox = this.board;
 		textBox.setContainer(null);
		textBox.refresh();
		backdrop.attach(null);
	}

	final public void setStyle(StreamSlot style) {

		this.activeStyle = style;
		showState(isHintShown());
	}

	public static QuestionPanel[] createArray(int count) {

		QuestionPanel[] panels = new QuestionPanel[count];
		for (int i = 0; i < count; ++i) {
			panels[i] = new QuestionPanel();
		}
		return panels;
	}
}
