import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

public final class MainCanvas extends FullCanvas
{

    public final void hideNotify()
    {
        game.pauseGame();
        game.pendingStart = true;
    }

    public final void showNotify()
    {
        game.startGame();
        game.postEvent((short)7);
    }

    public final void sizeChanged(int i, int j)
    {
    }

    public final void keyPressed(int i)
    {
        game.postEventWithData((short)1, i);
    }

    public final void keyReleased(int i)
    {
        game.postEventWithData((short)2, i);
    }

    public final void paint(Graphics graphics)
    {
        synchronized(trivialpursuitme.lock)
        {
            drawFrame(graphics);
        }
        repaintNeeded = false;
        if(game.needsRedraw)
        {
            repaintNeeded = true;
            trivialpursuitme.game.network.requestRepaint();
            game.needsRedraw = false;
        }
    }

    public static void switchTo(int i)
    {
        if(trivialpursuitme.engine.pendingKey != i)
            trivialpursuitme.engine.handleKey(i, false);
    }

    public static void switchToNow(int i)
    {
        trivialpursuitme.engine.handleKey(i, true);
    }

    public final void pressKey(int i)
    {
        switchTo(mapKeyCode(i));
    }

    public final void releaseKey(int i)
    {
        switchToNow(mapKeyCode(i));
    }

    public MainCanvas()
    {
        renderer = (ClippedGraphics)RenderHolder.getRenderer();
    }

    private void drawFrame(Graphics graphics)
    {
        if(!needsLayout)
        {
            short aword0[] = RenderHolder.getFrames();
            viewX = RectUtil.getX(aword0);
            viewY = RectUtil.getY(aword0);
            viewWidth = RectUtil.getWidth(aword0);
            viewHeight = RectUtil.getHeight(aword0);
            needsLayout = true;
        }
        renderer.setBounds(viewX, viewY, viewWidth, viewHeight);
        renderer.graphics = graphics;
        RenderHolder.shutdown();
    }

    public final void updateCounter(int i)
    {
        int j = i - lastTime;
        if(j > 0 && j < GameRoot.getKeyState())
        {
            GameRoot.getInstance().onTick(i, j);
        }
        lastTime = i;
        repaintNeeded = true;
    }

    private static int mapKeyCode(int i)
    {
        if(i == GameConstants.getKeyNone())
            return 1;
        if(i == GameConstants.getKeyUp())
            return 2;
        if(i == GameConstants.getKeyDown())
            return 3;
        if(i == GameConstants.getKeyFire())
            return 4;
        if(i == GameConstants.getMaxTime())
            return 9;
        if(i == GameConstants.getMaxScore())
            return 10;
        if(i == GameConstants.getFrameRate())
            return 16;
        if(i == GameConstants.getTileSize())
            return 15;
        if(i == GameConstants.getSoftKeyLeft())
            return 7;
        if(i == GameConstants.getSoftKeyRight())
            return 13;
        if(i == GameConstants.getKeyBack())
            return 14;
        if(i == GameConstants.getKeyClear())
            return 0;
        if(i == GameConstants.getMaxCount())
            return 0;
        if(i == GameConstants.getMaxSpeed())
            return 0;
        if(i == GameConstants.getMaxLevel())
            return 0;
        if(i == GameConstants.getMaxDelay())
            return 0;
        return i != GameConstants.getMaxHealth() ? KeyMapper.mapKeyCode(i) : 0;
    }

    public static boolean repaintNeeded;
    public static trivialpursuitme game;
    private ClippedGraphics renderer;
    public short viewX;
    public short viewY;
    public short viewWidth;
    public short viewHeight;
    public boolean needsLayout;
    public int lastTime;

    static 
    {
        repaintNeeded = true;
    }
}
