package unnamed;

/**
 * Grid of character tables with spacing and origin.
 */
public class Layout {

    public CharTable[] cells;
    public int spacing;
    public int columnX;
    public int rowY;
}
