package unnamed;

/**
 * Per-glyph metrics record; nothing in this class reads the fields.
 */
public class GlyphMetrics {
    int x;
    int y;
    int rectIndex;
    boolean mirrored;
    byte rectSet;
}
