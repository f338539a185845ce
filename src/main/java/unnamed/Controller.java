package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Scrolling text box for help, about, story and briefing texts: the text is wrapped to the
 * screen width and a window of lines is shown, moved one line per scroll.
 */
public class Controller {
    private Assets assets;
    private TextWrapper text;
    private int top;
    private int maxLines;

    public Controller(Assets assets) {
        this.assets = assets;
        text = new TextWrapper(assets);
    }

    public void loadText(int textId, int maxLines) {
        setText(Assets.texts.getText(textId), maxLines);
    }

    public void setText(String s, int maxLines) {
        assets.font.setGlyphs(Assets.fontSets);
        // Wrap width leaves textMargin on each side; e.g. width 176 and margin 4 give 168.
        text.layout(assets.font, s, GameCore.screenWidth - (GameCore.textMargin << 1));
        this.maxLines = maxLines;
        top = 0;
    }

    public void scroll(boolean up) {
        if (up) {
            if (top > 0) {
                top--;
            }
        } else if (top + maxLines < text.getLineCount()) {
            top++;
        }
    }

    /**
     * Draws the visible lines from y down, clipped to the window; callers restore the clip.
     */
    public void draw(Graphics g, int y) {
        int lh = text.getLineHeight();
        g.setClip(0, y, GameCore.screenWidth, maxLines * lh);
        // Drawn top lines higher, so the lines above the window fall outside the clip.
        text.paint(g, GameCore.textMargin, y - top * lh, Graphics.HCENTER | Graphics.TOP);
    }
}
