import javax.microedition.lcdui.Canvas;

public final class KeyMapper
{
    public KeyMapper()
    {
        GameRoot.getInstance().setKeyMapping(7, 5);
        GameRoot.getInstance().setKeyMapping(13, 5);
        GameRoot.getInstance().setKeyMapping(9, 6);
        GameRoot.getInstance().setKeyMapping(10, 6);
        GameRoot.getInstance().setKeyMapping(14, 6);
    }

    public static KeyMapper getInstance()
    {
        GameContext context = GameContext.instance();

        if (context.session == null)
        {
            context.session = new KeyMapper();
        }
        return context.session;
    }

    public static int mapKeyCode(int i)
    {
        if ((i >= '0') && (i <= '9'))
        {
            return i - '0' + 17;
        }
		
        switch (i)
        {
        case 0:
            return 0;

        case 35:
            return 15;

        case 42:
            return 16;
        }
        int j = mapFixedKey(i);
        if (j != 0)
        {
            return j;
        }

        int k = 0;

        // Fall back to the device's game action mapping
        try
        {
            switch (((Canvas) trivialpursuitme.getDisplayable()).getGameAction(i))
            {
            case Canvas.UP:
                k = 1;
                break;
            case Canvas.DOWN:
                k = 2;
                break;
            case Canvas.LEFT:
                k = 3;
                break; 
            case Canvas.RIGHT:
                k = 4;
                break;
            case Canvas.FIRE:
                k = 7;
            default:
                break;
            }
        }
        catch (Exception e)
        {
        }
        return k;
    }

    private static int mapFixedKey(int i)
    {
        if ((i >= '0') && (i <= '9'))
        {
            return i - '0' + 17;
        }
        switch (i)
        {
        case 35:
            return 15;

        case 42:
            return 16;

        case 8:
            return 10;

        default:
            return 0;
        }
    }
}
