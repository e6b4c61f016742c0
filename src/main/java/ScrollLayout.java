/**
 * Moves item 0's text animation into the group's content pane and sizes it to the whole view. If
 * the text has more lines than fit, the content shrinks to whole lines above the arrow bar. The
 * arrow bar's visibility then follows the next button.
 */
public final class ScrollLayout {
	public static void layoutScroll(ComponentGroup group, ShortText text) {
		SpriteGroup content = (SpriteGroup) group.childAt(0);
		SpriteGroup arrowBar = (SpriteGroup) group.childAt(1);
		SwitchBox nextBtn = (SwitchBox) arrowBar.childAt(0);
		SwitchBox prevBtn = (SwitchBox) arrowBar.childAt(1);

		short viewW = group.width;
		short viewH = group.height;
		short contentW = viewW;
		short contentH = viewH;
		short arrowBarH = arrowBar.height;

		group.forwardArrow = prevBtn;
		group.backArrow = nextBtn;
 		group.frame = content;

		FrameAnimation scroller = (FrameAnimation) group.getItem(0);
		scroller.setContainer(content);
		scroller.setSize(contentW, contentH);
		scroller.setBuffer(text);

		byte visRows = scroller.font.readByte();
		int spacing = scroller.getLineHeight();
 		int rowCount = (contentH + visRows) / spacing;

		// Too many lines: shrink the content to whole lines above the arrow bar
		if (scroller.lineCount > rowCount) {
			// With a view height of 100, an arrow bar of 16 and a spacing of 12: 84 / 12 = 7
			// lines, so the content is 84 tall and the bar sits at y 84.
			contentH = (short) (spacing * ((viewH - arrowBarH) / spacing));
			arrowBar.setPosition(arrowBar.x, (short) (viewH - arrowBarH));
		}

		content.setSize(contentW, contentH);
		group.adjustFrame();
		arrowBar.setVisible(nextBtn.visible);
	}
}
