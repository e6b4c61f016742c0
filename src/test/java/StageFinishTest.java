import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Level 1 played to the target: results with the medal, the record kept, level 2 unlocked in the list. */
public class StageFinishTest {

    @Test
    public void clearingLevel1RecordsAndUnlocks() throws Exception {
        Phone phone = new Phone();
        StagePlayTest.startLevel1(phone);
        int answered = 0;
        for (int t = 0; t < 120 && StagePlayTest.state(phone) != 12; t++) {
            int s = StagePlayTest.state(phone);
            if (s == 0 || s == 4) phone.key(-5);
            if (s == 9) {
                Phone.sleep(300);
                StagePlayTest.answerRight(phone);
                answered++;
                StagePlayTest.waitState(phone, 10, 5000);
            }
            Phone.sleep(500);
        }
        assertEquals("results", 12, StagePlayTest.state(phone));
        Object results = phone.get(phone.call("GameScreen3", "getInstance"), "results");
        assertEquals("results panel shown", Boolean.TRUE, phone.get(results, "visible"));
        Object stats = phone.get(phone.call("GameState", "getInstance"), "progress");
        int best = ((int[]) phone.get(stats, "bestScores"))[0];
        assertEquals("questions used are the record", answered, best);
        int medal = (Integer) phone.cls("ResultMenu").getMethod("rankOf", int.class, int.class)
                .invoke(null, best, phone.get(StagePlayTest.game(phone), "par"));
        assertTrue("quick right answers win a medal: " + medal, medal <= 2);

        Phone.sleep(1500);
        phone.key(-5);
        assertTrue("main menu", phone.waitFor("MenuScreen2", 10000));
        Phone.sleep(1500);
        phone.key(-2);
        phone.key(-5);
        assertTrue("level list " + phone.top(), phone.waitFor("HudPanel", 5000));
        Phone.sleep(1500);
        Object cards = LevelSelectTest.cards(phone);
        assertEquals("level 2 unlocked", 2, phone.get(cards, "count"));
        assertEquals("and chosen", 1, phone.get(cards, "selectedIndex"));
    }
}
