/**
 * Lays out a SelectorGroup as a carousel. Child 0 becomes a slot one card wide, centred
 * horizontally. Child 1 becomes a pane covering the group, whose two switch boxes sit just left
 * and right of the slot. Every item is moved into the slot side by side, then the group adjusts
 * its frame and selects the requested index.
 */
public final class CardLayout {
	public static void layoutCard(SelectorGroup group, int selectedIndex, byte iconSet) {
		SpriteGroup slot = (SpriteGroup) group.childAt(0);
		SpriteGroup arrowPane = (SpriteGroup) group.childAt(1);
		Widget3 frame = group.getItem2(0);
		SwitchBox nextBtn = (SwitchBox) arrowPane.childAt(0);
		SwitchBox prevBtn = (SwitchBox) arrowPane.childAt(1);

		// An iconSet of 0 leaves the buttons' existing commands unchanged.
		if (iconSet != 0) {
			nextBtn.command = (short) iconSet;
			prevBtn.command = (short) iconSet;
		}

		short groupW = group.width;
		short groupH = group.height;
		short frameW = frame.width;
		short frameH = frame.height;
		short frameY = frame.y;
		short arrowW = nextBtn.width;
		short arrowH = nextBtn.height;

		short arrowY = (short) (frameY+(frameH-arrowH)/2);
		// With group width 176 and card width 120, slotX is 28; 20-wide arrows then sit at x 8 and
		// x 148.
		int slotXInt = (groupW - frameW) / 2;
		short slotX = (short) slotXInt;
		short slotW = frameW;
		short slotH = frameH;
		short slotY = 0;

		slot.setPosition(slotX, slotY);
		slot.setSize(slotW, slotH);

		group.forwardArrow = prevBtn;
		group.backArrow = nextBtn;
		group.frame = slot;

		arrowPane.setSize(groupW, groupH);
		arrowPane.setPosition((short) 0, (short) 0);
		nextBtn.setPosition((short) (slotXInt - arrowW), arrowY);
		prevBtn.setPosition((short) (slotXInt + frameW), arrowY);

		int count = group.getCount();
		int offsetX = 0;
		// Item k lands at x = k × frameW inside the slot, so selection can shift the slot to one
		// card at a time.
		for (int k = 0; k < count; ++k) {
			SwitchBox entry = group.getItem2(k);
			entry.setContainer(slot);
			entry.setPosition((short) offsetX, frameY);
			offsetX += frameW;

			// Each item with an animation re-centres both arrows, so the last such item decides
			// their final y.
			if (entry.childAt(0) instanceof FrameAnimation) {
				FrameAnimation anim = (FrameAnimation) entry.childAt(0);
				short animY = anim.y;
				short animH = anim.height;
				// Center each arrow vertically on the card's animation
				nextBtn.setPosition(nextBtn.x, (short) (animY + (animH - nextBtn.height) / 2 + 2));
				prevBtn.setPosition(prevBtn.x, (short) (animY + (animH - prevBtn.height) / 2 + 2));
			}
		}

		group.adjustFrame();
		group.selectItem(selectedIndex, false);
	}

	public static void layoutCardDefault(SelectorGroup group, int selectedIndex) {
		layoutCard(group, selectedIndex, (byte) 0);
	}

}
