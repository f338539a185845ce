package unnamed;

/**
 * Source rectangle of one sprite frame in a bitmap.
 */
public class FrameRect {
    /**
     * Shorts: coordinates and sizes above 32767 do not fit.
     */
    public short srcX;
    public short srcY;
    public short width;
    public short height;

    public FrameRect(short srcX, short srcY, short width, short height) {
        this.srcX = srcX;
        this.srcY = srcY;
        this.width = width;
        this.height = height;
    }
}
