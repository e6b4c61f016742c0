/**
 * Applies an index to the store manager according to depth: 9 sets state, 10 mode, 11 catalog
 * state, 12 selection, 13 rotates, and any other depth does nothing. Input code -89 is then always
 * dispatched.
 */
public final class OptionAction extends IntArrayBuffer {
    public void activate(int index) {
        int frameIndex = depth;
        StoreManager store = GameContext2.getStoreManager();
        if (frameIndex == 9) {
            store.setState(index);
        } else if (frameIndex == 10) {
            store.setMode(index);
        } else if (frameIndex == 11) {
            store.setCatalogState(index);
        } else if (frameIndex == 12) {
            store.setSelected(index);
        } else if (frameIndex == 13) {
            store.rotate();
        }

        GameContext2.getInputHandler().dispatch(-89);
    }

    public void deactivate() {
    }
}
