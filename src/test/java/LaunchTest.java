import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J1/J2: the MIDlet starts on the phone, its loop ticks the game clock and a key reaches GameRoot.handleKey. */
public class LaunchTest {

    @Test
    public void loopTicksAndKeysReachTheGame() throws Exception {
        Phone phone = new Phone();
        Phone.sleep(1500);
        Object canvas = phone.get("trivialpursuitme", "display");
        int first = (Integer) phone.get(canvas, "lastTime");
        Phone.sleep(500);
        assertTrue("the loop feeds the clock", (Integer) phone.get(canvas, "lastTime") > first);

        Object root = phone.get("trivialpursuitme", "engine");
        phone.press(-5);
        Phone.sleep(200);
        assertEquals("select (-5) is held as the game key 7", 7, phone.get(root, "pendingKey"));
        phone.release(-5);
        Phone.sleep(200);
        assertEquals(0, phone.get(root, "pendingKey"));
    }
}
