package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base screen; hooks do nothing unless a subclass overrides them.
 */
public class BaseCanvas {
    protected FrameOptions transition;
    /**
     * Shared by all screens; setSceneFlag does nothing while it is null.
     */
    static SceneManager scenes;
    public static Object userData;
    int frameCount = 0;
    int currentKey = -1;
    boolean active = true;
    int timer = 0;

    public BaseCanvas() {
        transition = new FrameOptions();
    }
    public void destroy() {}
    protected void onKeyPressed(int keyCode) {}
    protected void onKeyReleased(int keyCode) {}
    protected void onEnter() {}
    protected void onShow(boolean paused) {}
    protected void onHide(boolean resumed) {}
    protected void paintScene(Graphics g) {}
    protected void paintOverlay(Graphics g) {}

    /**
     * Forwards a pending flag for the given index to the scene manager.
     */
    public void setSceneFlag(int index, boolean redraw) {
        if (scenes != null) {
            scenes.setPending(index, redraw);
        }
    }

    protected Object getUserData() {
        return userData;
    }
}
