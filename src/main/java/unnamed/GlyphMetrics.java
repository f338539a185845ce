package unnamed;

/**
 * One piece of a frame: its offset, the frame rect it draws (set and index) and whether it is
 * mirrored; AnimationSet reads the fields.
 */
public class GlyphMetrics {
    int x;
    int y;
    int rectIndex;
    boolean mirrored;
    byte rectSet;
}
