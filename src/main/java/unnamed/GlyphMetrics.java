package unnamed;

/**
 * Per-glyph metrics record; nothing in this class reads the fields.
 */
public class GlyphMetrics {
    int ascent;
    int descent;
    int advance;
    boolean bold;
    byte flags;
}
