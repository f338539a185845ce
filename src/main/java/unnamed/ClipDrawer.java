/*
 * Draws a rectangular region of an ImageHolder's image by clipping to the destination rectangle
 * and offsetting the whole image so that the region lands there. Source coordinates are first
 * clamped to start at zero, and the width and height are trimmed to the image. After every draw
 * the clip is reset to the full clipWidth by clipHeight area. Transform 0 draws directly, 2 and 3
 * go through drawMirrored, and any other value draws nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ClipDrawer
{
    private int clipWidth;
    private int clipHeight;

    public ClipDrawer(int clipW, int clipH)
    {
        this.clipWidth = clipW;
        this.clipHeight = clipH;
    }

    public void drawBitmap(Graphics g, ImageHolder bmp, int destX, int destY, int srcX, int srcY, int w, int h, int transform, int anchor)
    {
        if (srcX < 0)
        {
            srcX = 0;
        }
        if (srcY < 0) {
            srcY = 0;
        }
        if (srcX + w > bmp.image.getWidth())
        {
            w = bmp.image.getWidth() - srcX;
        }
        if (srcY + h > bmp.image.getHeight())
        {
            h = bmp.image.getHeight() - srcY;
        }
        if (transform == 0)
        {
            g.setClip(destX, destY, w, h);
            // The image origin is shifted so that the source pixel lands on the destination. For
            // example, srcX 32 and destX 100 draw the image at x 68 and clip from 100 to 100 + w.
            g.drawImage(bmp.image, destX - srcX, destY - srcY, Graphics.LEFT | Graphics.TOP);
        }
        else
        {
            drawMirrored(g, bmp.image, destX, destY, w, h, srcX, srcY, transform);
        }
        g.setClip(0, 0, this.clipWidth, this.clipHeight);
    }

    // Mirrors a region by drawing it one column (transform 2) or one row (transform 3) at a time
    public void drawMirrored(Graphics g, Image img, int destX, int destY, int w, int h, int srcX, int srcY, int transform)
    {
        int srcOffset;

        if (transform == 2)
        {
            srcOffset = w - 1;

            for (int j = 0; j < w; j++)
            {
                    g.setClip(destX + j, destY, 1, h);
                    // Column j shows source column srcX + w - 1 - j. For example, with w = 4,
                    // column 0 shows srcX + 3 and column 3 shows srcX.
                    g.drawImage(img, destX + j - srcX - srcOffset, destY - srcY, Graphics.TOP | Graphics.LEFT);
                    srcOffset--;
            }
            return;
        }
        if (transform == 3)
        {
            srcOffset = h - 1;

            for (int j = 0; j < h; j++)
            {
                    g.setClip(destX, destY + j, w, 1);
                    g.drawImage(img, destX - srcX, destY + j - srcY - srcOffset, Graphics.TOP | Graphics.LEFT);
                    srcOffset--;
            }
        }
    }
}
