import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Back on a splash screen and destroyApp both save the settings and end the MIDlet. */
public class QuitTest {

    @Test
    public void backOnSplashAndDestroyAppSave() throws Exception {
        Phone phone = new Phone();
        assertTrue(phone.waitFor("AnimationPanel", 4000));
        Phone.sleep(1000);
        phone.key(-2);
        phone.key(-5);                       // sound off
        assertTrue("splash", phone.waitFor("RankScreen", 3000));
        phone.key(-7);                       // back
        Phone.sleep(1000);
        assertEquals("ended", Boolean.TRUE, phone.get(phone.midlet, "destroyed"));

        phone = phone.restart();
        assertTrue(phone.waitFor("AnimationPanel", 4000));
        Object prefs = phone.get(phone.get("GameContext2", "services"), "soundEffects");
        assertEquals("saved by back", Boolean.FALSE, phone.get(prefs, "enabled"));
        Phone.sleep(1000);
        phone.key(-5);                       // sound on
        assertTrue(phone.waitFor("MenuScreen2", 12000));

        phone = phone.restart();             // destroyApp
        assertTrue(phone.waitFor("AnimationPanel", 4000));
        prefs = phone.get(phone.get("GameContext2", "services"), "soundEffects");
        assertEquals("saved by destroyApp", Boolean.TRUE, phone.get(prefs, "enabled"));
    }
}
