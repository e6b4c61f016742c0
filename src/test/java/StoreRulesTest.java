import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/** Store rules: which products the store shows, which buttons an entry gets, and when the store stays off. */
public class StoreRulesTest {

    static String jad(String props) throws Exception {
        File jad = File.createTempFile("store", ".jad");
        FileWriter w = new FileWriter(jad);
        w.write("MIDlet-Version: 3.27.80\n" + props);
        w.close();
        return jad.getPath();
    }

    static String text(Phone phone, Object shortText) throws Exception {
        return (String) phone.cls("StringUtil").getMethod("toJavaString", phone.cls("ShortText")).invoke(null, shortText);
    }

    @Test
    public void onlyJadProductsInTheCatalogueAreShownWithTheirButtons() throws Exception {
        // TPNONE is not in the catalogue; TPMOVIES has a catalogue link only, and the browser may not be launched
        Phone phone = MoreGamesTest.openStore("--propertiesjad", jad("MG_PRODUCTS: TPNONE, TPMOVIES\n"
                + "MG_CATURI_TPMOVIES: http://127.0.0.1:8080/catalogue\nBrowser-Launch-Enabled: 0\n"));
        Object screen = phone.top();
        assertEquals(1, phone.get(screen, "entryCount"));
        Object entry = ((Object[]) phone.get(screen, "entries"))[0];
        assertEquals("TPMOVIES", text(phone, phone.get(entry, "productId")));
        Object buttons = phone.cls("ObjectReaders").getMethod("readSelectorGroup", phone.cls("Bitmap"), int.class)
                .invoke(null, phone.get(screen, "dataBlock"), 4);
        assertEquals("Catalogue only", 1, phone.call(buttons, "getCount"));
        Object button = buttons.getClass().getMethod("getItem2", int.class).invoke(buttons, 0);
        assertEquals((short) -48, phone.get(button, "command"));
        phone.key(-5);
        phone.confirm("leave for the browser?", 3000);
        assertTrue("no browser: back to the main menu", phone.waitFor("MenuScreen2", 5000));
        assertNull(phone.request);
        assertFalse((Boolean) phone.get(phone.get("trivialpursuitme", "instance"), "destroyed"));
    }

    @Test
    public void storeStaysOffWithoutACatalogueProduct() throws Exception {
        Phone phone = new Phone("--propertiesjad", jad("MG_PRODUCTS: TPNONE\nMG_BUYURI_TPNONE: http://127.0.0.1:8080/x\n"));
        assertTrue(phone.waitFor("AnimationPanel", 4000));
        Phone.sleep(1000);
        phone.key(-5);
        assertTrue(phone.waitFor("MenuScreen2", 12000));
        Phone.sleep(1500);
        assertEquals(0, phone.get(phone.call("GameContext2", "getStoreManager"), "state"));
        Object cards = phone.get(phone.top(), "itemList");
        assertEquals("no More games card", -1, phone.cls("GameUtil").getMethod("indexOfCard", phone.cls("SelectorGroup"), int.class)
                .invoke(null, cards, -42));
    }
}
