/*
 * Full-screen Nokia canvas that links the platform to the game. Visibility changes pause or start
 * the game, and raw key presses and releases are posted as events 1 and 2 carrying the key code.
 * paint draws the frame under the shared lock. Key codes can also be translated into game key
 * numbers through mapKeyCode and passed to the engine, and updateCounter turns absolute times into
 * tick deltas for GameRoot.
 */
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
        // Drawing holds trivialpursuitme.lock, so the frame is not composed while other code
        // holding the same lock is running.
        synchronized(trivialpursuitme.lock)
        {
            drawFrame(graphics);
        }
        // repaintNeeded is cleared after every paint. If the game flagged needsRedraw meanwhile,
        // another repaint is requested at once and the flag is consumed, so exactly one more frame
        // follows.
        repaintNeeded = false;
        if(game.needsRedraw)
        {
            repaintNeeded = true;
            trivialpursuitme.game.root.requestRepaint();
            game.needsRedraw = false;
        }
    }

    public static void pressGameKey(int key)
    {
        // A press that matches the engine's pendingKey is dropped, while releases always go
        // through.
        if(trivialpursuitme.engine.pendingKey != key)
            trivialpursuitme.engine.handleKey(key, false);
    }

    public static void releaseGameKey(int key)
    {
        trivialpursuitme.engine.handleKey(key, true);
    }

    public final void pressKey(int keyCode)
    {
        pressGameKey(mapKeyCode(keyCode));
    }

    public final void releaseKey(int keyCode)
    {
        releaseGameKey(mapKeyCode(keyCode));
    }

    public MainCanvas()
    {
        renderer = (ClippedGraphics)RenderHolder.getRenderer();
    }

    private void drawFrame(Graphics graphics)
    {
        // The view rectangle is read from RenderHolder on the first frame only and reused for
        // every later one.
        if(!laidOut)
        {
            short bounds[] = RenderHolder.getBounds();
            viewX = RectUtil.getX(bounds);
            viewY = RectUtil.getY(bounds);
            viewWidth = RectUtil.getWidth(bounds);
            viewHeight = RectUtil.getHeight(bounds);
            laidOut = true;
        }
        // The renderer is pointed at this call's Graphics on every frame, because MIDP may pass a
        // different object to each paint.
        renderer.setBounds(viewX, viewY, viewWidth, viewHeight);
        renderer.graphics = graphics;
        RenderHolder.flush();
    }

    public final void updateCounter(int time)
    {
        // Only deltas above 0 and below GameRoot's tick threshold are delivered. lastTime starts
        // at 0, so a first call with a large clock value is skipped, as are backward jumps;
        // lastTime 1000 and time 1040 deliver 40. lastTime is updated either way.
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
        // Codes are checked in this order against the GameConstants getters, and the first match
        // wins if a code equals more than one getter.
        if(keyCode == GameConstants.getUpKey())
            return 1;
        if(keyCode == GameConstants.getDownKey())
            return 2;
        if(keyCode == GameConstants.getLeftKey())
            return 3;
        if(keyCode == GameConstants.getRightKey())
            return 4;
        if(keyCode == GameConstants.getMaxTime())
            return 9;
        if(keyCode == GameConstants.getMaxScore())
            return 10;
        if(keyCode == GameConstants.getStarKey())
            return 16;
        if(keyCode == GameConstants.getPoundKey())
            return 15;
        if(keyCode == GameConstants.getSelectKey())
            return 7;
        if(keyCode == GameConstants.getLeftSoftKey())
            return 13;
        if(keyCode == GameConstants.getRightSoftKey())
            return 14;
        // These six codes all map to 0; any code matching none of the getters falls through to
        // KeyMapper.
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
    public boolean laidOut;
    public int lastTime;

    /**
     * repaintNeeded starts true; paint clears it and updateCounter sets it again.
     */
    static 
    {
        repaintNeeded = true;
    }
}
