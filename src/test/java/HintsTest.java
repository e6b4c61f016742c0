import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The first solo game shows a one-time tip; once dismissed it does not come back. */
public class HintsTest {

    static int dialog(ClassicPlay g) throws Exception {
        Object hud = g.phone.get(g.phone.get(g.phone.get("GameContext2", "services"), "mainScreen"), "task");
        return (Integer) g.phone.get(g.phone.get(hud, "dialog"), "state");
    }

    @Test
    public void tipShowsOnce() throws Exception {
        ClassicPlay g = new ClassicPlay().solo(0, 2);
        Phone phone = g.phone;
        g.waitState(0, 8000);
        assertEquals("the tip", 9, dialog(g));
        phone.key(-5);
        g.waitState(19, 5000);
        assertTrue("remembered", ((Integer) phone.get(g.game(), "flags") & 1) != 0);
        phone.key(-7);
        assertTrue(phone.waitFor("OptionPanel", 5000));
        Phone.sleep(1500);
        phone.key(-2);
        phone.key(-5);
        phone.confirm("restart?", 5000);   // no tip this time
        assertTrue(phone.waitFor("MainScreen", 5000));
        g.waitState(19, 8000);
    }
}
