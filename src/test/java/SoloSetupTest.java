import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The classic card opens the mode setup; wedges and opponent chosen with keys start a game against that AI. */
public class SoloSetupTest {

    @Test
    public void setupStartsAGameAgainstTheChosenAi() throws Exception {
        ClassicPlay g = new ClassicPlay().solo(3, 1);   // 3 wedges, hard opponent
        Object turn = g.turn();
        assertEquals("SelectionState", turn.getClass().getName());
        assertEquals("wedges to win", 3, g.phone.get(turn, "wedgesToWin"));
        assertEquals(2, g.phone.get(turn, "capacity"));
        assertEquals("player 1 is human", 3, g.phone.get(g.player(0), "kind"));
        assertEquals("the opponent is the hard AI", 2, g.phone.get(g.player(1), "kind"));
    }
}
