// Watches the game clock and pauses and resumes the game after a gap longer than the threshold.
public final class FrameLimiter implements Runnable {
    public static Object lock = new Object();
    public static int threshold = 2000;
    public trivialpursuitme game;
    public int lastTime;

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
                int res = (int) GameRoot.now();
                int dt = res - lastTime;
                if (dt > getThreshold()) {
                    // clock jumped: pause and restart the game
                    game.startClock(lastTime);
                    game.pauseGame();
                    game.startGame();
                }
                lastTime = res;
                Thread.sleep(100L);
            }
        } catch (InterruptedException e) {
            // interrupted: stop watching
        }
    }

    public FrameLimiter(trivialpursuitme trivialpursuitme) {
        game = trivialpursuitme;
    }
}
