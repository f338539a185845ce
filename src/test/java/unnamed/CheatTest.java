package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The cheat typed in Help: '3', the device's GAME_B key, then moves on to the next level in play; with the cheat
 * turned off it does not.
 */
public class CheatTest {

    /** From Help's entry up to Play, then into play. */
    static void play(int level) throws Exception {
        Emu.key(Emu.UP);
        Emu.play(level);
        assertEquals(level, GameScreen.levelIndex);
    }

    /**
     * Opens Help from the main menu, types the keys, and waits for the cheat banner to end before
     * Back, since the banner blocks keys for 20 frames.
     */
    static void help(int... keys) throws Exception {
        Emu.keys(Emu.DOWN, Emu.LSK);
        Emu.waitScreen(2);
        Emu.keys(keys);
        MenuTest.bannerGone();
        Emu.key(Emu.RSK);
        Emu.waitScreen(0);
    }

    @Test
    public void threeMovesToTheNextLevelOnlyWithTheCheatOn() throws Exception {
        PlayTest.start();
        help('1', '9', '3', '4');
        assertTrue(GameCore.cheatEnabled);
        play(1);
        // A lost life set here shows that the skip starts level 2 with livesLost back at 0.
        HighScoreTest.game().livesLost = 1;
        Emu.key('3');
        assertEquals(2, GameScreen.levelIndex); // loaded in place: play goes on in level 2
        assertEquals(4, GameCore.state);
        assertEquals(0, HighScoreTest.game().livesLost);
        assertEquals(290, PlayTest.game.player.bounds.x); // level 2's start

        // back to the main menu through the pause menu, the cheat off, level 2 again
        Emu.mainMenuFromPlay();
        help('4', '3', '9', '1');
        assertFalse(GameCore.cheatEnabled);
        play(2);
        Emu.key('3');
        // With the cheat off nothing changes, so there is no state to poll; the pause gives a
        // wrongly honoured key time to act.
        Thread.sleep(300);
        assertEquals(4, GameCore.state);
        assertEquals(2, GameScreen.levelIndex);
    }
}
