// Screen that drives a BoardState with the view group at index 3.
public final class AnimationPanel extends BaseScreen2 {
    public BoardState header = new BoardState(0);

    public final void acquire() {
        super.acquire();
        header.loadResource();
    }

    public AnimationPanel(int sceneId, int handle) {
        super(sceneId, handle);
        flags = 2048;
    }

    public final void attach() {
        super.attach();
        // The group at slot 3 of dataBlock gets its first item selected, and then the header state
        // is read, built, parented to that group, attached to it and refreshed, in that order.
        SelectorGroup grp = ObjectReaders.readSelectorGroup(dataBlock, 3);
        grp.selectItem(0);
        BoardState state = this.header;
        state.readState();
        state.buildView();
        state.setParent(grp);
        state.attachTo(grp);
        state.refresh();
    }

    public final void tick() {
        super.tick();
        SelectorGroup grp = ObjectReaders.readSelectorGroup(dataBlock, 3);
        Widget3 item = grp.getItem2(0);
        // The group is looked up again on every tick, so its first item is reselected and given
        // focus each frame.
        grp.selectItem(0, true);
        item.requestFocus();
    }

    public final void release() {
        // The header's resources are disposed before the base screen releases its own.
        header.dispose();
        super.release();
    }

    public final boolean isReady() {
        // The screen counts as ready only once the base screen is ready and the header has
        // finished the load started in acquire.
        return (super.isReady() && header.isLoaded());
    }

    public final boolean isKeyDown(int key) {
        boolean down = super.isKeyDown(key);
        // For keys -69 and -70 the result is whatever the base screen reports for key -92; every
        // other key is reported as is.
        if (key == -69 || key == -70) {
            down = super.isKeyDown(-92);
        }
        return down;
    }

}
