/*
 * Keeps a sprite's pixels in an int array so it can be drawn with a global alpha and a flip by
 * rewriting that array in place, not per draw. The constructor copies the base sprite's fields and
 * reads its pixels. On each visible draw, drawAt applies only the flip change and the alpha change
 * since the previous draw, then hands the array to Draw.drawRGB. The first non-opaque alpha picks
 * one of two alpha paths: images with partial alpha keep a saved alpha channel to scale from,
 * while others are reduced to fully opaque pixels plus one transparent key colour.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

class AlphaSprite extends Sprite {

    private int[] pixels;
    private byte[] alphaChannel;
    /**
     * As a byte, -1 masks to 255, so a new sprite starts fully opaque; 0 hides it.
     */
    private byte alpha = -1;
    /**
     * Alpha already written into pixels; 0 also means splitAlphaChannel has not run yet.
     */
    private byte lastAlpha;
    /**
     * Flip currently applied to pixels and alphaChannel.
     */
    private byte appliedFlip;

    AlphaSprite(Sprite base) {
        base.copyTo(this);
        loadPixels(base);
    }

    private AlphaSprite() {
    }

    private void loadPixels(Sprite base) {
        ResourceManager.sync();
        pixels = new int[width * height];
        Draw.getRGB(base.image, pixels, 0, width, base.srcX, base.srcY, width, height);
    }

    private void applyAlpha() {
        // A hidden sprite is never drawn, so its pixels are left unchanged.
        if (alpha == 0) {
            return;
        }
        // Until the first alpha below 255, pixels stay as read. After splitting, they carry full
        // alpha, which lastAlpha -1 (255) records.
        if (lastAlpha == 0) {
            if ((alpha & 255) == 255) {
                return;
            }
            splitAlphaChannel();
            lastAlpha = -1;
        }

        if (alphaChannel != null) {
            // scale the stored per-pixel alpha by the current alpha
            int factor = ((alpha & 255) + 1) << 16;
            for (int i = pixels.length - 1; i >= 0; --i) {
                // Adding 1 keeps 255 exact. For example, with stored alpha 255 and current 128:
                // 255*129 = 32895, and after the shift its top byte is 128. With current 255:
                // 255*256 >> 8 = 255.
                pixels[i] = ((alphaChannel[i] & 255) * factor & ~16777215) | (pixels[i] & 16777215);
            }
        } else {
            // opaque pixels toggle between the old and new alpha, the magenta key stays transparent
            int delta = (alpha ^ lastAlpha) << 24;
            // Because lastAlpha always matches the alpha now in the pixels, XOR yields the new
            // alpha. The sign-extended upper bits of the byte XOR shift out, so only the alpha
            // byte changes.
            for (int i = pixels.length - 1; i >= 0; --i) {
                if (pixels[i] != 16711935) {
                    pixels[i] ^= delta;
                }
            }
        }
        lastAlpha = alpha;
    }

    private void splitAlphaChannel() {
        boolean hasAlpha = false;
        for (int i = pixels.length - 1; i >= 0; --i) {
            int value = pixels[i] >>> 24;
            // Any alpha other than 0 or 255 means real partial transparency.
            if (value != 0 && value != 255) {
                hasAlpha = true;
                break;
            }
        }
        if (hasAlpha) {
            // The original alpha values are saved once, so later alphas always scale from them
            // instead of compounding.
            alphaChannel = new byte[pixels.length];
            for (int i = pixels.length - 1; i >= 0; --i) {
                alphaChannel[i] = (byte) (pixels[i] >>> 24);
            }
        } else {
            // Binary alpha: visible pixels become fully opaque and invisible ones become the key
            // colour, which the XOR path in applyAlpha leaves alone.
            for (int i = pixels.length - 1; i >= 0; --i) {
                int value = pixels[i];
                if ((value & ~16777215) != 0) {
                    pixels[i] = (value & 16777215) | 255 << 24;
                } else {
                    pixels[i] = 16711935;
                }
            }
        }
    }

    public void drawClipped(Graphics graphics, int x, int y, int flip) {
        if (alpha == 0) {
            return;
        }
        // The draw offset depends on the flip, so it is taken per call.
        drawAt(graphics, x + getOffsetX(flip), y + getOffsetY(flip), flip);
    }

    private void drawAt(Graphics graphics, int x, int y, int flip) {
        if (appliedFlip != flip) {
            applyFlip(flip);
        }
        if (alpha != lastAlpha) {
            applyAlpha();
        }
        Draw.drawRGB(graphics, pixels, 0, width, x, y, width, height, true);
    }

    public void setAlpha(int newAlpha) {
        alpha = (byte) newAlpha;
    }

    /**
     * Returns this same instance, so every holder shares one pixel buffer and its alpha and flip
     * state.
     */
    public Sprite duplicate() {
        return this;
    }

    private void applyFlip(int flip) {
        // XOR of old and new flip gives the change still to apply, so reapplying the same flip
        // does nothing.
        Sprite.transform(pixels, width, height, appliedFlip ^ flip);
        if (alphaChannel != null) {
            Sprite.transform(alphaChannel, width, height, appliedFlip ^ flip);
        }
        appliedFlip = (byte) flip;
    }

    public final boolean isDuplicate() {
        return true;
    }
}
