final public class BoardState {
	public Widget3 boardSprite;
	public int level;
	public FramedWidget2 boardView;
	public FrameData title;
	public StreamSession ticker;

	public BoardState(int level) {
		this.level = level;

	}

	public final void refresh() {
		if (boardSprite != null) {
			boardSprite.lower();
		}
	}

	public BoardState() {
		this(6);
	}

	final public void setParent(SpriteGroup parent) {
		if (boardSprite != null) {
			boardSprite.setContainer(parent);
		}
	}

	final public void buildView() {
		FramedWidget2 panel = new FramedWidget2();
		boardView = panel;
		panel.update(title);
		panel.setContainer((SpriteGroup) boardSprite);
		panel.setSize(boardSprite.width, boardSprite.height);
	}

	final public void dispose() {

		if (boardView != null)
			boardView.setContainer(null);
 		boardView = null;

		if (boardSprite != null) {
 			boardSprite.setContainer(null);
 			boardSprite = null;
		}

		if (ticker != null) {
			if (ticker.isReady()) {
				setVisible(false);
				setParent(null);
			}
			GameCache.releaseSection(ticker);
			ticker = null;
		}
 	}

	final public boolean isLoaded() {
		return GameCache.isSectionReady(ticker);
	}

	final public void loadResource() {
 		ticker = GameCache.loadSectionById(8193);
	}

	final public void readState() {
		Bitmap bitmap = ticker.reader;
		Widget3 source = ObjectReaders.readWidget(bitmap, 0);

		SpriteGroup group = new SpriteGroup();
 		group.setBoundsArray(source.getBoundsArray());

		this.boardSprite = group;
		this.title = ObjectReaders.readFrameData(bitmap, 1 + level);
	}

	final public void attachTo(SpriteGroup parent) {
		Widget3 sprite = this.boardSprite;
		FramedWidget2 content = this.boardView;
		short w = parent.width;
		short h = sprite.height;
		sprite.setBounds((short) 0, (short) 0, w, h);
		if (content != null)
			content.setSize(w, h);
	}

	final public void setVisible(boolean visible) {
		if (boardSprite != null) {
			boardSprite.setVisible(visible);
		}
	}

	public final void onItemChanged(Widget3 widget) {
		if (widget instanceof SwitchBox) {
			SwitchBox switchBox = (SwitchBox) widget;

			byte type = switchBox.flags;
			if (type != -10 && type != -11 &&
					type != -12 && type != -13) return;

			short y = widget.getAbsoluteY();
			short h = widget.height;
			Widget3 sprite = boardSprite;
			short sx = sprite.x;
			short w = sprite.width;
			sprite.setBounds(sx, y, w, h);
			boardView.setSize(w, h);
		}
	}
}
