package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Scene 0: the splash shown after loading; after a while or on any key it opens the main menu.
 */
public class Stage extends BaseCanvas {
    /**
     * 0 while the splash shows, 1 once it has handed over to the menu.
     */
    public static byte mode;
    // Frames of the looping transition (70 ms each) the splash stays up: about 3 seconds.
    static final int SPLASH_FRAMES = 40;
    int frames;

    protected void onActivate(boolean resumed) {
        // On resume the count continues, so coming back does not restart the splash.
        if (!resumed) {
            mode = 0;
            frames = 0;
        }
    }

    protected void paintScene(Graphics g) {
        ((GameCore) getUserData()).drawBackground(g);
    }

    protected void onTimer() {
        if (++frames >= SPLASH_FRAMES) {
            leave();
        }
    }

    protected void onKeyPressed(int keyCode) {
        leave();
    }

    void leave() {
        // mode makes the hand-over happen once, even when a key and the timeout come close
        // together.
        if (mode == 0) {
            mode = 1;
            // The menu opens on its first screen.
            MenuScreen.currentScreen = 0;
            requestScene(1, true);
        }
    }
}
