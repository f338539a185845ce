package unnamed;

/**
 * Grid of glyph pieces with a count and per-piece metrics.
 */
public class CharTable {
    int pieceCount;

    public int width;

    public int height;

    public int cellWidth;

    public int cellHeight;

    GlyphMetrics[] pieces;
}
