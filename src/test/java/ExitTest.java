import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The main menu's Exit card asks first; yes ends the MIDlet. */
public class ExitTest {

    @Test
    public void exitCardConfirmsAndQuits() throws Exception {
        Phone phone = new Phone();
        phone.openCard(6);
        assertTrue("exit confirm", phone.waitFor("ChoiceCard", 3000));
        Object game = phone.get("trivialpursuitme", "instance");
        Phone.sleep(1000);
        phone.key(-5);
        Phone.sleep(1000);
        assertEquals("the MIDlet ended", Boolean.TRUE, phone.get(game, "destroyed"));
    }
}
