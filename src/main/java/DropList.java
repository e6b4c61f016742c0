public final class DropList extends ListLayout {

    public DropList(int i, int i2) {
        super(i, i2, Categories.hashKey(-17), true);
    }

    public final boolean isKeyDown(int i) {
        Bitmap bitmap = this.dataBlock;
        if (i == -84) {
            TurnState2 current = TurnState2.getCurrent();
            current.maxSteps = (byte) (ObjectReaders.readSelectorGroup(bitmap, 5).selectedIndex + 1);
            current.lastIndex = ObjectReaders.readSelectorGroup(bitmap, 6).selectedIndex;
            if (!current.finished) {
                current.initDefaults();
                int code = IntUtil.identity(ObjectReaders.readSelectorGroup(bitmap, 7).selectedIndex);
                int slot = 0;
                if (code != 3) {
                    slot = 2;
                }
                current.setSlot(1, slot, code);
            }
        }
        return super.isKeyDown(i);
    }

    public final void refreshContent() {
        Bitmap bitmap = this.dataBlock;
        SelectorGroup selectorGroup = this.owner;
        CardLayout.layoutCardDefault(ObjectReaders.readSelectorGroup(bitmap, 5), 5);
        CardLayout.layoutCardDefault(ObjectReaders.readSelectorGroup(bitmap, 6), 0);
        CardLayout.layoutCardDefault(ObjectReaders.readSelectorGroup(bitmap, 7), 1);
        if (TurnState2.getCurrent().finished) {
            ObjectReaders.readSwitchBox(bitmap, 4).setContainer(selectorGroup);
            GameUtil.removeCard(selectorGroup, 2);
        }
        ListLayout.layoutColumns(selectorGroup);
        GridLayout.layoutGrid(selectorGroup, 0, this.savedIndex);
        super.refreshContent();
    }
}
