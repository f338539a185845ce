package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The local table's rules, with no leaderboard, and Options' reset of the table and the saved level.
 */
public class HighScoreRulesTest {

    @Test
    public void theTableKeepsTheTenBestScoresAndResetEmptiesIt() throws Exception {
        Emu.start("LEADER_BOARD_ENABLE: false");
        // no record yet: empty tables, and a new game starts at level 1
        assertNull(HighScoreTest.table()[0]);
        assertEquals(1, GameCore.savedLevel);

        HighScoreScreen scoreScreen = HighScoreTest.game().scoreScreen;
        scoreScreen.start(0); // as the name entry does
        int[] scores = {300, 100, 1000, 500, 200, 800, 400, 900, 600, 700};
        for (int i = 0; i < scores.length; i++) {
            scoreScreen.addScore("P" + i, scores[i], 0);
        }
        TextSlot[] table = HighScoreTest.table();
        for (int i = 0; i < 10; i++) {
            // Added in any order, the rows come out highest first: 1000, 900, down to 100.
            assertEquals(1000 - 100 * i, table[i].score);
        }
        // with no leaderboard, a full table also opens the local table, not the submit prompt
        GameCore.state = 0;
        scoreScreen.addScore("LOW", 50, 0);
        assertEquals(100, table[9].score);
        assertEquals(0, GameCore.state);
        Emu.waitScreen(5);
        scoreScreen.addScore("HIGH", 650, 0);
        assertEquals("HIGH", table[4].text);
        // 650 goes fifth, between 700 and 600, and pushes 100 out, so 200 is now last.
        assertEquals(200, table[9].score);
        Thread.sleep(200); // the table opens again on the next frame

        // back to the main menu; Options, reset data, Yes
        Emu.key(Emu.RSK);
        Emu.waitScreen(0);
        Emu.keys(Emu.DOWN, Emu.DOWN, Emu.FIRE);
        Emu.waitScreen(1);
        Emu.keys(Emu.DOWN, Emu.FIRE);
        Emu.waitScreen(9);
        Emu.key(Emu.LSK);
        Emu.waitScreen(1);
        assertNull(HighScoreTest.table()[0]);
        byte[] record = Assets.instance.loadRecord(1);
        // The reset also writes level 1 back into record 1.
        assertEquals(1, record[0]);
    }
}
