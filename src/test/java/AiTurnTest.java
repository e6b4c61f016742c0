import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** After a wrong answer the AI opponent takes its turn alone: it rolls, picks a square, answers at its level's odds. */
public class AiTurnTest {

    @Test
    public void theAiPlaysItsTurn() throws Exception {
        ClassicPlay g = new ClassicPlay().solo(0, -1);   // easy opponent
        Phone phone = g.phone;
        g.skipTip();
        g.waitState(2, 8000);
        phone.key(-5);   // "your turn"
        g.rollAndMove(1);
        g.waitState(9, 8000);
        g.answer(false);
        Object ai = g.player(1);
        for (int t = 0; t < 8000 && (Integer) phone.get(g.turn(), "index") == 0; t += 100) Phone.sleep(100);
        assertEquals("the turn passed", 1, phone.get(g.turn(), "index"));
        for (int t = 0; t < 40000 && (Integer) phone.get(g.turn(), "index") == 1; t += 200) Phone.sleep(200);
        assertEquals("the AI's turn ended", 0, phone.get(g.turn(), "index"));
        int total = 0;
        for (short n : (short[]) phone.get(phone.get(ai, "answers"), "totals")) total += n;
        assertTrue("the AI answered", total > 0);
        assertTrue("the AI moved", (Short) phone.get(ai, "current") != 0);
        Class<?> odds = phone.cls("Evaluator");
        java.lang.reflect.Method rate = odds.getMethod("computeRate", int.class, int.class);
        assertEquals("easy AI, first question", 50, rate.invoke(null, 0, 0));
        assertEquals("hard AI, first question", 90, rate.invoke(null, 2, 0));
    }
}
