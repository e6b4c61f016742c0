import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The boot screens run in order and end on the main menu, whose cards move with the keys. */
public class BootTest {

    @Test
    public void soundPromptSplashesAndMainMenu() throws Exception {
        Phone phone = new Phone();
        assertTrue("sound prompt", phone.waitFor("AnimationPanel", 3000));
        Phone.sleep(1000);
        phone.key(-5);
        assertEquals("sound is on", Boolean.TRUE, phone.call("SettingsStore", "isSoundEnabled"));
        assertTrue("logo splash", phone.waitFor("RankScreen", 2000));
        assertTrue("title splash", phone.waitFor("StartScreen", 5000));
        assertTrue("main menu", phone.waitFor("MenuScreen2", 6000));
        Phone.sleep(1500);
        Object cards = phone.get(phone.top(), "itemList");
        int first = (Integer) phone.get(cards, "selectedIndex");
        phone.key(-2);
        Phone.sleep(500);
        assertNotEquals("down moves to the next card", first, phone.get(cards, "selectedIndex"));
    }
}
