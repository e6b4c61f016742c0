import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A stage of level 1 with timed answers: the answer time sets the move, a time-out counts as wrong. */
public class StagePlayTest {

    /** The stage game's state (StateRouter index), -1 when the game screen is not on top. */
    static int state(Phone phone) throws Exception {
        Object top = phone.top();
        if (top == null || !top.getClass().getName().equals("MainScreen")) return -1;
        Object machine = phone.get(top, "state");
        return machine == null ? -1 : (Integer) phone.get(machine, "currentIndex");
    }

    /** Waits up to ms for the state; the intro's prompt is confirmed meanwhile. */
    static boolean waitState(Phone phone, int wanted, int ms) throws Exception {
        for (int t = 0; t < ms; t += 250) {
            int s = state(phone);
            if (s == wanted) return true;
            if (s == 0 && t % 1000 == 0) phone.key(-5);
            Phone.sleep(250);
        }
        return false;
    }

    static Object game(Phone phone) throws Exception {
        return phone.call("TurnState", "create");
    }

    /** From the boot screens into level 1. */
    static void startLevel1(Phone phone) throws Exception {
        phone.openCard(1);
        assertTrue("level list", phone.waitFor("HudPanel", 5000));
        Phone.sleep(1500);
        phone.key(-5);
        assertTrue("game screen", phone.waitFor("MainScreen", 8000));
    }

    /** Answers the showing question right with its digit key. */
    static void answerRight(Phone phone) throws Exception {
        phone.key(49 + (Integer) phone.get(phone.get(game(phone), "stats"), "correctAnswer"));
    }

    @Test
    public void slowerAnswersMoveLessAndTimeOutIsWrong() throws Exception {
        Phone phone = new Phone();
        startLevel1(phone);
        assertTrue("first question", waitState(phone, 9, 20000));
        Object game = game(phone);
        for (int t = 0; t < 20000 && (Integer) phone.get(game, "offset") < 4500; t += 100) Phone.sleep(100);
        answerRight(phone);                  // after 4.5 s of the question's clock
        assertTrue("answer shown", waitState(phone, 10, 5000));
        int offset = (Integer) phone.get(game, "offset");
        int moved = (Integer) phone.get(phone.call(game, "currentEntry"), "moved");
        assertEquals("right", 1, phone.get(game, "status"));
        assertTrue("a slow answer moves less than 6: " + moved, moved < 6);
        int die = Math.max(1, 6 - 6 * offset / 12000);   // offset may have grown a tick since the answer
        assertTrue("speed die " + moved + " from the answer time " + offset, moved == die || moved == die + 1);

        assertTrue("move", waitState(phone, 4, 5000));
        Phone.sleep(500);
        phone.key(-5);
        assertTrue("second question", waitState(phone, 9, 15000));
        Object entry = phone.call(game, "currentEntry");
        assertEquals("moved that many squares", (short) (moved + 1), phone.get(entry, "current"));
        assertTrue("time out", waitState(phone, 10, 40000));
        assertEquals("counts as wrong", 2, phone.get(game, "status"));
        assertEquals("a wrong answer moves 1", 1, phone.get(entry, "moved"));
    }
}
