import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** pauseApp or hiding the canvas freezes the game clock (muting: SoundTest); startApp or showing it again resumes,
 * and in a game the pause menu is on top. */
public class PauseTest {

    @Test
    public void pauseOrHidingFreezesTheClockAndResumeShowsThePauseMenu() throws Exception {
        Phone phone = new Phone();
        phone.openCard(1);                               // stage game
        assertTrue("level list", phone.waitFor("HudPanel", 8000));
        Phone.sleep(1500);
        phone.key(-5);
        assertTrue("game", phone.waitFor("MainScreen", 8000));
        Phone.sleep(2000);
        Object game = phone.midlet;

        MIDletBridge.getMIDletAccess().pauseApp();
        Phone.sleep(300);
        int frozen = (Integer) phone.call(game, "getElapsed");
        Phone.sleep(1000);
        assertEquals("the clock stands", frozen, phone.call(game, "getElapsed"));

        MIDletBridge.getMIDletAccess().startApp();
        Phone.sleep(500);
        assertTrue("the clock runs", (Integer) phone.call(game, "getElapsed") > frozen);
        assertTrue("pause menu on top", phone.waitFor("OptionPanel", 2000));

        Object canvas = phone.get("trivialpursuitme", "display");
        Display display = Display.getDisplay((MIDlet) game);
        display.setCurrent(new Form("call"));   // another screen covers the canvas
        Phone.sleep(300);
        frozen = (Integer) phone.call(game, "getElapsed");
        Phone.sleep(1000);
        assertEquals("hidden: the clock stands", frozen, phone.call(game, "getElapsed"));
        display.setCurrent((Displayable) canvas);
        Phone.sleep(500);
        assertTrue("shown: the clock runs", (Integer) phone.call(game, "getElapsed") > frozen);
    }
}
