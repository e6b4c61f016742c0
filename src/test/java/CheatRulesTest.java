import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Cheat code rules: a code counts only after the exact prefix 0789, and only while no key pause reaches 3 s. */
public class CheatRulesTest {

    @Test
    public void prefixAndTimeout() throws Exception {
        Phone phone = CheatCodeTest.toMenu();
        Object profile = phone.get(phone.get("GameContext2", "services"), "gameState");
        int before = CheatCodeTest.reached(phone);
        CheatCodeTest.type(phone, "0788865");
        Phone.sleep(300);
        assertEquals("wrong prefix", before, CheatCodeTest.reached(phone));
        CheatCodeTest.type(phone, "0789");
        Phone.sleep(3500);
        CheatCodeTest.type(phone, "865");
        Phone.sleep(300);
        assertEquals("timed out", before, CheatCodeTest.reached(phone));
        assertEquals("no cheat used", Boolean.FALSE, phone.get(profile, "dirty"));
        CheatCodeTest.type(phone, "0789");
        Phone.sleep(2000);
        CheatCodeTest.type(phone, "865");
        Phone.sleep(300);
        assertEquals("within the time", 24, CheatCodeTest.reached(phone));
        assertEquals(Boolean.TRUE, phone.get(profile, "dirty"));
    }
}
