import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The statistics screen shows the percentages per category, questions seen and the totals on three pages. */
public class StatisticsTest {

    static String text(Phone phone, int item) throws Exception {
        Object label = phone.call("ObjectReaders", "readFrameAnimation", phone.get(phone.top(), "dataBlock"), item);
        return (String) phone.cls("StringUtil").getMethod("toJavaString", phone.cls("ShortText"))
                .invoke(null, phone.get(label, "buffer"));
    }

    @Test
    public void pagesShowTheProfile() throws Exception {
        Phone phone = new Phone();
        assertTrue(phone.waitFor("AnimationPanel", 4000));
        Object answers = phone.call("Statistics", "getGlobal");
        phone.call(answers, "record", 2, true, false);       // history: one right, one wrong
        phone.call(answers, "record", 2, false, false);
        phone.call(answers, "record", 4, true, false);       // science: one right
        Object progress = phone.get(phone.call("GameState", "getInstance"), "progress");
        phone.call(progress, "countAttempt", true);          // a game won
        phone.openCard(3);
        assertTrue("statistics", phone.waitFor("StatBarPanel", 8000));
        Phone.sleep(1500);
        assertEquals("Correct: 66%", text(phone, 9));
        assertEquals("50%", text(phone, 23 + 2));
        assertEquals("100%", text(phone, 23 + 4));
        assertEquals("0%", text(phone, 23));
        int pool = (Integer) phone.call("AnswerStats", "getCategoryName", 2);
        assertEquals("questions seen, at most the pool", String.valueOf(Math.min(2, pool)), text(phone, 41 + 2));
        phone.key(-4);
        phone.key(-4);
        Phone.sleep(600);
        assertEquals("last page", 2, phone.get(phone.get(phone.top(), "itemList"), "selectedIndex"));
        assertEquals("games won", "1", text(phone, 55));
        phone.key(-7);
        assertTrue("back", phone.waitFor("MenuScreen2", 3000));
    }
}
