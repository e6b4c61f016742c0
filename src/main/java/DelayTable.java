public final class DelayTable
{

    public static int delayFor(int type)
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
