/*
 * Base for screens: every hook is empty, so a subclass overrides only the events it needs. Screens
 * change scene through requestScene, which queues the change on the shared SceneManager.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class BaseCanvas {
    protected FrameOptions transition;
    /**
     * Shared by all screens; requestScene does nothing while it is null.
     */
    static SceneManager scenes;
    /**
     * Static, so every screen reads the same object through getUserData.
     */
    public static Object userData;
    int sceneIndex = 0;
    int previousScene = -1;
    boolean active = true;
    int heldKeys = 0;

    public BaseCanvas() {
        transition = new FrameOptions();
    }
    public void destroy() {}
    protected void onKeyPressed(int keyCode) {}
    protected void onKeyReleased(int keyCode) {}
    protected void onTimer() {}
    protected void onDeactivate(boolean paused) {}
    protected void onActivate(boolean resumed) {}
    protected void paintScene(Graphics g) {}
    protected void paintOverlay(Graphics g) {}

    public void requestScene(int index, boolean redraw) {
        if (scenes != null) {
            scenes.setPending(index, redraw);
        }
    }

    protected Object getUserData() {
        return userData;
    }
}
