package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that loads the tile map for the current level, draws the visible tiles, tests probe
 * points against each tile's collision shape and steps the load sequence. Many fields are static
 * and shared by every instance, so loading a map replaces it for all of them.
 */
public class GameScreen extends BaseCanvas {
    Assets app;
    GameCore game;
    int loadPercent;
    public static MenuView loadingScreen;
    public static int frameCounter;
    int pendingEvent;
    public static int keyBuffer;
    public static Random random = new Random();
    int state = 0;
    Rect hud;
    boolean levelStarted = false;
    private boolean hasSaved;
    int scrollIndex = 0;
    int animFrame = 0;
    String statusText = "";
    byte direction;
    InputState board;
    StateBuffers inventory;
    int startY;
    int endY;
    int frameA;
    int frameB;
    boolean canContinue;
    ScoreBoardState scoreBoard;
    int selectedElement;
    boolean d5;
    boolean d6;
    boolean d7;
    boolean d8;
    int hoverElement;
    public static ImageHolder tileImage;
    public static int mapIndex = 0;
    public static boolean mapLoaded = false;
    int objectCount;
    int itemCount;
    int[][] itemSlots = new int[20][4];
    public ItemState[] items;
    AnimationSet animations;
    int blockOffset;
    boolean blockFlag;
    int[][] blockData = new int[22][5];
    Block[] blocks;
    int tileOffset;
    int[][] grid = new int[30][30];
    int spriteCount;
    SlotTable[] slotTable;
    AnimationSet bankAnim;
    AnimationSet shopAnim;
    int area;
    int subArea;
    public Point[] makeQ;
    int hitIndex;
    int cX1;
    boolean[] toggle = new boolean[Config.dropChance];
    int lastObj;
    int cY;
    int[] effectLife = new int[Config.enemyGroupSize];
    int[] effectTimer = new int[Config.enemyGroupSize];
    Image burnGfx;
    int cX;
    int y1;
    StateHolder stateHolder;
    int maxState;
    Image intro;
    int introX1;
    int introX0;
    int introX2;
    int introY0;
    Rect bounds;
    int boundsWidth;
    boolean boundsActive;
    boolean boundsQueued;
    int camp;
    Block[] campAnim;
    int[][] campData = new int[20][5];
    int campCount;
    int[][] bankData = new int[20][5];
    boolean showBankMenu;
    public Image endingImage;
    public Image endingImage2;
    boolean firstFrame = true;
    boolean hitState = false;
    boolean didSave;
    int loadingStep;
    boolean isLoading;
    boolean flash;
    boolean wasInBank;
    int mapOffsetX;
    int mapOffsetY;
    int exitX;
    int exitY;
    int animFrames;
    int animStep;
    int col;
    int row;
    int frameCounter2;
    boolean reversed;
    int cellSize;
    int designX;
    int hitResult;
    int drawX = 0;
    int drawY = 0;
    /**
     * Tile sizes are static. Changing them after loadMap leaves mapPixelWidth and mapPixelHeight
     * stale until the next load.
     */
    public static int tileWidth = 8;
    public static int tileHeight = 8;
    public static int mapPixelWidth;
    public static int mapPixelHeight;
    /**
     * Indexed as [row][column]. Tile values start at 1, and 0 marks an empty cell.
     */
    static short[][] tileMap2;
    int cols;
    int rows;
    int mapFlags;
    public static Rect tileSprites;
    public static Rect objectSprites;
    static Rect groundSprites;
    public static int cellWidth = 8;
    public static int cellHeight = 8;
    public static int fullScale = 100;
    public static int zoom = 2;
    public static int levelIndex;
    int tileX1;
    int tileX2;
    int tileY1;
    int tileY2;
    int tileCount;
    boolean curtain;
    boolean bink;
    boolean promptOnStart = true;
    public int loadStep = 0;
    String menuFile = "menu.txt";
    boolean menuOpen;
    boolean menuLoaded = false;
    /**
     * Field initializers run in declaration order, so this copies hitState's initial value of
     * false.
     */
    boolean lastHitState = hitState;

