import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The MIDlet starts on the phone, its loop ticks the game clock and a key reaches GameRoot.handleKey;
 * frames paint and the FrameLimiter watchdog runs. */
public class LaunchTest {

    @Test
    public void loopTicksAndKeysReachTheGame() throws Exception {
        Phone phone = new Phone();
        Phone.sleep(1500);
        Object canvas = phone.get("trivialpursuitme", "display");
        int first = (Integer) phone.get(canvas, "lastTime");
        Phone.sleep(500);
        assertTrue("the loop feeds the clock", (Integer) phone.get(canvas, "lastTime") > first);

        Object root = phone.get("trivialpursuitme", "engine");
        phone.press(-5);
        Phone.sleep(200);
        assertEquals("select (-5) is held as the game key 7", 7, phone.get(root, "pendingKey"));
        phone.release(-5);
        Phone.sleep(200);
        assertEquals(0, phone.get(root, "pendingKey"));

        // a painted frame has at least two colours (the loading screen: a white box on black); a loaded
        // machine may not have painted one yet, so wait up to 10 s
        java.util.Set<Integer> colours = new java.util.HashSet<Integer>();
        for (int t = 0; t < 10000 && colours.size() < 2; t += 250) {
            Phone.sleep(250);
            java.awt.image.BufferedImage shot = phone.screen();
            colours.clear();
            for (int y = 0; y < shot.getHeight(); y++) for (int x = 0; x < shot.getWidth(); x++) colours.add(shot.getRGB(x, y));
        }
        assertTrue("a frame is painted", colours.size() > 1);

        // the watchdog: when its thread has not run for over 2 s (a frozen phone), the gap is cut from the game clock
        Thread watchdog = null;
        for (Thread t : Thread.getAllStackTraces().keySet())
            for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().equals("FrameLimiter")) watchdog = t;
        assertTrue("the watchdog runs", watchdog != null);
        Object game = phone.get("trivialpursuitme", "instance");
        watchdog.suspend();
        Phone.sleep(2500);
        int before = (Integer) phone.call(game, "getElapsed");
        watchdog.resume();
        Phone.sleep(400);
        assertTrue("the frozen time is not counted", (Integer) phone.call(game, "getElapsed") < before);
    }
}
