/**
 * Resolves a locale code once and caches it, trying a forced setting first and then the
 * microedition.locale property, with 2 as the final fallback. Codes keep a base language in the
 * low 12 bits and a variant above them, so 8201 and 4105 both reduce to base 9.
 */
public final class LocaleResolver {
    private static final short LOCALE_COUNT = 5;
    public static short[] localeTable;
    public static short localeId;

    static {
        localeTable = new short[] {9, 11, 12, 14, 19, 1};
        // 0 marks an unresolved cache.
        localeId = 0;
    }

    /**
     * An exact table match wins; otherwise the last entry with the same low 12 bits is used, so
     * 16395 becomes 11; with neither, the result is 1.
     */
    private static short canonicalize(short locale) {
        short result = 1;
        for (int i = 0; i < getLocaleCount(); i++) {
            if (locale == localeTable[i]) {
                return localeTable[i];
            }
            if ((localeTable[i] & 4095) == (locale & 4095)) {
                result = localeTable[i];
            }
        }
        return result;
    }

    public static short getLocaleId() {
        if (localeId != 0) {
            return localeId;
        }
        // matchLocale lowercases and edits its argument, so it gets its own ShortText and text
        // stays intact for the auto- prefix check below.
        ShortText text = new ShortText(GameRoot.encode(StringUtil.fromString("Force-Locale")));
        localeId = matchLocale(new ShortText(text));
        // A forced "menu" is cached and returned as is, skipping canonicalization.
        if (localeId == 2) {
            return localeId;
        }
        if (localeId == 1) {
            localeId = readSystemLocale();
        }
        localeId = canonicalize(localeId);
        // Reached only when the system locale also failed; a forced "auto-en-GB" then matches its
        // tail as "engb", 12299, which canonicalizes to 11.
        if (localeId == 1 && text.substring(0, 5).contentEquals(StringUtil.fromString("auto-"))) {
            localeId = canonicalize(matchLocale(text.substring(5, -1)));
        }
        if (localeId == 1) {
            localeId = 2;
        }
        return localeId;
    }

    private static short readSystemLocale() {
        String locale;
        try {
            // A missing property or any exception becomes "NULL", which matches no code and yields
            // 1.
            locale = System.getProperty("microedition.locale");
            if (locale == null) {
                locale = "NULL";
            }
        } catch (Exception e) {
            locale = "NULL";
        }
        return matchLocale(StringUtil.fromString(locale));
    }

    private static short getLocaleCount() {
        return LOCALE_COUNT;
    }

    private static short matchLocale(ShortText input) {
        if (input.length() < 2) {
            return 1;
        }
        input.toLowerCase();
        // separators: space, underscore, hyphen
        byte[] separators = {32, 95, 45};
        // Only the first of each separator is removed, so "en_US" becomes "enus" and maps to
        // 16395.
        for (int i = 0; i < 3; i++) {
            int position = input.indexOfChar((short) separators[i]);
            if (position != -1) {
                input.removeRange(position, 1);
            }
        }
        if (input.contentEquals(StringUtil.fromString("menu"))) {
            return 2;
        }
        if (input.contentEquals(StringUtil.fromString("deat"))) {
            return 4105;
        }
        if (input.contentEquals(StringUtil.fromString("dede"))) {
            return 8201;
        }
        if (input.contentEquals(StringUtil.fromString("enau"))) {
            return 4107;
        }
        if (input.contentEquals(StringUtil.fromString("enca"))) {
            return 8203;
        }
        if (input.contentEquals(StringUtil.fromString("engb"))) {
            return 12299;
        }
        if (input.contentEquals(StringUtil.fromString("enus"))) {
            return 16395;
        }
        if (input.contentEquals(StringUtil.fromString("esco"))) {
            return 4108;
        }
        if (input.contentEquals(StringUtil.fromString("eses"))) {
            return 8204;
        }
        input.append(input.substring(0, 2));
        // Otherwise the language-only codes 9, 11, 12, 14 and 19 are tried, the same base codes
        // that canonicalize's table holds.
        if (input.contentEquals(StringUtil.fromString("de"))) {
            return 9;
        }
        if (input.contentEquals(StringUtil.fromString("en"))) {
            return 11;
        }
        if (input.contentEquals(StringUtil.fromString("es"))) {
            return 12;
        }
        if (input.contentEquals(StringUtil.fromString("fr"))) {
            return 14;
        }
        return input.contentEquals(StringUtil.fromString("it")) ? (short) 19 : (short) 1;
    }
}
