import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The options screen switches sound, vibration and hints; "reset data" asks, then clears the profile;
 * opened from the pause menu it has no language and reset cards. */
public class OptionsTest {

    @Test
    public void togglesAndResetData() throws Exception {
        Phone phone = new Phone();
        phone.openCard(4);
        assertTrue("options", phone.waitFor("OptionsScreen", 8000));
        Phone.sleep(1500);
        Object prefs = phone.get(phone.get("GameContext2", "services"), "soundEffects");
        assertEquals(Boolean.TRUE, phone.get(prefs, "enabled"));
        phone.key(-4);                       // sound: on -> off
        phone.key(-2);
        phone.key(-3);                       // vibration: on -> off
        Phone.sleep(300);
        assertEquals("sound off", Boolean.FALSE, phone.get(prefs, "enabled"));
        assertEquals("vibration off", Boolean.FALSE, phone.call("SettingsStore", "isVibrationEnabled"));

        Object profile = phone.get(phone.get("GameContext2", "services"), "gameState");
        int[] counters = (int[]) phone.get(phone.get(profile, "progress"), "counters");
        counters[0] = 7;                     // questions answered
        phone.key(-2);
        phone.key(-2);
        phone.key(-2);
        phone.key(-5);                       // reset data
        phone.confirm("reset data?", 3000);
        assertTrue("back to options", phone.waitFor("OptionsScreen", 3000));
        assertEquals("statistics cleared", 0, ((int[]) phone.get(phone.get(profile, "progress"), "counters"))[0]);
        Phone.sleep(1500);
        phone.key(-1);
        phone.key(-1);
        phone.key(-3);                       // hints: on -> off, applied when the screen closes
        phone.key(-7);
        assertTrue(phone.waitFor("MenuScreen2", 3000));
        assertEquals("hints off", Boolean.FALSE, phone.get(profile, "hintsEnabled"));
    }

    @Test
    public void fromThePauseMenuLanguageAndResetAreHidden() throws Exception {
        Phone phone = new Phone();
        phone.openCard(0);
        assertTrue("setup", phone.waitFor("DropList", 8000));
        Phone.sleep(1500);
        phone.key(-1);
        phone.key(-5);                       // start a classic game
        assertTrue("game", phone.waitFor("MainScreen", 8000));
        Phone.sleep(3000);
        phone.key(-7);
        assertTrue("pause menu", phone.waitFor("OptionPanel", 5000));
        Phone.sleep(1500);
        phone.key(-2);
        phone.key(-2);
        phone.key(-5);                       // options
        assertTrue("options", phone.waitFor("OptionsScreen", 5000));
        Phone.sleep(1500);
        assertEquals("sound, vibration, hints only", 3, phone.get(phone.get(phone.top(), "itemList"), "count"));
        phone.key(-7);
        assertTrue("back to the pause menu", phone.waitFor("OptionPanel", 3000));
    }
}
