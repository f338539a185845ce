package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shared game state: screen metrics, boot and loading counters, the state machine, level, scores
 * and options as statics; the instance (the scenes' user data) holds the score screen, the online
 * session and the paint helpers the scenes share.
 */
public class GameCore {
    // Screen metrics; Config reads the size when it loads, so it is set before that.
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;

    // Font heights set by Assets; the layout metrics below are derived from them in init.
    public static int lineHeight;
    public static byte fontHeight;
    public static byte menuFontHeight;
    public static byte capHeight;
    public static int cellSize;
    public static int contentHeight;
    public static int rowHeight;
    public static int rowGap;
    public static int padding;
    public static int textMargin;

    // Boot step of Assets.initialize, and the level-load counter (0 to 25).
    public static int initStep;
    public static int menuTimer;
    public static int loadProgress;

    // Game state (16 = loading, 4 = play, ...) and menu navigation.
    public static int state;
    public static int savedSelection;
    public static int selectedIndex;
    public static int gameStage;
    public static int launchMode;
    public static boolean continueFlag;
    public static int idleTimer;
    public static int resultStep;
    public static boolean resultDone;
    public static boolean promptActive;
    public static boolean exitRequested;

    // Saved progress (record 1): level 1 means no game in progress.
    public static byte savedLevel = 1;
    public static int savedScore;
    public static int checkpoint;
    public static int savedControlScheme;
    public static int gameMode;
    public static String[] textLines;

    // Options: sound label 7 on / 8 off, control scheme 102 / 103.
    public static boolean flipControls;
    public static int soundLabelId = 8;
    public static int controlScheme = 102;
    public static boolean showHelp;
    public static boolean cheatEnabled;
    public static boolean counterLocked;

    // Shared resources.
    public static Image menuImage;
    public static DataReader dataIn;
    public static ClipDrawer renderer;

    /**
     * The one score screen: name entry, local tables and saved progress.
     */
    public HighScoreScreen scoreScreen;
    public NetworkSession network;
    public Image frameBuffer;
    public Image backBuffer;

    public boolean upPressed;
    public boolean alternateStart;
    public boolean downPressed;
    public int arrowTimer;
    public int arrowDirection;
    public int upArrowOffset;
    public int downArrowOffset;
    public int dirtyX;
    public int dirtyY;

    public int livesLost;
    // Name-entry buffer length and caret, kept by Menu.
    public int inputLength;
    public int inputCursor;
    public int levelScore;
    public int totalScore;
    // Image ids; [0] is the level tile sheet.
    public int[] imageSources = {51200};

    /**
     * Runs once the fonts are measured: loads the text table, derives the layout metrics and
     * creates the shared objects.
     */
    public void init() {
        // 49152 is 48 << 10: the text table in pack RP48.
        Assets.texts = ResourceManager.loadTexts(49152);
        // Spacing follows the font heights, so it must run after Assets has measured the fonts.
        cellSize = menuFontHeight;
        contentHeight = menuFontHeight;
        rowHeight = lineHeight;
        rowGap = lineHeight;
        padding = fontHeight;
        textMargin = capHeight;
        // Needs screenWidth and screenHeight already set.
        renderer = new ClipDrawer(screenWidth, screenHeight);
        dataIn = new DataReader();
        network = new NetworkSession(this);
        scoreScreen = new HighScoreScreen(Assets.instance, this);
    }

    /**
     * Fills out with the strings of the text table resId, id by id.
     */
    public void loadTexts(int resId, String[] out) {
        Texts table = ResourceManager.loadTexts(resId);
        // The length of out decides how many ids are read; a table with fewer strings throws.
        for (int i = 0; i < out.length; i++) {
            out[i] = table.getText(i);
        }
    }

    public void resetClip(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Full-screen clip, then the menu picture centred.
     */
    public void beginPaint(Graphics g) {
        resetClip(g);
        // Skipped while menuImage is null.
        if (menuImage != null) {
            g.drawImage(menuImage, centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public void drawBackground(Graphics g) {
        // Black first, so the area around a smaller picture is cleared.
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        beginPaint(g);
    }

    /**
     * Soft-key labels by text id (-1 none) in the bottom corners; they change sides when swap
     * differs from flipControls, as the keys do.
     */
    public void drawSoftKeys(int left, int right, Graphics g, boolean swap) {
        // e.g. swap true and flipControls false: the left id is drawn on the right.
        if (swap != flipControls) {
            int id = left;
            left = right;
            right = id;
        }
        GlyphFont font = Assets.instance.font;
        // Selects the glyph set before drawing, as Controller does.
        font.setGlyphs(Assets.fontSets);
        resetClip(g);
        if (left >= 0) {
            // Inset 2 px from the corner.
            font.drawString(g, Assets.texts.getText(left), 2, screenHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
        }
        if (right >= 0) {
            font.drawString(g, Assets.texts.getText(right), screenWidth - 2, screenHeight - 2, Graphics.RIGHT | Graphics.BOTTOM);
        }
    }

    /**
     * Box of the given size and colour, centred on the screen, behind wrapped text.
     */
    public void drawPanel(Graphics g, int width, int height, int color) {
        g.setColor(color);
        // Subtraction binds before the shift; e.g. screen 176 and box 100 give x 38.
        g.fillRect(screenWidth - width >> 1, screenHeight - height >> 1, width, height);
    }

    /**
     * Play overlay: the running score in the top-right corner.
     */
    public void paintOverlay(Graphics g) {
        GlyphFont font = Assets.instance.font;
        font.setGlyphs(Assets.fontSets);
        resetClip(g);
        // Right-aligned, so a longer score grows to the left.
        font.drawString(g, String.valueOf(totalScore), screenWidth - 2, 2, Graphics.RIGHT | Graphics.TOP);
    }
}
