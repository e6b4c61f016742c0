/**
 * Maps one UTF-16 code unit to an int of class bits through a single ordered if-else chain. The
 * small hasMask helpers then test single bits of that result. The chain uses exact matches first
 * and then ascending upper bounds, so the first matching test decides the result. The method keeps
 * no state and can be called for any short value.
 */
public final class CharClassifier
{
    // Returns the class flags of a UTF-16 code unit
    public static int getCharCategory(short c)
    {
        // Values above 0x7FFF are negative as a short, so the range tests use the unsigned copy.
        // The exact-match tests above only use small positive constants, so comparing the signed
        // value gives the same outcome.
        int uc = toUnsigned(c);
        int result;

        if ((c == 0) ||
                (c == 0x20) || // space
                (c == 0x1D) || // group separator
                (c == 0xAD) || // soft hyphen
                (c == 0x09)) // tab
        {
            result = 0x0E;
        }
        else if ((c == 0x0D) ||
                (c == 0x0A) ||
                (c == 0x0D))
        {
            result = 0x1E;
        }
        else if (c == 0x1F)
        {
            result = 0x20;
        }
        else if (c == 0x0D)
        {
            result = 0x1E;
        }
        else if (uc <= 0x002F)
        {
            result = 0x0884;
        }
        // digits
        else if (uc <= 0x0039)
        {
            result = 0x0484;
        }
        else if (uc <= 0x0040)
        {
            result = 0x0884;
        }
        // uppercase letters
        else if (uc <= 0x005A)
        {
            result = 0x0284;
        }
        else if (uc <= 0x0060)
        {
            result = 0x0884;
        }
        // lowercase letters
        else if (uc <= 0x007A)
        {
            result = 0x0284;
        }
        else if (uc <= 0x00BF)
        {
            result = 0x0884;
        }
        else if (uc <= 0x00FF)
        {
            result = 0x0284;
        }
        else if (uc <= 0x03CE)
        {
            result = 0x0284;
        }
        else if (uc <= 0x04F9)
        {
            result = 0x0284;
        }
        else if (uc <= 0x0E2E)
        {
            result = 0x06;
        }
        else if (uc >= 0x0E40 && uc <= 0x0E44)
        {
            result = 0x06;
        }
        else if (uc <= 0x0E30)
        {
            result = 0x06;
        }
        else if (uc >= 0x0E32 && uc <= 0x0E33)
        {
            result = 0x06;
        }
        else if (uc == 0x0E45)
        {
            result = 0x06;
        }
        else if (uc <= 0x0E39)
        {
            result = 0x04;
        }
        else if (uc <= 0x0E31)
        {
            result = 0x04;
        }
        else if (uc <= 0x0E37)
        {
            result = 0x04;
        }
        else if (uc >= 0x0E48 && uc <= 0x0E4B)
        {
            result = 0x04;
        }
        else if (uc == 0x0E47)
        {
            result = 0x04;
        }
        else if (uc >= 0x0E4C && uc <= 0x0E4E)
        {
            result = 0x04;
        }
        else if (uc <= 0x0E3A)
        {
            result = 0x04;
        }
        else if (uc >= 0x0E50 && uc <= 0x0E59)
        {
            result = 0x0406;
        }
        else if (uc <= 0x0E2F)
        {
            result = 0x06;
        }
        else if (uc <= 0x0E3F)
        {
            result = 0x06;
        }
        else if (uc <= 0x0E46)
        {
            result = 0x06;
        }
        else if (uc <= 0x0E4F)
        {
            result = 0x06;
        }
        else if (uc <= 0x0E5B)
        {
            result = 0x06;
        }
        else if (uc <= 0x0E3C)
        {
            result = 0x0E;
        }
        else if (uc <= 0x1EF3)
        {
            result = 0x0284;
        }
        else if (uc <= 0x1FFF)
        {
            result = 0x0284;
        }
        else if (uc <= 0x2015)
        {
            result = 0x0884;
        }
        else if (uc <= 0x27BE)
        {
            result = 0x0884;
        }
        else if (uc <= 0x3000)
        {
            result = 0x0104;
        }
        else if (uc <= 0x3002)
        {
            result = 0x0144;
        }
        else if (uc <= 0x3040)
        {
            result = 0x0104;
        }
        else if (uc <= 0x3094)
        {
            result = 0x0146;
        }
        else if (uc <= 0x309C)
        {
            result = 0x0144;
        }
        else if (uc <= 0x30FC)
        {
            result = 0x0146;
        }
        else if (uc <= 0xFA2D)
        {
            result = 0x0146;
        }
        else if (uc <= 0xFF01)
        {
            result = 0x0886;
        }
        else if (uc <= 0xFF02)
        {
            result = 0x0884;
        }
        else if (uc <= 0xFF06)
        {
            result = 0x0886;
        }
        else if (uc <= 0xFF07)
        {
            result = 0x0884;
        }
        else if (uc <= 0xFF08)
        {
            result = 0x0886;
        }
        else if (uc <= 0xFF09)
        {
            result = 0x0884;
        }
        else if (uc <= 0xFF0B)
        {
            result = 0x0886;
        }
        else if (uc <= 0xFF0C)
        {
            result = 0x0884;
        }
        else if (uc <= 0xFF0D)
        {
            result = 0x0886;
        }
        else if (uc <= 0xFF0E)
        {
            result = 0x0884;
        }
        else if (uc <= 0xFF0F)
        {
            result = 0x0886;
        }
        else if (uc <= 0xFF19)
        {
            result = 0x0486;
        }
        else if (uc <= 0xFF20)
        {
            result = 0x0884;
        }
        else if (uc <= 0xFF3A)
        {
            result = 0x0286;
        }
        else if (uc <= 0xFF3C)
        {
            result = 0x0886;
        }
        else if (uc <= 0xFF3D)
        {
            result = 0x0884;
        }
        else if (uc <= 0xFF40)
        {
            result = 0x0886;
        }
        else if (uc <= 0xFF5A)
        {
            result = 0x0286;
        }
        else if (uc <= 0xFF5E)
        {
            result = 0x0886;
        }
        else if (uc <= 0xFF6A)
        {
            result = 0x0144;
        }
        else if (uc <= 0xFF9D)
        {
            result = 0x0104;
        }
        else if (uc <= 0xFF9F)
        {
            result = 0x0144;
        }
        else if (uc <= 0xFFE5)
        {
            result = 0x0886;
        }
        else if (uc <= 0xFFEE)
        {
            result = 0x0884;
        }
        else
        {
            result = 0x0884;
        }

        return result;
    }

    /**
     * Example: a result of 0x0E has bits 2, 4 and 8 set, so hasMask2, hasMask4 and hasMask8 return
     * true while hasMask16 and hasMask32 return false. A result of 0x20 sets only bit 32.
     */
    public static boolean hasMask4(int flags)
    {
        return hasMask(flags, 4);
    }

    public static boolean hasMask2(int flags)
    {
        return hasMask(flags, 2);
    }

    public static boolean hasMask32(int flags)
    {
        return hasMask(flags, 32);
    }

    public static boolean hasMask8(int flags)
    {
    	return hasMask(flags, 8);
    }

    public static boolean hasMask16(int flags)
    {
        return hasMask(flags, 16);
    }

    private static int toUnsigned(short s)
    {
        return s & 0xffff;
    }

    /**
     * Any overlap between the flags and the mask counts, so a mask with several bits returns true
     * when at least one of them is set.
     */
    private static boolean hasMask(int flags, int mask)
    {
        return (flags & mask) != 0;
    }
}
