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

    public final void sizeChanged(int width, int height)
    {
    }

    public final void keyPressed(int keyCode)
    {
        game.postEventWithData((short)1, keyCode);
    }

    public final void keyReleased(int keyCode)
    {
        game.postEventWithData((short)2, keyCode);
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

    public static void switchTo(int key)
    {
        if(trivialpursuitme.engine.pendingKey != key)
            trivialpursuitme.engine.handleKey(key, false);
    }

    public static void switchToNow(int key)
    {
        trivialpursuitme.engine.handleKey(key, true);
    }

    public final void pressKey(int keyCode)
    {
        switchTo(mapKeyCode(keyCode));
    }

    public final void releaseKey(int keyCode)
    {
        switchToNow(mapKeyCode(keyCode));
    }

    public MainCanvas()
    {
        renderer = (ClippedGraphics)RenderHolder.getRenderer();
    }

    private void drawFrame(Graphics graphics)
    {
        if(!needsLayout)
        {
            short bounds[] = RenderHolder.getFrames();
            viewX = RectUtil.getX(bounds);
            viewY = RectUtil.getY(bounds);
            viewWidth = RectUtil.getWidth(bounds);
            viewHeight = RectUtil.getHeight(bounds);
            needsLayout = true;
        }
        renderer.setBounds(viewX, viewY, viewWidth, viewHeight);
        renderer.graphics = graphics;
        RenderHolder.shutdown();
    }

    public final void updateCounter(int time)
    {
        int elapsed = time - lastTime;
        if(elapsed > 0 && elapsed < GameRoot.getTickThreshold())
        {
            GameRoot.getInstance().onTick(time, elapsed);
        }
        lastTime = time;
        repaintNeeded = true;
    }

    private static int mapKeyCode(int keyCode)
    {
        if(keyCode == GameConstants.getKeyNone())
            return 1;
        if(keyCode == GameConstants.getKeyUp())
            return 2;
        if(keyCode == GameConstants.getKeyDown())
            return 3;
        if(keyCode == GameConstants.getKeyFire())
            return 4;
        if(keyCode == GameConstants.getMaxTime())
            return 9;
        if(keyCode == GameConstants.getMaxScore())
            return 10;
        if(keyCode == GameConstants.getFrameRate())
            return 16;
        if(keyCode == GameConstants.getTileSize())
            return 15;
        if(keyCode == GameConstants.getSoftKeyLeft())
            return 7;
        if(keyCode == GameConstants.getSoftKeyRight())
            return 13;
        if(keyCode == GameConstants.getKeyBack())
            return 14;
        if(keyCode == GameConstants.getKeyClear())
            return 0;
        if(keyCode == GameConstants.getMaxCount())
            return 0;
        if(keyCode == GameConstants.getMaxSpeed())
            return 0;
        if(keyCode == GameConstants.getMaxLevel())
            return 0;
        if(keyCode == GameConstants.getMaxDelay())
            return 0;
        return keyCode != GameConstants.getMaxHealth() ? KeyMapper.mapKeyCode(keyCode) : 0;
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
