import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** "save and exit" keeps the classic game over a restart; starting one again asks: yes resumes it, no drops it. */
public class SaveResumeTest {

    static Object player(Phone phone) throws Exception {
        return phone.call(phone.call("LevelManager", "getCurrent"), "entryAt", 0);
    }

    @Test
    public void saveQuitRestartResume() throws Exception {
        Phone phone = new Phone();
        phone.openCard(0);
        assertTrue("setup", phone.waitFor("DropList", 8000));
        Phone.sleep(1500);
        phone.key(-1);
        phone.key(-5);                               // start game
        assertTrue("game", phone.waitFor("MainScreen", 8000));
        Phone.sleep(3000);
        phone.key(-5);                               // past the tip, to the turn
        Phone.sleep(3000);
        ((boolean[]) phone.get(player(phone), "wedges"))[2] = true;   // a wedge won
        phone.key(-7);
        assertTrue("pause menu", phone.waitFor("OptionPanel", 5000));
        Phone.sleep(1500);
        for (int i = 0; i < 5; i++) phone.key(-2);
        phone.key(-5);                               // save and exit
        phone.confirm("save and exit?", 3000);
        Phone.sleep(1000);
        assertEquals("ended", Boolean.TRUE, phone.get(phone.midlet, "destroyed"));

        phone = phone.restart();
        phone.openCard(0);
        phone.confirm("resume prompt", 5000);
        assertTrue("game resumed", phone.waitFor("MainScreen", 8000));
        assertEquals("the wedge is back", Boolean.TRUE, ((boolean[]) phone.get(player(phone), "wedges"))[2]);
        Phone.sleep(3000);
        ClassicRulesTest.tabShowsWedge(phone, 0, 2);
        phone.key(-7);
        assertTrue("pause menu", phone.waitFor("OptionPanel", 5000));
        Phone.sleep(1500);
        for (int i = 0; i < 4; i++) phone.key(-2);
        phone.key(-5);                               // save and go to the menu
        phone.confirm("save to the menu?", 3000);
        assertTrue("main menu", phone.waitFor("MenuScreen2", 5000));
        Phone.sleep(1500);
        phone.key(-5);
        assertTrue("resume prompt", phone.waitFor("ChoiceCard", 5000));
        Phone.sleep(1500);
        phone.key(-4);
        phone.key(-5);                               // no
        assertTrue("a new game's setup", phone.waitFor("DropList", 5000));
        Object record = phone.call(phone.call("GameContext2", "getSession"), "recordAt", 2);
        assertEquals("the save is dropped", Boolean.FALSE, phone.get(record, "hasData"));
    }
}