    public GameScreen() {
        app = Assets.instance;
        AppFlags.enabled = true;
        game = (GameCore) getCore();
        board = new InputState();
        inventory = new StateBuffers();
        stateHolder = new StateHolder();
        levelIndex = GameCore.level;
        // A stored option of 0 counts as none and leaves currentOption unchanged.
        if (GameCore.storedOption != 0) {
            GameCore.currentOption = GameCore.storedOption;
        }
    }

    public void onVisibilityChange(boolean shown) {
        // Hiding the screen clears buffered keys, the pending event and the frame counter, so
        // nothing from before the hide carries over.
        if (!shown) {
            keyBuffer = 0;
            pendingEvent = 0;
            frameCounter = 0;
        } else if (GameCore.nextState == 4 && GameCore.nextState != 16) {
            levelStarted = false;
            GameCore.nextState = 18;
            enterMode(0, true);
        }
    }

    public void onFocusChange(boolean focused) {}

    public void loadLevel() {
      // Level data and map loading — Loads level data and map layout.
		tileImage = new ImageHolder();
        // The tile sheet is reloaded on every call, before the level switch, even for levels that
        // load no map.
        tileImage.loadImage(game.imageSources[0], null);
        
        // Levels 1 to 12 map to block offsets starting at 0x1c00 and rising in steps of 0x400, so
        // level 3 reads 0x2400. Any other level loads no map, and the static tileMap2 keeps
        // whatever it held before.
        switch (levelIndex) {
            case 1:
                loadMap(0x1c00);
                break;
            case 2:
                loadMap(0x2000);
                break;
            case 3:
                loadMap(0x2400);
                break;
            case 4:
                loadMap(0x2800);
                break;
            case 5:
                loadMap(0x2c00);
                break;
            case 6:
                loadMap(0x3000);
                break;

            case 7:
                loadMap(0x3400);
                break;
            case 8:
                loadMap(0x3800);
                break;
            case 9:
                loadMap(0x3c00);
                break;
            case 10:
                loadMap(0x4000);
                break;
            case 11:
                loadMap(0x4400);
                break;
            case 12:
                loadMap(0x4800);
                break;
            default:
                break;
        }

    }

    public void loadMap(int mapBlockStart) {
      // Level data and map loading — Loads level data and map layout.
		ResourceManager.loadSize(mapBlockStart);
        // The header order is fixed: two shorts for cols and rows, then an int of flags. After it
        // come rows*cols shorts in row-major order.
        cols = GameCore.dataIn.readShort();
        rows = GameCore.dataIn.readShort();
        mapFlags = GameCore.dataIn.readInt();
        // For example, 30 columns of 8-pixel tiles give a map 240 pixels wide.
        mapPixelWidth = cols*tileWidth;
        mapPixelHeight = rows*tileHeight;
        // Each row gets one spare column. The fill loop never writes it and drawMap never reads
        // it, since both stop at cols.
        tileMap2 = new short[rows][cols + 1];
        short m = 0;
        int mapArraySize = rows * cols;
        int arrayTopIndex=0;
        int arrayBottomIndex=0;
        for (int i = 0; i < mapArraySize; i++) {
            tileMap2[arrayTopIndex][arrayBottomIndex] = GameCore.dataIn.readShort();
            if (tileMap2[arrayTopIndex][arrayBottomIndex] > m) {
                m = tileMap2[arrayTopIndex][arrayBottomIndex];
            }
            // The fill is row-major: after every cols values the column index wraps to 0 and the
            // row advances.
            if (++arrayBottomIndex >= cols) {
                arrayTopIndex++;
                arrayBottomIndex=0;
            }
        }
        int i=0;
        int i2=0;
    }

    /**
     * drawMap indexes tileMap2 directly, so it must not run after this call until loadMap has run
     * again.
     */
    public void unloadMap() {
        tileMap2 = null;
        tileSprites = null;
        objectSprites = null;
        groundSprites = null;
    }

