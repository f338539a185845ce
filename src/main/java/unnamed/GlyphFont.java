package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Sprite-based font renderer. Provides text drawing, text/glyph measurement,
 * and manages the mapping from characters to glyph {@link Sprite} frames.
 */
public class GlyphFont {
    /** Shared scratch buffer used to convert {@link String} content to a {@code char[]}. */
    private static char[] charBuffer;

    /** Fallback system font used when glyphs are not loaded. */
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    /**
     * Extra pixels between glyphs; nothing in this class reads it.
     */
    private int letterSpacing = 1;
    /** When set, the fallback font is drawn in {@code colorValue}. */
    private boolean useColor;
    private int colorValue;
    /** One-shot flag: the next height measurement is taken relative to the topmost glyph. */
    private boolean measureFromTop;

    /**
     * Glyph sprites sorted by character code in charCode; entries 0, 1, 2, 3 and 6 also carry
     * font-wide metrics in extra.
     */
    private Sprite[] glyphs;
    private IntHashMap glyphMap;

    public boolean hasGlyphs() {
        return glyphs != null;
    }

    public Sprite[] getGlyphs() {
        return glyphs;
    }

    /**
     * Sets the glyph sprite set used by this font and folds per-glyph metrics.
     */
    public void setGlyphs(Sprite[] glyphs) {
        this.glyphs = glyphs;
        // 0xFF in entry 3 marks packed, delta-encoded character codes that are unpacked once
        if (this.glyphs == null || glyphs[3].extra != 0xFF)
            return;

        // Clearing the marker before the loop keeps later calls from adding the deltas again.
        glyphs[3].extra = 0;
        // The running total is a short, so the sum wraps at 16 bits; each code is the previous one
        // plus a signed 16-bit delta.
        short code = 0;

        for (int i = 0; i < glyphs.length; ++i) {
            Sprite glyph;
            // offsetX is the high byte and offsetY's low byte the low byte of the delta, e.g.
            // offsetX 0 and offsetY 65 add 65 to the code.
            code += ((glyph = glyphs[i]).offsetX << 8) + (glyph.offsetY & 255);
            // charCode and frameCount move into the offset fields, which then hold the glyph's draw
            // offsets.
            glyph.offsetX = glyph.charCode;
            glyph.offsetY = glyph.frameCount;
            glyph.charCode = code;
        }
    }

