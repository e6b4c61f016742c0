/**
 * Builds a header panel from a game-cache section. The calls must come in order: loadResource
 * requests section 8193; once isLoaded is true, readState copies the bounds of widget 0 into a new
 * SpriteGroup and reads the title frame. buildView then wraps that frame in a FramedWidget2 sized
 * to the group, and attachTo or onItemChanged resize both together. dispose detaches both widgets
 * and releases the section.
 */
final public class BoardState {
	public Widget3 headerGroup;
	public int level;
	public FramedWidget2 headerPanel;
	public FrameData title;
	public StreamSession section;

	public BoardState(int level) {
		this.level = level;

	}

	public final void refresh() {
		if (headerGroup != null) {
			headerGroup.lower();
		}
	}

	public BoardState() {
		// With the default level of 6, readState reads the title frame at index 7.
		this(6);
	}

	final public void setParent(SpriteGroup parent) {
		if (headerGroup != null) {
			headerGroup.setContainer(parent);
		}
	}

	final public void buildView() {
		FramedWidget2 panel = new FramedWidget2();
		headerPanel = panel;
		panel.update(title);
		panel.setContainer((SpriteGroup) headerGroup);
		// headerGroup is dereferenced here, so readState must have run first.
		panel.setSize(headerGroup.width, headerGroup.height);
	}

	final public void dispose() {

		if (headerPanel != null)
			headerPanel.setContainer(null);
 		headerPanel = null;

		if (headerGroup != null) {
 			headerGroup.setContainer(null);
 			headerGroup = null;
		}

		if (section != null) {
			if (section.isReady()) {
				// The header is hidden and detached only when the section is ready; the section is
				// released either way.
				setVisible(false);
				setParent(null);
			}
			GameCache.releaseSection(section);
			section = null;
		}
 	}

	final public boolean isLoaded() {
		return GameCache.isSectionReady(section);
	}

	final public void loadResource() {
 		section = GameCache.loadSectionById(8193);
	}

	final public void readState() {
		Bitmap bitmap = section.reader;
		Widget3 source = ObjectReaders.readWidget(bitmap, 0);

		SpriteGroup group = new SpriteGroup();
 		group.setBoundsArray(source.getBoundsArray());

		this.headerGroup = group;
		// The title frame sits one slot past the level, so level 6 reads object 7.
		this.title = ObjectReaders.readFrameData(bitmap, 1 + level);
	}

	final public void attachTo(SpriteGroup parent) {
		Widget3 sprite = this.headerGroup;
		FramedWidget2 content = this.headerPanel;
		short w = parent.width;
		short h = sprite.height;
		// The header takes the parent's full width but keeps its own height.
		sprite.setBounds((short) 0, (short) 0, w, h);
		if (content != null)
			content.setSize(w, h);
	}

	final public void setVisible(boolean visible) {
		if (headerGroup != null) {
			headerGroup.setVisible(visible);
		}
	}

	public final void onItemChanged(Widget3 widget) {
		if (widget instanceof SwitchBox) {
			SwitchBox switchBox = (SwitchBox) widget;

			byte type = switchBox.flags;
			// Only switch boxes flagged -10 to -13 move the header; any other flag leaves it in
			// place.
			if (type != -10 && type != -11 &&
					type != -12 && type != -13) return;

			short y = widget.getAbsoluteY();
			short h = widget.height;
			Widget3 sprite = headerGroup;
			short sx = sprite.x;
			short w = sprite.width;
			// Aligns the header with the widget's absolute y and height, keeping its x and width;
			// headerPanel must exist, so buildView must have run.
			sprite.setBounds(sx, y, w, h);
			headerPanel.setSize(w, h);
		}
	}
}
