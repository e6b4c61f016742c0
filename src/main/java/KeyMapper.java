/*
 * Translates device key codes into the game's key numbers. Digits and the # and * keys are handled
 * directly, a few fixed codes are handled next, and everything else falls back to the Canvas
 * game-action mapping. The single instance is created lazily and stored on GameContext, and its
 * constructor registers key mappings with GameRoot.
 */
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

        // Creation happens on the first call only; later calls return the stored instance.
        if (context.keyMapper == null)
        {
            context.keyMapper = new KeyMapper();
        }
        return context.keyMapper;
    }

    public static int mapKeyCode(int keyCode)
    {
        if ((keyCode >= '0') && (keyCode <= '9'))
        {
            // Example: '5' (code 53) gives 53 - 48 + 17 = 22, so the digits 0–9 map to 17–26.
            return keyCode - '0' + 17;
        }
		
        switch (keyCode)
        {
        case 0:
            return 0;

        case 35:
            return 15;

        case 42:
            return 16;
        }
        // This step adds code 8 → 10 on top of the cases handled above; a result of 0 means no
        // fixed mapping.
        int fixedKey = mapFixedKey(keyCode);
        if (fixedKey != 0)
        {
            return fixedKey;
        }

        int key = 0;

        // Fall back to the device's game action mapping
        try
        {
            switch (((Canvas) trivialpursuitme.getDisplayable()).getGameAction(keyCode))
            {
            case Canvas.UP:
                key = 1;
                break;
            case Canvas.DOWN:
                key = 2;
                break;
            case Canvas.LEFT:
                key = 3;
                break; 
            case Canvas.RIGHT:
                key = 4;
                break;
            case Canvas.FIRE:
                key = 7;
            default:
                break;
            }
        }
        catch (Exception e)
        {
        }
        return key;
    }

    private static int mapFixedKey(int keyCode)
    {
        if ((keyCode >= '0') && (keyCode <= '9'))
        {
            return keyCode - '0' + 17;
        }
        switch (keyCode)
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
