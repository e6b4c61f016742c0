import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The title music and the sound-on effect get MMAPI players of the pack's MIME type (MicroEmulator's players
 * report no state, so they are created but not started); vibration on buzzes; a pause mutes.
 */
public class SoundTest {

    /** The sound the channel holds: sound i of the shared (19: 14 + i) or the in-game section (21: 66 + i). */
    static boolean channelHolds(Phone phone, int i) throws Exception {
        Object prefs = phone.get(phone.get("GameContext2", "services"), "soundEffects");
        Object player = phone.get(phone.get(prefs, "channel"), "player");
        Object bank = phone.cls("GameCache").getMethod("loadBank", int.class).invoke(null, i < 2 ? 155667 : 172053);
        return bank.getClass().getMethod("getObject", int.class).invoke(bank, i < 2 ? 14 + i : 66 + i) == phone.get(player, "currentSound");
    }

    /** The channel plays sound i through an MMAPI player of the pack's MIME type. */
    static void channelPlays(Phone phone, int i) throws Exception {
        assertTrue("sound " + i, channelHolds(phone, i));
        Object prefs = phone.get(phone.get("GameContext2", "services"), "soundEffects");
        Object handle = phone.get(phone.get(phone.get(prefs, "channel"), "player"), "playerHandle");
        assertEquals("audio/x-wav", phone.get(handle, "mimeType"));
        assertTrue("an MMAPI player", phone.get(handle, "player") instanceof Player);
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

    @Test
    public void correctAnswerSoundsWrongAnswerBuzzes() throws Exception {
        Phone phone = new Phone();
        phone.openCard(0);                   // classic game against the computer
        assertTrue("setup", phone.waitFor("DropList", 8000));
        Phone.sleep(1500);
        phone.key(-6);                       // start game
        assertTrue("game", phone.waitFor("MainScreen", 8000));
        boolean wrong = false, right = false;
        for (int t = 0; t < 400 && !(wrong && right); t++) {
            Object top = phone.top();
            Object game = top != null && top.getClass().getName().equals("MainScreen") ? phone.get(top, "state") : null;
            Object turn = phone.call("TurnState", "create");
            if (game != null && (Integer) phone.get(game, "currentIndex") == 9
                    && (Boolean) phone.call(phone.call(turn, "currentEntry"), "isHuman")) {   // the question: answer 1..3
                int correct = (Integer) phone.get(phone.get(turn, "stats"), "correctAnswer");
                int buzzes = Phone.vibrations.size();
                phone.key('1' + (wrong ? correct : (correct + 1) % 3));
                Phone.sleep(300);
                if (wrong) {
                    channelPlays(phone, 2);
                    right = true;
                } else {
                    assertEquals("a buzz", Integer.valueOf(500), Phone.vibrations.get(buzzes));
                    wrong = true;
                }
            } else {
                phone.key(-5);               // dialogs, die, square; speeds up the computer's turn
                Phone.sleep(400);
            }
        }
        assertTrue("answered wrong", wrong);
        assertTrue("answered right", right);
    }
}
