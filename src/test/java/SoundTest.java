import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * J26: the title music and the sound-on effect get MMAPI players of the pack's MIME type (MicroEmulator's players
 * report no state, so they are created but not started); vibration on buzzes; a pause mutes.
 */
public class SoundTest {

    /** The player the sound channel holds, and that it plays the shared section's sound i (19: 14 + i). */
    static Object channelPlays(Phone phone, int i) throws Exception {
        Object prefs = phone.get(phone.get("GameContext2", "services"), "saveData");
        Object player = phone.get(phone.get(prefs, "channel"), "player");
        Object bank = phone.cls("GameCache").getMethod("loadBank", int.class).invoke(null, 155667);
        assertSame("sound " + i, bank.getClass().getMethod("getObject", int.class).invoke(bank, 14 + i), phone.get(player, "currentSound"));
        Object handle = phone.get(player, "playerHandle");
        assertEquals("audio/x-wav", phone.get(handle, "mimeType"));
        assertTrue("an MMAPI player", phone.get(handle, "player") instanceof Player);
        return handle;
    }

    @Test
    public void musicEffectsVibrationAndPause() throws Exception {
        Phone phone = new Phone();
        assertTrue(phone.waitFor("AnimationPanel", 4000));
        Phone.sleep(1000);
        phone.key(-5);                       // sound on
        assertTrue("title", phone.waitFor("StartScreen", 8000));
        Phone.sleep(300);
        channelPlays(phone, 0);
        assertTrue(phone.waitFor("MenuScreen2", 12000));
        Phone.sleep(1500);
        for (int i = 0; i < 4; i++) phone.key(-2);
        phone.key(-5);
        assertTrue("options", phone.waitFor("OptionsScreen", 8000));
        Phone.sleep(1500);
        phone.key(-4);                       // sound off
        phone.key(-3);                       // sound on: the effect
        Phone.sleep(300);
        channelPlays(phone, 1);
        phone.key(-2);
        phone.key(-3);                       // vibration off
        phone.key(-3);                       // vibration on: a buzz
        Phone.sleep(300);
        assertTrue("buzz " + Phone.vibrations, Phone.vibrations.contains(700));

        Object volume = phone.call("VolumeManager", "instance");
        MIDletBridge.getMIDletAccess().pauseApp();
        Phone.sleep(500);
        assertEquals("muted while paused", Boolean.TRUE, phone.get(volume, "muted"));
        MIDletBridge.getMIDletAccess().startApp();
        Phone.sleep(500);
        assertFalse("sound back", (Boolean) phone.get(volume, "muted"));
    }
}
