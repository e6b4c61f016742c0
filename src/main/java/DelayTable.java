/**
 * Link count per square type: 3 for type 1, 2 for types 0 and 2, otherwise 6.
 */
public final class DelayTable
{

    public static int linkCountFor(int type)
    {
        switch(type)
        {
        case 1:
            return 3;

        case 0:
        case 2:
            return 2;
        }
        return 6;
    }
}
