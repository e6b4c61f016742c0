/*
 * Looks up a key as a MIDlet application property through the shared instance, yielding the text
 * "NULL" when the lookup throws or finds nothing.
 */
import javax.microedition.midlet.MIDlet;

public final class AppPropertyReader extends LocalizedText {
    public String translate(String key) {
        String result;
        try {
            result = ((MIDlet)trivialpursuitme.instance).getAppProperty(key);
        } catch (Exception e) {
            result = null;
        }

        if (result == null) {
            result = "NULL";
        }

        return result;
    }
}
