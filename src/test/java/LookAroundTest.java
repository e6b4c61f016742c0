import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** '*' while choosing a square pans the board with the arrows; '*' returns to the choice. */
public class LookAroundTest {

    @Test
    public void starPansTheBoard() throws Exception {
        ClassicPlay g = new ClassicPlay().solo(0, 2);
        Phone phone = g.phone;
        g.skipTip();
        g.roll();
        phone.key(42);
        g.waitState(6, 3000);
        Phone.sleep(1000);
        // the view may start at its right edge (it follows the chosen square): pan right, then left
        phone.press(-4);
        Phone.sleep(1500);
        phone.release(-4);
        Phone.sleep(300);
        short right = (Short) phone.get("MovingBody", "posX");
        phone.press(-3);
        Phone.sleep(1500);
        phone.release(-3);
        Phone.sleep(300);
        assertTrue("the view moved left", (Short) phone.get("MovingBody", "posX") < right);
        phone.key(42);
        g.waitState(4, 3000);
    }
}
