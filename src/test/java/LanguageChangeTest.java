import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Options, language, another language, confirm: it is applied, the texts reload, saved games are dropped. */
public class LanguageChangeTest {

    static String firstRow(Phone phone) throws Exception {
        Object row = phone.call(phone.get(phone.top(), "itemList"), "getItem2", 0);
        Object label = phone.call(row, "childAt", 0);
        return (String) phone.cls("StringUtil").getMethod("toJavaString", phone.cls("ShortText"))
                .invoke(null, phone.get(label, "buffer"));
    }

    @Test
    public void changeLanguageAppliesAndReloadsTexts() throws Exception {
        Phone phone = new Phone();
        phone.openCard(4);
        assertTrue("options", phone.waitFor("OptionsScreen", 8000));
        Phone.sleep(1500);
        assertEquals("Sound", firstRow(phone));
        Object game = phone.call(phone.call("GameContext2", "getSession"), "recordAt", 2);
        phone.call(game, "setHasData", true);        // a saved classic game
        for (int i = 0; i < 3; i++) phone.key(-2);
        phone.key(-5);                               // language
        assertTrue("language menu", phone.waitFor("ItemSelectMenu", 3000));
        Phone.sleep(1500);
        phone.key(-1);                               // English -> Deutsch
        phone.key(-5);
        phone.confirm("change the language?", 3000);
        assertTrue("back to options", phone.waitFor("OptionsScreen", 3000));
        assertEquals((short) 9, phone.call("SettingsStore", "getLanguage"));
        Phone.sleep(1500);
        assertEquals("texts in German", "Ton", firstRow(phone));
        assertEquals("saved game dropped", Boolean.FALSE, phone.get(game, "hasData"));

        phone = phone.restart();
        assertTrue(phone.waitFor("AnimationPanel", 4000));
        assertEquals("kept after a restart", (short) 9, phone.call("SettingsStore", "getLanguage"));
    }
}
