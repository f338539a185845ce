package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The level reached is saved; Play then offers to continue it (state 25).
 */
public class ContinueTest {

    static void playUntil(final int state) throws Exception {
        Emu.key(Emu.FIRE);
        Emu.waitState(state);
    }

    @Test
    public void yesContinuesAtTheSavedLevelAndNoStartsAtLevelOne() throws Exception {
        Emu.start();
        // a game left at level 3, saved as finishing a level saves it
        GameScreen.levelIndex = 3;
        HighScoreTest.game().scoreScreen.addScore("KEPT", 100, 0);
        HighScoreTest.game().scoreScreen.saveScores();

        playUntil(25);
        Emu.key(Emu.LSK); // Yes
        Emu.waitState(6);
        assertEquals(3, GameScreen.levelIndex);

        // back to the main menu through the pause menu
        Emu.key(Emu.LSK);
        Emu.waitState(4);
        Emu.mainMenuFromPlay();

        playUntil(25);
        Emu.key(Emu.RSK); // No
        // Either the story page (7) or the briefing (6) shows that level 1 was started, whichever
        // the poll sees first.
        Emu.waitFor("level 1", new Emu.Check() {
            public boolean ok() {
                return GameCore.state == 7 || GameCore.state == 6;
            }
        });
        assertEquals(1, GameScreen.levelIndex);
        // No writes level 1 over the saved level in record 1, while the high-score table is kept.
        assertEquals(1, Assets.instance.loadRecord(1)[0]);
        assertEquals("KEPT", HighScoreTest.table()[0].text);
    }
}
