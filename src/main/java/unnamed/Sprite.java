/*
 * Describes one sprite frame, meaning its offsets, size and source region within a shared Image,
 * read from a 10-short record by readFields and attached to an image by loadImages. drawClipped
 * places the frame under an optional flip and trims it to the current clip before calling
 * drawRegion. Static helpers flip raw int or byte pixel buffers in place using the same flip bits.
 * duplicateAll swaps each entry of an array for its duplicate, an AlphaSprite.
 */
package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Entity {
    public short offsetX;
    public short offsetY;
    public short width;
    public short height;
    public short charCode;
    public short frameCount;
    public short advance;
    public short extra;
    /**
     * Set from the top bit of the record's ninth short.
     */
    public byte flip;
    /**
     * Top-left corner of this frame inside the shared image.
     */
    short srcX;
    short srcY;
    private static int seed = 55524;
    Image image;
    static final short[] FLAGS = { 0, 16384, 8192, 24576 };

    public static void duplicateAll(Sprite[] src) {
        // Only the first entry is checked; when it is already a duplicate, the whole array is left
        // alone, and an empty array returns at once.
        if (src.length <= 0 || src[0].isDuplicate()) {
            return;
        }
        for (int i = 0; i < src.length; i++) {
            src[i] = src[i].duplicate();
        }
    }

    void copyTo(Sprite b) {
        // Copies the layout fields only; srcX, srcY and image are not copied.
        b.offsetX = this.offsetX;
        b.offsetY = this.offsetY;
        b.width = this.width;
        b.height = this.height;
        b.charCode = this.charCode;
        b.frameCount = this.frameCount;
        b.advance = this.advance;
        b.extra = this.extra;
        b.flip = this.flip;
    }

    /**
     * Bit 2 mirrors horizontally. Example: offsetX -3 with width 10 spans -3 to 7, and mirrored it
     * becomes -7, spanning -7 to 3.
     */
    public int getOffsetX(int flip) {
        return (flip & 2) == 0 ? (int) this.offsetX
                : -(this.offsetX + this.width);
    }

    /**
     * Bit 1 mirrors vertically in the same way, using offsetY and height.
     */
    public int getOffsetY(int flip) {
        return (flip & 1) == 0 ? (int) this.offsetY
                : -(this.offsetY + this.height);
    }

    /**
     * Pixels are row-major, width by height. Flip 3 is done as a single end-to-end reversal, which
     * equals both mirrors together; bit 2 mirrors within each row and bit 1 swaps rows top to
     * bottom.
     */
    static void transform(int[] pixels, int width, int height, int flip) {
        if (flip == 3) {
            reverse(pixels, width, height);
        } else {
            if ((flip & 2) != 0)
                mirrorRows(pixels, width, height);
            if ((flip & 1) != 0)
                mirrorColumns(pixels, width, height);
        }
    }

    static void reverse(int[] pixels, int width, int height) {
        int lo = 0;
        int hi = pixels.length - 1;
        while (lo < hi) {
            int tmp = pixels[lo];
            pixels[lo] = pixels[hi];
            pixels[hi] = tmp;
            lo++;
            hi--;
        }
    }

    static void mirrorRows(int[] pixels, int width, int height) {
        int rowStart = 0;
        for (int row = 0; row < height; row++) {
            int left = rowStart;
            int right = rowStart + width - 1;
            // width / 2 swaps per row, so the middle pixel of an odd width stays put. Width 5
            // swaps (0,4) and (1,3).
            for (int n = width >>> 1; n-- > 0;) {
                int tmp = pixels[left];
                pixels[left] = pixels[right];
                pixels[right] = tmp;
                ++left;
                --right;
            }
            rowStart += width;
        }
    }

    static void mirrorColumns(int[] pixels, int width, int height) {
        int col = 0;
        while (col < width) {
            int top = col;
            // Starts at the same column in the last row and walks both pointers toward the middle,
            // one row at a time.
            int bottom = col + width * (height - 1);
            for (int n = height >>> 1; n-- > 0;) {
                int tmp = pixels[top];
                pixels[top] = pixels[bottom];
                pixels[bottom] = tmp;
                top += width;
                bottom -= width;
            }
            col++;
        }
    }

    /**
     * Byte-buffer twins of the int helpers above, with the same flip rules.
     */
    static void transform(byte[] pixels, int width, int height, int flip) {
        if (flip == 3) {
            reverse(pixels, width, height);
        } else {
            if ((flip & 2) != 0)
                mirrorRows(pixels, width, height);
            if ((flip & 1) != 0)
                mirrorColumns(pixels, width, height);
        }
    }

    static void reverse(byte[] pixels, int width, int height) {
        int lo = 0;
        int hi = pixels.length - 1;
        while (lo < hi) {
            byte tmp = pixels[lo];
            pixels[lo] = pixels[hi];
            pixels[hi] = tmp;
            lo++;
            hi--;
        }
    }

    static void mirrorRows(byte[] pixels, int width, int height) {
        int rowStart = 0;
        for (int row = 0; row < height; row++) {
            int left = rowStart;
            int right = rowStart + width - 1;
            for (int n = width >>> 1; n-- > 0;) {
                byte tmp = pixels[left];
                pixels[left] = pixels[right];
                pixels[right] = tmp;
                ++left;
                --right;
            }
            rowStart += width;
        }
    }

    static void mirrorColumns(byte[] pixels, int width, int height) {
        int col = 0;
        while (col < width) {
            int top = col;
            int bottom = col + width * (height - 1);
            for (int n = height >>> 1; n-- > 0;) {
                byte tmp = pixels[top];
                pixels[top] = pixels[bottom];
                pixels[bottom] = tmp;
                top += width;
                bottom -= width;
            }
            col++;
        }
    }

    /**
     * flip is passed as the MIDP transform, where 2 mirrors, 1 mirrors vertically and 3 rotates
     * 180 degrees. On a flipped axis, trimming the left or top edge removes source pixels from the
     * region's far end, so regionX or regionY moves only when the opposite edge is trimmed.
     */
    public void drawClipped(Graphics g, int x, int y, int flip) {
        int drawX = x
                + ((flip & 2) == 0 ? (int) this.offsetX : -(this.offsetX + this.width));
        int drawY = y
                + ((flip & 1) == 0 ? (int) this.offsetY : -(this.offsetY + this.height));
        int drawW = this.width;
        int drawH = this.height;
        int regionX = this.srcX;
        int regionY = this.srcY;
        int clipX = g.getClipX();
        int edge = clipX - drawX;
        // Example unflipped: clipX 0, drawX -4 and width 20 give drawW 16, regionX + 4 and drawX
        // 0.
        if (edge > 0) {
            drawW -= edge;
            if ((flip & 2) == 0) regionX += edge;
            drawX = clipX;
        }
        edge = drawX + drawW - (clipX + g.getClipWidth());
        if (edge > 0) {
            drawW -= edge;
            if ((flip & 2) != 0) regionX += edge;
        }
        edge = g.getClipY();
        int overflow = edge - drawY;
        if (overflow > 0) {
            drawH -= overflow;
            if ((flip & 1) == 0) regionY += overflow;
            drawY = edge;
        }
        overflow = drawY + drawH - (edge + g.getClipHeight());
        if (overflow > 0) {
            drawH -= overflow;
            if ((flip & 1) != 0) regionY += overflow;
        }
        // A frame that lies fully outside the clip is not drawn.
        if (drawW > 0 && drawH > 0)
            g.drawRegion(this.image, regionX, regionY, drawW, drawH, flip, drawX, drawY, Graphics.TOP | Graphics.LEFT);
    }

    static void loadImages(Sprite[] sprites, int imageId, byte[] palette,
            DataInputStream dis) {
        // One image is loaded and shared by every sprite in the array.
        Image image = ResourceManager.loadImage(imageId, palette);
        for (int i = 0; i < sprites.length; i++)
            sprites[i].image = image;
    }

    /**
     * Record order: offsetX, offsetY, srcX, srcY, width, height, charCode, frameCount, advance
     * with flip, then extra.
     */
    void readFields(short[] data) {
        this.offsetX = data[0];
        this.offsetY = data[1];
        this.srcX = data[2];
        this.srcY = data[3];
        this.width = data[4];
        this.height = data[5];
        this.charCode = data[6];
        this.frameCount = data[7];
        // The top bit of data[8] holds the flip bit; the remaining 15 bits are the advance.
        this.advance = (short) (data[8] & 0x7fff);
        this.extra = data[9];
        // Shifting a short right sign-extends it, so the & 1 is needed to leave just the flip bit.
        this.flip = (byte) ((data[8] >> 15) & 1);
    }

    /**
     * Calls ResourceManager.sync() and then returns a new AlphaSprite built from this one.
     */
    public Sprite duplicate() {
        ResourceManager.sync();
        return new AlphaSprite(this);
    }

    /**
     * The base sprite reports false, which lets duplicateAll convert an array of base sprites.
     */
    public boolean isDuplicate() {
        return false;
    }

    /**
     * Does nothing in the base sprite.
     */
    public void setAlpha(int alpha) {
    }

    Sprite() {}
}
