import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Back during play opens the pause menu; resume returns to the same turn, restart starts the game anew. */
public class PauseMenuTest {

    @Test
    public void resumeAndRestart() throws Exception {
        ClassicPlay g = new ClassicPlay().solo(0, 2);
        Phone phone = g.phone;
        g.skipTip();
        g.roll();
        phone.key(-7);
        assertTrue("pause menu", phone.waitFor("OptionPanel", 5000));
        Phone.sleep(1500);
        phone.key(-5);   // resume
        assertTrue(phone.waitFor("MainScreen", 5000));
        g.waitState(4, 5000);
        phone.key(-7);
        assertTrue(phone.waitFor("OptionPanel", 5000));
        Phone.sleep(1500);
        phone.key(-2);
        phone.key(-5);   // restart
        phone.confirm("restart?", 5000);
        assertTrue(phone.waitFor("MainScreen", 5000));
        g.waitState(19, 8000);
        assertEquals("back on the hub", (short) 0, phone.get(g.player(0), "current"));
    }
}
