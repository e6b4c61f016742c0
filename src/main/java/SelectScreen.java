/**
 * Setup list screen with two selector groups: isKeyDown() copies their choices into TurnState2
 * when key -16 arrives, and refreshContent() loads them back before laying out the list.
 */
public final class SelectScreen extends ListLayout {

    public SelectScreen(int id, int layer) {
        super(id, layer, Categories.hashKey(-19), true);
    }

    public boolean isKeyDown(int key) {
        TurnState2 st = TurnState2.getCurrent();
        if (key == -16) {
            st.mode = ObjectReaders.readSelectorGroup(dataBlock, 4).selectedIndex;
            // the second list's selection plus two is the number of active slots
            int playerCount = ObjectReaders.readSelectorGroup(dataBlock, 5).selectedIndex + 2;
            // The first playerCount of the four slots get state 1 and the rest 0, so a selection
            // of 1 activates three slots.
            for (int k = 0; k < 4; k++) {
                if (k < playerCount)
                    st.setSlot(k, 1, 3);
                else
                    st.setSlot(k, 0, 3);
            }
        }
        return super.isKeyDown(key);
    }

    public void refreshContent() {
        TurnState2 st = TurnState2.getCurrent();
        CardLayout.layoutCardDefault(ObjectReaders.readSelectorGroup(dataBlock, 4), st.mode);
        // Inverse of the key handler: countMatches(1) of 3 selects index 1, and results under 2
        // clamp to 0.
        CardLayout.layoutCardDefault(ObjectReaders.readSelectorGroup(dataBlock, 5), RandomUtil.max(0, st.countMatches(1) - 2));
        SelectorGroup selector = itemList;
        ListLayout.layoutColumns(selector);
        GridLayout.layoutGrid(selector, 0, savedIndex);
        super.refreshContent();
    }
}
