import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J4/J6: the main menu's Exit card asks first; yes ends the MIDlet. */
public class ExitTest {

    @Test
    public void exitCardConfirmsAndQuits() throws Exception {
        Phone phone = new Phone();
        assertTrue(phone.waitFor("AnimationPanel", 3000));
        Phone.sleep(1000);
        phone.key(-5);
        assertTrue("main menu", phone.waitFor("MenuScreen2", 12000));
        Phone.sleep(1500);
        for (int i = 0; i < 6; i++) phone.key(-2);
        phone.key(-5);
        assertTrue("exit confirm", phone.waitFor("ChoiceCard", 3000));
        Object game = phone.get("trivialpursuitme", "instance");
        Phone.sleep(1000);
        phone.key(-5);
        Phone.sleep(1000);
        assertEquals("the MIDlet ended", Boolean.TRUE, phone.get(game, "destroyed"));
    }
}
