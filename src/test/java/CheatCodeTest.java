import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 0789 and a code typed on a screen act (865: every stage unlocked; 4d: the die in a game); a profile with a cheat is not saved. */
public class CheatCodeTest {

    static Phone toMenu() throws Exception {
        Phone phone = new Phone();
        phone.toMenu();
        return phone;
    }

    static void type(Phone phone, String digits) throws Exception {
        for (char c : digits.toCharArray()) phone.key(c);
    }

    /** Stages unlocked: the best stage reached (Statistics counter 2). */
    static int reached(Phone phone) throws Exception {
        Object profile = phone.get(phone.get("GameContext2", "services"), "gameState");
        return ((int[]) phone.get(phone.get(profile, "progress"), "counters"))[2];
    }

    @Test
    public void unlockCodeActsAndIsNotSaved() throws Exception {
        Phone phone = toMenu();
        int before = reached(phone);
        type(phone, "0789865");
        Phone.sleep(300);
        assertEquals("all stages unlocked", 24, reached(phone));
        for (int i = 0; i < 6; i++) phone.key(-2);
        phone.key(-5);                       // exit
        phone.confirm("exit?", 3000);
        Phone.sleep(1000);
        assertEquals("ended", Boolean.TRUE, phone.get(phone.midlet, "destroyed"));
        phone = phone.restart();
        assertTrue(phone.waitFor("AnimationPanel", 4000));
        assertEquals("the cheat was not saved", before, reached(phone));
    }

    @Test
    public void dieCodeSetsTheRollInAGame() throws Exception {
        Phone phone = new Phone();
        phone.openCard(0);                   // classic game
        assertTrue("setup", phone.waitFor("DropList", 8000));
        Phone.sleep(1500);
        phone.key(-6);                       // start game
        assertTrue("game", phone.waitFor("MainScreen", 8000));
        for (int t = 0; t < 200; t++) {
            Object top = phone.top();
            Object game = top != null && top.getClass().getName().equals("MainScreen") ? phone.get(top, "state") : null;
            Object turn = phone.call("TurnState", "create");
            if (game != null && (Integer) phone.get(game, "currentIndex") == 4
                    && (Boolean) phone.call(phone.call(turn, "currentEntry"), "isHuman")) {   // the player's move
                Object player = phone.call(turn, "currentEntry");
                int die = ((Number) phone.get(player, "moved")).intValue() % 6 + 1;
                Phone.sleep(1000);
                type(phone, "07894" + die);
                Phone.sleep(500);
                assertEquals("the die", die, ((Number) phone.get(player, "moved")).intValue());
                return;
            }
            phone.key(-5);                   // dialogs, die; speeds up the computer's turn
            Phone.sleep(400);
        }
        throw new AssertionError("the player never moved");
    }
}
