import static org.junit.Assert.assertTrue;

/** Test helper: drives a classic game through the Phone (setup screen keys, game states, cheat digits). */
final class ClassicPlay {
    final Phone phone = new Phone();

    /** Boots to the main menu. */
    ClassicPlay() throws Exception {
        phone.toMenu();
    }

    /** Classic card, then the setup rows: wedges moved left, opponent moved right (Medium + n; 2 = none), start. */
    ClassicPlay solo(int wedgesLeft, int opponentRight) throws Exception {
        phone.key(-5);
        assertTrue("mode setup", phone.waitFor("DropList", 5000));
        Phone.sleep(1500);
        for (int i = 0; i < wedgesLeft; i++) phone.key(-3);
        phone.key(-2);
        phone.key(-2);
        for (int i = 0; i < opponentRight; i++) phone.key(-4);
        for (int i = 0; i > opponentRight; i--) phone.key(-3);
        phone.key(-5);
        assertTrue("game screen", phone.waitFor("MainScreen", 8000));
        return this;
    }

    // fields only while polling: a reflected method called too often gets a generated accessor the MIDlet loader refuses
    Object game() throws Exception { return phone.get(phone.get("GameContext2", "services"), "gameState"); }

    Object turn() throws Exception { return phone.get("LevelManager", "currentLevel"); }

    Object player(int i) throws Exception { return ((Object[]) phone.get(turn(), "entries"))[i]; }

    int state() throws Exception {
        Object screen = phone.get(phone.get("GameContext2", "services"), "mainScreen");
        Object machine = screen == null ? null : phone.get(screen, "state");
        return machine == null ? -1 : (Integer) phone.get(machine, "currentIndex");
    }

    /** Waits for a game state, then lets its entry settle. */
    void waitState(int s, int ms) throws Exception {
        for (int t = 0; t < ms && state() != s; t += 100) Phone.sleep(100);
        assertTrue("game state " + s + " (now " + state() + ")", state() == s);
        Phone.sleep(700);
    }

    /** Types 0789 and a cheat code (digits). */
    void cheat(String code) throws Exception {
        for (char c : ("0789" + code).toCharArray()) phone.key(c);
        Phone.sleep(500);
    }

    /** Answers the card on screen with its digit key: the right answer or a wrong one. */
    void answer(boolean right) throws Exception {
        int expected = (Integer) phone.get(phone.get(turn(), "stats"), "correctAnswer");
        phone.key('1' + (right ? expected : (expected + 1) % 3));
    }

    /** Dismisses the first game's tip (state 0). */
    void skipTip() throws Exception {
        waitState(0, 8000);
        phone.key(-5);
    }

    /** Stops the die (state 19) and waits for the square choice (state 4). */
    void roll() throws Exception {
        waitState(19, 8000);
        phone.key(-5);
        waitState(4, 5000);
    }

    /** From the die (state 19): stop it, set it to d, take the pre-selected square. */
    void rollAndMove(int d) throws Exception {
        roll();
        cheat("4" + d);
        phone.key(-5);
    }
}
