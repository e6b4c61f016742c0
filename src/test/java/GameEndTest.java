import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The game ends at the hub; the results show the score, the game counts in the statistics, select leaves. */
public class GameEndTest {

    @Test
    public void winAtTheHubShowsTheResults() throws Exception {
        ClassicPlay g = new ClassicPlay().solo(5, 2);   // one wedge wins
        Phone phone = g.phone;
        g.skipTip();
        g.rollAndMove(6);   // to an HQ square
        g.waitState(9, 8000);
        g.answer(true);
        g.waitState(20, 5000);   // the wedge
        phone.key(-5);
        g.rollAndMove(6);   // back to the hub
        g.waitState(9, 8000);
        g.answer(true);
        g.waitState(12, 8000);
        int[] counters = (int[]) phone.get(phone.get(g.game(), "progress"), "counters");
        assertEquals("games played", 1, counters[0]);
        assertEquals("games won", 1, counters[1]);
        Object hud = phone.get(phone.get(phone.get("GameContext2", "services"), "mainScreen"), "task");
        Object results = phone.get(phone.get(hud, "results"), "menuBundle");
        Object percent = ((Object[]) phone.get(results, "values"))[70];
        short[] text = (short[]) phone.get(phone.get(percent, "buffer"), "chars");
        assertEquals("% correct", '1', text[0]);
        assertEquals('0', text[1]);
        assertEquals('0', text[2]);
        phone.key(-5);
        assertTrue("main menu", phone.waitFor("MenuScreen2", 8000));
    }
}
