package unnamed;

/**
 * Grid of character tables with spacing and origin.
 */
public class Layout {

    public CharTable[] frames;
    public int height;
    public int frameCount;
    public int width;
}