    /**
     * Resolves the glyph {@link Sprite} for a character via binary search or
     * the internal hash map.
     *
     * @return the glyph sprite, or {@code null} if the character is not mapped
     */
    public Sprite getGlyph(char c) {
        // The map is checked first; the binary search is the fallback and needs glyphs sorted
        // ascending by charCode.
        Sprite result = null;

        if (glyphs != null) {
            if (glyphMap != null)
                result = (Sprite) glyphMap.get(c);

            if (result == null) {
                int lo = 0;
                int hi = glyphs.length - 1;

                Sprite glyph;
                while (lo <= hi) {
                    int mid = (lo + hi) >> 1;
                    char code;
                    // charCode is cast to char so codes compare unsigned, matching the 16-bit
                    // range of c.
                    if ((code = (char) (glyph = glyphs[mid]).charCode) < c) {
                        lo = mid + 1;
                        continue;
                    }
                    if (code > c) {
                        hi = mid - 1;
                        continue;
                    }
                    result = glyph;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * With glyphs loaded the baseline comes from entry 1's extra, not from any glyph's geometry.
     */
    public int getBaselinePosition() {
        int baseline = 0;
        if (glyphs != null) {
            baseline = glyphs[1].extra;
        } else if (font != null) {
            baseline = font.getBaselinePosition();
        }

        return baseline;
    }

    public boolean alignsByAdvance() {
        return getAlignByAdvance() != 0;
    }

    /**
     * Entry 6's extra is read as a flag here; nonzero makes centred and right-aligned text use
     * plain advances.
     */
    private int getAlignByAdvance() {
        short offset = 0;
        if (glyphs != null) {
            offset = glyphs[6].extra;
        }

        return offset;
    }

    /**
     * Entry 0's extra holds the line height for the glyph set.
     */
    public int getHeight() {
        int height = 0;
        if (glyphs != null) {
            height = glyphs[0].extra;
        } else if (font != null) {
            height = font.getHeight();
        }

        return height;
    }

    /**
     * Uses the shared static buffer, so it is not safe to call from several threads at once.
     */
    public int charWidth(char c) {
        ensureBuffer(1);
        charBuffer[0] = c;
        return measureChars(charBuffer, 0, 1);
    }

    public int stringWidth(String s) {
        return measureString(s, 0, s.length());
    }

    /**
     * Throws from String.getChars when offset and length fall outside s.
     */
    public int measureString(String s, int offset, int length) {
        copyToBuffer(s, offset, length);
        return measureChars(charBuffer, 0, length);
    }

    /**
     * Computes the pixel width of a character array segment.
     *
     * @param chars character buffer
     * @param start start index
     * @param length number of characters
     * @return total width in pixels
     */
    public int measureChars(char[] chars, int start, int length) {
        int width = 0;
        if (glyphs != null) {
            for (int end = start + length; start < end; start++) {
                Sprite glyph = getGlyph(chars[start]);
                // Unmapped characters advance by entry 2's extra instead of being skipped.
                width += glyph != null ? glyph.advance : glyphs[2].extra;
            }
        } else if (length != 0 && font != null) {
            width = font.charsWidth(chars, start, length);
        }

        return width;
    }

    /**
     * Returns 0 when the index is past the array or the character has no glyph.
     */
    private int getLeftBearing(char[] chars, int index) {
        short bearing = 0;

        if (glyphs != null && index < chars.length) {
            Sprite glyph = getGlyph(chars[index]);
            if (glyph != null) {
                bearing = glyph.offsetX;
            }
        }

        return bearing;
    }

    /**
     * Returns the right edge of the last drawn glyph, not the summed advance, so trailing
     * advance-only space is left out.
     */
    private int measureWithBearing(char[] chars, int start, int length, int bearing) {
        if (glyphs != null) {
            int right = 0;
            int advance = 0;
            int end = start + length;

            while (start < end) {
                Sprite glyph = getGlyph(chars[start]);
                if (glyph != null) {
                    right = advance + (glyph.offsetX + glyph.width);
                    advance += glyph.advance;
                } else {
                    advance += glyphs[2].extra;
                }

                ++start;
            }

            // A negative left bearing widens the ink extent by its size, e.g. bearing -2 adds 2
            // pixels.
            if (bearing < 0) {
                right -= bearing;
            }

            return right;
        } else {
            return measureChars(chars, start, length);
        }
    }

    public int charHeight(char c) {
        ensureBuffer(1);
        charBuffer[0] = c;
        return getTextHeight(charBuffer, 0, 1);
    }

    public int stringHeight(String s) {
        return measureHeight(s, 0, s.length());
    }

    public int measureHeight(String s, int offset, int length) {
        copyToBuffer(s, offset, length);
        return getTextHeight(charBuffer, 0, length);
    }

    /**
     * measureFromTop is cleared on use, so only the first measurement after it is set subtracts the
     * top offset.
     */
    public int getTextHeight(char[] chars, int start, int length) {
        int top = 0;
        if (measureFromTop) {
            measureFromTop = false;
            top = getMinTop(chars, start, length);
        }

        return getMaxBottom(chars, start, length, top);
    }

    private int getMinTop(char[] chars, int start, int length) {
        int top = 0;
        if (glyphs != null) {
            // Starts at MAX_VALUE so any glyph lowers it; with no mapped glyphs the result falls
            // back to 0.
            top = Integer.MAX_VALUE;

            int end = start + length;
            for (int i = start; i < end; ++i) {
                Sprite glyph;
                if ((glyph = getGlyph(chars[i])) != null && top > glyph.offsetY) {
                    top = glyph.offsetY;
                }
            }

            if (top == Integer.MAX_VALUE) {
                top = 0;
            }
        }

        return top;
    }

    /**
     * top is the offset subtracted from the lowest glyph bottom, not a limit on the
     * result.
     */
    private int getMaxBottom(char[] chars, int start, int length, int top) {
        int height = 0;
        if (glyphs != null) {
            int bottom = 0;

            Sprite glyph;
            int glyphBottom;
            int end = start + length;
            for (int i = start; i < end; ++i) {
                if ((glyph = getGlyph(chars[i])) != null && bottom < (glyphBottom = glyph.offsetY + glyph.height)) {
                    bottom = glyphBottom;
                }
            }

            return bottom - top;
        } else {
            if (font != null) {
                height = font.getHeight();
            }

            return height;
        }
    }

    public void drawString(Graphics g, String s, int x, int y, int anchor) {
        int length = s.length();
        copyToBuffer(s, 0, length);
        drawChars(g, charBuffer, 0, length, x, y, anchor);
    }

    public void drawString(Graphics g, String s, int start, int cnt, int x, int y, int anchor) {
        copyToBuffer(s, start, cnt);
        drawChars(g, charBuffer, 0, cnt, x, y, anchor);
    }

    /**
     * Draws a character array segment using the active glyph set or a fallback
     * system font.
     *
     * @param chars character buffer
     * @param start start index
     * @param length number of characters to draw
     */
    public void drawChars(Graphics g, char[] chars, int start, int length, int x, int y, int anchor) {
        // Bit 0x40 (BASELINE) moves y up by the baseline; otherwise 0x20 (BOTTOM) moves it up by
        // the full height.
        if ((anchor & Graphics.BASELINE) != 0)
            y -= getBaselinePosition();
        else if ((anchor & Graphics.BOTTOM) != 0)
            y -= getHeight();

        if ((anchor & (Graphics.HCENTER | Graphics.RIGHT)) != 0) {
            int bearing = getLeftBearing(chars, start);
            int width = alignsByAdvance() ? measureChars(chars, start, length) : measureWithBearing(chars, start, length, bearing);
            // Bit 0 (HCENTER) halves the shift and 0x8 (RIGHT) shifts by the whole width, e.g.
            // width 40 gives -20 or -40.
            x -= width >> (anchor & Graphics.HCENTER);
        }

        if (glyphs != null) {
            int end = start + length;
            Sprite glyph;

            while (start < end) {
                if ((glyph = getGlyph(chars[start])) != null) {
                    // Glyphs are drawn at the pen position and advanced by glyph.advance, the same
                    // per-glyph width measureChars adds.
                    glyph.drawClipped(g, x, y, 0);
                    x += glyph.advance;
                } else {
                    x += glyphs[2].extra;
                }

                ++start;
            }
        } else if (length != 0 && font != null) {
            // The font is only set when it differs, and is left on the Graphics afterwards.
            if (g.getFont() != font)
                g.setFont(font);

            int previousColor = 0;
            if (useColor) {
                // Only the RGB part is compared, so the previous colour is restored only when it
                // was changed.
                previousColor = g.getColor() & 0xFFFFFF;
                if (previousColor != colorValue)
                    g.setColor(colorValue);
            }

            g.drawChars(chars, start, length, x, y, Graphics.TOP | Graphics.LEFT);
            if (useColor && previousColor != colorValue)
                g.setColor(previousColor);
        }
    }

    /**
     * The buffer only grows and is shared by all instances; old contents beyond the new text are
     * kept.
     */
    private void ensureBuffer(int size) {
        if (charBuffer == null || charBuffer.length < size) {
            charBuffer = new char[size];
        }
    }

    private void copyToBuffer(String s, int offset, int length) {
        ensureBuffer(length);
        s.getChars(offset, offset + length, charBuffer, 0);
    }
}
