package unnamed;

/**
 * One animation of an AnimationSet: its frames, frame count and size.
 */
public class Layout {

    public CharTable[] frames;
    public int height;
    public int frameCount;
    public int width;
}
