import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Rules of the classic board: a right answer on an HQ square gives its wedge and the roll again; a wrong one gives nothing and passes the turn. */
public class ClassicRulesTest {

    static boolean wedge(ClassicPlay g, int category) throws Exception {
        return ((boolean[]) g.phone.get(g.player(0), "wedges"))[category];
    }

    static int category(ClassicPlay g) throws Exception {
        return (Integer) g.phone.get(g.phone.get(g.turn(), "stats"), "category");
    }

    /** The player's tab (TabMenu) is shown within the 128x147 game view and holds the category's wedge. */
    static void tabShowsWedge(Phone phone, int player, int category) throws Exception {
        Object menu = phone.get(phone.get(phone.get(phone.get("GameContext2", "services"), "mainScreen"), "task"), "menu");
        Object tab = ((Object[]) phone.get(menu, "buttons"))[player];
        int y = (Short) phone.get(phone.get(tab, "container"), "y") + (Short) phone.get(tab, "y");
        assertTrue("tabs shown", (Boolean) phone.get(menu, "visible"));
        assertTrue("tab on screen, at y = " + y, y >= 0 && y + (Short) phone.get(tab, "height") <= 147);
        assertTrue("the wedge in the tab", (Boolean) phone.get(phone.call(tab, "childAt", 3 + category), "visible"));
    }

    @Test
    public void wedgeOnlyForARightAnswerOnAnHq() throws Exception {
        ClassicPlay g = new ClassicPlay().solo(0, -1);
        Phone phone = g.phone;
        g.skipTip();
        g.waitState(2, 8000);
        phone.key(-5);
        g.rollAndMove(6);
        g.waitState(9, 8000);
        int first = category(g);
        g.answer(true);
        g.waitState(20, 5000);
        assertTrue("wedge of the HQ's category", wedge(g, first));
        tabShowsWedge(phone, 0, first);
        phone.key(-5);
        g.rollAndMove(6);   // same player rolls again
        g.waitState(9, 8000);
        int second = category(g);
        g.answer(false);
        for (int t = 0; t < 8000 && (Integer) phone.get(g.turn(), "index") == 0; t += 100) Phone.sleep(100);
        assertEquals("the turn passed", 1, phone.get(g.turn(), "index"));
        assertFalse("no wedge for a wrong answer", second != first && wedge(g, second));
    }
}
