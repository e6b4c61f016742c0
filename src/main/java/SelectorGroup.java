/**
 * Row of SwitchBox items with at most one selected; savedIndex records the last selection applied
 * with highlighting.
 */
public final class SelectorGroup extends ComponentGroup {

	public int       selectedIndex = -1;		// Index of selected item (-1 if none)
	public int       savedIndex = -1;			// Index of the last applied selection
	public byte      options = 1; 	            // [0x1]=wrap around, [0x2]=lock focus, [0x4]=auto advance

	private final static int LOCKFOCUS   = (1 << 1); // lock the selected focus state
	private final static int AUTOADVANCE = (1 << 2); // animate the selection made by a switch command

	public SelectorGroup() { vertical = false; }
	public final void selectItem(int idx)  { selectItem (idx, false); }

	/**
	 * Changes the currently selected item.
	 *
	 * @param idx the new item to be selected
	 */
	public final void selectItem(int idx, boolean anim)
	{
		selectItemWith (idx, anim, false);
	}

	/** Navigate the selection back or forth */
	public final void move(int dir) { scroll(dir, true); }

	/** Retrieve the root of the selected item, or this group if none is selected. */
	public final Widget3 getRoot ()
	{
		if (selectedIndex == -1) return this;
		return getItem(selectedIndex).getRoot ();
	}

	/**
	 * Reads the Selector's settings from the binary stream.
	 */
	public final void load (Bitmap is)
	{
		super.load(is);

		int sel = 0;
		// The stored index goes through selectItem only when Bitmap is supported; otherwise it is
		// set raw, with no highlight or arrow update.
		if (Bitmap.isSupported()) { sel = is.readInt(); }
		else { selectedIndex = is.readInt(); }
		options = is.readByte();

		// Re-select the item, if any was pre-selected
		if(Bitmap.isSupported() && sel >= 0) {
			selectItem(sel);
		}
	}

	/** Selects the item that contains the source of a switch command. */
	public final boolean onCommand (Widget3 source, int command, int data)
	{
		switch (command)
		{
			case -124:
				// Look for the switchbox that sent the command
				for(int i = 0; i < count; i++) {
					// The first item whose chain contains the source wins; setting i to count ends
					// the loop.
					if (getItem2(i).isInChain (source)) {
						selectItem (i, this.isAutoAdvance());
						// notify about the changed selection
						broadcast (this, -111, data);
						// assume one switchbox per page so terminate the loop
						i = count;	
					}
				}
				break;
		}

		return super.onCommand(source, command, data);
	}

	private void selectItemWith (int idx, boolean anim, boolean force)
	{
		applySelection (idx, anim, force, true);
	}

	public final void setCount(int count)   { this.count = count; }
	public final int getCount()             { return count;       }
	public final void setFocusLocked(boolean on) { 
		if (on)	options |= LOCKFOCUS;
		else options &= LOCKFOCUS^(byte) 0xFF;
	}

	private boolean isFocusLocked ()	{ return (options & LOCKFOCUS) != 0; }
	private boolean isWrapping    ()	{ return (options & 0x1) != 0;       }
	private boolean isAutoAdvance ()	{ return (options & AUTOADVANCE) != 0; }

	// Determine if the scroll arrows should be enabled
	public final void updateScrollArrows() {
		// Without the focus lock, enable the arrows depending on
		// the first and last enabled items.
		if (forwardArrow != null) {
			if (!isFocusLocked()) {
				int cur       = selectedIndex;
				int lastIndex = count - 1;
				int last      = -1;
				int first     = -1;

				for (int i = 0; i < count; i++) {
					if (first == -1 && ((SwitchBox) items [i]).enabled)           { first = i;           }
					if (last  == -1 && ((SwitchBox) items [lastIndex-i]).enabled) { last  = lastIndex-i; }
					// -1 is all ones, so the OR differs from -1 only once both first and last are
					// found.
					if ((first | last) != -1)             { break; }
				}

				// With no enabled item, first and last stay -1.
				forwardArrow.setEnabled(cur < last);
				backArrow.setEnabled(cur > first);
			}
			else {
				forwardArrow.setEnabled(true);
				backArrow.setEnabled(true);
			}
		}
	}

	/**
	 * With the lock bit, stepping past an end wraps; without it, it stops at the end. The wrap bit
	 * makes the search skip disabled items.
	 */
	public final void scroll(int dir, boolean anim) {
		int cur     = selectedIndex;
		int desired = cur;
		int count   = this.count;
		boolean lock = isFocusLocked();
		boolean wrap = isWrapping   ();

		do {
			// step in the given direction and wrap around the ends
			desired += dir;
			int unwrapped = desired;
			// e.g. count 5, cur 4, dir 1: desired 5 becomes 0.
			if (desired < 0)     { desired = count - 1; }
			if (desired >= count){ desired = 0;         }

			if (lock) {
				// Returning to the start ends the search when no other item is enabled.
				if (desired == cur) break;
			}
			else if (desired != unwrapped) {
				// no wrap-around: stay on the previous entry (none if nothing is selected),
				// or on the selected one if that entry is not enabled
				desired = unwrapped - dir;
				// e.g. nothing selected and dir -1 gives -1, so the selection is left untouched.
				if (desired < 0) return;
				if (wrap && (!((SwitchBox) items [desired]).enabled)){desired = selectedIndex;}
				break;
			}
		} while (wrap && !((SwitchBox) items [desired]).enabled);

		if (anim) {
			// Reset the selectedIndex if it has already changed 
			// from a real item selection
			if (savedIndex != selectedIndex) selectedIndex = savedIndex;
			applySelection (desired, true, true, false);
		}
		else selectedIndex = desired;
	}

	// Key handler
	public final boolean handleKey (int command, int keyCode)
	{
		boolean wrap = isWrapping ();

		for (int i = 0; i < count; i++) {
			SwitchBox item = (SwitchBox) items[i];
			// Disabled items are skipped only when the wrap bit is set.
			if (!item.enabled && wrap) continue;

			if (keyCode == item.shortcutKey) {
				applySelection (i, true, true, true);
				item.setPressed (command != -121);
				return true;
			}
		}

		return false;
	}

	private void applySelection (int idx, boolean anim, boolean update, boolean lock)
	{
		// selectedIndex must be set before updateScrollArrows reads it; idx must lie in
		// 0..count-1.
		int cur = selectedIndex;
		selectedIndex = idx;

		// Deselect the previously selected item (if any)
		if (cur >= 0 && (cur != idx) && cur < count) {
			((SwitchBox) items[cur]).setHighlighted(false);
		}

		// Select the current item and fix the flags
		SwitchBox item = (SwitchBox) items[idx];
		frame.adjustOffset(item, false);
		item.updateState (true, update, lock);
		updateScrollArrows();

		// Trigger an animation, if desired
		if (anim) item.requestFocus();
		// Recorded last so it always equals the index just applied.
		savedIndex = selectedIndex;
	}

	public static SelectorGroup castFrom(Object obj) { return (SelectorGroup)obj; }
	public final SwitchBox getItem2(int idx) { return (SwitchBox)super.getItem(idx); }
}
