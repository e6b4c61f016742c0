public final class ScrollLayout {
	public static void layoutScroll(ComponentGroup group, ShortText item) {
		SpriteGroup content = (SpriteGroup) group.childAt(0);
		SpriteGroup header = (SpriteGroup) group.childAt(1);
		SwitchBox prevBtn = (SwitchBox) header.childAt(0);
		SwitchBox nextBtn = (SwitchBox) header.childAt(1);

		short viewW = group.width;
		short viewH = group.height;
		short headW = viewW;
		short headH = viewH;
		short headY = header.height;

		group.prevArrow = nextBtn;
		group.nextArrow = prevBtn;
 		group.frame = content;

		FrameAnimation scroller = (FrameAnimation) group.getItem(0);
		scroller.setContainer(content);
		scroller.setSize(headW, headH);
		scroller.setBuffer(item);

		byte visRows = scroller.tileset.readByte();
		int spacing = scroller.getFrame();
 		int rowCount = (headH + visRows) / spacing;

		// Too many lines: shrink the content to whole lines above the header
		if (scroller.frameCount > rowCount) {
			headH = (short) (spacing * ((viewH - headY) / spacing));
			header.setPosition(header.x, (short) (viewH - headY));
		}

		content.setSize(headW, headH);
		group.adjustFrame();
		header.setVisible(prevBtn.visible);
	}
}
