package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Rules of play driven by keys: an attack beats an enemy, a moving platform carries the player, and the last
 * level ends the game with the final bonus and the name entry. The methods go on from where the previous one
 * left the game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayRulesTest {
    /**
     * Shared by the ordered methods, which all go on in the same play.
     */
    static GameScreen game;

    @BeforeClass
    public static void start() throws Exception {
        PlayTest.start();
        game = PlayTest.game;
    }

    @Test
    public void a_anAttackBeatsAnEnemy() throws Exception {
        Emu.play(1);
        // level 1's enemy, up-left of the player and inside the attack box
        final SlotTable enemy = game.enemies[0];
        // Standing 40 px right of and 10 px below the enemy puts it up-left and within reach.
        PlayTest.walkTo(enemy.bounds.x + 40, enemy.bounds.y + 10);
        Emu.key(Emu.UP); // faces (or steps) up-left
        assertEquals(3, game.player.direction);
        // Here visible is false before the hit and turns true once the enemy is beaten, which the
        // wait below relies on.
        assertTrue(!enemy.visible);
        int score = game.game.totalScore;
        Emu.key(Emu.FIRE);
        Emu.waitFor("the enemy beaten", new Emu.Check() {
            public boolean ok() {
                return enemy.visible;
            }
        });
        // A beaten enemy is worth 10 points.
        assertEquals(score + 10, game.game.totalScore);
    }

    @Test
    public void b_aMovingPlatformCarriesThePlayer() throws Exception {
        final Block platform = game.platforms[0];
        // the hands on the platform's diamond hold it
        for (int i = 0; i < 3 && !game.platformGrabbed[0]; i++) {
            PlayTest.walkTo(platform.bounds.x + 12, platform.bounds.y - 29);
        }
        assertTrue(game.platformGrabbed[0]);
        final int x0 = platform.bounds.x, px0 = game.player.bounds.x, py0 = game.player.bounds.y;
        Emu.waitFor("the platform to move", new Emu.Check() {
            public boolean ok() {
                return Math.abs(platform.bounds.x - x0) >= 8;
            }
        });
        // Once grabbed, the player moves the same distance in x as the platform, and y changes
        // too.
        assertEquals(platform.bounds.x - x0, game.player.bounds.x - px0);
        assertTrue(game.player.bounds.y != py0);
        assertEquals(4, GameCore.state);
    }

    @Test
    public void c_theLastLevelCompletesTheGame() throws Exception {
        // to the main menu, then on from level 12 as a saved game
        Emu.mainMenuFromPlay();
        GameScreen.levelIndex = 12;
        ((GameCore) BaseCanvas.userData).scoreScreen.saveScores();
        Emu.continueSaved();
        assertEquals(12, GameScreen.levelIndex);
        // level 12's jewels (table rows 28,22 16,7 6,37 21,46: pixels 176,224 56,128 296,48 368,168), each walked to
        // where the feet cover it on the player's 4x6 step grid from the start (168,136); then the exit (tile 51,19)
        PlayTest.walkTo(180, 190);
        PlayTest.walkTo(60, 94);
        PlayTest.walkTo(296, 16);
        PlayTest.walkTo(368, 136);
        // All four jewels must be counted before walking to the exit.
        assertEquals(4, game.player.collectedCount);
        PlayTest.walkTo(424, 124);
        Emu.waitState(7); // the last story page
        int score = game.game.totalScore, energy = game.player.energy;
        Emu.key(Emu.LSK);
        Emu.waitState(10); // game complete, with 100 points for each unit of energy left
        // For example, 5 units of energy left add 500 points.
        assertEquals(score + energy * 100, game.game.totalScore);
        Emu.key(Emu.LSK);
        Emu.waitState(15); // the name entry
        assertEquals(score + energy * 100, game.game.scoreScreen.finalScore);
    }
}
