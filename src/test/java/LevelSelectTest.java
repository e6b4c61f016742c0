import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The main menu's stage card opens the level list: a new user sees level 1; clearing it adds level 2. */
public class LevelSelectTest {

    /** The level list's cards, once the screen has loaded its section. */
    static Object cards(Phone phone) throws Exception {
        for (int t = 0; t < 8000; t += 250) {
            Object owner = phone.get(phone.top(), "itemList");
            if (owner != null) return owner;
            Phone.sleep(250);
        }
        return null;
    }

    @Test
    public void listShowsTheUnlockedLevels() throws Exception {
        Phone phone = new Phone();
        phone.openCard(1);
        assertTrue("level list", phone.waitFor("HudPanel", 5000));
        Phone.sleep(1500);
        assertEquals("one level for a new user", 1, phone.get(cards(phone), "count"));
        Object stats = phone.get(phone.call("GameState", "getInstance"), "progress");
        ((int[]) phone.get(stats, "counters"))[2] = 0;  // level 1 cleared
        Phone.sleep(1500);
        phone.key(-7);
        assertTrue("back to the menu", phone.waitFor("MenuScreen2", 5000));
        Phone.sleep(1500);
        phone.key(-5);
        assertTrue("level list again", phone.waitFor("HudPanel", 5000));
        Phone.sleep(1500);
        Object list = cards(phone);
        assertEquals("level 2 unlocked", 2, phone.get(list, "count"));
        Object[] items = (Object[]) phone.get(list, "items");
        assertEquals(Boolean.TRUE, phone.get(items[1], "enabled"));
    }
}
