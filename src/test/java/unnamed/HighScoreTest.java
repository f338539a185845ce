package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * High scores kept in the phone's record store: name entry after a game, the table, and a second start.
 */
public class HighScoreTest {

    static GameCore game() {
        // While the MIDlet runs, BaseCanvas.userData holds its GameCore.
        return (GameCore) BaseCanvas.userData;
    }

    static TextSlot[] table() throws Exception {
        // scoreRows is private, so it is read by reflection; row set 0 is the table these tests
        // check.
        Field rows = HighScoreScreen.class.getDeclaredField("scoreRows");
        rows.setAccessible(true);
        return ((TextSlot[][]) rows.get(game().scoreScreen))[0];
    }

    /** From the main menu: Play, and end the game with the given score. */
    static void gameOver(int score) throws Exception {
        Emu.key(Emu.FIRE);
        Emu.waitFor("play", new Emu.Check() {
            public boolean ok() {
                return Assets.instance.scenes.getCurrentIndex() == 2 && GameCore.state != 16;
            }
        });
        game().totalScore = score;
        // The score and state 9 are set by hand instead of playing; LSK then leads to the name
        // entry (15).
        GameCore.state = 9;
        Emu.key(Emu.LSK);
        Emu.waitState(15);
    }

    @Test
    public void aNameEnteredAfterAGameStandsInTheTableAfterTheGameStartsAgain() throws Exception {
        Emu.start();
        gameOver(1500);
        // the clear key empties the name; then multi-tap: 2 twice is B, then 3 is D
        Emu.keys('4', Emu.CLEAR, '2', '2', '3');
        Emu.key(Emu.LSK);
        Emu.waitState(19);
        Emu.key(Emu.RSK);
        Emu.waitScreen(0);
        // Five downs reach High scores; fire on its first row opens the local table (screen 5).
        Emu.keys(Emu.DOWN, Emu.DOWN, Emu.DOWN, Emu.DOWN, Emu.DOWN, Emu.FIRE);
        Emu.waitScreen(8);
        Emu.key(Emu.FIRE);
        Emu.waitScreen(5);
        assertEquals("BD", table()[0].text);
        assertEquals(1500, table()[0].score);

        Emu.key(Emu.RSK);
        Emu.waitScreen(8);
        Emu.key(Emu.RSK);
        Emu.waitScreen(0);
        // Exit, confirmed, ends the MIDlet, so the next start has to read the table back from the
        // record store.
        Emu.keys(Emu.DOWN, Emu.FIRE);
        Emu.waitScreen(4);
        Emu.key(Emu.LSK);
        Emu.waitFor("the MIDlet to end", new Emu.Check() {
            public boolean ok() {
                return !(org.microemu.MIDletBridge.getCurrentMIDlet() instanceof main.BenTenMIDlet);
            }
        });

        Emu.start();
        assertEquals("BD", table()[0].text);
        assertEquals(1500, table()[0].score);
        assertNull(table()[1]);
    }
}
