/**
 * Table screen with menu-specific behavior:
 * - Removes card -42 if the store is not active
 * - Handles softkey 0, defers other keys to the base screen
 */
public final class MenuScreen2 extends TableScreen {

	public MenuScreen2(int id, int handle) {
		super(id, handle);
	}

	// Override attach to remove store card if not active
	public final void attach() {
		StoreManager storeManager = GameContext2.getStoreManager();
		if (!storeManager.isActive()) {
			// Removing the card before super.attach means the base attach sees the reduced list. A
			// missing card (index below 0) is ignored.
			int index = GameUtil.indexOfCard(itemList, -42);
			if (index >= 0) {
				GameUtil.removeCard(itemList, index);
			}
		}
		super.attach();
	}

	// Override acceptsKey: entering (0) waits for the store catalogue, other keys defer to super
	public final boolean acceptsKey(int keyCode) {
		if (keyCode == 0) {
			// Until the store reports ready, key 0 is refused.
			return GameContext2.getStoreManager().isReady();
		}
		return super.acceptsKey(keyCode);
	}

	// Override onKeyUp: softkey 0 → resetAll, other keys do nothing
	public final void onKeyUp(int keyCode) {
		if (keyCode == 0) {
			BaseScreen2.resetAll();
		}
	}
}
