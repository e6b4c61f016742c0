/**
 * A panel that centres a framed content view inside itself. The view holds a title panel and a
 * clipped 13-px text box containing one text line, which a TickScroller can scroll. showState
 * swaps between the normal and active style and frame pairs, and an optional highlight frame marks
 * selection. setup must run before any other method, because contentView, textLine and titlePanel
 * are dereferenced without checks.
 */
final public class QuestionPanel extends SpriteGroup
{
	public TileGrid textBox;
	public TickScroller scroller;
	public FrameAnimation textLine;
	public FrameData activeFrame;
	public FrameData normalFrame;
	public StreamSlot normalStyle;
	public FrameAnimation titlePanel;
	public StreamSlot activeStyle;
	public FramedWidget2 highlight;
	public FramedWidget2 contentView;

	public final void reset()
	{
		clearRefs();
	}

	public QuestionPanel()
	{
		textBox = new TileGrid();
		scroller = new TickScroller();
	}

	public final void onBoundsChanged() {
		if (contentView != null) {
			contentView.setSize(width, height);
			// The text box stays 26 px narrower than the panel, so a width of 120 gives 94,
			// matching setup's fixed width.
			short boardW = (short) (width - 26);
			short boardY = textBox.y;
			textBox.setBounds(textBox.x, boardY, boardW, (short) 13);
			if (titlePanel != null) {
				// Centres the title vertically within the content view.
				short titleY = (short) ((contentView.height - titlePanel.height) / 2);
				titlePanel.setPosition(titlePanel.x, titleY);
			}
		}
		if (highlight != null) {
			highlight.setSize(width, height);
		}
	}

	final public void setup(int contentW, int contentH, int scrollStep, int scrollDelay,
			int loop, FrameData activeFrame, FrameData normalFrame, FrameAnimation titlePanel,
			StreamSlot normalStyle, StreamSlot activeStyle) {

	    scroller.configure(0, 1, scrollStep, scrollDelay, 14);

        this.normalStyle = normalStyle;
        this.activeStyle = activeStyle;
        this.activeFrame = activeFrame;
        this.normalFrame = normalFrame;
        short fontH = (short) activeStyle.getHeight();

		FramedWidget2 panel = new FramedWidget2();
		this.contentView = panel;
 		panel.update(normalFrame);

		short panelW = width;
		short panelH = height;
		// Centres the content: a 176 × 60 panel with 120 × 40 content gives x 28 and y 10.
		short contentX = (short) ((panelW - contentW) / 2);
		short contentY = (short) ((panelH - contentH) / 2);
		panel.setBounds(contentX, contentY, (short) contentW, (short) contentH);
		panel.setContainer(this);

		titlePanel.setContainer(panel);
		this.titlePanel = titlePanel;

		TileGrid textBox = this.textBox;
		textBox.setBounds((short) 21, (short) 3, (short) 94, (short) 13);
		textBox.clipped = true;
		textBox.setFlags(false, false, (short) 14, (short) 0);
		textBox.setContainer(panel);

		FrameAnimation anim = new FrameAnimation(textBox);
		this.textLine = anim;
 		anim.setWrapping(loop == 1);
		anim.setFont(activeStyle);
		// Centres the line in the 13-px box: a font height of 9 gives y 2.
		anim.setBounds((short) 0, (short) ((13 - fontH) / 2),
					   (short) 94, fontH);
	}

	final public void showState(boolean active) {
 		if (highlight != null) {
			highlight.setVisible(active);
		}
		StreamSlot style = active ? this.activeStyle : this.normalStyle;
		FrameData frame = active ? this.activeFrame : this.normalFrame;
		textLine.setFont(style);
		contentView.update(frame);
		titlePanel.setFont(style);
	}

	final public void applyAnswer(ShortText text) {
 		// The scroller is detached while the text is replaced and re-measured; attach reconnects
 		// it.
 		scroller.attach(null);

		FrameAnimation anim = this.textLine;
		anim.setBuffer(text);
		// In orientation 0 only the first line's width is used, otherwise the full width; the line
		// is centred vertically and goes negative if taller than the box.
		boolean useFrameWidth = scroller.getOrientation() == 0;
		short animHeight = anim.height;
		short animWidth = useFrameWidth ? anim.firstLineWidth() : anim.width;

		TileGrid textBox = this.textBox;
		short boxHeight = textBox.height;
		short animY = (short) ((boxHeight - animHeight) / 2);
		anim.setBounds(anim.x, animY, animWidth, animHeight);
	}

	final public void attach() {
 		scroller.attach(textBox);
	}

	final public void setHighlight(FrameData frameData) {

		// The highlight is created once, sized to this panel but placed inside contentView; later
		// calls only change its frame.
		if(highlight == null) {
			FramedWidget2 panel = new FramedWidget2();
			this.highlight = panel;
			panel.update(frameData);
			panel.setBounds((short)0, (short)0, width, height);
			panel.setContainer(this.contentView);

			// The text box and title are raised so that they stay drawn above the new highlight.
			textBox.raise();
			titlePanel.raise();
		}

		highlight.update(frameData);
 	}

	final public boolean isSelected()
	{
		// Selected means a highlight exists and is currently visible.
		return highlight != null && highlight.visible;
	}
	
	private void clearRefs() {
		contentView.setContainer(null);
 		if (highlight != null) {
			highlight.setContainer(null);
		}
 		titlePanel.setContainer(null);
 		textLine.setContainer(null);
		TileGrid textBox = this.textBox;
 		textBox.setContainer(null);
		// The text box is refreshed after detaching, and the scroller is released last.
		textBox.refresh();
		scroller.attach(null);
	}

	final public void setStyle(StreamSlot style) {

		this.activeStyle = style;
		// Only the active style is replaced, and the current selection state is reapplied so the
		// change shows at once.
		showState(isSelected());
	}

	public static QuestionPanel[] createArray(int count) {

		QuestionPanel[] panels = new QuestionPanel[count];
		// A count of 0 returns an empty array.
		for (int i = 0; i < count; ++i) {
			panels[i] = new QuestionPanel();
		}
		return panels;
	}
}
