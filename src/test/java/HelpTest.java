import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Help pages turn with left/right; the last one ends with the version, checked against the JAD's MIDlet-Version. */
public class HelpTest {

    static String footer(Phone phone) throws Exception {
        Object group = phone.call("ObjectReaders", "readComponentGroup", phone.get(phone.top(), "dataBlock"), 16);
        Object label = ((Object[]) phone.get(group, "items"))[0];
        return (String) phone.cls("StringUtil").getMethod("toJavaString", phone.cls("ShortText"))
                .invoke(null, phone.get(label, "buffer"));
    }

    @Test
    public void pagesAndVersionLine() throws Exception {
        Phone phone = new Phone("--propertiesjad", "trivialpursuitme.jad");
        phone.openCard(5);
        assertTrue("help", phone.waitFor("HandPile", 8000));
        Phone.sleep(1500);
        for (int i = 0; i < 4; i++) {
            phone.key(-4);
            Phone.sleep(400);
        }
        assertEquals("last page", 4, phone.get(phone.get(phone.top(), "itemList"), "selectedIndex"));
        assertTrue(footer(phone), footer(phone).endsWith("Version 3.27.80"));
        phone.key(-7);
        assertTrue("back", phone.waitFor("MenuScreen2", 3000));
    }

    @Test
    public void versionMismatchIsMarked() throws Exception {
        Phone phone = new Phone();                   // no JAD: MIDlet-Version unknown
        phone.openCard(5);
        assertTrue("help", phone.waitFor("HandPile", 8000));
        Phone.sleep(1500);
        assertTrue(footer(phone), footer(phone).endsWith("3.27.80-Error"));
    }
}
