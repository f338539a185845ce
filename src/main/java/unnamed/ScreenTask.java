package unnamed;

import javax.microedition.io.ConnectionNotFoundException;

import main.BenTenMIDlet;

/**
 * Opens the more-games address off the key-handling thread, then quits.
 */
public class ScreenTask implements Runnable {
    /**
     * menu is not kept.
     */
    public ScreenTask(MenuScreen menu) {
    }

    public void run() {
        try {
            // true means the request is served only once the MIDlet has exited
            if (BenTenMIDlet.instance.platformRequest(BenTenMIDlet.moreGamesUrl)) {
                // Ends the game only when the request needs it; otherwise play goes on.
                Assets.destroy();
            }
        } catch (ConnectionNotFoundException e) {
        }
    }
}
