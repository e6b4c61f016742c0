import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Settings and statistics are saved on exit to the stores "a1"/"a2" and loaded before the first screen. */
public class PersistTest {

    @Test
    public void settingsAndStatisticsSurviveARestart() throws Exception {
        Phone phone = new Phone();
        assertTrue(phone.waitFor("AnimationPanel", 4000));
        Phone.sleep(1000);
        phone.key(-2);
        phone.key(-5);                       // "enable sound?" no
        assertTrue("main menu", phone.waitFor("MenuScreen2", 12000));
        Object profile = phone.get(phone.get("GameContext2", "services"), "gameState");
        ((int[]) phone.get(phone.get(profile, "progress"), "counters"))[0] = 7;
        Phone.sleep(1500);
        for (int i = 0; i < 6; i++) phone.key(-2);
        phone.key(-5);                       // exit
        phone.confirm("exit?", 3000);
        Phone.sleep(1000);
        assertEquals("ended", Boolean.TRUE, phone.get(phone.midlet, "destroyed"));
        assertEquals(1, phone.store.listRecordStores().length);

        phone = phone.restart();
        assertTrue(phone.waitFor("AnimationPanel", 4000));
        Object prefs = phone.get(phone.get("GameContext2", "services"), "soundEffects");
        assertEquals("sound stays off", Boolean.FALSE, phone.get(prefs, "enabled"));
        profile = phone.get(phone.get("GameContext2", "services"), "gameState");
        assertEquals("statistics kept", 7, ((int[]) phone.get(phone.get(profile, "progress"), "counters"))[0]);
    }
}
