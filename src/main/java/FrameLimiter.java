// Watches the game clock and pauses and resumes the game after a gap longer than the threshold.
public final class FrameLimiter implements Runnable {
    public static Object lock = new Object();
    public static int threshold = 2000;
    public trivialpursuitme game;
    public int lastTime;

    /**
     * Creates its own game instance. The other constructor watches an existing one.
     */
    public FrameLimiter() {
        game = new trivialpursuitme();
    }

    public static int getThreshold() {
        synchronized (lock) {
            threshold = threshold;
        }
        return threshold;
    }

    public final void run() {
        try {
            lastTime = (int) GameRoot.now();
            while (!game.destroyed) {
                int now = (int) GameRoot.now();
                // Subtraction in int still gives the right gap across a wrap, provided the real
                // gap fits in an int.
                int dt = now - lastTime;
                if (dt > getThreshold()) {
                    // clock jumped: pause and restart the game
                    game.pauseClockAt(lastTime);
                    game.pauseGame();
                    game.startGame();
                }
                lastTime = now;
                Thread.sleep(100L);
            }
        } catch (InterruptedException e) {
            // interrupted: stop watching
        }
    }

    public FrameLimiter(trivialpursuitme midlet) {
        game = midlet;
    }
}
