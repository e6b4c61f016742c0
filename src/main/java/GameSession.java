// The saved games (record 2 = classic game, record 3 = stage game; nodes of the save files "a1"/"a2") and writing the saves.
public final class GameSession {

    // the record's hasData tells whether a game is saved in it
    public final DataBuffer recordAt(int slot) {
        return GameContext2.getModeSwitch().saves.getNodeA(slot);
    }

    // writes the settings, the profile and the current game to the record store now
    public final void close() {
        ModeSwitch saves = GameContext2.getModeSwitch();
        saves.prepare();
        saves.start();
    }

    // true until the save files have been read at start-up
    public final boolean isExpired() {
        return GameContext2.getModeSwitch().state == 0;
    }
}
