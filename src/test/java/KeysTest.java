import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The soft keys, digits, * and # reach GameRoot.handleKey as the game's own key numbers; a held key repeats. */
public class KeysTest {

    @Test
    public void phoneKeysMapAndHeldKeysRepeat() throws Exception {
        Phone phone = new Phone();
        assertTrue(phone.waitFor("AnimationPanel", 3000));
        Phone.sleep(1000);
        phone.key(-7);
        assertEquals("the right soft key answers no", Boolean.FALSE, phone.call("SettingsStore", "isSoundEnabled"));
        assertTrue("main menu", phone.waitFor("MenuScreen2", 12000));
        Phone.sleep(1500);
        Object root = phone.get("trivialpursuitme", "engine");
        int[][] keys = {{48, 17}, {51, 20}, {57, 26}, {42, 16}, {35, 15}};
        for (int[] k : keys) {
            phone.press(k[0]);
            Phone.sleep(150);
            assertEquals("key " + k[0], k[1], phone.get(root, "pendingKey"));
            phone.release(k[0]);
            Phone.sleep(150);
        }
        Object cards = phone.get(phone.top(), "itemList");
        int first = (Integer) phone.get(cards, "selectedIndex");
        phone.press(-2);
        Phone.sleep(1200);
        phone.release(-2);
        Phone.sleep(200);
        int moved = (Integer) phone.get(cards, "selectedIndex") - first;
        assertTrue("held down repeats (moved " + moved + ")", moved >= 2);
    }
}
