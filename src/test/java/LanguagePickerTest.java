import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/** With the locale undecided, the first-run language picker comes first and stores the chosen language. */
public class LanguagePickerTest {

    @Test
    public void firstRunLanguagePickerStoresTheChoice() throws Exception {
        File jad = File.createTempFile("menu", ".jad");
        FileWriter w = new FileWriter(jad);
        w.write("MIDlet-Version: 3.27.80\nForce-Locale: menu\n");
        w.close();
        Phone phone = new Phone("--propertiesjad", jad.getPath());
        assertTrue("language picker", phone.waitFor("ItemSelectMenu", 4000));
        Phone.sleep(800);
        phone.key(-2);
        Object list = phone.get(phone.top(), "itemList");
        Object item = list.getClass().getMethod("getItem2", int.class).invoke(list, phone.get(list, "selectedIndex"));
        int command = ((Number) phone.get(item, "command")).intValue();
        phone.key(-5);
        assertTrue("sound prompt follows", phone.waitFor("AnimationPanel", 3000));
        short[] language = {11, 14, 9, 19, 0, 12}; // commands -100..-105: en, fr, de, it, -, es
        assertEquals("the chosen language is stored", language[-100 - command], phone.call("SettingsStore", "getLanguage"));
    }
}
