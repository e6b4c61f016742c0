import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** With the README's JAD the main menu offers More games; Buy, once confirmed, quits towards the product's URL. */
public class MoreGamesTest {

    /** Boots with these JAD arguments, opens More games (the 7th card) and waits for the product screen. */
    static Phone openStore(String... args) throws Exception {
        Phone phone = new Phone(args);
        phone.openCard(6);
        assertTrue("product screen", phone.waitFor("ProductScreen", 4000));
        Phone.sleep(1500);
        return phone;
    }

    @Test
    public void buyConfirmedOpensTheProductUrl() throws Exception {
        Phone phone = openStore("--propertiesjad", "trivialpursuitme.jad");
        assertEquals("products listed", 2, phone.get(phone.top(), "entryCount"));
        phone.key(-4);
        Phone.sleep(500);
        phone.key(-5);
        assertTrue("leave for the browser?", phone.waitFor("ChoiceCard", 3000));
        Object game = phone.get("trivialpursuitme", "instance");
        Phone.sleep(1500);
        phone.key(-5);
        Phone.sleep(1500);
        assertEquals("http://127.0.0.1:8080/buy/TPMOVIES", phone.request);
        assertEquals("the MIDlet ended", Boolean.TRUE, phone.get(game, "destroyed"));
    }
}
