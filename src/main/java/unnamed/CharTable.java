package unnamed;

/**
 * Grid of glyph cells with a count and per-cell metrics.
 */
public class CharTable {
    int size;

    public int columns;

    public int rows;

    public int cellWidth;

    public int cellHeight;

    GlyphMetrics[] cells;
}
