package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Play driven by keys: level 1 from the main menu to the exit, the pause menu, the control schemes,
 * a shot's speed, a lost life and game over. The methods go on from where the previous one left the game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {
    static GameScreen game;

    @BeforeClass
    public static void start() throws Exception {
        Emu.start();
        // The screens array is private, so it is read by reflection. Its entry 2 is the GameScreen
        // that every method drives.
        Field f = SceneManager.class.getDeclaredField("screens");
        f.setAccessible(true);
        game = (GameScreen) ((Object[]) f.get(Assets.instance.scenes))[2];
    }

    /** Holds a direction key until the player has taken n steps (6 pixels down or up each), the level ended or it stopped. */
    static void steps(int key, int n) throws Exception {
        DisplayAccess d = MIDletBridge.getMIDletAccess().getDisplayAccess();
        Rect b = game.player.bounds;
        int y0 = b.y;
        d.keyPressed(key);
        // Each step is allowed 140 ms, plus 700 ms of slack overall. For example, 8 steps get 1820
        // ms before the key is released anyway.
        long end = System.currentTimeMillis() + 140L * n + 700;
        // Any of three conditions ends the hold: the distance is reached, the state leaves 4, or
        // the time runs out. A blocked player therefore cannot hang the test.
        while (Math.abs(b.y - y0) < 6 * n && GameCore.state == 4 && System.currentTimeMillis() < end) {
            Thread.sleep(3);
        }
        d.keyReleased(key);
        Thread.sleep(100);
    }

    /** Walks on the diagonals (4 pixels across, 6 down or up a step) to about (x, y), in legs of at most 8 steps. */
    static void walkTo(int x, int y) throws Exception {
        Rect b = game.player.bounds;
        for (int i = 0; i < 20 && GameCore.state == 4; i++) {
            // DOWN moves (+4, +6) and RIGHT moves (+4, -6), so u = downRight + upRight and v =
            // downRight - upRight. For 40 px right and 24 px down, u = 10 and v = 4, giving 7 DOWN
            // steps and 3 RIGHT steps.
            int u = (x - b.x) / 4, v = (y - b.y) / 6;
            int downRight = (u + v) / 2, upRight = (u - v) / 2;
            // Integer division truncates, so the target is only met to within a step. Later rounds
            // make up for legs cut short at 8 steps.
            if (downRight == 0 && upRight == 0) {
                return;
            }
            if (downRight != 0) steps(downRight > 0 ? Emu.DOWN : Emu.UP, Math.min(8, Math.abs(downRight)));
            if (upRight != 0) steps(upRight > 0 ? Emu.RIGHT : Emu.LEFT, Math.min(8, Math.abs(upRight)));
        }
    }

    @Test
    public void a_levelOneIsFinishedByKeys() throws Exception {
        Emu.key(Emu.FIRE); // Play
        Emu.waitState(7); // the first story page
        assertEquals(1, game.levelIndex);
        Emu.key(Emu.DOWN); // scrolls
        Emu.key(Emu.LSK);
        Emu.waitState(6); // the level briefing
        Emu.key(Emu.FIRE);
        Emu.waitState(4);
        ScoreBoardState player = game.player;
        // the enemy's touch takes health once
        SlotTable enemy = game.enemies[0];
        int health = player.health;
        walkTo(enemy.bounds.x + 4, enemy.bounds.y - 20);
        Thread.sleep(300);
        assertEquals(health - 2 * Config.hitDamage, player.health);
        // three of the four jewels, then the exit: it stays closed
        walkTo(321, 166);
        walkTo(329, 106);
        walkTo(370, 90);
        assertEquals(3, player.collectedCount);
        walkTo(410, 136);
        Thread.sleep(300);
        // The state staying 4 and the level index staying 1 show that the exit did not end the
        // level while a jewel was left.
        assertEquals(4, GameCore.state);
        assertEquals(1, game.levelIndex);
        // the fourth jewel, then the exit opens and ends the level
        walkTo(41, 80);
        assertEquals(4, player.collectedCount);
        assertTrue(game.getOffsetX() >= 0); // the view stops at the map's left edge
        walkTo(410, 136);
        Emu.waitState(6); // the next level's briefing: no question about a saved game between levels
        assertEquals(2, game.levelIndex);
        // the level's score: energy left x 10 x lives not lost
        assertEquals(player.energy * 10 * Config.startLives, game.game.totalScore);
        assertTrue(game.game.totalScore > 0);
    }

    @Test
    public void b_pauseMenuResumesAndRestarts() throws Exception {
        Emu.waitState(6);
        Emu.key(Emu.LSK);
        Emu.waitState(4);
        // A restart must keep the score earned before this level, and it is compared against this
        // value below.
        int score = game.game.totalScore;
        Emu.key(Emu.LSK);
        Emu.waitState(18);
        Emu.key(Emu.FIRE); // Resume
        Emu.waitState(4);
        walkTo(game.player.bounds.x + 16, game.player.bounds.y - 24);
        int movedX = game.player.bounds.x;
        Emu.key(Emu.LSK);
        Emu.waitState(18);
        Emu.keys(Emu.DOWN, Emu.FIRE); // Restart level -> "Restart the level?"
        // The confirmation question still counts as state 18.
        assertEquals(18, GameCore.state);
        Emu.key(Emu.LSK); // Yes
        Emu.waitState(6);
        Emu.key(Emu.LSK);
        Emu.waitState(4);
        assertEquals(2, game.levelIndex);
        assertEquals(score, game.game.totalScore);
        assertTrue(movedX != game.player.bounds.x);
        assertEquals(290, game.player.bounds.x); // level 2's start
    }

    @Test
    public void c_controlSchemesMoveOnTheirKeys() throws Exception {
        Rect b = game.player.bounds;
        // scheme 102: '6' goes up-right like RIGHT
        int x = b.x, y = b.y;
        // Digit keys are passed as their character codes, as MIDP numbers them ('6' is 54).
        steps('6', 3);
        assertTrue(b.x > x && b.y < y);
        // switch to 1/3/7/9 in the pause menu's options
        Emu.key(Emu.LSK);
        Emu.waitState(18);
        Emu.keys(Emu.DOWN, Emu.DOWN, Emu.FIRE); // Options
        Emu.keys(Emu.DOWN, Emu.FIRE); // the controls item
        // FIRE on the controls item switches the scheme from 102 to 103.
        assertEquals(103, GameCore.controlScheme);
        Emu.keys(Emu.RSK, Emu.UP, Emu.UP, Emu.FIRE); // back, Resume
        Emu.waitState(4);
        x = b.x;
        y = b.y;
        Emu.key(Emu.RIGHT); // does nothing in this scheme
        assertEquals(x, b.x);
        steps('7', 3); // down-left
        assertTrue(b.x < x && b.y > y);
        x = b.x;
        y = b.y;
        steps('9', 3); // down-right
        assertTrue(b.x > x && b.y > y);
        // The scheme is static and outlives this method. Later methods walk with walkTo's arrow
        // keys, and RIGHT does nothing in scheme 103.
        GameCore.controlScheme = 102;
    }

    @Test
    public void d_aShotKeepsItsSpeedWhateverTheEnemiesInView() throws Exception {
        // level 2's first enemy, with two more in view
        SlotTable enemy = game.enemies[0];
        walkTo(enemy.bounds.x + 40, enemy.bounds.y + 10);
        Emu.key(Emu.UP); // faces the enemy
        Thread.sleep(1500); // the view stops scrolling, which holds the attack back
        DisplayAccess d = MIDletBridge.getMIDletAccess().getDisplayAccess();
        d.keyPressed(Emu.FIRE);
        // the second shot, watched while it flies toward the enemy: one step a frame
        InputState2 shot = game.player.entries[1];
        int steps = 0, x = 0;
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(2)) {
            boolean alive = shot.alive;
            // x holds 0 when the previous sample saw no live shot, so only moves between two live
            // samples count. A shot at x 0 is not followed. With samples every 2 ms, a frame that
            // moved the shot twice would show twice launchDx and fail.
            if (alive && x != 0 && shot.position.x != x) {
                assertEquals(-game.launchDx, shot.position.x - x);
                steps++;
            }
            x = alive ? shot.position.x : 0;
        }
        d.keyReleased(Emu.FIRE);
        // Requiring at least one measured step keeps the test from passing when no shot was seen.
        assertTrue(steps > 0);
    }

    @Test
    public void e_livesAreLostUntilGameOver() throws Exception {
        // out of energy (set here rather than waiting for the enemies): a life is lost
        game.player.energy = 0;
        Emu.waitState(12);
        assertEquals(1, game.game.livesLost);
        Emu.key(Emu.LSK); // go on
        Emu.waitState(4);
        assertEquals(Config.fullEnergy, game.player.energy);
        // the last life
        game.game.livesLost = Config.startLives - 1;
        game.player.energy = 0;
        Emu.waitState(9);
        Emu.key(Emu.LSK); // to the name entry, as there is a score
        Emu.waitState(15);
        Emu.key(Emu.RSK);
        Emu.waitFor("the main menu", new Emu.Check() {
            public boolean ok() {
                return Assets.instance.scenes.getCurrentIndex() == 1;
            }
        });
        // the saved level goes on with the score so far; losing its last life adds only the energy left
        int score = game.game.totalScore;
        Emu.continueSaved();
        game.game.livesLost = Config.startLives - 1;
        game.player.energy = 0;
        Emu.waitState(9);
        assertEquals(score + game.player.energy, game.game.totalScore); // energy left is 0, or 1 below
    }
}
