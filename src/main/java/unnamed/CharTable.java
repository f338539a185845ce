package unnamed;

/**
 * Grid of glyph cells with a count and per-cell metrics.
 */
public class CharTable {
    int pieceCount;

    public int width;

    public int height;

    public int cellWidth;

    public int cellHeight;

    GlyphMetrics[] pieces;
}
