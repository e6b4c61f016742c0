/*
 * MIDlet entry point that runs the game loop on its own thread and passes lifecycle and input
 * events to it through a small queue of packed events. The first start creates the game context
 * and starts the thread, while later starts during a pause post a resume event, and pauses post a
 * pause event. queueEvent packs each event into a long, and processEvents unpacks and dispatches
 * it on the loop thread under the shared lock. Each loop pass sleeps, drains events, advances the
 * display counter by the pause-adjusted elapsed time, and repaints when asked, forcing repaints
 * for two seconds after a resume.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class trivialpursuitme extends MIDlet
  implements Runnable
{
  public Thread thread;
  private long startTime = GameRoot.now();
  /**
   * -1 means the clock is running; otherwise it holds the time the pause began.
   */
  private long pauseStart = -1L;

  public static Object lock = new Object();

  public static GameRoot engine;

  public static MainCanvas display;

  public boolean openUrlOnExit;

  public boolean pendingStart;

  public String url = "";
  public boolean needsRedraw;
  public static GameContext game;
  /**
   * Fixed eight-slot FIFO of packed events; queueSize is the number in use, guarded by
   * synchronizing on the array.
   */
  private long[] eventQueue = new long[8];
  private int queueSize;
  private boolean processing;
  /**
   * Marks the start of the 2000 ms window of forced repaints in run().
   */
  private long resumeTime = GameRoot.now();
  private boolean firstRun = true;
  public volatile boolean destroyed;
  private volatile boolean paused;
  private volatile boolean pausing;
  public static trivialpursuitme instance;

  public trivialpursuitme()
  {
    instance = this;
    MainCanvas.game = this;
  }

  public final boolean openUrl(String url) throws ConnectionNotFoundException
  {
    return platformRequest(url);
  }

  public final void startApp()
  {
    startGame();
  }

  public final void startGame()
  {
    resumeClock();
    // Only the first start builds the context and thread, and initGame runs before start so the
    // loop finds the context in place. Later calls post event 6 only while a pause is pending or
    // done.
    if ((thread == null) && (firstRun)) {
      thread = new Thread(this);
      initGame();
      thread.start();
    } else if ((pausing) || (paused)) {
      postEvent((short)6);
    }
  }

  public final void pauseApp() {
    pauseGame();
  }

  public final void pauseGame() {
    pauseClock();
    // No pause event is posted before the loop has started, after destruction, or while already
    // pausing or paused.
    if ((!pausing) && (!paused) && (!firstRun) && (!destroyed)) {
      postEvent((short)5);
    }
  }

  public final void destroyApp(boolean unconditional)
  {
    if (!destroyed) {
      destroyed = true;
      engine.onShow();
    }
  }

  public final void quit() {
    destroyed = true;
    engine.onShow();
    VolumeManager.instance().refreshChannels();
    System.gc();
    // The URL is opened after shutdown work and before notifyDestroyed; any failure is ignored so
    // the MIDlet still exits.
    if (openUrlOnExit) {
      try {
        openUrl(url);
      } catch (Exception ignored) {
      }
    }
    notifyDestroyed();
  }

  public void run() {
    display = new MainCanvas();

    MainCanvas.repaintNeeded = false;
    Display.getDisplay(this).setCurrent(display);
    // firstRun is cleared once the canvas is current, and from then on pauseGame may post pause
    // events.
    firstRun = false;
    startFrameLimiter();
    while (!destroyed) {
      long now = GameRoot.now();
      try{
        Thread.sleep(GameConstants.getLoopDelay());
      }catch (Exception ignored) {
      }
      processEvents();
      // While paused the loop skips updating and drawing; it restarts the game once a start is
      // pending and the canvas is shown again.
      if (paused) {
        if ((pendingStart) && (display.isShown())) {
          pendingStart = false;
          startGame();
        }
        try {
          Thread.sleep(GameConstants.getPausedDelay());
        }
        catch (Exception ignored) {
        }
        continue;
      }
      synchronized (lock) {
        display.updateCounter(getElapsed());
      }
      if (destroyed) {
        return;
      }
      if (now - resumeTime < 2000L) {
        MainCanvas.repaintNeeded = true;
        GameRoot.getInstance().requestRepaint();
      }
      // Paints only when asked and the renderer has rectangles; serviceRepaints makes the paint
      // finish before the loop goes on.
      if ((MainCanvas.repaintNeeded) && (RenderHolder.getRenderer().hasRects())) {
        display.repaint();
        try {
          display.serviceRepaints();
        } catch (Exception ignored) {
        }
      }
      synchronized (lock) {
        ItemQueue.drain(GameContext.instance().items);
      }
    }
  }

  public final void processEvents()
  {
    synchronized (lock) {
      // Takes the head event on each pass until the queue is empty.
      while ((queueSize > 0) && (!processing))
      {
        int param = 0;
        short type = 0;
        synchronized (eventQueue) {
          long event = eventQueue[0];
          // the type sits in the top 16 bits, the data in the 32 bits below it
          type = (short)(int)(event >>> 48);
          // Bits 16 to 47 become param, so postEventWithData(type, d) delivers d unchanged. For
          // example, d = 0x12345 is split into a high half of 1 and a low half of 0x2345, which
          // land back together in these bits.
          param = (int)((event & 0xFFFFFFFF0000L) >>> 16);
          // Shifts the remaining entries down by one to keep FIFO order.
          if (queueSize > 1) {
            for (int i = 0; i < 7; i++) {
              eventQueue[i] = eventQueue[(i + 1)];
            }
          }
          queueSize -= 1;
        }
        switch (type) {
        case 1:
          display.pressKey(param);
          break;
        case 2:
          display.releaseKey(param);
          break;
        case 3:
          MainCanvas.pressGameKey(param);
          break;
        case 4:
          MainCanvas.releaseGameKey(param);
          break;
        case 5:
          // The pause completes here: the pausing flag set by queueEvent gives way to paused,
          // sound is muted, and the root is paused and suspended.
          pausing = false;
          paused = true;
          VolumeManager.instance().setMuted(true);
          game.root.pause();
          game.root.suspend();
          break;
        case 6:
          // resumeTime and unmuting happen even when not paused, which restarts the two-second
          // repaint window.
          resumeTime = GameRoot.now();
          VolumeManager.instance().setMuted(false);
          if (paused) {
            game.root.resume();
            game.root.unsuspend();

            try
            {
              Thread.sleep(1L);
            }
            catch (InterruptedException ignored)
            {
            }
            paused = false;
            needsRedraw = true;
          }
          break;
        case 7:
          MainCanvas.repaintNeeded = true;
          GameRoot.getInstance().requestRepaint();
          break;
        case 8:
          GameRoot.quitGame();
        }
      }
      processing = false;
    }
  }

  public final void postEvent(short type)
  {
    queueEvent(type, (short)0, (short)0, (short)0);
  }

  public final void postEventWithData(short type, int data) {
    queueEvent(type, (short)(data >>> 16), (short)(data & 0xFFFF), (short)0);
  }

  public final void queueEvent(short type, short dataHigh, short dataLow, short spare) {
    // While pausing or paused only event 6 is accepted.
    if ((!pausing) && (!paused) || (type == 6)) {
      switch (type) {
      case 5:
        // Posting a pause empties the queue, so pending input is dropped before the pause is
        // handled.
        pausing = true;
        synchronized (eventQueue) {
          queueSize = 0;
          break;
        }
      case 6:
        ensureSoundManager();
      }
      boolean accepted = true;
      synchronized (eventQueue) {
        switch (type) {
        // Key presses may fill only 5 slots and other events 6, leaving room for pause and resume,
        // which may use all 8; a rejected event is dropped silently.
        case 1:
          if (queueSize >= 5) {
            accepted = false;
          }
          break;
        case 5:
        case 6:
          if (queueSize >= 8)
            accepted = false; break;
        default:
          if (queueSize >= 6) {
            accepted = false;
          }break;
        }
        if (accepted)
          // pack the type and three shorts of data into one long
          eventQueue[(this.queueSize++)] = ((long)type << 48 | (long)dataHigh << 32 & 0xFFFF00000000L | (long)dataLow << 16 & 0xFFFF0000L | spare & 0xFFFFL);
      }
    }
  }

  private static void ensureSoundManager()
  {
    VolumeManager.instance();
  }

  public final void resumeClock() {
    if (pauseStart != -1L) {
      // Shifts startTime forward by the pause length so getElapsed excludes paused time. For
      // example, a start at 1000, a pause at 5000 and a resume at 8000 move startTime to 4000.
      startTime += GameRoot.now() - pauseStart;
      pauseStart = -1L;
    }
  }
  public final void pauseClock() {
    pauseClockAt(GameRoot.now());
  }
  public final void pauseClockAt(long timestamp) {
    // A second pause call keeps the first timestamp.
    if (pauseStart == -1L)
      pauseStart = timestamp;
  }
  public final int getElapsed()
  {
    if (pauseStart == -1L) {
      return (int)(GameRoot.now() - startTime);
    }
    // While paused, elapsed time stays frozen at the moment the pause began.
    return (int)(pauseStart - startTime);
  }

  private void startFrameLimiter() { try {
      new Thread(new FrameLimiter(this)).start();
    }
    catch (Exception ignored) {
    }
  }

  public static MainCanvas getDisplayable() {
    return display;
  }

  public final void initGame() {
    game = new GameContext();
    GameContext.instance().app = (this);

    // The renderer is set up before the engine is created.
    RenderHolder.setup(IntTriple.create(GameConstants.getCanvasWidth(), GameConstants.getCanvasHeight(), LayoutConfig.panelHeight()));

    engine = ViewFactory.create();
  }
}