    /**
     * x and y are the screen position of the map's top-left corner and are negative when it is
     * scrolled. Collision is tested inside the drawing loop, so hitResult changes only for tiles
     * on or just around the screen.
     */
    public void drawMap(Graphics g, int x, int y) {
      // Map tile rendering — Manages map tile rendering.
		new Rect();
        Point localPoint = new Point();
        new FontData();
        int localSpriteSheet_m3 = 0;
        int m3 = 0;
        int m4 = 0;
        int m5 = 0;
        int i3 = 0;
        int n = 0;
        int n2 = 0;
        int n3 = 0;
        int n4 = 0;
        int currX = x;
        int currY = y;
        // This is the first visible column when the map is scrolled left. Java division truncates
        // toward zero, so x = -20 gives column 2, and the loop starts one column earlier, at 1, to
        // cover the partly hidden tile. Both starts are clamped to at least 1, so neither loop
        // begins below index 0.
        int m = x < 0 ? -(x / tileWidth) : 0;
        int m2 = y < 0 ? -(y / tileHeight) : 1;
        if (m < 1) {
            m = 1;
        }
        if (m2 < 1) {
            m2 = 1;
        }
        int m6 = 0;
        // This is the number of tiles per sheet row. The sheet must be at least tileWidth wide, or
        // i is 0 and the modulo below throws ArithmeticException. For example, a 64-pixel sheet
        // gives i = 8, so map value 11 (tileIndex 10) reads from srcX 16, srcY 8.
        int i = tileImage.getWidth() / tileWidth;
        // The bound adds one column of margin on each side of a full screen. With a screenWidth of
        // 176 and m = 2, columns 1 to 25 are visited, cut short earlier if cols is smaller.
        for (int c = m - 1; (c <= 1 + m + GameCore.screenWidth / tileWidth) && (c < cols); ++c) {
            for (int r = m2 - 1; (r <= 1 + m2 + GameCore.screenHeight / tileHeight) && (r < rows); ++r) {
                // A map value of 0 means an empty cell. Its tileIndex of -1 is not drawn, but the
                // collision checks below still run for it, with srcX at -tileWidth.
                int tileIndex = tileMap2[r][c] - 1;
                int srcX = (tileIndex % i) * tileWidth;
                int srcY = (tileIndex / i) * tileWidth;
                // drawX and drawY are fields, so after the loops they hold the position of the
                // last tile visited.
                drawX = c * tileWidth + currX;
                drawY = r * tileHeight + currY;
                if (tileIndex >= 0) {
                    game.prepareGraphics(g);
                    GameCore.renderer.drawRegion(g, tileImage, drawX, drawY, srcX, srcY, tileWidth, tileHeight, 0, 1);
                }
                // test each probe point against the collision polygon of this tile's shape
                for (int slot = 0; slot < Config.playerSlots; slot++) {
                    // makeQ must hold at least Config.playerSlots points. Each point is shifted by
                    // the map offset before the polygon test.
                    localPoint.x = makeQ[slot].x + mapOffsetX;
                    localPoint.y = makeQ[slot].y + mapOffsetY;
                    int shape = checkHit(drawX, drawY, srcX, srcY, slot);
                    // The labelled block lets each case skip both the rest of the switch and the
                    // shared shape-15 test that follows it.
                    check: {
                        switch (shape) {
                            case -1:
                                // A shape of -1 is recorded as a miss of -1.
                                hitResult = -1;
                                break check;
                            // Shapes 0 and 1 count as a hit without any polygon test. slot is not
                            // pushed here, but the hitResult > 0 check below still ends the slot
                            // loop.
                            case 0:
                            case 1:
                                hitResult = 1;
                                break check;
                            case 2: {
                                // Each vertex x offset is the shape number times 8, so shape 2
                                // spans 16 to 24, measured from drawX - srcX. With srcX 16 and
                                // srcY 0 the shape sits exactly on the drawn tile, from drawX to
                                // drawX+8. Its left top corner is at drawY+3 and its right top
                                // corner at drawY.
                                int[][] arrayOfInt = {{drawX - srcX + 16, drawY - srcY + 3}, {drawX - srcX + 24, drawY - srcY + 0},
                                        {drawX - srcX + 24, drawY - srcY + 8}, {drawX - srcX + 16, drawY - srcY + 8}};
                                // Config.statPoints must not exceed the four vertices listed
                                // above, or the fill loop reads past the end of arrayOfInt.
                                Point[] arrayOfPoint = new Point[Config.statPoints];
                                for (int p = 0; p < Config.statPoints; p++) {
                                    arrayOfPoint[p] = new Point();
                                }
                                for (int p = 0; p < Config.statPoints; p++) {
                                    arrayOfPoint[p].set(arrayOfInt[p][0], arrayOfInt[p][1]);
                                }
                                if (isInsidePolygon(arrayOfPoint, 4, localPoint)) {
                                    hitResult = 2;
                                    // Pushing slot past the loop bound stops further probe points
                                    // from being tested against this tile.
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -2;
                                if (shape == -100) {
                                    hitResult = -2;
                                }
                                break check;
                            }
                            case 3: {
                                int[][] arrayOfInt = {{drawX - srcX + 24, drawY - srcY + 0}, {drawX - srcX + 32, drawY - srcY + 3},
                                        {drawX - srcX + 32, drawY - srcY + 8}, {drawX - srcX + 24, drawY - srcY + 8}};
                                Point[] arrayOfPoint = new Point[Config.statPoints];
                                for (int p = 0; p < Config.statPoints; p++) {
                                    arrayOfPoint[p] = new Point();
                                }
                                for (int p = 0; p < Config.statPoints; p++) {
                                    arrayOfPoint[p].set(arrayOfInt[p][0], arrayOfInt[p][1]);
                                }
                                if (isInsidePolygon(arrayOfPoint, 4, localPoint)) {
                                    hitResult = 3;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -3;
                                if (shape == -100) {
                                    hitResult = -3;
                                }
                                break check;
                            }
                            case 4: {
                                int[][] arrayOfInt = {{drawX - srcX + 32, drawY - srcY + 3}, {drawX - srcX + 40, drawY - srcY + 0},
                                        {drawX - srcX + 40, drawY - srcY + 8}};
                                Point[] arrayOfPoint = new Point[Config.statPoints - 1];
                                for (int p = 0; p < Config.statPoints - 1; p++) {
                                    arrayOfPoint[p] = new Point();
                                }
                                for (int p = 0; p < Config.statPoints - 1; p++) {
                                    arrayOfPoint[p].set(arrayOfInt[p][0], arrayOfInt[p][1]);
                                }
                                if (isInsidePolygon(arrayOfPoint, 3, localPoint)) {
                                    hitResult = 4;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -4;
                                if (shape == -1) {
                                    hitResult = -4;
                                }
                                break check;
                            }
                            case 5: {
                                int[][] arrayOfInt = {{drawX - srcX + 40, drawY - srcY + 0}, {drawX - srcX + 48, drawY - srcY + 3},
                                        {drawX - srcX + 48, drawY - srcY + 5}, {drawX - srcX + 40, drawY - srcY + 8}};
                                Point[] arrayOfPoint = new Point[Config.statPoints];
                                for (int p = 0; p < Config.statPoints; p++) {
                                    arrayOfPoint[p] = new Point();
                                }
                                for (int p = 0; p < Config.statPoints; p++) {
                                    arrayOfPoint[p].set(arrayOfInt[p][0], arrayOfInt[p][1]);
                                }
                                if (isInsidePolygon(arrayOfPoint, 4, localPoint)) {
                                    hitResult = 5;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -5;
                                if (shape == -100) {
                                    hitResult = -5;
                                }
                                break check;
                            }
                            case 6: {
                                new FontData();
                                int[][] arrayOfInt = {{drawX - srcX + 48, drawY - srcY + 0}, {drawX - srcX + 56, drawY - srcY + 0},
                                        {drawX - srcX + 56, drawY - srcY + 8}, {drawX - srcX + 48, drawY - srcY + 5}};
                                Point[] arrayOfPoint = new Point[Config.statPoints];
                                for (int p = 0; p < Config.statPoints; p++) {
                                    arrayOfPoint[p] = new Point();
                                }
                                for (int p = 0; p < Config.statPoints; p++) {
                                    arrayOfPoint[p].set(arrayOfInt[p][0], arrayOfInt[p][1]);
                                }
                                if (isInsidePolygon(arrayOfPoint, 4, localPoint)) {
                                    hitResult = 6;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -6;
                                break check;
                            }
                            case 7: {
                                int[][] arrayOfInt = {{drawX - srcX + 56, drawY - srcY + 0}, {drawX - srcX + 64, drawY - srcY + 0},
                                        {drawX - srcX + 64, drawY - srcY + 5}, {drawX - srcX + 56, drawY - srcY + 8}};
                                Point[] arrayOfPoint = new Point[Config.statPoints];
                                for (int p = 0; p < Config.statPoints; p++) {
                                    arrayOfPoint[p] = new Point();
                                }
                                for (int p = 0; p < Config.statPoints; p++) {
                                    arrayOfPoint[p].set(arrayOfInt[p][0], arrayOfInt[p][1]);
                                }
                                if (isInsidePolygon(arrayOfPoint, 4, localPoint)) {
                                    hitResult = 7;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -7;
                                break check;
                            }
                            case 8: {
                                int[][] arrayOfInt = {{drawX - srcX + 64, drawY - srcY + 3}, {drawX - srcX + 72, drawY - srcY + 0},
                                        {drawX - srcX + 72, drawY - srcY + 8}, {drawX - srcX + 64, drawY - srcY + 8}};
                                Point[] arrayOfPoint = new Point[Config.statPoints];
                                for (int p = 0; p < Config.statPoints; p++) {
                                    arrayOfPoint[p] = new Point();
                                    arrayOfPoint[p].set(arrayOfInt[p][0], arrayOfInt[p][1]);
                                }
                                if (isInsidePolygon(arrayOfPoint, 3, localPoint)) {
                                    hitResult = 8;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -8;
                                break check;
                            }
                            case 9: {
                                int[][] arrayOfInt = {{drawX - srcX + 72, drawY - srcY + 0}, {drawX - srcX + 80, drawY - srcY + 3},
                                        {drawX - srcX + 80, drawY - srcY + 5}, {drawX - srcX + 72, drawY - srcY + 8}};
                                Point[] arrayOfPoint = new Point[Config.statPoints];
                                for (int p = 0; p < Config.statPoints; p++) {
                                    arrayOfPoint[p] = new Point();
                                }
                                for (int p = 0; p < Config.statPoints; p++) {
                                    arrayOfPoint[p].set(arrayOfInt[p][0], arrayOfInt[p][1]);
                                }
                                if (isInsidePolygon(arrayOfPoint, 4, localPoint)) {
                                    hitResult = 9;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -9;
                                break check;
                            }
                            case 10: {
                                int[][] arrayOfInt = {{drawX - srcX + 80, drawY - srcY + 3}, {drawX - srcX + 88, drawY - srcY + 0},
                                        {drawX - srcX + 88, drawY - srcY + 8}, {drawX - srcX + 80, drawY - srcY + 8}};
                                Point[] arrayOfPoint = new Point[Config.statPoints];
                                for (int p = 0; p < Config.statPoints; p++) {
                                    arrayOfPoint[p] = new Point();
                                }
                                for (int p = 0; p < Config.statPoints; p++) {
                                    arrayOfPoint[p].set(arrayOfInt[p][0], arrayOfInt[p][1]);
                                }
                                if (isInsidePolygon(arrayOfPoint, 4, localPoint)) {
                                    hitResult = 10;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -10;
                                break check;
                            }
                            case 11: {
                                int[][] arrayOfInt = {{drawX - srcX + 88, drawY - srcY + 0}, {drawX - srcX + 96, drawY - srcY + 3},
                                        {drawX - srcX + 96, drawY - srcY + 8}, {drawX - srcX + 88, drawY - srcY + 8}};
                                Point[] arrayOfPoint = new Point[Config.statPoints];
                                for (int p = 0; p < Config.statPoints; p++) {
                                    arrayOfPoint[p] = new Point();
                                }
                                for (int p = 0; p < Config.statPoints; p++) {
                                    arrayOfPoint[p].set(arrayOfInt[p][0], arrayOfInt[p][1]);
                                }
                                if (isInsidePolygon(arrayOfPoint, 4, localPoint)) {
                                    hitResult = 11;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -11;
                                break check;
                            }
                            case 12: {
                                int[][] arrayOfInt = {{drawX - srcX + 96, drawY - srcY + 0}, {drawX - srcX + 104, drawY - srcY + 0},
                                        {drawX - srcX + 104, drawY - srcY + 4}, {drawX - srcX + 100, drawY - srcY + 4},
                                        {drawX - srcX + 104, drawY - srcY + 8}, {drawX - srcX + 96, drawY - srcY + 8}};
                                Point[] arrayOfPoint = new Point[6];
                                for (int p = 0; p < 6; p++) {
                                    arrayOfPoint[p] = new Point();
                                }
                                for (int p = 0; p < 6; p++) {
                                    arrayOfPoint[p].set(arrayOfInt[p][0], arrayOfInt[p][1]);
                                }
                                if (isInsidePolygon(arrayOfPoint, 6, localPoint)) {
                                    hitResult = 12;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -12;
                                break check;
                            }
                            case 13: {
                                int[][] arrayOfInt = {{drawX - srcX + 104, drawY - srcY + 0}, {drawX - srcX + 112, drawY - srcY + 0},
                                        {drawX - srcX + 112, drawY - srcY + 8}, {drawX - srcX + 104, drawY - srcY + 8},
                                        {drawX - srcX + 108, drawY - srcY + 4}};
                                Point[] arrayOfPoint = new Point[5];
                                for (int p = 0; p < 5; p++) {
                                    arrayOfPoint[p] = new Point();
                                }
                                for (int p = 0; p < 5; p++) {
                                    arrayOfPoint[p].set(arrayOfInt[p][0], arrayOfInt[p][1]);
                                }
                                if (isInsidePolygon(arrayOfPoint, 5, localPoint)) {
                                    hitResult = 13;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -13;
                                break check;
                            }
                            case 14: {
                                int[][] arrayOfInt = {{drawX - srcX + 112, drawY - srcY + 8}, {drawX - srcX + 120, drawY - srcY + 4},
                                        {drawX - srcX + 120, drawY - srcY + 8}};
                                Point[] arrayOfPoint = new Point[3];
                                for (int p = 0; p < 3; p++) {
                                    arrayOfPoint[p] = new Point();
                                }
                                for (int p = 0; p < 3; p++) {
                                    arrayOfPoint[p].set(arrayOfInt[p][0], arrayOfInt[p][1]);
                                }
                                if (isInsidePolygon(arrayOfPoint, 2, localPoint)) {
                                    hitResult = 14;
                                    slot = Config.playerSlots;
                                    break;
                                }
                                hitResult = -14;
                                break check;
                            }
                            case 15:
                                // This plain break leaves only the switch, not the labelled block.
                                // Shape 15 therefore runs the triangle test after the switch,
                                // which covers sheet offsets 120 to 128.
                                break;
                            case 16: {
                                int[][] arrayOfInt = {{drawX - srcX + 128, drawY - srcY + 0}, {drawX - srcX + 136, drawY - srcY + 0},
                                        {drawX - srcX + 136, drawY - srcY + 4}};
                                Point[] arrayOfPoint = new Point[3];
                                for (int p = 0; p < 3; p++) {
                                    arrayOfPoint[p] = new Point();
                                }
                                for (int p = 0; p < 3; p++) {
                                    arrayOfPoint[p].set(arrayOfInt[p][0], arrayOfInt[p][1]);
                                }
                                if (isInsidePolygon(arrayOfPoint, 3, localPoint)) {
                                    hitResult = 16;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -16;
                                break check;
                            }
                            case 17: {
                                int[][] arrayOfInt = {{drawX - srcX + 136, drawY - srcY + 0}, {drawX - srcX + 144, drawY - srcY + 0},
                                        {drawX - srcX + 136, drawY - srcY + 4}};
                                Point[] arrayOfPoint = new Point[3];
                                for (int p = 0; p < 3; p++) {
                                    arrayOfPoint[p] = new Point();
                                }
                                for (int p = 0; p < 3; p++) {
                                    arrayOfPoint[p].set(arrayOfInt[p][0], arrayOfInt[p][1]);
                                }
                                if (isInsidePolygon(arrayOfPoint, 3, localPoint)) {
                                    hitResult = 15;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -15;
                                break check;
                            }
                            // Shapes 18 and 19 are always misses, with no polygon test.
                            case 18:
                            case 19:
                                hitResult = -18;
                                break check;
                            case 20: {
                                int[][] arrayOfInt = {{drawX - srcX + 160, drawY - srcY + 8}, {drawX - srcX + 168, drawY - srcY + 4},
                                        {drawX - srcX + 168, drawY - srcY + 8}};
                                Point[] arrayOfPoint = new Point[3];
                                for (int p = 0; p < 3; p++) {
                                    arrayOfPoint[p] = new Point();
                                }
                                for (int p = 0; p < 3; p++) {
                                    arrayOfPoint[p].set(arrayOfInt[p][0], arrayOfInt[p][1]);
                                }
                                if (isInsidePolygon(arrayOfPoint, 3, localPoint)) {
                                    hitResult = 20;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -20;
                                break check;
                            }
                            case 21: {
                                int[][] arrayOfInt = {{drawX - srcX + 168, drawY - srcY + 4}, {drawX - srcX + 176, drawY - srcY + 8},
                                        {drawX - srcX + 168, drawY - srcY + 8}};
                                Point[] arrayOfPoint = new Point[3];
                                for (int p = 0; p < 3; p++) {
                                    arrayOfPoint[p] = new Point();
                                }
                                for (int p = 0; p < 3; p++) {
                                    arrayOfPoint[p].set(arrayOfInt[p][0], arrayOfInt[p][1]);
                                }
                                if (isInsidePolygon(arrayOfPoint, 3, localPoint)) {
                                    hitResult = 21;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -21;
                                break check;
                            }
                            // A code not listed here, above 21 or below -1, leaves hitResult as
                            // the previous tile or slot set it.
                            default:
                                break check;
                        }
                        // Reached only through a plain break out of the switch. Cases that leave
                        // with break check skip this test.
                        int[][] arrayOfInt = {{drawX - srcX + 120, drawY - srcY + 4}, {drawX - srcX + 128, drawY - srcY + 8},
                                {drawX - srcX + 120, drawY - srcY + 8}};
                        Point[] arrayOfPoint = new Point[3];
                        for (int p = 0; p < 3; p++) {
                            arrayOfPoint[p] = new Point();
                        }
                        for (int p = 0; p < 3; p++) {
                            arrayOfPoint[p].set(arrayOfInt[p][0], arrayOfInt[p][1]);
                        }
                        if (isInsidePolygon(arrayOfPoint, 3, localPoint)) {
                            hitResult = 15;
                            slot = Config.playerSlots;
                        } else {
                            hitResult = -15;
                        }
                    }
                    if (hitResult > 0) {
                        // scoreBoard must be set before any tile reports a hit.
                        scoreBoard.hitState = hitState;
                        // This break leaves only the slot loop. The tile loops keep running, so
                        // later tiles can overwrite hitResult.
                        break;
                    }
                }
            }
        }
    }

    // Advances the loading sequence according to the current load stage.
	public void updateState() {
		// Only stages 5, 10, 15 and 25 act; any other value leaves everything unchanged.
		switch (GameCore.loadStage) {
		  case 5:
		    loadingScreen = new MenuView(game);
            // This 7 by 5 allocation matches the one used in the stage-25 branches.
            loadingScreen.allocate(7, 5);
            enterMode(0, true);
            keyBuffer = 0;
            loadStep = 0;
			break;
		  case 10:
			loadResources();
			break;
		  case 15:
			setLevelParams();
			break;
		  case 25:
		    // past the first level without a save, state 0x19 comes first
			if (GameCore.level > 1 && !hasSaved && promptOnStart) {
			  GameCore.nextState = 0x19;
			} else if (game.settings.alternateStart) {
              GameCore.nextState = 0x1a;
            } else if (canContinue) { // If continue is available then continue
			  // Continue (7) and a new start (6) both rebuild the loading screen and enter mode 0
			  // before the target mode, in the same way stage 5 does.
			  GameCore.nextState = 7;
			  loadingScreen = new MenuView(game);
			  loadingScreen.allocate(7, 5);
			  enterMode(0, true);
			  enterMode(GameCore.nextState, false);
			} else {
			  GameCore.nextState = 6;
			  loadingScreen = new MenuView(game);
              loadingScreen.allocate(7, 5);
              enterMode(0, true);
              enterMode(GameCore.nextState, false);
			}
			break;
	  }
	}
}
