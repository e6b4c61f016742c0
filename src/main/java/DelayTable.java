public final class DelayTable
{

    public static int delayFor(int i)
    {
        switch(i)
        {
        case 1: // '\001'
            return 3;

        case 0: // '\0'
        case 2: // '\002'
            return 2;
        }
        return 6;
    }
}
