import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The multiplayer card sets up 2..4 humans on one phone; such a game is not saved (its pause menu leaves without saving). */
public class MultiplayerSetupTest {

    @Test
    public void threePlayersShareThePhone() throws Exception {
        ClassicPlay g = new ClassicPlay();
        Phone phone = g.phone;
        phone.key(-2);
        phone.key(-2);
        phone.key(-5);
        assertTrue("player setup", phone.waitFor("SelectScreen", 5000));
        Phone.sleep(1500);
        phone.key(-2);
        phone.key(-4);   // 3 players
        phone.key(-5);
        assertTrue("mode setup", phone.waitFor("DropList", 5000));
        Phone.sleep(1500);
        phone.key(-5);
        assertTrue("game screen", phone.waitFor("MainScreen", 8000));
        assertEquals(3, phone.get(g.turn(), "capacity"));
        for (int i = 0; i < 3; i++) assertEquals("player " + i + " is human", 3, phone.get(g.player(i), "kind"));
        assertEquals(Boolean.TRUE, phone.get(phone.get(g.game(), "tracker"), "multiplayer"));
        g.waitState(2, 8000);
        phone.key(-7);
        assertTrue("pause menu", phone.waitFor("OptionPanel", 5000));
        Phone.sleep(1500);
        Object data = phone.get(phone.top(), "dataBlock");
        Object[] items = (Object[]) phone.get(data, "values");
        assertEquals("leave without saving", (short) -20, phone.get(items[4], "command"));
        assertEquals("exit without saving", (short) -21, phone.get(items[5], "command"));
    }
}
