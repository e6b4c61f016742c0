import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Back (the right soft key) on the logo splash ends the MIDlet. */
public class SplashBackTest {

    @Test
    public void backOnTheSplashQuits() throws Exception {
        Phone phone = new Phone();
        assertTrue(phone.waitFor("AnimationPanel", 3000));
        Phone.sleep(1000);
        phone.key(-5);
        assertTrue("logo splash", phone.waitFor("RankScreen", 2000));
        Object game = phone.get("trivialpursuitme", "instance");
        phone.key(-7);
        Phone.sleep(1000);
        assertEquals("the MIDlet ended", Boolean.TRUE, phone.get(game, "destroyed"));
    }
}
