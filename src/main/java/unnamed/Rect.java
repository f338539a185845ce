/*
 * Holds a mutable x, y, width and height. The constructor, reset and set all go through setBounds,
 * and reset zeroes every field.
 */
package unnamed;

public class Rect {
    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;

    public Rect() {
        reset();
    }

    public void reset() {
        setBounds(0, 0, 0, 0);
    }

    public void set(int x, int y, int width, int height) {
        setBounds(x, y, width, height);
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
