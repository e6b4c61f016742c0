/**
 * Settings list built from three selector groups (5, 6 and 7) read from dataBlock. On key -84 it
 * copies the selections into the current TurnState2: wedges to win, board variant and, in single
 * player, the kind and owner of player slot 1. refreshContent sets default selections 5, 0 and 1.
 * In multiplayer it moves switch box 4 into the list and removes card 2 before laying out columns
 * and grid.
 */
public final class DropList extends ListLayout {

    public DropList(int id, int layer) {
        super(id, layer, Categories.hashKey(-17), true);
    }

    public final boolean isKeyDown(int key) {
        Bitmap bitmap = this.dataBlock;
        if (key == -84) {
            TurnState2 current = TurnState2.getCurrent();
            // Selector indices are zero-based, so index 0 means one wedge to win.
            current.wedgesToWin = (byte) (ObjectReaders.readSelectorGroup(bitmap, 5).selectedIndex + 1);
            current.boardVariant = ObjectReaders.readSelectorGroup(bitmap, 6).selectedIndex;
            if (!current.multiplayer) {
                current.initDefaults();
                int kind = IntUtil.identity(ObjectReaders.readSelectorGroup(bitmap, 7).selectedIndex);
                int owner = 0;
                // Kind 3 leaves owner 0; any other kind gives owner 2. For example, selecting
                // index 1 calls setSlot(1, 2, 1).
                if (kind != 3) {
                    owner = 2;
                }
                current.setSlot(1, owner, kind);
            }
        }
        return super.isKeyDown(key);
    }

    public final void refreshContent() {
        Bitmap bitmap = this.dataBlock;
        SelectorGroup selectorGroup = this.itemList;
        CardLayout.layoutCardDefault(ObjectReaders.readSelectorGroup(bitmap, 5), 5);
        CardLayout.layoutCardDefault(ObjectReaders.readSelectorGroup(bitmap, 6), 0);
        CardLayout.layoutCardDefault(ObjectReaders.readSelectorGroup(bitmap, 7), 1);
        if (TurnState2.getCurrent().multiplayer) {
            ObjectReaders.readSwitchBox(bitmap, 4).setContainer(selectorGroup);
            GameUtil.removeCard(selectorGroup, 2);
        }
        ListLayout.layoutColumns(selectorGroup);
        GridLayout.layoutGrid(selectorGroup, 0, this.savedIndex);
        super.refreshContent();
    }
}
