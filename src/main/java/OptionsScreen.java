public final class OptionsScreen extends ListLayout {

    public final boolean onCommand(Widget3 source, int type, int arg) {
        boolean ok = true;
        if (!super.onCommand(source, type, arg)) {
            ok = false;
        }
        if (type == -127 && (source instanceof SwitchBox) && this.mode == 6) {
            if (((SwitchBox) source).flags == -11) {
                this.outB.setEnabled(arg == 1);
            }
        } else if (type == -111 && arg == 1) {
            SelectorGroup selector = (SelectorGroup) source;
            SwitchBox item = selector.getItem2(selector.selectedIndex);
            if (item.flags != -11) {
                ok = isKeyDown(item.frame);
            }
        }
        return ok;
    }

    public OptionsScreen(int id, int a3) {
        super(id, a3, Categories.hashKey(-24), true);
    }

    public final void release() {
        if (this.dataBlock != null) {
            SelectorGroup box = ObjectReaders.readSelectorGroup(this.dataBlock, 6);
            GameState state = GameState.getInstance();
            boolean old = state.enabled;
            boolean on = box.selectedIndex == 1;
            state.enabled = on;
            if (on && !old) {
                state.clearFlags();
            }
        }
        super.release();
    }

    public final boolean isKeyDown(int key) {
        int sound = 0;
        if (key == -69) {
            sound = !SettingsStore.isEnabled() ? 1 : 0;
        }
        int music = 0;
        if (key == -76) {
            music = !SettingsStore.isActive() ? 1 : 0;
        }
        boolean ret = super.isKeyDown(key);
        SoundEffects eff = GameContext2.getPrefs();
        if (sound != 0) {
            eff.playLater(1);
        }
        if (music != 0) {
            eff.playEffect(700);
        }
        return ret;
    }

    public final void refreshContent() {
        SelectorGroup list = this.owner;
        Bitmap in = this.dataBlock;
        SelectorGroup info = ObjectReaders.readSelectorGroup(in, 6);
        CardLayout.layoutCardDefault(info, GameState.getInstance().enabled ? 1 : 0);
        SelectorGroup sound = ObjectReaders.readSelectorGroup(in, 4);
        CardLayout.layoutCardDefault(sound, SettingsStore.isEnabled() ? 1 : 0);
        SelectorGroup music = ObjectReaders.readSelectorGroup(in, 5);
        CardLayout.layoutCardDefault(music, SettingsStore.isActive() ? 1 : 0);
        GridLayout.layoutGrid(list, 0, this.savedIndex);
        BaseScreen2 parent = this.parent;
        if (parent != null && parent.sceneId == 16) {
            int index = GameUtil.indexOfCard(list, -54);
            GameUtil.removeCard(list, index);
            GameUtil.removeCard(list, GameUtil.indexOfCard(list, -28));
        }
        this.outB.setEnabled(list.getItem2(list.selectedIndex).flags == -11);
        this.attachTo(list);
        super.refreshContent();
    }
}
