import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A turn on the board: the die, the squares it reaches, the move, the question card and the answer. */
public class BoardTurnTest {

    @Test
    public void rollMoveAndAnswer() throws Exception {
        ClassicPlay g = new ClassicPlay().solo(0, 2);   // no opponent
        Phone phone = g.phone;
        g.skipTip();
        g.roll();
        g.cheat("46");
        assertEquals("six steps from the hub reach the six HQ squares", 6, phone.get(g.turn(), "count"));
        phone.key(-2);   // another square
        Phone.sleep(500);
        phone.key(-5);
        g.waitState(9, 8000);
        Object player = g.player(0);
        assertTrue("moved off the hub", (Short) phone.get(player, "current") != 0);
        g.answer(true);
        Phone.sleep(1500);
        assertTrue("the card is answered", g.state() != 9);
        Object answers = phone.get(player, "answers");
        assertEquals(1, ((short[]) phone.get(answers, "totals"))[(Integer) phone.get(phone.get(g.turn(), "stats"), "category")]);
    }
}
