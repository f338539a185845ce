/*
 * Starts the game once for the whole class, with version 9.8.7. Name ordering runs a_ through g_
 * in sequence, and each test relies on the menu screen and cursor the previous one left. The
 * reflection helpers read private fields: the menu scene's rows and cursor, and the controller's
 * scroll offset and text. Across the tests the main menu's cursor climbs from 1 to 6: Help at 1,
 * Options at 2, About at 3, High scores at 5, then 6 for Exit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The main menu as a player goes through it, one start: each test goes on from where the one before left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    @BeforeClass
    public static void start() throws Exception {
        // Overrides the JAD's default version so c_ can find it in the About text.
        Emu.start("MIDlet-Version: 9.8.7");
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the object's own class, not inherited fields.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static MenuView menu() throws Exception {
        // Scene index 1 is the menu scene, the same index Emu.start waits for.
        return ((MenuScreen) ((Object[]) field(Assets.instance.scenes, "screens"))[1]).menu;
    }

    static int cursor() throws Exception {
        // Each menu screen keeps its own row, so this is the cursor of the screen now shown.
        return menu().rows[MenuScreen.currentScreen].cursor;
    }

    @Test
    public void a_helpTurnsTheCheatOnAndOff() throws Exception {
        Emu.keys(Emu.DOWN, Emu.LSK);
        Emu.waitScreen(2);
        Emu.key(Emu.DOWN); // the help text scrolls
        // The controller's top offset moves from 0 to 1 after one DOWN.
        assertEquals(1, field(Assets.instance.controller, "top"));
        Emu.keys('1', '9', '3', '4');
        assertTrue(GameCore.cheatEnabled);
        // Without this wait the reverse sequence would be swallowed by the banner.
        bannerGone();
        Emu.keys('4', '3', '9', '1');
        assertFalse(GameCore.cheatEnabled);
        bannerGone();
        Emu.key(Emu.RSK);
        Emu.waitScreen(0);
        assertEquals(1, cursor());
    }

    /** The cheat banner blocks the keys for 20 frames. */
    static void bannerGone() throws Exception {
        final MenuView menu = menu();
        Emu.waitFor("the banner to go", new Emu.Check() {
            public boolean ok() {
                return menu.cheatFlash == 20;
            }
        });
    }

    @Test
    public void b_optionsToggleSoundAndControlsAndResetSavedProgress() throws Exception {
        // A saved level above 1, so the reset below can be seen to put it back to 1 both in memory
        // and in record 1's first byte.
        GameCore.savedLevel = 2;
        Emu.keys(Emu.DOWN, Emu.LSK);
        Emu.waitScreen(1);
        Emu.key(Emu.LSK);
        assertTrue(Assets.soundEnabled);
        // Label 7 is shown while sound is on and 8 while it is off.
        assertEquals(7, GameCore.soundLabelId);
        Emu.key(Emu.FIRE);
        assertFalse(Assets.soundEnabled);
        assertEquals(8, GameCore.soundLabelId);
        Emu.keys(Emu.UP, Emu.LSK);
        // Control scheme 103 stays set and is checked again in g_.
        assertEquals(103, GameCore.controlScheme);
        Emu.keys(Emu.UP, Emu.LSK);
        Emu.waitScreen(9);
        Emu.key(Emu.LSK);
        Emu.waitScreen(1);
        assertEquals(1, GameCore.savedLevel);
        assertEquals(1, Assets.instance.loadRecord(1)[0]);
        Emu.key(Emu.RSK);
        Emu.waitScreen(0);
    }

    @Test
    public void c_aboutShowsTheVersion() throws Exception {
        Emu.keys(Emu.DOWN, Emu.LSK);
        Emu.waitScreen(3);
        // The About controller's text object holds the shown string in its own text field.
        String text = (String) field(field(Assets.instance.controller, "text"), "text");
        assertTrue(text, text.indexOf("9.8.7") >= 0);
        // DOWN does not leave the About screen.
        Emu.key(Emu.DOWN);
        assertEquals(3, MenuScreen.currentScreen);
        Emu.key(Emu.RSK);
        Emu.waitScreen(0);
    }

    @Test
    public void d_highScoresReachTheLocalAndOnlineTablesAndBack() throws Exception {
        // The cursor stands at 3 after c_; two DOWNs reach High scores at 5, as the final
        // assertion confirms.
        Emu.keys(Emu.DOWN, Emu.DOWN, Emu.LSK);
        Emu.waitScreen(8);
        Emu.key(Emu.LSK);
        Emu.waitScreen(5);
        Emu.keys(Emu.RSK, Emu.DOWN, Emu.LSK);
        Emu.waitScreen(7);
        Emu.keys(Emu.RSK, Emu.RSK);
        Emu.waitScreen(0);
        assertEquals(5, cursor());
    }

    @Test
    public void e_pauseAndResumeKeepTheMenuWhereItWas() throws Exception {
        // While paused, keys do not move the menu.
        MIDletBridge.getMIDletAccess().pauseApp();
        Thread.sleep(100);
        Emu.key(Emu.DOWN);
        assertEquals(5, cursor());
        MIDletBridge.getMIDletAccess().startApp();
        Emu.key(Emu.DOWN); // the resume screen takes only 5 and fire
        assertEquals(5, cursor());
        // FIRE dismisses the resume screen, so DOWN then moves the cursor from 5 to 6.
        Emu.keys(Emu.FIRE, Emu.DOWN);
        assertEquals(0, MenuScreen.currentScreen);
        assertEquals(6, cursor());
    }

    @Test
    public void f_exitAsksFirstAndIgnoresFire() throws Exception {
        // Cursor 6 is Exit; its screen 4 asks for confirmation.
        Emu.key(Emu.LSK);
        Emu.waitScreen(4);
        Emu.key(Emu.FIRE);
        Thread.sleep(300);
        assertEquals(4, MenuScreen.currentScreen);
        Emu.key(Emu.RSK);
        Emu.waitScreen(0);
    }

    @Test
    public void g_playEntersTheGameWithTheChosenControls() throws Exception {
        // One DOWN from Exit selects Play, and scene index 2 is the game.
        Emu.keys(Emu.DOWN, Emu.FIRE);
        Emu.waitFor("the game screen", new Emu.Check() {
            public boolean ok() {
                return Assets.instance.scenes.getCurrentIndex() == 2;
            }
        });
        assertEquals(103, GameCore.controlScheme);
    }
}
