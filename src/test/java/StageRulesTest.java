import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.Test;

/** Rules of the stage game: speed die, time-out, medals against par, unlocking the next level. */
public class StageRulesTest {
    static Phone phone;

    @BeforeClass
    public static void start() throws Exception {
        phone = new Phone();
        assertTrue(phone.waitFor("AnimationPanel", 4000));
    }

    static Object stage(int offset, boolean fast) throws Exception {
        Object game = phone.cls("StageGame").getConstructor(int.class, int.class).newInstance(0, 4);
        set(game, "offset", offset);
        set(game, "fastMode", fast);
        set(phone.get(game, "stats"), "needsNewCard", false);   // a question card is showing
        return game;
    }

    static void set(Object o, String field, Object value) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(field);
                f.set(o, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
    }

    static Object run(String cls, String method, Object... args) throws Exception {
        for (Method m : phone.cls(cls).getMethods())
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) return m.invoke(null, args);
        throw new NoSuchMethodException(method);
    }

    @Test
    public void fasterAnswersGiveBiggerMoves() throws Exception {
        assertEquals(6, phone.call(stage(1500, false), "computeSpeed"));
        assertEquals(4, phone.call(stage(5000, false), "computeSpeed"));
        assertEquals(1, phone.call(stage(11900, false), "computeSpeed"));
        assertEquals("fast mode doubles the time", 4, phone.call(stage(10000, true), "computeSpeed"));
    }

    @Test
    public void timeRunsOutAfter12Or24Seconds() throws Exception {
        assertFalse((Boolean) phone.call(stage(12000, false), "isWon"));
        assertTrue((Boolean) phone.call(stage(12001, false), "isWon"));
        assertFalse((Boolean) phone.call(stage(20000, true), "isWon"));
        Object answered = stage(13000, false);
        set(phone.get(answered, "stats"), "needsNewCard", true);
        assertFalse("no time-out once answered", (Boolean) phone.call(answered, "isWon"));
    }

    @Test
    public void medalsFollowThePar() throws Exception {
        int par = 8;   // gold up to 75 %, silver up to 90 %, bronze up to 130 % of par
        assertEquals(6, run("ResultMenu", "rankForScore", 0, par));
        assertEquals(7, run("ResultMenu", "rankForScore", 1, par));
        assertEquals(10, run("ResultMenu", "rankForScore", 2, par));
        assertEquals(0, run("ResultMenu", "rankOf", 6, par));
        assertEquals(2, run("ResultMenu", "rankOf", 10, par));
        assertEquals("no medal", 3, run("ResultMenu", "rankOf", 11, par));
    }

    @Test
    public void aMedalUnlocksTheNextLevel() throws Exception {
        Object state = phone.cls("GameState").getConstructor().newInstance();
        Object stats = phone.get(state, "progress");
        Method record = stats.getClass().getMethod("recordResult", int.class, int.class, boolean.class);
        Method unlocked = state.getClass().getMethod("isUnlocked", int.class);
        assertTrue(Boolean.TRUE.equals(unlocked.invoke(state, 0)));
        assertFalse(Boolean.TRUE.equals(unlocked.invoke(state, 1)));
        record.invoke(stats, 0, 11, false);     // cleared without a medal
        assertFalse(Boolean.TRUE.equals(unlocked.invoke(state, 1)));
        assertEquals("the record is kept", 11, ((int[]) phone.get(stats, "bestScores"))[0]);
        record.invoke(stats, 0, 5, true);
        assertTrue(Boolean.TRUE.equals(unlocked.invoke(state, 1)));
        assertFalse(Boolean.TRUE.equals(unlocked.invoke(state, 2)));
        assertEquals("best kept", 5, ((int[]) phone.get(stats, "bestScores"))[0]);
    }
}
