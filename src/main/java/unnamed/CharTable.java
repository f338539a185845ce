package unnamed;

/**
 * One frame of an animation: its size and the pieces drawn for it.
 */
public class CharTable {
    int pieceCount;

    public int width;

    public int height;

    public int cellWidth;

    public int cellHeight;

    GlyphMetrics[] pieces;
}
