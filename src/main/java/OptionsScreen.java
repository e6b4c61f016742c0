/**
 * Options list with hint, sound and vibration selectors read from its data block. refreshContent
 * sets each selector from the current settings, lays out the list and enables the left soft key
 * only when the selected item's flags are -11; onCommand keeps that key in step and passes other
 * confirmed items to isKeyDown. release writes the hint choice back to GameState.
 */
public final class OptionsScreen extends ListLayout {

    public final boolean onCommand(Widget3 source, int type, int arg) {
        boolean ok = true;
        if (!super.onCommand(source, type, arg)) {
            ok = false;
        }
        // In mode 6, a switch with flags -11 enables the left soft key only while its value is 1.
        if (type == -127 && (source instanceof SwitchBox) && this.mode == 6) {
            if (((SwitchBox) source).flags == -11) {
                this.leftSoftKey.setEnabled(arg == 1);
            }
        } else if (type == -111 && arg == 1) {
            SelectorGroup selector = (SelectorGroup) source;
            SwitchBox item = selector.getItem2(selector.selectedIndex);
            // For other items the result comes from isKeyDown alone, replacing what super
            // returned.
            if (item.flags != -11) {
                ok = isKeyDown(item.command);
            }
        }
        return ok;
    }

    public OptionsScreen(int id, int layer) {
        super(id, layer, Categories.hashKey(-24), true);
    }

    public final void release() {
        if (this.dataBlock != null) {
            SelectorGroup hints = ObjectReaders.readSelectorGroup(this.dataBlock, 6);
            GameState state = GameState.getInstance();
            boolean old = state.hintsEnabled;
            boolean on = hints.selectedIndex == 1;
            state.hintsEnabled = on;
            // Flags are cleared only when hints go from off to on.
            if (on && !old) {
                state.clearFlags();
            }
        }
        super.release();
    }

    public final boolean isKeyDown(int key) {
        int sound = 0;
        // Settings are read before super.isKeyDown, so the sound or vibration cue follows only a
        // key pressed while that setting was off.
        if (key == -69) {
            sound = !SettingsStore.isSoundEnabled() ? 1 : 0;
        }
        int vibration = 0;
        if (key == -76) {
            vibration = !SettingsStore.isVibrationEnabled() ? 1 : 0;
        }
        boolean handled = super.isKeyDown(key);
        SoundEffects eff = GameContext2.getSoundEffects();
        if (sound != 0) {
            eff.playLater(1);
        }
        if (vibration != 0) {
            eff.vibrate(700);
        }
        return handled;
    }

    public final void refreshContent() {
        SelectorGroup list = this.itemList;
        Bitmap in = this.dataBlock;
        SelectorGroup hints = ObjectReaders.readSelectorGroup(in, 6);
        // Selector index 1 stands for on and 0 for off.
        CardLayout.layoutCardDefault(hints, GameState.getInstance().hintsEnabled ? 1 : 0);
        SelectorGroup sound = ObjectReaders.readSelectorGroup(in, 4);
        CardLayout.layoutCardDefault(sound, SettingsStore.isSoundEnabled() ? 1 : 0);
        SelectorGroup vibration = ObjectReaders.readSelectorGroup(in, 5);
        CardLayout.layoutCardDefault(vibration, SettingsStore.isVibrationEnabled() ? 1 : 0);
        GridLayout.layoutGrid(list, 0, this.savedIndex);
        BaseScreen2 parent = this.parent;
        if (parent != null && parent.sceneId == 16) {
            GameUtil.removeCard(list, GameUtil.indexOfCard(list, -54));
            // Under a parent in scene 16 the cards -54 and -28 are removed before the soft key
            // reads the selection.
            GameUtil.removeCard(list, GameUtil.indexOfCard(list, -28));
        }
        this.leftSoftKey.setEnabled(list.getItem2(list.selectedIndex).flags == -11);
        this.attachTo(list);
        super.refreshContent();
    }
}
