package unnamed;

import java.io.File;
import java.io.FileWriter;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Starts the MIDlet in MicroEmulator inside the test's JVM and presses the device's keys.
 */
public class Emu {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LSK = -6, RSK = -7, CLEAR = -8;

    /**
     * Starts the game with the JAD's properties plus the given "name: value" lines, and waits for the main menu.
     * The record store is kept in files under a home of this JVM's own, so a second start finds it again.
     */
    public static void start(String... properties) throws Exception {
        // Only the first start makes the home; later starts in this JVM reuse it, so records
        // survive a restart.
        if (System.getProperty("emu.home") == null) {
            // createTempFile reserves a unique name; deleting the file and making a directory of
            // that name turns it into this JVM's home.
            File home = File.createTempFile("home", "");
            home.delete();
            home.mkdirs();
            System.setProperty("emu.home", home.getPath());
            // Both properties point at the same directory, so the record store lands there
            // whichever one is read.
            System.setProperty("user.home", home.getPath());
        }
        // Cleared so the wait below sees this start's Assets, not the previous start's.
        Assets.instance = null;
        File jad = File.createTempFile("game", ".jad");
        jad.deleteOnExit();
        FileWriter out = new FileWriter(jad);
        String defaults = "MIDlet-Version: 1.0.0\nLEADER_BOARD_ENABLE: true\nLEADERBOARD_URL: http://127.0.0.1:9/scores\n"
                + "moreGamesStr: More Games\nGET-MORE-GAME-ENABLE: true\nGET-MORE-GAME-URL: http://127.0.0.1:9/games\n";
        for (int i = 0; i < properties.length; i++) {
            // The name keeps its colon, so only a line with exactly that name matches, not a
            // longer name sharing the prefix.
            String name = properties[i].substring(0, properties[i].indexOf(':') + 1);
            // (?m) lets ^ match at every line start, so the whole default line of the same name is
            // dropped and the given line replaces it.
            defaults = defaults.replaceAll("(?m)^" + name + ".*\n", "");
            out.write(properties[i] + "\n");
        }
        out.write(defaults);
        out.close();
        // The system class loader makes the statics the tests read, such as GameCore.state, the
        // MIDlet's own.
        final String[] args = {"--usesystemclassloader", "--rms", "file", "--propertiesjad", jad.getPath(), "main.BenTenMIDlet"};
        Thread t = new Thread() {
            public void run() {
                org.microemu.app.Headless.main(args);
            }
        };
        // Daemon, so the emulator thread does not keep the JVM alive once the tests end.
        t.setDaemon(true);
        t.start();
        waitFor("the main menu", new Check() {
            public boolean ok() {
                return Assets.instance != null && Assets.instance.scenes != null
                        && Assets.instance.scenes.getCurrentIndex() == 1;
            }
        });
    }

    public interface Check {
        boolean ok();
    }

    public static void waitFor(String what, Check check) throws Exception {
        // Every wait gives up after 20 seconds, polling every 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    public static void waitState(final int state) throws Exception {
        waitFor("state " + state, new Check() {
            public boolean ok() {
                return GameCore.state == state;
            }
        });
    }

    /** Waits for the menu scene to show the given menu screen. */
    public static void waitScreen(final int screen) throws Exception {
        waitFor("menu screen " + screen, new Check() {
            public boolean ok() {
                return Assets.instance.scenes.getCurrentIndex() == 1 && MenuScreen.currentScreen == screen;
            }
        });
    }

    /** Play on the main menu: level 1 opens on its story page, a level already reached on its briefing; then play (state 4). */
    public static void play(int level) throws Exception {
        key(FIRE);
        if (level == 1) {
            waitState(7);
            key(LSK);
        }
        waitState(6);
        key(FIRE);
        waitState(4);
    }

    /** Play on the main menu with a saved level: Yes to continue it (state 25), its briefing, then play (state 4). */
    public static void continueSaved() throws Exception {
        key(FIRE);
        waitState(25);
        key(LSK);
        waitState(6);
        key(LSK);
        waitState(4);
    }

    /** From play (state 4): the pause menu's Main menu, confirmed, back to the main menu. */
    public static void mainMenuFromPlay() throws Exception {
        key(LSK);
        waitState(18);
        // Four downs reach Main menu in the pause menu; fire picks it and LSK confirms.
        keys(DOWN, DOWN, DOWN, DOWN, FIRE, LSK);
        waitScreen(0);
    }

    /** Presses and releases one key, each held for a few frames. */
    public static void key(int code) throws Exception {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(code);
        Thread.sleep(160);
        display.keyReleased(code);
        Thread.sleep(160);
    }

    public static void keys(int... codes) throws Exception {
        for (int i = 0; i < codes.length; i++) {
            key(codes[i]);
        }
    }
}
