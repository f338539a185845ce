/*
 * Wraps a string to a pixel width with a GlyphFont and paints the resulting lines. layout stores
 * the text, width and font and fills lineBounds with a start and a length for each line. paint
 * does nothing until text is set; it then draws only the lines that meet the clip rectangle,
 * aligned by the anchor within the wrapped width.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TextWrapper {

  private static final char[]   BREAK_CHARS = {' ', '@', '-'};
  private              Draw     host;
  private              int      extraSpacing;
  private              String   text;
  private              short[]  lineBounds;
  private              char[]   breaks;
  private              int      width;
  private              GlyphFont font;
  private              int      lineHeight;
  private              int      alpha       = 255;

  public TextWrapper(Draw host) {
    this.host = host;
    reset();
  }

  public void paint(Graphics g, int x, int y, int anchor) {
    if(text == null) {
      return;
    }
    // Any alpha other than 255 is applied to the font's glyph sprites after Sprite.duplicateAll is
    // called on them.
    if(font.hasGlyphs() && alpha != 255) {
      applyAlpha(font.getGlyphs(), alpha);
    }
    int lineY = y;
    int drawX;
    if((anchor & Graphics.HCENTER) == Graphics.HCENTER) {
      drawX = x + (width >> 1);
    } else if((anchor & Graphics.RIGHT) == Graphics.RIGHT) {
      drawX = x + width;
    } else {
      drawX = x;
    }
    int clipY = g.getClipY();
    int clipH = g.getClipHeight();
    int lh = getLineHeight();
    int bottom = clipY + clipH;
    int startLine;
    if(y < clipY) {
      startLine = (clipY - y) / lh;
      lineY += startLine * lh;
    } else {
      startLine = 0;
    }
    for(int i = startLine << 1, len = lineBounds.length; i < len && lineY <= bottom; lineY += lh, i += 2) {
      short lineStart = lineBounds[i];
      short lineLen = lineBounds[i + 1];
      if(lineLen > 0) {
        font.drawString(g, text, lineStart, lineLen, drawX, lineY, anchor);
      }
    }
  }

  public int layout(GlyphFont font, String text, int width) {
    this.text = text;
    this.width = width;
    int len = text.length();
    this.font = font;
    lineHeight = this.font.getHeight();
    short[] outBuf = null;
    // Two identical passes: the first only counts lines, and the second writes into an array sized
    // from that count.
    for(int i = 0; i < 2; i++) {
      int lineIdx = 0;
      int start = 0;
      while(start < len) {
        int end = start;
        int lineWidth = 0;
        boolean forceBreak = false;
        int nlChars = 1;
        char ch;
        for(; lineWidth <= width && end < len; end++) {
          ch = text.charAt(end);
          // Only the first space of a line is dropped; a second one is measured as text.
          if(start == end && ch == ' ') {
            start++;
            if(++end >= len) {
              break;
            }
            ch = text.charAt(end);
          }
          // CR, LF and CRLF end the line, and nlChars makes the next line start after all of them.
          if(ch == '\n' || ch == '\r') {
            nlChars = 1;
            if(ch == '\r' && end + 1 < len && text.charAt(end + 1) == '\n') {
              nlChars = 2;
            }
            forceBreak = true;
            break;
          }
          lineWidth += font.charWidth(ch);
          // A line holds at least one character, even one wider than the width, so start always
          // advances.
          if(lineWidth > width && end > start) {
            break;
          }
        }
        // Example with one-pixel characters and width 6: "hello world" overflows at index 6 and
        // the space before it is at 5, so the line is "hello" and, with the space consumed, the
        // next line starts at 6.
        if(!(forceBreak || end >= len)) {
          int bestBreak = -1;
          for(int j = 0; j < breaks.length; j++) {
            char breakChar = breaks[j];
            int breakPos = TextSearch.indexOf(text, breakChar, start + 1, end);
            boolean skip = false;
            if(bestBreak < breakPos) {
              // A '-' followed by a digit is not a break point, so the dash stays with the digit.
              if(breakChar == '-' && breakPos + 1 < len) {
                char nextCh = text.charAt(breakPos + 1);
                if(Character.isDigit(nextCh)) {
                  skip = true;
                }
              }
              if(!skip) {
                bestBreak = breakPos;
              }
            }
          }
          if(bestBreak != -1 && bestBreak > start && bestBreak < end) {
            end = bestBreak;
            ch = text.charAt(bestBreak);
            // A break at a space ends the line before the space and skips it, while a '@' or '-'
            // stays at the end of the current line.
            if(ch == ' ') {
              forceBreak = true;
            } else {
              end++;
              forceBreak = false;
            }
          }
        }
        if(outBuf != null) {
          outBuf[lineIdx] = (short) start;
          outBuf[lineIdx + 1] = (short) (end - start);
        }
        lineIdx += 2;
        start = end + (forceBreak ? nlChars : 0);
      }
      if(outBuf == null) {
        outBuf = new short[lineIdx];
      }
    }
    lineBounds = outBuf;
    return getLineCount();
  }

  public int getHeight() {
    return getLineHeight() * getLineCount();
  }

  public int getLineCount() {
    return lineBounds.length >> 1;
  }

  public int getLineHeight() {
    return lineHeight + extraSpacing;
  }

  public int getWidth() {
    return width;
  }

  public void reset() {
    text = null;
    extraSpacing = 0;
    lineHeight = 0;
    width = 0;
    font = null;
    lineBounds = new short[0];
    breaks = BREAK_CHARS;
  }

  private static void applyAlpha(Sprite[] group, int alpha) {
    Sprite.duplicateAll(group);
    for(int i = 0; i < group.length; i++) {
      group[i].setAlpha(alpha);
    }
  }

}
