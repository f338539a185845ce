package unnamed;

/**
 * One menu entry: text id (-1 skip, -2 no text), link (-1 none), layout position and icon.
 */
public class MenuItem {
    public int textId;
    public int value;
    public int x;
    public int y;
    public Object icon;

    /**
     * view is not kept; a new item starts reset.
     */
    public MenuItem(MenuView view) {
        reset();
    }

    public void reset() {
        textId = value = -1;
        x = y = 0;
        icon = null;
    }
}
