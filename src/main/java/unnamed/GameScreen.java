package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that loads the tile map for the current level, draws the visible tiles, tests probe
 * points against each tile's collision shape and steps the load sequence. Many fields are static
 * and shared by every instance, so loading a map replaces it for all of them.
 *
 * Draws and drives the in-game screen and the menu tree held in menuView. Which keys act is
 * decided by GameCore.state and, in play (state 4), by GameCore.controlScheme, 102 or 103.
 *
 * Game screen: per-state painting, the state transitions between menus, levels and respawn, and
 * the per-tick player, enemy and block updates.
 *
 * Per-frame logic for the player, the enemy sprites, bullets and the cannon. Boolean flags are
 * compared against the on and off fields. An enemy takes part only while inPlay is on and visible
 * is off. The arrays must cover the loop bounds: enemies up to enemyCount, slots up to
 * Config.shotCount (and Config.largeEnemyShotCount for type 1), and player.entries and player.spent
 * up to Config.bulletCount.
 *
 * This class implements the game mode portion of the application.
 *
 * Holds the collision grid and the enemy table for the current level. loadEnemies fills both
 * according to the static levelIndex, so every instance loads the same level data.
 */
public class GameScreen extends BaseCanvas {
    Assets app;
    /**
     * Receives the score when checkBulletHits removes an enemy.
     */
    GameCore game;
    int loadPercent;
    public static MenuView menuView;
    /**
     * Holds the current menu mode number that enterMode switches between, not a count of frames.
     * updateMode and the key handlers index menuView.rows with it.
     */
    public static int menuMode;
    /**
     * Set by enterMode to the mode that was current before the switch, or to 0 after a full reset.
     */
    int previousMode;
    public static int rowCursor;
    public static Random random = new Random();
    int state = 0;
    Rect cellRect;
    boolean levelStarted = false;
    private boolean gameCompleted;
    int scrollIndex = 0;
    int blockTimer = 0;
    String statusText = "";
    byte direction;
    InputState board;
    StateBuffers inventory;
    int startY;
    int endY;
    int stageTitleId;
    int stageTextId;
    // ---- State ----
    boolean hasStory;
    /** Host the player */
    /** player state */
    ScoreBoardState player;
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
    /** number of itemData */
    int itemCount;
    /** enemy data */
    /**
     * Per item: [0] tile row, [1] tile column, [2] mode 0, 1 or 2. Entry [3] is not read here.
     */
    int[][] itemData = new int[20][4];
    public ItemState[] items;
    AnimationSet animations;
    int blockOffset;
    boolean blockFlag;
    /** block data */
    /**
     * Per block: [0] tile row, [1] tile column, [2] segment count, [3] direction (5 means
     * rightward), [4] climb-start variant, compared with 2.
     */
    int[][] blockData = new int[22][5];
    Block[] blocks;
    int tileOffset;
    int[][] grid = new int[30][30];
    SlotTable[] slotTable;
    AnimationSet bankAnim;
    AnimationSet shopAnim;
    int area;
    int subArea;
    //FX positions
    public Point[] bodyPoints;
    int hitIndex;
    int cX1;
    boolean[] toggle = new boolean[Config.maxPlatforms];
    int lastObj;
    int cY;
    int[] effectLife = new int[Config.shotCount];
    int[] effectTimer = new int[Config.shotCount];
    Image burnGfx;
    int cX;
    int y1;
    /**
     * The cannon sprite, used while player.type is 4 and animation is 8 or 9.
     */
    StateHolder cannon;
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
    /** Fields to keep track of offset of the map on x, y axis */
    // \item[$offset\_x$] przesuniecie mapy na osi OX
    // \item[$offset\_y$] przesuniecie mapy na osi OY
    int offsetX;
    int offsetY;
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
     * Added to offsetX when the map is drawn, shifting it 8 pixels right.
     * Tile size in pixels. The block diamonds are two tiles wide and one tile high.
     * These are static, so every GameScreen shares one tile size. mapWidth and mapHeight are
     * derived from it.
     * Each enemy x is a column number times this value. With 8, column 41 gives 328 and column 55
     * gives 440. The field is static and not final, so a change before loadEnemies moves every
     * enemy loaded afterwards.
     */
    public static int tileWidth = 8;
    /**
     * Same rule for y. With 8, row 27 gives 216 and row 34 gives 272.
     * Tile edge in pixels, used for both axes. It is static, so every instance shares it.
     */
    public static int tileHeight = 8;
    public static int mapPixelWidth;
    public static int mapPixelHeight;
    /**
     * Indexed as [row][column]. Tile values start at 1, and 0 marks an empty cell.
     */
    static short[][] tileMap;
    // col and row indicate the size of the map
    int cols;
    int rows;
    int mapFlags;
    public static Rect tileSprites;
    public static Rect objectSprites;
    static Rect groundSprites;
    // margin measures
    public static int cellWidth = 8;
    public static int cellHeight = 8;
    public static int fullScale = 100;
    public static int zoom = 2;
    /**
     * Static, so it is shared by every GameScreen. aimSprites applies its 25-pixel offset only when
     * this is 1.
     * Static, so every GameScreen shares one value. loadItemsAndBlocks loads only the values 1 to 12. Any
     * other value leaves the player position, the counts and both tables unchanged.
     * Selects the case in loadEnemies and must be set before it is called. Only 1 to 12 are
     * handled, and 9 loads no enemies.
     */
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

    int storyTitleId;
    int storyTextId;
    /**
     * leftHeld..downHeld are direction flags paired with lastDirection 1..4. Each press clears all
     * four before setting one, so at most one is set at a time.
     */
    boolean leftHeld;
    boolean rightHeld;
    boolean upHeld;
    boolean downHeld;
    int lastDirection;

    boolean keyHeld;

    /**
     * Fixed true and false values, so comparisons against them read as plain boolean tests.
     * on and off serve as the true and false values that every flag comparison in this class is
     * made against.
     * Flag values used for comparisons
     * on and off stand in for true and false in flag assignments and comparisons.
     */
    boolean on = true;
    /**
     * Every Boolean in every enemy record is built from this field at load time. The flags
     * therefore start false unless off is changed before loadEnemies runs.
     */
    boolean off = false;
    int loadProgress;
    boolean canSave;
    boolean cameraHeld;
    boolean animating;
    boolean confirmed;
    boolean fastScrolling;
    boolean active2 = true;
    boolean isSwapping;

    int flashEnemyIndex;

    /** number of blockData */
    int blockCount;

    AnimationSet itemAnimation;

    /** The number of enemies generated */
    /**
     * Bound of the read-back loop in loadEnemies. Every enemy case sets it to its record count, and
     * level 9 sets it to 0. A levelIndex outside 1 to 12 leaves it at the value from the previous
     * call.
     */
    int enemyCount;

    /** Enemy sprites */
    /**
     * Replaced with a new array of length enemyCount by every case that has enemies. Level 9 and
     * unlisted levels leave the previous array in place.
     */
    SlotTable[] enemies;

    //graphical resource file for enemies.
    AnimationSet shooterSheet;
    // map
    AnimationSet bobberSheet;

    /**
     * One grabbed flag per platform. Its length caps platformCount.
     * Its length is fixed when the object is built, from Config.maxPlatforms.
     * Indexed by platform, so platformCount must not exceed Config.maxPlatforms.
     */
    boolean[] platformGrabbed = new boolean[Config.maxPlatforms];

    /** The velocity of player bullets on x,y axis */
    //calculate aim properties
    //scaled aim direction (X)
    int launchDx;

    //scaled aim direction (Y)
    int launchDy;

    int platformCount;
    Image exitImage;
    // each row: tile row, tile column, type, placement flag
    /**
     * Indexed by platform, so the tables hold at most 20 platforms.
     */
    int[][] platformStarts = new int[20][5];
    int[][] platformEnds = new int[20][5];

    boolean moved;

    public Image platformImage;

    public Image blockImage;

    int countdown;

    int mode;

    int scrollX, mapWidth, mapHeight;
    int enemyCount2;
    int comboCount, grabPlatformIndex;
    boolean gameOver;
    int resultCode;

    Rect effects;
  int selectedIndex;
  int drainTimer;
  boolean pickupAnimating;
  Image bulletImage;
  int exitPixelX;
  int exitPixelY;
  int exitSrcX;
  int exitSrcY;
  int cameraMarginX;
  public static int level;

	Block[] platforms;
	boolean filterDraw;


	/**
	 * Indexed [i][j] by the clear loop in loadEnemies, with i as the first index. It is sized 30 by
	 * 30 when the object is created and is never reallocated here.
	 */
	int[][] collisionGrid=new int[30][30];

	/**
	 * Set to 0 by every case that has enemies. Level 9 and unlisted levels do not touch it.
	 */
	int shotDrawCount;
  int						flashCounter;

  boolean startsMusic = this.off;
	int grabHandIndex;
	
	int scrollSpeed;
	
	int centerX, anchorX, centerY, anchorY, baseY;
	// step added to scrollSpeed while the player is far from the scroll margin
	public static int acceleration= 2;


    public GameScreen() {
        app = Assets.instance;
        AppFlags.enabled = true;
        game = (GameCore) getUserData();
        transition.loop = true;
        board = new InputState();
        inventory = new StateBuffers();
        cannon = new StateHolder();
        levelIndex = GameCore.savedLevel;
        // A stored option of 0 counts as none and leaves currentOption unchanged.
        if (GameCore.savedControlScheme != 0) {
            GameCore.controlScheme = GameCore.savedControlScheme;
        }
    }

    public void onActivate(boolean resumed) {
        // A fresh activation clears the row cursor, the previous mode and the menu mode, so
        // nothing from before carries over.
        if (!resumed) {
            rowCursor = 0;
            previousMode = 0;
            menuMode = 0;
            promptOnStart = true;
        } else if (GameCore.state == 4 && GameCore.state != 16) {
            levelStarted = false;
            GameCore.state = 18;
            enterMode(0, true);
        }
    }

    public void onDeactivate(boolean paused) {}

    public void loadLevel() {
		tileImage = new ImageHolder();
        // The tile sheet is reloaded on every call, before the level switch, even for levels that
        // load no map.
        tileImage.loadImage(game.imageSources[0], null);
        
        // Levels 1 to 12 map to block offsets starting at 0x1c00 and rising in steps of 0x400, so
        // level 3 reads 0x2400. Any other level loads no map, and the static tileMap keeps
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
		ResourceManager.selectData(mapBlockStart);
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
        tileMap = new short[rows][cols + 1];
        short maxTile = 0;
        int mapArraySize = rows * cols;
        int tileRow=0;
        int tileCol=0;
        for (int i = 0; i < mapArraySize; i++) {
            tileMap[tileRow][tileCol] = GameCore.dataIn.readShort();
            if (tileMap[tileRow][tileCol] > maxTile) {
                maxTile = tileMap[tileRow][tileCol];
            }
            // The fill is row-major: after every cols values the column index wraps to 0 and the
            // row advances.
            if (++tileCol >= cols) {
                tileRow++;
                tileCol=0;
            }
        }
    }

    /**
     * drawMap indexes tileMap directly, so it must not run after this call until loadMap has run
     * again.
     */
    public void unloadMap() {
        tileMap = null;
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
        Point probe = new Point();
        int currX = x;
        int currY = y;
        // This is the first visible column when the map is scrolled left. Java division truncates
        // toward zero, so x = -20 gives column 2, and the loop starts one column earlier, at 1, to
        // cover the partly hidden tile. Both starts are clamped to at least 1, so neither loop
        // begins below index 0.
        int firstCol = x < 0 ? -(x / tileWidth) : 0;
        int firstRow = y < 0 ? -(y / tileHeight) : 1;
        if (firstCol < 1) {
            firstCol = 1;
        }
        if (firstRow < 1) {
            firstRow = 1;
        }
        // This is the number of tiles per sheet row. The sheet must be at least tileWidth wide, or
        // tilesPerRow is 0 and the modulo below throws ArithmeticException. For example, a 64-pixel sheet
        // gives tilesPerRow = 8, so map value 11 (tileIndex 10) reads from srcX 16, srcY 8.
        int tilesPerRow = tileImage.getWidth() / tileWidth;
        // The bound adds one column of margin on each side of a full screen. With a screenWidth of
        // 176 and firstCol = 2, columns 1 to 25 are visited, cut short earlier if cols is smaller.
        for (int c = firstCol - 1; (c <= 1 + firstCol + GameCore.screenWidth / tileWidth) && (c < cols); ++c) {
            for (int r = firstRow - 1; (r <= 1 + firstRow + GameCore.screenHeight / tileHeight) && (r < rows); ++r) {
                // A map value of 0 means an empty cell. Its tileIndex of -1 is not drawn, but the
                // collision checks below still run for it, with srcX at -tileWidth.
                int tileIndex = tileMap[r][c] - 1;
                int srcX = (tileIndex % tilesPerRow) * tileWidth;
                int srcY = (tileIndex / tilesPerRow) * tileWidth;
                // drawX and drawY are fields, so after the loops they hold the position of the
                // last tile visited.
                drawX = c * tileWidth + currX;
                drawY = r * tileHeight + currY;
                if (tileIndex >= 0) {
                    game.resetClip(g);
                    GameCore.renderer.drawBitmap(g, tileImage, drawX, drawY, srcX, srcY, tileWidth, tileHeight, 0, 1);
                }
                // test each probe point against the collision polygon of this tile's shape
                for (int slot = 0; slot < Config.playerSlots; slot++) {
                    // bodyPoints must hold at least Config.playerSlots points. Each point is shifted by
                    // the map offset before the polygon test.
                    probe.x = bodyPoints[slot].x + offsetX;
                    probe.y = bodyPoints[slot].y + offsetY;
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
                                int[][] vertices = {{drawX - srcX + 16, drawY - srcY + 3}, {drawX - srcX + 24, drawY - srcY + 0},
                                        {drawX - srcX + 24, drawY - srcY + 8}, {drawX - srcX + 16, drawY - srcY + 8}};
                                // Config.cornerCount must not exceed the four vertices listed
                                // above, or the fill loop reads past the end of vertices.
                                Point[] polygon = new Point[Config.cornerCount];
                                for (int p = 0; p < Config.cornerCount; p++) {
                                    polygon[p] = new Point();
                                }
                                for (int p = 0; p < Config.cornerCount; p++) {
                                    polygon[p].set(vertices[p][0], vertices[p][1]);
                                }
                                if (isInsidePolygon(polygon, 4, probe)) {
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
                                int[][] vertices = {{drawX - srcX + 24, drawY - srcY + 0}, {drawX - srcX + 32, drawY - srcY + 3},
                                        {drawX - srcX + 32, drawY - srcY + 8}, {drawX - srcX + 24, drawY - srcY + 8}};
                                Point[] polygon = new Point[Config.cornerCount];
                                for (int p = 0; p < Config.cornerCount; p++) {
                                    polygon[p] = new Point();
                                }
                                for (int p = 0; p < Config.cornerCount; p++) {
                                    polygon[p].set(vertices[p][0], vertices[p][1]);
                                }
                                if (isInsidePolygon(polygon, 4, probe)) {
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
                                int[][] vertices = {{drawX - srcX + 32, drawY - srcY + 3}, {drawX - srcX + 40, drawY - srcY + 0},
                                        {drawX - srcX + 40, drawY - srcY + 8}};
                                Point[] polygon = new Point[Config.cornerCount - 1];
                                for (int p = 0; p < Config.cornerCount - 1; p++) {
                                    polygon[p] = new Point();
                                }
                                for (int p = 0; p < Config.cornerCount - 1; p++) {
                                    polygon[p].set(vertices[p][0], vertices[p][1]);
                                }
                                if (isInsidePolygon(polygon, 3, probe)) {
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
                                int[][] vertices = {{drawX - srcX + 40, drawY - srcY + 0}, {drawX - srcX + 48, drawY - srcY + 3},
                                        {drawX - srcX + 48, drawY - srcY + 5}, {drawX - srcX + 40, drawY - srcY + 8}};
                                Point[] polygon = new Point[Config.cornerCount];
                                for (int p = 0; p < Config.cornerCount; p++) {
                                    polygon[p] = new Point();
                                }
                                for (int p = 0; p < Config.cornerCount; p++) {
                                    polygon[p].set(vertices[p][0], vertices[p][1]);
                                }
                                if (isInsidePolygon(polygon, 4, probe)) {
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
                                int[][] vertices = {{drawX - srcX + 48, drawY - srcY + 0}, {drawX - srcX + 56, drawY - srcY + 0},
                                        {drawX - srcX + 56, drawY - srcY + 8}, {drawX - srcX + 48, drawY - srcY + 5}};
                                Point[] polygon = new Point[Config.cornerCount];
                                for (int p = 0; p < Config.cornerCount; p++) {
                                    polygon[p] = new Point();
                                }
                                for (int p = 0; p < Config.cornerCount; p++) {
                                    polygon[p].set(vertices[p][0], vertices[p][1]);
                                }
                                if (isInsidePolygon(polygon, 4, probe)) {
                                    hitResult = 6;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -6;
                                break check;
                            }
                            case 7: {
                                int[][] vertices = {{drawX - srcX + 56, drawY - srcY + 0}, {drawX - srcX + 64, drawY - srcY + 0},
                                        {drawX - srcX + 64, drawY - srcY + 5}, {drawX - srcX + 56, drawY - srcY + 8}};
                                Point[] polygon = new Point[Config.cornerCount];
                                for (int p = 0; p < Config.cornerCount; p++) {
                                    polygon[p] = new Point();
                                }
                                for (int p = 0; p < Config.cornerCount; p++) {
                                    polygon[p].set(vertices[p][0], vertices[p][1]);
                                }
                                if (isInsidePolygon(polygon, 4, probe)) {
                                    hitResult = 7;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -7;
                                break check;
                            }
                            case 8: {
                                int[][] vertices = {{drawX - srcX + 64, drawY - srcY + 3}, {drawX - srcX + 72, drawY - srcY + 0},
                                        {drawX - srcX + 72, drawY - srcY + 8}, {drawX - srcX + 64, drawY - srcY + 8}};
                                Point[] polygon = new Point[Config.cornerCount];
                                for (int p = 0; p < Config.cornerCount; p++) {
                                    polygon[p] = new Point();
                                    polygon[p].set(vertices[p][0], vertices[p][1]);
                                }
                                if (isInsidePolygon(polygon, 4, probe)) {
                                    hitResult = 8;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -8;
                                break check;
                            }
                            case 9: {
                                int[][] vertices = {{drawX - srcX + 72, drawY - srcY + 0}, {drawX - srcX + 80, drawY - srcY + 3},
                                        {drawX - srcX + 80, drawY - srcY + 5}, {drawX - srcX + 72, drawY - srcY + 8}};
                                Point[] polygon = new Point[Config.cornerCount];
                                for (int p = 0; p < Config.cornerCount; p++) {
                                    polygon[p] = new Point();
                                }
                                for (int p = 0; p < Config.cornerCount; p++) {
                                    polygon[p].set(vertices[p][0], vertices[p][1]);
                                }
                                if (isInsidePolygon(polygon, 4, probe)) {
                                    hitResult = 9;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -9;
                                break check;
                            }
                            case 10: {
                                int[][] vertices = {{drawX - srcX + 80, drawY - srcY + 3}, {drawX - srcX + 88, drawY - srcY + 0},
                                        {drawX - srcX + 88, drawY - srcY + 8}, {drawX - srcX + 80, drawY - srcY + 8}};
                                Point[] polygon = new Point[Config.cornerCount];
                                for (int p = 0; p < Config.cornerCount; p++) {
                                    polygon[p] = new Point();
                                }
                                for (int p = 0; p < Config.cornerCount; p++) {
                                    polygon[p].set(vertices[p][0], vertices[p][1]);
                                }
                                if (isInsidePolygon(polygon, 4, probe)) {
                                    hitResult = 10;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -10;
                                break check;
                            }
                            case 11: {
                                int[][] vertices = {{drawX - srcX + 88, drawY - srcY + 0}, {drawX - srcX + 96, drawY - srcY + 3},
                                        {drawX - srcX + 96, drawY - srcY + 8}, {drawX - srcX + 88, drawY - srcY + 8}};
                                Point[] polygon = new Point[Config.cornerCount];
                                for (int p = 0; p < Config.cornerCount; p++) {
                                    polygon[p] = new Point();
                                }
                                for (int p = 0; p < Config.cornerCount; p++) {
                                    polygon[p].set(vertices[p][0], vertices[p][1]);
                                }
                                if (isInsidePolygon(polygon, 4, probe)) {
                                    hitResult = 11;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -11;
                                break check;
                            }
                            case 12: {
                                int[][] vertices = {{drawX - srcX + 96, drawY - srcY + 0}, {drawX - srcX + 104, drawY - srcY + 0},
                                        {drawX - srcX + 104, drawY - srcY + 4}, {drawX - srcX + 100, drawY - srcY + 4},
                                        {drawX - srcX + 104, drawY - srcY + 8}, {drawX - srcX + 96, drawY - srcY + 8}};
                                Point[] polygon = new Point[6];
                                for (int p = 0; p < 6; p++) {
                                    polygon[p] = new Point();
                                }
                                for (int p = 0; p < 6; p++) {
                                    polygon[p].set(vertices[p][0], vertices[p][1]);
                                }
                                if (isInsidePolygon(polygon, 6, probe)) {
                                    hitResult = 12;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -12;
                                break check;
                            }
                            case 13: {
                                int[][] vertices = {{drawX - srcX + 104, drawY - srcY + 0}, {drawX - srcX + 112, drawY - srcY + 0},
                                        {drawX - srcX + 112, drawY - srcY + 8}, {drawX - srcX + 104, drawY - srcY + 8},
                                        {drawX - srcX + 108, drawY - srcY + 4}};
                                Point[] polygon = new Point[5];
                                for (int p = 0; p < 5; p++) {
                                    polygon[p] = new Point();
                                }
                                for (int p = 0; p < 5; p++) {
                                    polygon[p].set(vertices[p][0], vertices[p][1]);
                                }
                                if (isInsidePolygon(polygon, 5, probe)) {
                                    hitResult = 13;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -13;
                                break check;
                            }
                            case 14: {
                                int[][] vertices = {{drawX - srcX + 112, drawY - srcY + 8}, {drawX - srcX + 120, drawY - srcY + 4},
                                        {drawX - srcX + 120, drawY - srcY + 8}};
                                Point[] polygon = new Point[3];
                                for (int p = 0; p < 3; p++) {
                                    polygon[p] = new Point();
                                }
                                for (int p = 0; p < 3; p++) {
                                    polygon[p].set(vertices[p][0], vertices[p][1]);
                                }
                                if (isInsidePolygon(polygon, 3, probe)) {
                                    hitResult = 14;
                                    slot = Config.playerSlots;
                                    break check;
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
                                int[][] vertices = {{drawX - srcX + 128, drawY - srcY + 0}, {drawX - srcX + 136, drawY - srcY + 0},
                                        {drawX - srcX + 136, drawY - srcY + 4}};
                                Point[] polygon = new Point[3];
                                for (int p = 0; p < 3; p++) {
                                    polygon[p] = new Point();
                                }
                                for (int p = 0; p < 3; p++) {
                                    polygon[p].set(vertices[p][0], vertices[p][1]);
                                }
                                if (isInsidePolygon(polygon, 3, probe)) {
                                    hitResult = 16;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -16;
                                break check;
                            }
                            case 17: {
                                int[][] vertices = {{drawX - srcX + 136, drawY - srcY + 0}, {drawX - srcX + 144, drawY - srcY + 0},
                                        {drawX - srcX + 136, drawY - srcY + 4}};
                                Point[] polygon = new Point[3];
                                for (int p = 0; p < 3; p++) {
                                    polygon[p] = new Point();
                                }
                                for (int p = 0; p < 3; p++) {
                                    polygon[p].set(vertices[p][0], vertices[p][1]);
                                }
                                if (isInsidePolygon(polygon, 3, probe)) {
                                    hitResult = 17;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -17;
                                break check;
                            }
                            // Shapes 18 and 19 are always misses, with no polygon test.
                            case 18:
                            case 19:
                                hitResult = -18;
                                break check;
                            case 20: {
                                int[][] vertices = {{drawX - srcX + 160, drawY - srcY + 8}, {drawX - srcX + 168, drawY - srcY + 4},
                                        {drawX - srcX + 168, drawY - srcY + 8}};
                                Point[] polygon = new Point[3];
                                for (int p = 0; p < 3; p++) {
                                    polygon[p] = new Point();
                                }
                                for (int p = 0; p < 3; p++) {
                                    polygon[p].set(vertices[p][0], vertices[p][1]);
                                }
                                if (isInsidePolygon(polygon, 3, probe)) {
                                    hitResult = 20;
                                    slot = Config.playerSlots;
                                    break check;
                                }
                                hitResult = -20;
                                break check;
                            }
                            case 21: {
                                int[][] vertices = {{drawX - srcX + 168, drawY - srcY + 4}, {drawX - srcX + 176, drawY - srcY + 8},
                                        {drawX - srcX + 168, drawY - srcY + 8}};
                                Point[] polygon = new Point[3];
                                for (int p = 0; p < 3; p++) {
                                    polygon[p] = new Point();
                                }
                                for (int p = 0; p < 3; p++) {
                                    polygon[p].set(vertices[p][0], vertices[p][1]);
                                }
                                if (isInsidePolygon(polygon, 3, probe)) {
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
                        int[][] vertices = {{drawX - srcX + 120, drawY - srcY + 4}, {drawX - srcX + 128, drawY - srcY + 8},
                                {drawX - srcX + 120, drawY - srcY + 8}};
                        Point[] polygon = new Point[3];
                        for (int p = 0; p < 3; p++) {
                            polygon[p] = new Point();
                        }
                        for (int p = 0; p < 3; p++) {
                            polygon[p].set(vertices[p][0], vertices[p][1]);
                        }
                        if (isInsidePolygon(polygon, 3, probe)) {
                            hitResult = 15;
                            slot = Config.playerSlots;
                        } else {
                            hitResult = -15;
                        }
                    }
                    if (hitResult > 0) {
                        // player must be set before any tile reports a hit.
                        player.hitState = hitState;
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
		switch (GameCore.loadProgress) {
		  case 5:
		    menuView = new MenuView(game);
            // This 7 by 5 allocation matches the one used in the stage-25 branches.
            menuView.allocate(7, 5);
            enterMode(0, true);
            rowCursor = 0;
            loadStep = 0;
			break;
		  case 10:
			loadResources();
			break;
		  case 15:
			setLevelParams();
			break;
		  case 25:
		    // past the first level of an uncompleted game, state 0x19 comes first
			if (GameCore.savedLevel > 1 && !gameCompleted && promptOnStart) {
			  GameCore.state = 0x19;
			} else if (game.alternateStart) {
              GameCore.state = 0x1a;
            } else if (hasStory) { // If there is a story, show it
			  // The story (7) and the stage name (6) both rebuild menuView and enter mode 0
			  // before the target mode, in the same way stage 5 does.
			  GameCore.state = 7;
			  menuView = new MenuView(game);
			  menuView.allocate(7, 5);
			  enterMode(0, true);
			  enterMode(GameCore.state, false);
			} else {
			  GameCore.state = 6;
			  menuView = new MenuView(game);
              menuView.allocate(7, 5);
              enterMode(0, true);
              enterMode(GameCore.state, false);
			}
			// Only the first level of a game asks to continue the saved one.
			promptOnStart = false;
			break;
	  }
	}

    /**
     * Switches the menu to the given mode and lays out its row. Passing -1 resets everything:
     * previous mode 0, mode 0, and a forced row reset. With reset false the row keeps its
     * selection.
     */
    public void enterMode(int mode, boolean reset) {
        if (mode == -1) {
            previousMode = 0;
            mode = 0;
            menuMode = 0;
            reset = true;
        }
        // The old mode must be saved before menuMode is overwritten. After a -1 reset this
        // stores 0.
        previousMode = menuMode;
        menuMode = mode;
        menuView.setVisibleCount(7);
        menuView.setMode(0);
        // Resets the row of the new mode, not the one being left.
        if (reset) menuView.rows[mode].reset();
        menuView.layoutViewport(5);
        switch (mode) {
            case 0: {
                int[] itemIds = {18, 19, 10, 11, 20};
                int[] targets = {-1, 1, 4, 2, 3};
                int count = itemIds.length;
                menuView.setRow(mode, itemIds, targets, -1, -1, count, -1, -1, 1, -1);
                menuView.layoutRow(mode, itemIds, count);
                break;
            }
            case 1: {
                Assets.messageText.layout(app.font, Assets.texts.get(36), GameCore.screenWidth - Config.textWrapMargin);
                int h = Assets.messageText.getHeight();
                // Centres the text block above the soft-key line. With screenHeight 320,
                // lineHeight 20 and text height 100, the offset is (320 - 20 - 100) >> 1 = 100.
                MenuView.textTop = (GameCore.screenHeight - GameCore.lineHeight - h) >> 1;
                menuView.setRow(mode, null, null, -1, -1, 0, -1, 0, 3, 4);
                break;
            }
            case 2: {
                MenuView.textTop = (Config.titleY + GameCore.lineHeight) << 1;
                // Number of whole text lines that fit between the top and bottom margins, plus
                // Config.extraTextLines. With textTop 60, screenHeight 320 and lineHeight 20 this
                // is (320 - 120) / 20 = 10 before adding extraTextLines. The division truncates.
                int visibleLines = (GameCore.screenHeight - (MenuView.textTop << 1)) / GameCore.lineHeight + Config.extraTextLines;
                menuView.setRow(mode, null, null, 11, -1, 0, -1, 0, -1, 2);
                app.controller.loadText(105, visibleLines);
                menuView.setRow(mode, null, null, 11, -1, 0, -1, 0, -1, 2);
                break;
            }
            case 3: {
                Assets.messageText.layout(app.font, Assets.texts.get(37), GameCore.screenWidth - Config.textWrapMargin);
                int h = Assets.messageText.getHeight();
                MenuView.textTop = (GameCore.screenHeight - GameCore.lineHeight - h) >> 1;
                menuView.setRow(mode, null, null, -1, -1, 0, -1, 0, 3, 4);
                break;
            }
            case 4: {
                int[] itemIds = {GameCore.soundLabelId, GameCore.controlScheme};
                int[] targets = {4, 4};
                targets[0] = 4;
                int count = itemIds.length;
                // Replaces the viewport of 5 set above with the item count, here 2.
                menuView.layoutViewport(count);
                menuView.setRow(mode, itemIds, targets, -1, -1, count, -1, 0, 1, 2);
                menuView.layoutRow(mode, itemIds, count);
                break;
            }
            case 6: {
                MenuView.textTop = (Config.titleY + GameCore.lineHeight) << 1;
                int visibleLines = (GameCore.screenHeight - (MenuView.textTop << 1)) / GameCore.lineHeight + Config.extraTextLines;
                app.controller.loadText(stageTextId, visibleLines);
                menuView.setRow(mode, null, null, stageTitleId, -1, 0, -1, -1, -1, -1);
                break;
            }
            case 7: {
                MenuView.textTop = (Config.titleY + GameCore.lineHeight) << 1;
                int visibleLines = (GameCore.screenHeight - (MenuView.textTop << 1)) / GameCore.lineHeight + Config.extraTextLines;
                app.controller.loadText(storyTextId, visibleLines);
                if (storyTitleId != -1) menuView.setRow(mode, null, null, storyTitleId, -1, 0, -1, -1, -1, -1);
                else menuView.setRow(mode, null, null, -1, -1, 0, -1, -1, -1, -1);
                break;
            }
            case 12: {
                // The text is picked from player.energy before the assignment below overwrites it, so
                // this reads the value left from before entering mode 12.
                if (player.energy <= Config.minEnergy) {
                    // The lives count shown is Config.startLives minus game.livesLost, for example
                    // 3 - 1 = 2.
                    String message = new StringBuffer(String.valueOf(Assets.texts.get(84))).append("\n\n").append("Number of lives left: ").append(Config.startLives - game.livesLost).toString();
                    Assets.messageText.layout(app.font, message, GameCore.screenWidth - Config.textWrapMargin);
                } else {
                    String message = new StringBuffer(String.valueOf(Assets.texts.get(83))).append("\n\n").append("Number of lives left: ").append(Config.startLives - game.livesLost).toString();
                    Assets.messageText.layout(app.font, message, GameCore.screenWidth - Config.textWrapMargin);
                }
                int h = Assets.messageText.getHeight();
                MenuView.textTop = (GameCore.screenHeight - GameCore.lineHeight - h) >> 1;
                menuView.setRow(mode, null, null, -1, -1, 0, -1, 0, 3, 4);
                player.energy = Config.fullEnergy;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Acts on the selected item of the current mode. Then, unless play was started, it follows the
     * mode link when hasValue reports true for the current mode.
     */
    public void updateMode() {
        boolean playStarted = false;
        switch (menuMode) {
            case 0:
                // Ids -1 and -2 are skipped, so only real item ids reach the switch.
                if (menuView.items[menuView.rows[menuMode].cursor].textId != -1 && menuView.items[menuView.rows[menuMode].cursor].textId != -2) {
                    switch (menuView.items[menuView.rows[menuMode].cursor].textId) {
                        // Starting play sets playStarted, so the link-following step below is skipped.
                        case 18: playStarted = true; GameCore.state = 4; break;
                    }
                }
                break;
            // Confirming mode 1 leaves the menu for state 16, with the timer and the board scroll
            // reset.
            case 1: app.stopSounds(); GameCore.state = 16; GameCore.loadProgress = 0; board.scrollX = 0; active2 = false; break;
            case 3: MenuScreen.currentScreen = 0; GameCore.savedSelection = 0; requestScene(1, true); menuView.load(); resetLevel(); active2 = true; break;
            case 4:
                if (menuView.items[menuView.rows[menuMode].cursor].textId != -1 && menuView.items[menuView.rows[menuMode].cursor].textId != -2) {
                    switch (menuView.items[menuView.rows[menuMode].cursor].textId) {
                        // Each toggle swaps the item id for its partner (7 and 8, 102 and 103), so
                        // the row then shows the other setting. Menu sound is stopped before sound
                        // is turned off, and played only after soundEnabled is true again.
                        case 7: GameCore.soundLabelId = 8; Assets.soundEnabled = false; app.stopSounds(); break;
                        case 8: GameCore.soundLabelId = 7; Assets.soundEnabled = true; app.stopSounds(); app.playMenuSound((byte)1); break;
                        case 102: GameCore.controlScheme = 103; break;
                        case 103: GameCore.controlScheme = 102; break;
                    }
                }
                break;
        }
        if (!playStarted && menuView.hasValue(menuMode)) {
            int linkedMode = menuView.getValue(menuMode);
            boolean resetRow = false;
            // The row is reset only when the link leads to a different mode. A link back to the
            // same mode keeps its selection.
            if (linkedMode != menuMode) resetRow = true;
            enterMode(linkedMode, resetRow);
        }
    }

    /**
     * Goes to the row's queued mode, if there is one, keeping that row's selection.
     */
    void applyQueuedMode() {
        if (menuView.hasAction(menuMode)) {
            enterMode(menuView.getAction(menuMode), false);
        }
    }

    /**
     * Dispatches one key press. While isSwapping, or in state 16, every key is ignored. State 18
     * runs the menu navigation in the else branch below.
     */
    protected void onKeyPressed(int keyCode) {
        int code = keyCode;
        // Press flags are set and all four direction flags cleared on every press. onKeyReleased
        // clears the press flags again.
        keyHeld = on;
        isLoading = on;
        upHeld = off;
        leftHeld = off;
        rightHeld = off;
        downHeld = off;
        if (!isSwapping) {
            if (GameCore.state != 18) {
                if (GameCore.state != 16) {
                    switch (GameCore.state) {
                        case 4: {
                            upHeld = off;
                            leftHeld = off;
                            rightHeld = off;
                            downHeld = off;
                            boolean attacking = off;
                            getOffsetX();
                            getOffsetY();
                            // While player.type is 3 and player.animation is 3 or 0, no play key
                            // has any effect.
                            if (player.type == 3 && (player.animation == 3 || player.animation == 0)) {
                                attacking = on;
                            }
                            if (attacking == off) {
                                // Scheme 102 accepts two codes per action, such as 1 or 18. Every
                                // path in this switch returns, so the switch after it only handles
                                // the other scheme.
                                if (GameCore.controlScheme == 102) {
                                    switch (keyCode) {
                                        case 1: case 18:
                                            if (GameCore.state == 4) {
                                                upHeld = on;
                                                cameraHeld = off;
                                                lastDirection = 3;
                                            }
                                            return;
                                        case 2: case 20:
                                            if (GameCore.state == 4) {
                                                leftHeld = on;
                                                cameraHeld = off;
                                                lastDirection = 1;
                                            }
                                            return;
                                        case 5: case 22:
                                            if (GameCore.state == 4) {
                                                rightHeld = on;
                                                cameraHeld = off;
                                                lastDirection = 2;
                                            }
                                            return;
                                        case 6: case 24:
                                            if (GameCore.state == 4) {
                                                downHeld = on;
                                                cameraHeld = off;
                                                lastDirection = 4;
                                            }
                                            return;
                                        case 8: case 21:
                                            if (GameCore.state == 4) {
                                                if (fastScrolling == off) {
                                                    cameraHeld = on;
                                                    // cameraHeld is set even when the action itself is held
                                                    // back by animation or a busy entries[1].
                                                    if (animating == off && player.entries[1].alive == off) {
                                                        // Play actions are bracketed the same way:
                                                        // saveFrameSize runs first and alignPlayerFrame
                                                        // after, so the player is placed against the current
                                                        // frame size.
                                                        saveFrameSize();
                                                        startAttack();
                                                        alignPlayerFrame();
                                                        return;
                                                    }
                                                }
                                            }
                                            return;
                                        case 10:
                                            if (GameCore.state == 4) {
                                                if (GameCore.cheatEnabled) {
                                                    game.livesLost = 0;
                                                    levelIndex++;
                                                    // In debug mode this moves to the next level,
                                                    // wrapping from 12 back to 1, with livesLost
                                                    // cleared.
                                                    if (levelIndex > 12) levelIndex = 1;
                                                    init();
                                                }
                                            }
                                            return;
                                        case 16:
                                            if (GameCore.state == 4) {
                                                // On level 1 this scheme refuses to transform while
                                                // items[1] has type 0 and is hidden.
                                                if (levelIndex == 1 && items[1].mode == 0 && !items[1].visible) return;
                                                // Transforming needs player.type 3 and
                                                // player.health beyond Config.minHealth.
                                                if (player.type == 3 && player.health > Config.minHealth) {
                                                    saveFrameSize();
                                                    transformPlayer();
                                                    alignPlayerFrame();
                                                }
                                            }
                                            return;
                                        case 17:
                                            if (GameCore.state == 4) {
                                                if (animating == off) {
                                                    saveFrameSize();
                                                    cameraHeld = on;
                                                    onTick();
                                                    alignPlayerFrame();
                                                }
                                            }
                                            return;
                                        case 27:
                                            confirmState();
                                            return;
                                        case 29:
                                            leaveState();
                                            return;
                                        default:
                                            return;
                                    }
                                }
                                // Reached only when controlScheme is not 102. Here codes 17, 19,
                                // 23 and 25 set the directions, and 20 and 21 run the actions.
                                switch (keyCode) {
                                    case 10:
                                        if (GameCore.state == 4) {
                                            if (GameCore.cheatEnabled) {
                                                game.livesLost = 0;
                                                levelIndex++;
                                                if (levelIndex > 12) levelIndex = 1;
                                                init();
                                            }
                                        }
                                        return;
                                    case 16:
                                        if (GameCore.state == 4) {
                                            if (player.type == 3 && player.health > Config.minHealth) {
                                                saveFrameSize();
                                                transformPlayer();
                                                alignPlayerFrame();
                                            }
                                        }
                                        return;
                                    case 17:
                                        if (GameCore.state == 4) {
                                            upHeld = on;
                                            cameraHeld = off;
                                            lastDirection = 3;
                                        }
                                        return;
                                    case 19:
                                        if (GameCore.state == 4) {
                                            rightHeld = on;
                                            cameraHeld = off;
                                            lastDirection = 2;
                                        }
                                        return;
                                    case 20:
                                        if (GameCore.state == 4) {
                                            saveFrameSize();
                                            cameraHeld = on;
                                            onTick();
                                            alignPlayerFrame();
                                        }
                                        return;
                                    case 21:
                                        if (GameCore.state == 4) {
                                            cameraHeld = on;
                                            if (animating == off && player.entries[1].alive == off) {
                                                saveFrameSize();
                                                startAttack();
                                                alignPlayerFrame();
                                            }
                                        }
                                        return;
                                    case 23:
                                        if (GameCore.state == 4) {
                                            leftHeld = on;
                                            cameraHeld = off;
                                            lastDirection = 1;
                                        }
                                        return;
                                    case 25:
                                        if (GameCore.state == 4) {
                                            downHeld = on;
                                            cameraHeld = off;
                                            lastDirection = 4;
                                        }
                                        return;
                                    case 27:
                                        confirmState();
                                        return;
                                    case 29:
                                        leaveState();
                                        return;
                                    default:
                                        return;
                                }
                            }
                            return;
                        }
                        // Codes 1/18 and 29 leave this inner switch by break and reach the
                        // scroll-up call below.
                        case 6: case 7: case 9: case 10: case 26:
                            switch (keyCode) {
                                case 1: case 18:
                                    break;
                                case 6: case 24:
                                    if (GameCore.state != 7 && GameCore.state != 6) return;
                                    app.controller.scroll(false);
                                    return;
                                case 8: case 21: case 27:
                                    // In state 9, confirming does nothing when there is no score
                                    // to enter.
                                    if (game.totalScore == 0 && GameCore.state == 9) return;
                                    confirmState();
                                    return;
                                case 29:
                                    leaveState();
                                    break;
                                default:
                                    return;
                            }
                            // Only states 6 and 7 scroll. Every other state drops the key here.
                            if (GameCore.state != 7 && GameCore.state != 6) return;
                            app.controller.scroll(true);
                            return;
                        case 12:
                            switch (keyCode) {
                                case 27:
                                    if (game.totalScore == 0 && GameCore.state == 9) break;
                                    confirmState(); break;
                                case 29:
                                    leaveState(); break;
                            }
                            break;
                        case 13:
                            // Any key in state 13 returns to the main menu and resets the level.
                            menuView.load();
                            resetLevel();
                            MenuScreen.currentScreen = 0;
                            GameCore.savedSelection = 0;
                            requestScene(1, true);
                            return;
                        case 15:
                            switch (code) {
                                case 3:
                                    // Code 3 marks the key as held before passing it to name
                                    // entry.
                                    game.scoreScreen.keyHeld = true;
                                    game.scoreScreen.handleKey(code);
                                    return;
                                case 29:
                                    MenuScreen.currentScreen = 0;
                                    GameCore.savedSelection = 0;
                                    requestScene(1, true);
                                    menuView.load();
                                    resetLevel();
                                    return;
                                default:
                                    // number keys are passed on as the digit characters '0'..'9'
                                    if (code == 16) code = 48;
                                    if (code == 17) code = 49;
                                    if (code == 18) code = 50;
                                    if (code == 19) code = 51;
                                    if (code == 20) code = 52;
                                    if (code == 21) code = 53;
                                    if (code == 22) code = 54;
                                    if (code == 23) code = 55;
                                    if (code == 24) code = 56;
                                    if (code == 25) code = 57;
                                    if (code == 8) code = 8;
                                    game.scoreScreen.handleKey(code);
                                    // After code 8 or 27 the input length and cursor are cleared.
                                    // Mapped digits are 48 or more and never match these codes.
                                    if (code != 8 && code != 27) return;
                                    game.inputLength = 0;
                                    game.inputCursor = 0;
                                    return;
                            }
                        case 17:
                            switch (code) {
                                case 29:
                                    // Marks the result sequence finished before returning to the
                                    // menu.
                                    GameCore.resultStep = 0;
                                    GameCore.resultDone = true;
                                    MenuScreen.currentScreen = 0;
                                    GameCore.savedSelection = 0;
                                    requestScene(1, true);
                                    menuView.load();
                                    resetLevel();
                                    return;
                                default:
                                    return;
                            }
                        case 19:
                            switch (code) {
                                case 27:
                                    // In state 19, code 27 moves on to state 20, and code 29
                                    // returns to the menu instead.
                                    GameCore.state = 20;
                                    game.network.submitScore(game.scoreScreen.name.trim(), game.scoreScreen.finalScore);
                                    return;
                                case 29:
                                    MenuScreen.currentScreen = 0;
                                    GameCore.savedSelection = 0;
                                    requestScene(1, true);
                                    menuView.load();
                                    resetLevel();
                                    return;
                                default:
                                    return;
                            }
                        case 20:
                            switch (code) {
                                case 29:
                                    GameCore.resultStep = 0;
                                    GameCore.resultDone = true;
                                    MenuScreen.currentScreen = 0;
                                    GameCore.savedSelection = 0;
                                    requestScene(1, true);
                                    menuView.load();
                                    resetLevel();
                                    return;
                                default:
                                    return;
                            }
                        case 22:
                            break;
                        case 25:
                            switch (keyCode) {
                                case 27:
                                    confirmState();
                                    return;
                                case 29:
                                    leaveState();
                                    return;
                                default:
                                    return;
                            }
                        case 27:
                            switch (code) {
                                case 27:
                                    // Clears the prompt and moves to state 15, which paints name
                                    // entry.
                                    GameCore.promptActive = false;
                                    GameCore.state = 15;
                                    return;
                                default:
                                    return;
                            }
                        default:
                            return;
                    }
                    // Only states 12 and 22 get here, because the other cases return. Code 29 then
                    // requests exit and moves to state 13, after the leaveState call made above in
                    // state 12.
                    switch (keyCode) {
                        case 29:
                            GameCore.exitRequested = true;
                            GameCore.state = 13;
                            break;
                    }
                }
            } else {
                switch (keyCode) {
                    case 1: case 18:
                        // In mode 2, codes 1/18 and 6/24 scroll the controller's range instead of
                        // moving the selection.
                        if (menuMode == 2) { app.controller.scroll(true); break; }
                        menuView.movePrev(menuMode);
                        break;
                    case 6: case 24:
                        if (menuMode == 2) { app.controller.scroll(false); break; }
                        menuView.moveNext(menuMode);
                        break;
                    case 8: case 21:
                        // In modes 1 and 3, codes 8 and 21 do nothing; only 27 confirms there.
                        if (menuMode != 1 && menuMode != 3) updateMode();
                        break;
                    case 27:
                        updateMode();
                        break;
                    case 29:
                        applyQueuedMode();
                        break;
                }
            }
        }
    }

    /**
     * Clears the press flags and the direction flag set by the matching press.
     */
    protected void onKeyReleased(int keyCode) {
        isLoading = off;
        loadProgress = 0;
        canSave = off;
        keyHeld = off;
        if (GameCore.controlScheme == 102) {
            switch (keyCode) {
                case 1: case 18:
                    upHeld = off;
                    break;
                case 2: case 20:
                    leftHeld = off;
                    break;
                case 5: case 22:
                    rightHeld = off;
                    break;
                case 6: case 24:
                    downHeld = off;
                    break;
                case 17:
                    // Releasing the key whose press ran onTick restores the pose from
                    // player.direction. Direction 1 gives animation 4 flipped, 2 gives animation 1
                    // flipped, 3 gives animation 1 unflipped, and 4 gives animation 4 unflipped. Other
                    // directions leave the pose as it is, but the player is still realigned.
                    if (player.type == 3) {
                        switch (player.direction) {
                            case 1:
                                player.type = 3;
                                player.flipped = on;
                                player.animation = 4;
                                break;
                            case 2:
                                player.type = 3;
                                player.flipped = on;
                                player.animation = 1;
                                break;
                            case 3:
                                player.type = 3;
                                player.flipped = off;
                                player.animation = 1;
                                break;
                            case 4:
                                player.type = 3;
                                player.flipped = off;
                                player.animation = 4;
                                break;
                        }
                        alignPlayerFrame();
                    }
                    break;
                case 19:
                    if (GameCore.state == 4) {
                        // Only in play does this release clear confirmed and realign the player.
                        confirmed = off;
                        saveFrameSize();
                        alignPlayerFrame();
                    }
                    break;
            }
        } else switch (keyCode) {
            case 17:
                upHeld = off;
                break;
            case 19:
                rightHeld = off;
                break;
            case 20:
                if (player.type == 3) {
                    switch (player.direction) {
                        case 1:
                            player.type = 3;
                            player.flipped = on;
                            player.animation = 4;
                            break;
                        case 2:
                            player.type = 3;
                            player.flipped = on;
                            player.animation = 1;
                            break;
                        case 3:
                            player.type = 3;
                            player.flipped = off;
                            player.animation = 1;
                            break;
                        case 4:
                            player.type = 3;
                            player.flipped = off;
                            player.animation = 4;
                            break;
                    }
                    alignPlayerFrame();
                }
                break;
            case 22:
                if (GameCore.state == 4) {
                    confirmed = off;
                    saveFrameSize();
                    alignPlayerFrame();
                }
                break;
            case 23:
                leftHeld = off;
                break;
            case 25:
                downHeld = off;
                break;
        }
    }

    /**
     * Paints the play scene back to front: black fill, background, platforms, blocks, map, items,
     * exit, enemies, player, then enemy shots, bullets, health bars and the overlay.
     */
    public void paintPlayScene(Graphics graphics) {
        if (game.scoreScreen.dirty) game.scoreScreen.dirty = false;
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        paintBackground(graphics);
        drawPlatforms(graphics);
        drawBlocks(graphics);
        // The map is drawn tileWidth pixels right of offsetX.
        drawMap(graphics, offsetX + tileWidth, offsetY);
        drawVisibleSprites(graphics);
        drawExit(graphics);
        drawEnemies(graphics);
        // The frame is reset when it is past the current animation's frame count. This can happen
        // after animation changes on key release, and drawing with such a frame would index past that
        // animation's frames.
        if (player.frame >= player.animations.animations[player.animation].frameCount) {
            player.frame = 0;
        }
        player.animations.drawFrame(graphics, GameCore.renderer, player.flipped, player.animation, player.frame, getPlayerScreenX(), getPlayerScreenY(), 0);
        // The cannon is drawn over the player only with item 4 in animation 8 or 9, and only while it
        // is visible.
        if (player.type == 4 && (player.animation == 8 || player.animation == 9) && cannon.inPlay == on) {
            cannon.animations.drawFrame(graphics, GameCore.renderer, cannon.flipped, cannon.animation, cannon.value, cannon.bounds.x, cannon.bounds.y, 0);
        }
        drawEnemyShots(graphics);
        drawBullets(graphics);
        drawHealthBars(graphics);
        // This state update runs during painting, after the scene and before the overlay.
        checkFall();
        game.paintOverlay(graphics);
        if (GameCore.state == 4) {
            // small downward-pointing triangle in the bottom-left corner
            int y = GameCore.screenHeight - 8;
            int x = 2;
            // 16777215 is 0xFFFFFF, white.
            graphics.setColor(16777215);
            graphics.fillRect(x, y, 11, 1);
            graphics.fillRect(x + 1, y + 1, 9, 1);
            graphics.fillRect(x + 2, y + 2, 7, 1);
            graphics.fillRect(x + 3, y + 3, 5, 1);
            graphics.fillRect(x + 4, y + 4, 3, 1);
            graphics.fillRect(x + 5, y + 5, 1, 1);
        }
    }

    void paintSubmitPrompt(Graphics g) {
        game.drawBackground(g);
        // The text is drawn 10 pixels above the vertical centre.
        app.font.drawString(g, "Submit Online?", GameCore.screenWidth >> 1, (GameCore.screenHeight >> 1) - 10, Graphics.TOP | Graphics.HCENTER);
        // Restores the full-screen clip before the soft keys are drawn.
        g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        game.drawSoftKeys(3, 4, g, false);
    }

    /**
     * Paint dispatcher. States not listed draw nothing.
     */
    public void paintByState(Graphics g) {
        switch (GameCore.state) {
            case 4:
                paintPlayScene(g);
                break;
            case 6:
                drawStageName(g);
                break;
            case 7:
                drawLevelTitle(g);
                break;
            case 9:
                paintMessage(g);
                break;
            case 10:
                paintScoreMessage(g);
                break;
            case 12:
                paintStatusScreen(g);
                break;
            case 15:
                game.drawBackground(g);
                // Name entry is advanced as part of each repaint.
                game.scoreScreen.update();
                game.scoreScreen.paint(g);
                break;
            case 17:
            case 22:
                game.scoreScreen.drawScores(g, GameCore.state);
                break;
            case 19:
                paintSubmitPrompt(g);
                break;
            case 20:
                g.setColor(0);
                g.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
                game.drawBackground(g);
                break;
            case 25: {
                game.drawBackground(g);
                app.font.setGlyphs(Assets.fontSets);
                Assets.messageText.layout(app.font, Assets.texts.get(41), GameCore.screenWidth);
                // The box height is the text height plus textMargin on both sides, and y centres
                // the box. With screenHeight 320, textMargin 4 and text height 100, boxHeight = 108 and y
                // = 160 - 54 = 106.
                int boxHeight = (GameCore.textMargin << 1) + Assets.messageText.getHeight();
                int y = (GameCore.screenHeight >> 1) - (boxHeight >> 1);
                // Shift binds looser than minus, so x is (screenWidth - text width) >> 1, for
                // example (240 - 200) >> 1 = 20. The text starts one 'R' height below y.
                Assets.messageText.paint(g, GameCore.screenWidth - Assets.messageText.getWidth() >> 1, y + app.font.charHeight('R'), Graphics.TOP | Graphics.HCENTER);
                game.drawSoftKeys(3, 4, g, false);
                break;
            }
            case 26: {
                game.drawBackground(g);
                app.font.setGlyphs(Assets.fontSets);
                Assets.messageText.layout(app.font, Assets.texts.get(104), GameCore.screenWidth);
                int boxHeight = (GameCore.textMargin << 1) + Assets.messageText.getHeight();
                int y = (GameCore.screenHeight >> 1) - (boxHeight >> 1);
                Assets.messageText.paint(g, GameCore.screenWidth - Assets.messageText.getWidth() >> 1, y + app.font.charHeight('R'), Graphics.TOP | Graphics.HCENTER);
                game.drawSoftKeys(31, -1, g, false);
                break;
            }
            case 27: {
                game.drawBackground(g);
                app.font.setGlyphs(Assets.fontSets);
                Assets.messageText.layout(app.font, Assets.texts.get(108), GameCore.screenWidth);
                int boxHeight = (GameCore.textMargin << 1) + Assets.messageText.getHeight();
                int y = (GameCore.screenHeight >> 1) - (boxHeight >> 1);
                Assets.messageText.paint(g, GameCore.screenWidth - Assets.messageText.getWidth() >> 1, y + app.font.charHeight('R'), Graphics.TOP | Graphics.HCENTER);
                game.drawSoftKeys(100, -1, g, false);
                break;
            }
            default:
                break;
        }
    }

			public void paintMessage(Graphics graphics) {
				graphics.setColor(0);
				graphics.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
				int width = this.app.font.stringWidth(Assets.texts.getText(45).toUpperCase());
				// Minus binds tighter than the shift, so this is (screenWidth - width) / 2. Anchor
				// 20 is TOP | LEFT, so the text is centred in both axes.
				this.app.font.drawString(graphics, Assets.texts.getText(45).toUpperCase(), GameCore.screenWidth - width >> 1, GameCore.screenHeight - this.app.font.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
				this.game.drawSoftKeys(31, 44, graphics, false);
			}

		    public void paintScoreMessage(Graphics graphics) {
				graphics.setColor(0);
				graphics.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
				int width = this.app.font.stringWidth(Assets.texts.getText(46).toUpperCase());
				this.app.font.drawString(graphics, Assets.texts.getText(46).toUpperCase(), GameCore.screenWidth - width >> 1, GameCore.screenHeight - this.app.font.getHeight() >> 1, Graphics.TOP | Graphics.LEFT);
				// With no score, the left soft key is hidden (-1).
				if (this.game.totalScore == 0) {
					this.game.drawSoftKeys(-1, 44, graphics, false);
				} else {
					this.game.drawSoftKeys(31, 44, graphics, false);
				}
			}

		    public void paintStatusScreen(Graphics graphics) {
				graphics.setColor(0);
				graphics.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
				this.game.drawSoftKeys(3, 4, graphics, false);
				drawStatus(graphics);
			}

		    public void paintLoading(Graphics graphics) {
				// This tests the percentage left by the previous call. The state moves to 4 one
				// frame after the bar first reaches 100, so the full bar is drawn once.
				if (this.loadPercent < 100) {
					GameCore.loadProgress++;
				} else {
					GameCore.state = 4;
				}
				graphics.setColor(255, 255, 255);
				graphics.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
				// The bar fills over 25 ticks of GameCore.loadProgress. For example, 10 ticks give 10
				// * 100 / 25 = 40 percent. Anything past 25 ticks is clamped to 100 below.
				this.loadPercent = (GameCore.loadProgress * 100) / 25;
				if (this.loadPercent >= 100) {
					this.loadPercent = 100;
				}
				graphics.setColor(16777215);
				// Width is rounded down to whole hundreds, plus 4 for the border. For example,
				// screenWidth 176 gives 104 and screenWidth 240 gives 204. The fill below is then
				// loadPercent * (width / 100), which at 100 percent is exactly width - 4 and fits
				// inside the two 1-pixel borders.
				int width = (GameCore.screenWidth / 100 * 100) + 4;
				// The bar is 1/16 of the screen height and sits 10 pixels plus two bar heights
				// above the bottom. For example, screenHeight 208 gives height 13 and y = 208 - 26
				// - 10 = 172.
				int height = GameCore.screenHeight >> 4;
				int y = (GameCore.screenHeight - (height * 2)) - 10;
				int x = (GameCore.screenWidth - width) >> 1;
				graphics.setColor(4276545);
				Draw.fillRoundRect(graphics, x, y, width, height, height, height);
				graphics.setColor(1907997);
				Draw.fillRoundRect(graphics, x + 1, y + 1, width - 2, height - 2, height - 2, height - 2);
				graphics.setColor(8837676);
				Draw.fillRoundRect(graphics, x + 2, y + 2, this.loadPercent * (width / 100), height - 4, height - 4, height - 4);
			}

		    public void paintScene(Graphics graphics) {
				// State 16 starts a level: menu audio stops, state and level parameters are
				// updated, and the bar restarts from 0. State 18 only draws the menuView row
				// for menuMode.
				if (GameCore.state != 16) {
					graphics.setColor(0);
					graphics.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
					if (GameCore.state != 18) {
						updateFrame();
						paintByState(graphics);
						return;
					}
					menuView.paintRow(graphics, menuMode);
					return;
				}
				this.app.stopSounds();
				updateState();
				setLevelParams();
				this.loadPercent = 0;
				paintLoading(graphics);
			}

    /**
     * Returns the screen to an empty level: maps released, images dropped, per-level tables zeroed
     * and the board scroll reset.
     */
    public void resetLevel() {
        releasePlayerSheets();
        releaseEnemySheets();
        refreshView();
        resetHook();
        platformImage = null;
        blockImage = null;
        exitImage = null;
        // Rows are bounded by the live counts. itemCount must be at most 20, blockCount at most
        // 22 and platformCount at most 20. Columns 0 to 2 of itemData and columns 0 to 3 of the two
        // tables are zeroed, and the remaining columns keep their values.
        for (int i = 0; i < this.itemCount; i++) {
            for (int j = 0; j < 3; j++) {
                itemData[i][j] = 0;
            }
        }
        for (int i = 0; i < this.blockCount; i++) {
            for (int j = 0; j < 5; j++) {
                this.blockData[i][j] = 0;
            }
        }
        for (int i = 0; i < this.platformCount; i++) {
            for (int j = 0; j < 4; j++) {
                this.platformStarts[i][j] = 0;
            }
        }
        for (int i = 0; i < this.platformCount; i++) {
            for (int j = 0; j < 4; j++) {
                this.platformEnds[i][j] = 0;
            }
        }
        this.itemAnimation.clearAnimations();
        this.itemAnimation.release();
        // board.cellCount is used as the row count of cells to clear and must not exceed its length.
        for (int i = 0; i < this.board.cellCount; i++) {
            for (int j = 0; j < 2; j++) {
                this.board.cells[i][j] = 0;
            }
        }
        this.board.scrollX = 0;
    }

    public void releaseEnemySheets() {
        this.shooterSheet.clearAnimations();
        this.shooterSheet.release();
        this.bobberSheet.clearAnimations();
        this.bobberSheet.release();
    }

    /**
     * Called by resetLevel after refreshView. It does nothing here.
     */
    public void resetHook() {
    }

    public void saveFrameSize() {
        this.player.lastFrameSize.width = this.player.animations.animations[this.player.animation].width;
        this.player.lastFrameSize.height = this.player.animations.animations[this.player.animation].height;
    }

    public void startAttack() {
        Rect combatRect = new Rect();
        switch (this.player.direction) {
            case 1:
                if (this.player.type == 3) {
                    // In mode 3 the pose and launch vector change only when the animation or the
                    // direction changes, so holding a direction does not reapply them every call.
                    // Directions 1 and 2 are mirrored, while 3 and 4 are not.
                    if (this.player.animation != 3 || this.player.shotDirection != 1) {
                        this.player.flipped = this.on;
                        this.player.animation = 3;
                        // Launch vectors per direction: 1 is (-w, +h), 2 is (+w, -h), 3 is (-w,
                        // -h) and 4 is (+w, +h), with w = Config.bulletStepX and h =
                        // Config.bulletStepY.
                        this.launchDx = -Config.bulletStepX;
                        this.launchDy = Config.bulletStepY;
                    }
                } else if (this.player.type == 4) {
                    this.player.flipped = this.on;
                    this.player.animation = 8;
                }
                this.player.shotDirection = 1;
                break;
            case 2:
                if (this.player.type == 3) {
                    if (this.player.animation != 0 || this.player.shotDirection != 2) {
                        this.player.flipped = this.on;
                        this.player.animation = 0;
                        this.launchDx = Config.bulletStepX;
                        this.launchDy = -Config.bulletStepY;
                    }
                } else if (this.player.type == 4) {
                    this.player.flipped = this.on;
                    // In mode 4, directions 2 and 3 restart their animation from tick 0 on every
                    // call, while 1 and 4 do not.
                    this.player.frame = 0;
                    this.player.animation = 9;
                }
                this.player.shotDirection = 2;
                break;
            case 3:
                if (this.player.type == 3) {
                    if (this.player.animation != 0 || this.player.shotDirection != 3) {
                        this.player.flipped = this.off;
                        this.player.animation = 0;
                        this.launchDx = -Config.bulletStepX;
                        this.launchDy = -Config.bulletStepY;
                    }
                } else if (this.player.type == 4) {
                    this.player.flipped = this.off;
                    this.player.frame = 0;
                    this.player.animation = 9;
                }
                this.player.shotDirection = 3;
                break;
            case 4:
                if (this.player.type == 3) {
                    if (this.player.animation != 3 || this.player.shotDirection != 4) {
                        this.player.flipped = this.off;
                        this.player.animation = 3;
                        this.launchDx = Config.bulletStepX;
                        this.launchDy = Config.bulletStepY;
                    }
                } else if (this.player.type == 4) {
                    this.player.flipped = this.off;
                    this.player.animation = 8;
                }
                this.player.shotDirection = 4;
                break;
        }
        // aimMode is cleared first, so it ends at 1 only if some enemy overlaps the attack box in
        // this call.
        this.player.aimMode = 0;
        for (int i = 0; i < this.enemyCount; i++) {
            if (this.enemies[i].inPlay == this.on && this.enemies[i].visible == this.off) {
                switch (this.player.direction) {
                    case 1:
                        // The attack box is Config.attackBoxWidth wide and Config.attackBoxHeight high. It is
                        // anchored to one corner of the player per direction: 1 top-right, 2
                        // bottom-left, 3 bottom-right, 4 top-left.
                        combatRect.x = (this.player.bounds.x + this.player.bounds.width) - Config.attackBoxWidth;
                        combatRect.y = this.player.bounds.y;
                        combatRect.width = Config.attackBoxWidth;
                        combatRect.height = Config.attackBoxHeight;
                        // The test uses the enemy bounds without the camera offset. Each break
                        // only leaves the switch, so the loop keeps going and hitIndex ends as the
                        // last overlapping enemy.
                        if (intersects(combatRect, this.enemies[i].bounds)) {
                            this.player.aimMode = 1;
                            this.hitIndex = i;
                            break;
                        } else
                            break;
                    case 2:
                        combatRect.x = this.player.bounds.x;
                        combatRect.y = (this.player.bounds.y + this.player.bounds.height) - Config.attackBoxHeight;
                        combatRect.width = Config.attackBoxWidth;
                        combatRect.height = Config.attackBoxHeight;
                        if (intersects(combatRect, this.enemies[i].bounds)) {
                            this.player.aimMode = 1;
                            this.hitIndex = i;
                            break;
                        } else
                            break;
                    case 3:
                        combatRect.x = (this.player.bounds.x + this.player.bounds.width) - Config.attackBoxWidth;
                        combatRect.y = (this.player.bounds.y + this.player.bounds.height) - Config.attackBoxHeight;
                        combatRect.width = Config.attackBoxWidth;
                        combatRect.height = Config.attackBoxHeight;
                        if (intersects(combatRect, this.enemies[i].bounds)) {
                            this.player.aimMode = 1;
                            this.hitIndex = i;
                            break;
                        } else
                            break;
                    case 4:
                        combatRect.x = this.player.bounds.x;
                        combatRect.y = this.player.bounds.y;
                        combatRect.width = Config.attackBoxWidth;
                        combatRect.height = Config.attackBoxHeight;
                        if (intersects(combatRect, this.enemies[i].bounds)) {
                            this.player.aimMode = 1;
                            this.hitIndex = i;
                            break;
                        } else
                            break;
                }
            }
        }
    }

    public void confirmState() {
        switch (GameCore.state) {
            case 4:
                GameCore.state = 18;
                enterMode(0, true);
                return;
            case 6:
                this.game.livesLost = 0;
                GameCore.state = 4;
                return;
            case 7:
                if (levelIndex == 12) {
                    // The final level adds 100 points per remaining energy unit. For example, 7
                    // energy adds 700 before levelScore is folded into totalScore.
                    this.game.levelScore = this.game.levelScore + (this.player.energy * 100);
                    this.game.totalScore += this.game.levelScore;
                    this.game.levelScore = 0;
                    GameCore.state = 10;
                    this.gameCompleted = true;
                    this.app.stopSounds();
                    this.app.playMenuSound((byte) 2);
                    return;
                }
                if (this.gameCompleted) {
                    this.gameCompleted = false;
                }
                GameCore.state = 6;
                enterMode(GameCore.state, false);
                return;
            case 9:
            case 10:
                // The level is torn down before the score is stored. levelScore is overwritten
                // with totalScore so the stored value is the running total, then cleared so that
                // a continued game does not add it again.
                resetLevel();
                this.game.levelScore = this.game.totalScore;
                this.game.scoreScreen.start(this.game.levelScore);
                this.game.levelScore = 0;
                GameCore.state = 15;
                // The text array is reallocated with Config.textLineCount entries before loadTexts
                // fills it.
                GameCore.textLines = new String[Config.textLineCount];
                this.game.loadTexts(49152, GameCore.textLines);
                menuView.load();
                return;
            case 12:
                if (levelIndex != 9) {
                    // On every level except 9, a set flag at index inventory.savedIndex means a stored
                    // position exists, and the player is put back at (savedX, savedY). Otherwise the
                    // level is reloaded.
                    if (this.inventory.flags[this.inventory.savedIndex] == this.on) {
                        this.player.bounds.x = this.inventory.savedX;
                        this.player.bounds.y = this.inventory.savedY;
                    } else {
                        loadItemsAndBlocks();
                    }
                } else {
                    loadItemsAndBlocks();
                }
                this.player.energy = Config.fullEnergy;
                releasePlayerSheets();
                this.player.type = 3;
                this.player.animation = 4;
                this.animFrames = 22;
                this.animStep = 0;
                updateSpriteSizes();
                // When flashEnemyIndex exceeds enemyCount, enemy 0 is reset instead.
                if (this.flashEnemyIndex > this.enemyCount) {
                    this.enemies[0].hitFlash = 0;
                } else {
                    this.enemies[this.flashEnemyIndex].hitFlash = 0;
                }
                this.countdown = 1;
                // bodyPoints and inventory.slots must each hold at least Config.playerSlots
                // entries.
                for (int i = 0; i < Config.playerSlots; i++) {
                    this.bodyPoints[i].x = this.inventory.slots[i].x;
                    this.bodyPoints[i].y = this.inventory.slots[i].y;
                }
                // platformCount must not exceed Config.maxPlatforms, the length of platformGrabbed.
                for (int i = 0; i < this.platformCount; i++) {
                    this.platformGrabbed[i] = this.off;
                }
                centerCamera();
                this.cameraHeld = this.off;
                this.animating = this.off;
                GameCore.state = 4;
                return;
            case 25:
                // Only this entry copies GameCore.savedLevel into levelIndex. Case 26 keeps the current
                // levelIndex.
                levelIndex = GameCore.savedLevel;
                // Both branches rebuild menuView and call enterMode(0, true) before
                // entering the new state. They differ only in the target state, 7 or 6.
                if (this.hasStory) {
                    GameCore.state = 7;
                    menuView = new MenuView(this.game);
                    menuView.allocate(7, 5);
                    enterMode(0, true);
                    enterMode(GameCore.state, false);
                    return;
                }
                GameCore.state = 6;
                menuView = new MenuView(this.game);
                menuView.allocate(7, 5);
                enterMode(0, true);
                enterMode(GameCore.state, false);
                return;
            case 26:
                if (this.hasStory) {
                    GameCore.state = 7;
                    menuView = new MenuView(this.game);
                    menuView.allocate(7, 5);
                    enterMode(0, true);
                    enterMode(GameCore.state, false);
                    return;
                }
                GameCore.state = 6;
                menuView = new MenuView(this.game);
                menuView.allocate(7, 5);
                enterMode(0, true);
                enterMode(GameCore.state, false);
                return;
            default:
                return;
        }
    }

    public void leaveState() {
        switch (GameCore.state) {
            case 7:
                // On level 12 the state is left at 7.
                if (levelIndex != 12) {
                    this.game.livesLost = 0;
                    GameCore.state = 4;
                    return;
                }
                return;
            case 9:
            case 10:
                MenuScreen.currentScreen = 0;
                GameCore.savedSelection = 0;
                requestScene(1, true);
                menuView.load();
                resetLevel();
                return;
            case 12:
                MenuScreen.currentScreen = 0;
                GameCore.savedSelection = 0;
                requestScene(1, true);
                menuView.load();
                resetLevel();
                return;
            case 25:
                // Starting over resets level, checkpoint and scores. Resources and level
                // parameters are then reloaded before any mode is entered, and saved progress is
                // cleared last.
                levelIndex = 1;
                GameCore.savedLevel = 1;
                GameCore.checkpoint = 0;
                GameCore.savedScore = 0;
                this.game.totalScore = 0;
                loadResources();
                setLevelParams();
                if (this.hasStory) {
                    GameCore.state = 7;
                    menuView = new MenuView(this.game);
                    menuView.allocate(7, 5);
                    enterMode(0, true);
                    enterMode(GameCore.state, false);
                } else {
                    GameCore.state = 6;
                    menuView = new MenuView(this.game);
                    menuView.allocate(7, 5);
                    enterMode(0, true);
                    enterMode(GameCore.state, false);
                }
                this.game.scoreScreen.resetProgress();
                return;
            default:
                return;
        }
    }

    public void transformPlayer() {
        releasePlayerSheets();
        // All Config.playerSlots entries are switched off before the mode changes.
        for (int i = 0; i < Config.playerSlots; i++) {
            this.player.entries[i].alive = this.off;
        }
        // Only mode 3 switches to mode 4. Directions 1 and 4 use animation 7, directions 2 and 3
        // use animation 6, and 1 and 2 are mirrored.
        if (this.player.type == 3) {
            switch (this.player.direction) {
                case 1:
                    this.player.type = 4;
                    this.player.flipped = this.on;
                    this.player.animation = 7;
                    break;
                case 2:
                    this.player.type = 4;
                    this.player.flipped = this.on;
                    this.player.animation = 6;
                    break;
                case 3:
                    this.player.type = 4;
                    this.player.flipped = this.off;
                    this.player.animation = 6;
                    break;
                case 4:
                    this.player.type = 4;
                    this.player.flipped = this.off;
                    this.player.animation = 7;
                    break;
            }
        }
        updateSpriteSizes();
    }

    public void onTick() {
    }

    public void alignPlayerFrame() {
        if (GameCore.state != 15) {
            this.player.frameSize.width = this.player.animations.animations[this.player.animation].width;
            this.player.frameSize.height = this.player.animations.animations[this.player.animation].height;
            if (this.player.frameSize.width != this.player.lastFrameSize.width) {
            }
            // Keep the sprite anchored when the new frame has a different size
            this.player.bounds.x -= (this.player.frameSize.width - this.player.lastFrameSize.width) / 2;
            this.player.bounds.y -= this.player.frameSize.height - this.player.lastFrameSize.height;
            this.moved = this.off;
        }
    }

    public void endWalkPose() {
        switch (this.player.direction) {
            case 1:
                // When this direction's key is not held, a pose held for at least 3
                // ticks falls back to its base animation. Directions 1 and 4 share 5 to 4 and 14
                // to 10, and directions 2 and 3 share 2 to 1 and 15 to 11.
                if (this.leftHeld == this.off) {
                    if (this.player.type == 3) {
                        if (this.player.animation == 5 && this.player.frame >= 3) {
                            this.player.animation = 4;
                            return;
                        }
                        return;
                    } else if (this.player.type == 4 && this.player.animation == 14 && this.player.frame >= 3) {
                        this.player.animation = 10;
                        return;
                    } else
                        return;
                } else
                    return;
            case 2:
                if (this.rightHeld == this.off) {
                    if (this.player.type == 3) {
                        if (this.player.animation == 2 && this.player.frame >= 3) {
                            this.player.animation = 1;
                            return;
                        }
                        return;
                    } else if (this.player.type == 4 && this.player.animation == 15 && this.player.frame >= 3) {
                        this.player.animation = 11;
                        return;
                    } else
                        return;
                } else
                    return;
            case 3:
                if (this.upHeld == this.off) {
                    if (this.player.type == 3) {
                        if (this.player.animation == 2 && this.player.frame >= 3) {
                            this.player.animation = 1;
                            return;
                        }
                        return;
                    } else if (this.player.type == 4 && this.player.animation == 15 && this.player.frame >= 3) {
                        this.player.animation = 11;
                        return;
                    } else
                        return;
                } else
                    return;
            case 4:
                if (this.downHeld == this.off) {
                    if (this.player.type == 3) {
                        if (this.player.animation == 5 && this.player.frame >= 3) {
                            this.player.animation = 4;
                            return;
                        }
                        return;
                    } else if (this.player.type == 4 && this.player.animation == 14 && this.player.frame >= 3) {
                        this.player.animation = 10;
                        return;
                    } else
                        return;
                } else
                    return;
            default:
                return;
        }
    }

    public void updateFrame() {
        switch (GameCore.state) {
            case 4:
                if (GameCore.state != 24) {
                    // This must run first in the tick. It records the frame size that
                    // alignPlayerFrame compares against after the animation has changed during
                    // this tick.
                    saveFrameSize();
                    movePlayer();
                    endWalkPose();
                    updateBodyPoints();
                    checkBlockCollisions();
                    findGrabTarget();
                    moveAimedBullets();
                    moveBullets();
                    advanceAnimation();
                    advanceCannonAnim();
                    damageSprites();
                    aimSprites();
                    handleSpriteCollisions();
                    cullSprites();
                    updateSpriteAnimations();
                    bobSprites();
                    animateEnemies();
                    checkEnemyHits();
                    checkBulletHits();
                    applyContactDamage();
                    updateMovingPlatforms();
                    // When cameraHeld is off and forceScroll is on, updateScroll runs twice in one
                    // tick.
                    if (this.cameraHeld == this.off) {
                        updateScroll();
                    }
                    if (this.player.forceScroll == this.on) {
                        updateScroll();
                    }
                    updateSprites();
                    animateSprites();
                    updateExit();
                    if (this.moved == this.off) {
                        alignPlayerFrame();
                    }
                    // Each drop to Config.minEnergy energy or below counts one failure. After
                    // Config.startLives failures the game ends (state 9); otherwise the player
                    // respawns (state 12).
                    if (this.player.energy <= Config.minEnergy) {
                        this.game.livesLost++;
                        this.cameraHeld = this.off;
                        if (this.game.livesLost >= Config.startLives) {
                            GameCore.savedLevel = (byte) levelIndex;
                            // For example, levelScore 3 with 0 energy left adds 300 to totalScore.
                            this.game.levelScore = (this.game.levelScore * 100) + this.player.energy;
                            this.game.totalScore += this.game.levelScore;
                            this.game.levelScore = 0;
                            this.game.livesLost = 0;
                            GameCore.savedScore = this.game.totalScore;
                            GameCore.state = 9;
                        } else {
                            GameCore.state = 12;
                        }
                        enterMode(GameCore.state, false);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void checkBlockCollisions() {
        Rect collisionRect = new Rect();
        // Block collisions are only tested while blockTimer is between 77 and 565 inclusive.
        // Outside that range the player is always reported as off every block.
        if (this.blockTimer < 77 || this.blockTimer > 565) {
            this.player.onBlock = this.off;
            return;
        }
        for (int row = 0; row < this.blockCount; row++) {
            // Only blocks whose inView flag equals on take part in the test.
            if (this.blocks[row].inView == this.on) {
                // Each step of a block is a diamond; test the player's body points against it
                if (this.blockData[row][3] == 5) {
                    // Column 2 of blockData is the number of diamonds tested for this block. Zero
                    // tests none and leaves onBlock unchanged.
                    for (int edge = 0; edge < this.blockData[row][2]; edge++) {
                        if (this.blockData[row][4] == 2) {
                            // For example, with 8x8 tiles, a block at (0, 0), no camera offset and
                            // edge 1, this gives a 16x8 box at (16, -4). Its diamond is (16, 0),
                            // (24, -4), (32, 0), (24, 4). Each further edge moves the diamond 8
                            // right and 4 up.
                            collisionRect.x = this.offsetX + this.blocks[row].bounds.x + (((edge + 1) * tileWidth));
                            collisionRect.y = this.offsetY + this.blocks[row].bounds.y + -((tileHeight / 2) * edge);
                            collisionRect.width = tileWidth * 2;
                            collisionRect.height = tileHeight;
                            // The four vertices are left-middle, top-middle, right-middle and
                            // bottom-middle of collisionRect, in that order.
                            int[][] vertices = {new int[]{collisionRect.x, collisionRect.y + (collisionRect.height / 2)}, new int[]{collisionRect.x + (collisionRect.width / 2), collisionRect.y}, new int[]{collisionRect.x + collisionRect.width, collisionRect.y + (collisionRect.height / 2)}, new int[]{collisionRect.x + (collisionRect.width / 2), collisionRect.y + collisionRect.height}};
                            // Config.cornerCount must be 4. The vertex table has four rows, and
                            // isInsidePolygon is told to use 4 vertices.
                            Point[] polygon = new Point[Config.cornerCount];
                            for (int i = 0; i < Config.cornerCount; i++) {
                                polygon[i] = new Point();
                            }
                            for (int i = 0; i < Config.cornerCount; i++) {
                                polygon[i].set(vertices[i][0], vertices[i][1]);
                            }
                            for (int i = 0; i < Config.playerSlots; i++) {
                                Point bodyPoint = new Point();
                                bodyPoint.x = this.bodyPoints[i].x + this.offsetX;
                                bodyPoint.y = this.bodyPoints[i].y + this.offsetY;
                                // Setting row to blockCount and breaking ends every enclosing
                                // loop, so the first hit anywhere wins. With no hit, onBlock holds
                                // the result for the last body point tested.
                                if (isInsidePolygon(polygon, 4, bodyPoint)) {
                                    this.player.onBlock = this.on;
                                    row = this.blockCount;
                                    break;
                                } else
                                    this.player.onBlock = this.off;
                            }
                        } else {
                            collisionRect.x = this.offsetX + this.blocks[row].bounds.x + (((edge + 1) * tileWidth));
                            collisionRect.y = this.offsetY + this.blocks[row].bounds.y + -((tileHeight / 2) * (edge + 1));
                            collisionRect.width = tileWidth * 2;
                            collisionRect.height = tileHeight;
                            int[][] vertices = {new int[]{collisionRect.x, collisionRect.y + (collisionRect.height / 2)}, new int[]{collisionRect.x + (collisionRect.width / 2), collisionRect.y}, new int[]{collisionRect.x + collisionRect.width, collisionRect.y + (collisionRect.height / 2)}, new int[]{collisionRect.x + (collisionRect.width / 2), collisionRect.y + collisionRect.height}};
                            Point[] polygon = new Point[Config.cornerCount];
                            for (int i = 0; i < Config.cornerCount; i++) {
                                polygon[i] = new Point();
                            }
                            for (int i = 0; i < Config.cornerCount; i++) {
                                polygon[i].set(vertices[i][0], vertices[i][1]);
                            }
                            for (int i = 0; i < Config.playerSlots; i++) {
                                Point bodyPoint = new Point();
                                bodyPoint.x = this.bodyPoints[i].x + this.offsetX;
                                bodyPoint.y = this.bodyPoints[i].y + this.offsetY;
                                if (isInsidePolygon(polygon, 4, bodyPoint)) {
                                    this.player.onBlock = this.on;
                                    row = this.blockCount;
                                    break;
                                } else
                                    this.player.onBlock = this.off;
                            }
                        }
                        if (this.player.onBlock == this.on) {
                            row = this.blockCount;
                            break;
                        }
                    }
                } else {
                    for (int edge = 0; edge < this.blockData[row][2]; edge++) {
                        // Column 4 equal to 2 picks which vertical base is used. In the +x branch
                        // the rise is half a tile height times edge. In the -x branch, and in the
                        // other +x case, it is that amount times edge + 1.
                        if (this.blockData[row][4] == 2) {
                            // In this branch the steps run toward -x, 8 pixels per edge with
                            // 8-wide tiles, while still rising by half a tile height.
                            collisionRect.x = this.offsetX + this.blocks[row].bounds.x + -(tileWidth * edge);
                            collisionRect.y = this.offsetY + this.blocks[row].bounds.y + -((tileHeight / 2) * (edge + 1));
                            collisionRect.width = tileWidth * 2;
                            collisionRect.height = tileHeight;
                            int[][] vertices = {new int[]{collisionRect.x, collisionRect.y + (collisionRect.height / 2)}, new int[]{collisionRect.x + (collisionRect.width / 2), collisionRect.y}, new int[]{collisionRect.x + collisionRect.width, collisionRect.y + (collisionRect.height / 2)}, new int[]{collisionRect.x + (collisionRect.width / 2), collisionRect.y + collisionRect.height}};
                            Point[] polygon = new Point[Config.cornerCount];
                            for (int i = 0; i < Config.cornerCount; i++) {
                                polygon[i] = new Point();
                            }
                            for (int i = 0; i < Config.cornerCount; i++) {
                                polygon[i].set(vertices[i][0], vertices[i][1]);
                            }
                            for (int i = 0; i < Config.playerSlots; i++) {
                                Point bodyPoint = new Point();
                                bodyPoint.x = this.bodyPoints[i].x + this.offsetX;
                                bodyPoint.y = this.bodyPoints[i].y + this.offsetY;
                                if (isInsidePolygon(polygon, 4, bodyPoint)) {
                                    this.player.onBlock = this.on;
                                    row = this.blockCount;
                                    break;
                                } else
                                    this.player.onBlock = this.off;
                            }
                        } else {
                            collisionRect.x = this.offsetX + this.blocks[row].bounds.x + -(tileWidth * edge);
                            collisionRect.y = this.offsetY + this.blocks[row].bounds.y + -((tileHeight / 2) * edge);
                            collisionRect.width = tileWidth * 2;
                            collisionRect.height = tileHeight;
                            int[][] vertices = {new int[]{collisionRect.x, collisionRect.y + (collisionRect.height / 2)}, new int[]{collisionRect.x + (collisionRect.width / 2), collisionRect.y}, new int[]{collisionRect.x + collisionRect.width, collisionRect.y + (collisionRect.height / 2)}, new int[]{collisionRect.x + (collisionRect.width / 2), collisionRect.y + collisionRect.height}};
                            Point[] polygon = new Point[Config.cornerCount];
                            for (int i = 0; i < Config.cornerCount; i++) {
                                polygon[i] = new Point();
                            }
                            for (int i = 0; i < Config.cornerCount; i++) {
                                polygon[i].set(vertices[i][0], vertices[i][1]);
                            }
                            for (int i = 0; i < Config.playerSlots; i++) {
                                Point bodyPoint = new Point();
                                bodyPoint.x = this.bodyPoints[i].x + this.offsetX;
                                bodyPoint.y = this.bodyPoints[i].y + this.offsetY;
                                if (isInsidePolygon(polygon, 4, bodyPoint)) {
                                    this.player.onBlock = this.on;
                                    row = this.blockCount;
                                    break;
                                } else
                                    this.player.onBlock = this.off;
                            }
                        }
                        if (this.player.onBlock == this.on) {
                            row = this.blockCount;
                            break;
                        }
                    }
                }
                if (this.player.onBlock == this.on) {
                    row = this.blockCount;
                    return;
                }
            }
        }
    }

/**
 * Points the idle slots of each in-play enemy at the player, in screen coordinates (enemy bounds
 * plus map offset). Also sets the enemy's flipped flag: on for directions 1 and 2, off for 3 and 4.
 */
public void aimSprites(){

    int offset = 0;

    // With type 3 on level 1, aiming treats the enemy as 25 pixels higher, which adds 25 to
    // distanceY. A player 10 pixels above the enemy (distanceY = -10) then counts as 15 below, so
    // the slot is aimed downward.
    if (player.type == 3 && levelIndex ==1){
        offset = 25;
    }

    for (int spriteIndex = 0; spriteIndex < enemyCount; spriteIndex++){

        // only enemies that are in play and not visible
        if (enemies[spriteIndex].inPlay == on){
            if (enemies[spriteIndex].visible == off){

                // calculate distance from player
                double distanceX = getPlayerScreenX() - (enemies[spriteIndex].bounds.x + offsetX);
                double distanceY = getPlayerScreenY() - (enemies[spriteIndex].bounds.y + offsetY - offset);


                if (enemies[spriteIndex].visible == off && enemies[spriteIndex].inPlay == on){

                    // by enemy type
                    switch (enemies[spriteIndex].type){

                        case 0:
                            // Only idle slots (alive off) are aimed, so a slot already in flight
                            // keeps its course.
                            for (int m = 0; m < Config.shotCount; m++){
                                if (enemies[spriteIndex].slots[m].alive == off){
                                    // The direction follows the signs of the player's offset from
                                    // the enemy: 4 down-right, 1 down-left, 3 up-left, 2 up-right,
                                    // matching the moves in animateSprite. If either distance is
                                    // exactly 0, no branch matches and the slot keeps its previous
                                    // direction.
                                    if (distanceX > 0 && distanceY > 0 ){

                                        enemies[spriteIndex].flipped = off;

                                        // move down + right
                                        enemies[spriteIndex].slots[m].direction = 4;

                                    }else if (distanceX < 0 && distanceY > 0 ){

                                        enemies[spriteIndex].flipped = on;
                                        enemies[spriteIndex].slots[m].direction = 1;

                                    }else if (distanceX < 0 && distanceY < 0 ){

                                        enemies[spriteIndex].flipped = off;
                                        // move up + left
                                        enemies[spriteIndex].slots[m].direction = 3;

                                    } else if (distanceX > 0 && distanceY < 0 ){

                                        enemies[spriteIndex].flipped = on;
                                        enemies[spriteIndex].slots[m].direction = 2;
                                    }
                                }
                            }
                            break;

                        case 1:
                            // Type 1 aims Config.largeEnemyShotCount slots rather than
                            // Config.shotCount, so its slots array must hold at least that
                            // many entries.
                            for (int m = 0; m < Config.largeEnemyShotCount; m ++){
                                if (enemies[spriteIndex].slots[m].alive == off){
                                    if (distanceX > 0 && distanceY > 0 ){

                                        enemies[spriteIndex].flipped = off;

                                        // move down + right
                                        enemies[spriteIndex].slots[m].direction = 4;

                                    }else if (distanceX < 0 && distanceY > 0 ){

                                        enemies[spriteIndex].flipped = on;
                                        enemies[spriteIndex].slots[m].direction = 1;

                                    }else if (distanceX < 0 && distanceY < 0 ){

                                        enemies[spriteIndex].flipped = off;
                                        // move up + left
                                        enemies[spriteIndex].slots[m].direction = 3;

                                    } else if (distanceX > 0 && distanceY < 0 ){

                                        enemies[spriteIndex].flipped = on;
                                        enemies[spriteIndex].slots[m].direction = 2;
                                    }
                                }
                            }
                            break;

                            default:
                                break;

                    }
                }
            }
        }


    }

}


/**
 * Tests the player against a corner box for each idle type 0 slot, and against the upper half of
 * type 1 enemies. The result goes into the enemy's ready flag, which animateSprite, bobSprites and
 * checkEnemyHits read. Both rects use raw bounds coordinates with no map offset.
 */
public void handleSpriteCollisions(){
    // collision between the player and the enemy sprites
    Rect tempHalfRect = new Rect();
    Rect tempSlotRect = new Rect();

    // rect of the player
    Rect playerRect = new Rect();

    playerRect.x = player.bounds.x;
    playerRect.y = player.bounds.y;

    playerRect.width = player.bounds.width;
    playerRect.height = player.bounds.height;

    boolean collision = off;
    for (int spriteIndex = 0; spriteIndex < enemyCount; spriteIndex++){


        if (enemies[spriteIndex].inPlay == on){
            if (enemies[spriteIndex].visible == off){


                if (collision == off){
                    switch (enemies[spriteIndex].type){


                        case 0:

                            for (int m = 0; m < Config.shotCount; m++){
                                if (enemies[spriteIndex].slots[m].alive == off ){


                                    // Enemies already hit by a bullet (hitFlash not 0) are skipped,
                                    // so their slots get no new ready state and no aimProjectile
                                    // call.
                                    if (enemies[spriteIndex].hitFlash == 0){
                                        switch (enemies[spriteIndex].slots[m].direction){
                                            case 1:

                                                // The box is Config.attackBoxWidth wide and
                                                // Config.attackBoxHeight tall, placed at a corner chosen
                                                // by slot direction: 1 top-right, 2 bottom-left, 3
                                                // bottom-right, 4 top-left. For an enemy at x=200
                                                // with width 64 and attackBoxWidth 16, direction 1 puts
                                                // the box at x=248.
                                                tempSlotRect.x = enemies[spriteIndex].bounds.x + enemies[spriteIndex].bounds.width - Config.attackBoxWidth;
                                                tempSlotRect.y = enemies[spriteIndex].bounds.y;
                                                tempSlotRect.width = Config.attackBoxWidth;
                                                tempSlotRect.height = Config.attackBoxHeight;


                                                if (intersects(playerRect, tempSlotRect)){
                                                    enemies[spriteIndex].flipped = on;
                                                    enemies[spriteIndex].frame = 3;
                                                    enemies[spriteIndex].ready = on;

                                                } else {
                                                    enemies[spriteIndex].flipped = on;
                                                    enemies[spriteIndex].frame = 0;
                                                    enemies[spriteIndex].ready = off;
                                                }


                                                break;


                                            case 2:
                                                tempSlotRect.x = enemies[spriteIndex].bounds.x;
                                                tempSlotRect.y = enemies[spriteIndex].bounds.y + enemies[spriteIndex].bounds.height - Config.attackBoxHeight;
                                                tempSlotRect.width = Config.attackBoxWidth;
                                                tempSlotRect.height = Config.attackBoxHeight;

                                                if (intersects(playerRect, tempSlotRect)){
                                                    enemies[spriteIndex].flipped = on;
                                                    enemies[spriteIndex].frame = 2;
                                                    enemies[spriteIndex].ready = on;

                                                } else {
                                                    enemies[spriteIndex].flipped = on;
                                                    enemies[spriteIndex].frame = 1;
                                                    enemies[spriteIndex].ready = off;
                                                }


                                                break;


                                            case 3:
                                                tempSlotRect.x = enemies[spriteIndex].bounds.x + enemies[spriteIndex].bounds.width - Config.attackBoxWidth;
                                                tempSlotRect.y = enemies[spriteIndex].bounds.y + enemies[spriteIndex].bounds.height - Config.attackBoxHeight;
                                                tempSlotRect.width = Config.attackBoxWidth;
                                                tempSlotRect.height = Config.attackBoxHeight;

                                                if (intersects(playerRect, tempSlotRect)){
                                                    enemies[spriteIndex].flipped = off;
                                                    enemies[spriteIndex].frame = 2;
                                                    enemies[spriteIndex].ready = on;

                                                } else {
                                                    enemies[spriteIndex].flipped = off;
                                                    enemies[spriteIndex].frame = 1;
                                                    enemies[spriteIndex].ready = off;
                                                }


                                                break;

                                            case 4:

                                                // top left
                                                tempSlotRect.x = enemies[spriteIndex].bounds.x;
                                                tempSlotRect.y = enemies[spriteIndex].bounds.y;

                                                tempSlotRect.width = Config.attackBoxWidth;
                                                tempSlotRect.height = Config.attackBoxHeight;

                                                if (intersects(playerRect, tempSlotRect)){
                                                    enemies[spriteIndex].flipped = off;
                                                    enemies[spriteIndex].frame = enemies[spriteIndex].frame = 3;
                                                    enemies[spriteIndex].ready = on;

                                                } else {
                                                    enemies[spriteIndex].flipped = off;
                                                    enemies[spriteIndex].frame = 1;
                                                    enemies[spriteIndex].ready = off;
                                                }
                                                break;

                                            default:
                                                break;

                                        }

                                        // aimProjectile runs for every idle slot once the flags
                                        // are set. Because flipped, frame and ready belong to the
                                        // enemy rather than the slot, the last idle slot examined
                                        // overwrites whatever earlier slots set.
                                        aimProjectile(spriteIndex, m);

                                    }
                            }

                        }
                            break;

                        case 1:

                            // upper half of the enemy
                            tempHalfRect.x = enemies[spriteIndex].bounds.x;
                            tempHalfRect.y = enemies[spriteIndex].bounds.y;
                            tempHalfRect.width = enemies[spriteIndex].bounds.width;
                            // Integer division, so an odd height of 33 gives a 16-pixel half.
                            tempHalfRect.height = enemies[spriteIndex].bounds.height / 2;

                            // While hitFlash is not 0, ready stays off even when the boxes overlap.
                            if (intersects(playerRect,tempHalfRect) && enemies[spriteIndex].hitFlash == 0) {
                                enemies[spriteIndex].ready = on;
                                // bobDirection 3 or 4 is the current bob leg from bobSprites. Any other
                                // value keeps ready on but leaves flipped and frame unchanged.
                                switch (enemies[spriteIndex].bobDirection){
                                    case 3:
                                        enemies[spriteIndex].flipped = off;
                                        enemies[spriteIndex].frame = 0;
                                        break;

                                    case 4:
                                        enemies[spriteIndex].flipped = off;
                                        enemies[spriteIndex].frame = 1;
                                        break;
                                    default:
                                        break;
                                }

                            } else {
                                enemies[spriteIndex].ready = off;

                            }
                            break;

                            default:
                                break;
                    }



                }


            }
        }

    }
}


/**
 * Bobs idle type 1 enemies along a diagonal while the player is not over them (ready off) and they
 * are unhit (hitFlash 0). Each call moves Config.bobStepY vertically and Config.bobStepX
 * horizontally: up-left for bobDirection 3, down-right for bobDirection 4. Type 0 enemies are
 * left alone.
 */
public void bobSprites(){

    for (int spriteIndex = 0; spriteIndex < enemyCount; spriteIndex++){

        if (enemies[spriteIndex].ready == off){
            if (enemies[spriteIndex].inPlay == on){


                if (enemies[spriteIndex].visible == off){
                    if (enemies[spriteIndex].hitFlash == 0){
                        switch (enemies[spriteIndex].type){
                            case 0:

                                break;
                            case 1:
                            switch (enemies[spriteIndex].bobDirection){
                                case 3:
                                    enemies[spriteIndex].flipped = off;
                                    enemies[spriteIndex].bobStep ++;
                                    enemies[spriteIndex].frame = 2;

                                    enemies[spriteIndex].bounds.y -= Config.bobStepY;
                                    enemies[spriteIndex].bounds.x -= Config.bobStepX;


                                    // Once bobStep has been restarted at -1, a leg flips when bobStep
                                    // exceeds Config.bobSteps, which is after bobSteps + 2
                                    // steps. For bobSteps = 3 that is 5 steps up-left, then 5
                                    // steps down-right, so a full cycle returns the enemy to where
                                    // the cycle began.
                                    if (enemies[spriteIndex].bobStep > Config.bobSteps){
                                        enemies[spriteIndex].bobDirection = 4;
                                        enemies[spriteIndex].bobStep = -1;
                                        enemies[spriteIndex].frame = 3;
                                    }
                                    break;

                                case 4:
                                    enemies[spriteIndex].flipped = off;

                                    enemies[spriteIndex].bobStep ++;
                                    enemies[spriteIndex].frame = 3;
                                    enemies[spriteIndex].bounds.x += Config.bobStepX;

                                    enemies[spriteIndex].bounds.y += Config.bobStepY;
                                    if (enemies[spriteIndex].bobStep > Config.bobSteps){
                                        enemies[spriteIndex].bobDirection = 3;
                                        enemies[spriteIndex].bobStep = -1;
                                        enemies[spriteIndex].frame = 2;
                                    }
                                    break;

                                default:
                                    break;
                            }
                                break;

                        }

                    }


                }
            }
        }

    }
}



/**
 * Cannon damage, only while the player has type 4 and animation 8 or 9. The cannon rect is used
 * as-is, tested against the top-left third of each enemy in screen coordinates.
 */
public void damageSprites(){



    Rect cannonRect = new Rect();
    Rect enemyRect = new Rect();


    if (player.type == 4){
        if (player.animation == 9 || player.animation == 8){

            cannonRect.x = cannon.bounds.x;
            cannonRect.y = cannon.bounds.y;
            cannonRect.width = cannon.bounds.width;
            cannonRect.height = cannon.bounds.height;

            for (int spriteIndex = 0; spriteIndex < enemyCount; spriteIndex++){

                if (enemies[spriteIndex].inPlay == on)
                {
                    if (enemies[spriteIndex].visible == off )
                    {


                        // enemy
                        enemyRect.x =  enemies[spriteIndex].bounds.x + offsetX ;
                        enemyRect.y =  enemies[spriteIndex].bounds.y + offsetY;
                        enemyRect.width = enemies[spriteIndex].bounds.width / 3;
                        enemyRect.height = enemies[spriteIndex].bounds.height / 3;

                        // Damage applies on every call the boxes overlap, with no per-shot flag.
                        // An enemy with hitPoints 10 and Config.cannonDamage 3 goes to 7, 4, 1, -2 and
                        // is removed on the fourth overlapping call.
                        if (intersects(cannonRect, enemyRect)){
                            enemies[spriteIndex].hitPoints = enemies[spriteIndex].hitPoints - Config.cannonDamage;

                            if (enemies[spriteIndex].hitPoints <= 0){

                                // visible on with inPlay off removes the enemy from the aiming,
                                // collision, hit and animation passes, which all require inPlay on.
                                enemies[spriteIndex].visible = on;
                                enemies[spriteIndex].inPlay = off;

                            }
                        }




                    }
                }

            }

        }
    }
}



/**
 * Moves player bullets while player.aimMode is 0 and type is 3. With type 4 and animation 8
 * or 9 it selects the cannon animation instead.
 */
public void moveBullets(){



    // gun power selection
    switch (player.type){

        case 3:

            for (int m = 0; m < Config.bulletCount; m++){

                /** If bullet is alive */
                if (player.entries[m].alive == on){

                    if (player.aimMode == 0){
                        player.entries[m].position.x += launchDx;
                        player.entries[m].position.y += launchDy;

                        // The bounds are inclusive: a bullet exactly at 0 or at screenWidth stays
                        // alive.
                        if (player.entries[m].position.x > GameCore.screenWidth || player.entries[m].position.x < 0 || player.entries[m].position.y < 0 || player.entries[m].position.y > GameCore.screenHeight){
                            player.entries[m].alive = off;
                            player.aimMode = 0;
                        }
                    }

                }
            }
            break;
        case 4:

            if (player.aimMode == 0){
                if (player.animation == 8 || player.animation == 9){
                    // player.direction 1 to 4 picks the cannon animation and the flipped flag:
                    // directions 1 and 2 set flipped on, 3 and 4 set it off, and 1 and 4 use
                    // animation 0. moveAimedBullets repeats this table for player.aimMode 1, and
                    // resetPlayerState maps the same directions to animations 12 and 13, so keep all
                    // three in step.
                    switch (player.direction){

                        case 1:

                            cannon.flipped = on;
                            cannon.animation = 0;

                            break;

                        case 2:

                            cannon.flipped = on;
                            cannon.animation = 1;
                            break;

                        case 3:

                            cannon.flipped = off;

                            cannon.animation = 1;
                            break;

                        case 4:

                            cannon.flipped = off;
                            cannon.animation = 0;
                            break;
                        default:
                            break;
                    }
                }
            }
            break;
        default:
            break;
    }
}

/**
 * Steps the cannon animation one frame per call. When cannon.value reaches the duration of frame
 * cannon.animation, the cannon is cleared and player.animation moves to 10 (cannon animation 0)
 * or 11 (cannon animation 1). Both values leave animations 8 and 9, so this method and
 * damageSprites stop acting. From value 0, a duration of 6 ends on the sixth call.
 * cannon.animations.frames needs at least two entries.
 */
public void advanceCannonAnim(){

    if (player.type == 4) {
        if (player.animation == 9 || player.animation == 8) {

            switch (cannon.animation) {


                case 0:

                    cannon.value++;
                    if (cannon.value >= cannon.animations.animations[cannon.animation].frameCount) {

                        cannon.value = 0;
                        cannon.inPlay = off;
                        player.type = 4;
                        player.animation = 10;
                    }


                    break;
                case 1:

                    cannon.value++;
                    if (cannon.value >= cannon.animations.animations[cannon.animation].frameCount) {

                        cannon.value = 0;
                        cannon.inPlay = off;
                        player.type = 4;
                        player.animation = 11;
                    }
                    break;
                default:
                    break;
            }


        }
    }
}


/**
 * Reduces player.energy by Config.hitDamage on contact, using screen coordinates for both the
 * player and the live enemy slots.
 */
public void checkEnemyHits(){

    Rect playerRect = new Rect();
    Rect tempSlotRect = new Rect();






    playerRect.x = getPlayerScreenX();
    playerRect.y = getPlayerScreenY();

    playerRect.width = player.bounds.width;
    playerRect.height = player.bounds.height;

    // The player cannot be hit with type 3 and animation 0, 3, 6 or 7, nor with type 4 and
    // animation 8, 9, 12 or 13. Any other type can always be hit.
    boolean enemyHit = on;
    switch (player.type){


 case 3:
     if (player.animation == 3 || player.animation == 0 || player.animation == 6 || player.animation == 7){
         enemyHit = off;
     }
     break;

        case 4:
            if (player.animation == 8 || player.animation == 9 || player.animation == 12 || player.animation == 13){
                enemyHit = off;
            }
            break;

    }




    if (enemyHit == on){
        for (int spriteIndex = 0; spriteIndex < enemyCount; spriteIndex++){

            if (enemies[spriteIndex].inPlay == on){
                if (enemies[spriteIndex].visible == off ){
                    if (enemyHit == on ){

                        switch (enemies[spriteIndex].type){
                            case 0:
                                for (int m = 0 ; m < Config.shotCount; m ++){
                                    if (enemies[spriteIndex].slots[m].alive == on ){


                                        // Slot positions are relative to the enemy bounds; the
                                        // slot's size comes from its own position rect.
                                        tempSlotRect.x =  enemies[spriteIndex].bounds.x + offsetX + enemies[spriteIndex].slots[m].position.x;
                                        tempSlotRect.y =  enemies[spriteIndex].bounds.y + offsetY + enemies[spriteIndex].slots[m].position.y;
                                        tempSlotRect.width = enemies[spriteIndex].slots[m].position.width;
                                        tempSlotRect.height = enemies[spriteIndex].slots[m].position.height;

                                        if (intersects(tempSlotRect,playerRect)){


                                            player.energy -= Config.hitDamage;
                                            // Turning the slot off means each projectile hits at
                                            // most once.
                                            enemies[spriteIndex].slots[m].alive = off;

                                        }


                                    }
                                }
                                break;

                            case 1:

                                // A type 1 enemy damages the player on every call while ready is
                                // on, that is while handleSpriteCollisions last found the player
                                // over its upper half. There is no once-per-contact limit.
                                if (enemies[spriteIndex].ready == on){

                                    player.energy -= Config.hitDamage;
                                }


                                break;


                            default:
                                break;
                        }

                    }
                }
            }

        }
    }





}


/**
 * Returns the player to a neutral state. aimMode 3 is neither 0 nor 1, so bullet movement, cannon
 * selection and bullet hits stay idle until aimMode changes. A cannon player (type 4) goes back
 * to type 3 with animation 12 or 13 chosen by direction; any other direction keeps type 4.
 */
public void resetPlayerState(){

    releasePlayerSheets();

    player.frame = 0;
    player.aimMode = 3;

        if (player.type == 4){

            switch (player.direction){
                case 1:
                    player.type = 3;
                    player.flipped = on;
                    player.animation = 12;
                    break;

                case 2:
                    player.type = 3;
                    player.flipped = on;
                    player.animation = 13;
                    break;
                case 3:
                    player.type = 3;
                    player.flipped = off;
                    player.animation = 13;
                    break;
                case 4:
                    player.type = 3;
                    player.flipped = off;
                    player.animation = 12;
                    break;
                default:
                    break;
            }
        }


    updateSpriteSizes();
}



/**
 * Bullet hits on enemies, only for type 3 with player.aimMode 1. Each hit removes
 * Config.hitDamage from the enemy's hitPoints. Once hitPoints drops below 0 the enemy is removed,
 * adding 10 to game.totalScore for type 0 and 20 for type 1.
 */
public void checkBulletHits(){

    Rect hitRect = new Rect();




    for (int spriteIndex = 0; spriteIndex < enemyCount; spriteIndex++){

        int powerIndent = 4;

        hitRect.width = enemies[spriteIndex].bounds.width / powerIndent;
        hitRect.height = enemies[spriteIndex].bounds.height / 2;

        // The hit box is the centre of the enemy: a quarter of its width starting a quarter in,
        // and half its height starting a quarter down. For a 64x48 enemy at screen 100,50 the box
        // is 16x24 at 116,62.
        hitRect.x = enemies[spriteIndex].bounds.x  + offsetX + hitRect.width;
        hitRect.y = enemies[spriteIndex].bounds.y + offsetY + enemies[spriteIndex].bounds.height / powerIndent;

        if (enemies[spriteIndex].inPlay == on){
            if (enemies[spriteIndex].visible == off ){

                switch (player.type){

                    case 3:

                        if (player.aimMode == 1){
                            for (int m = 0; m < Config.bulletCount; m ++ ){


                                // spent[m] marks bullet m as spent. Nothing here clears it, so a
                                // bullet scores at most one hit.
                                if (player.spent[m] == off ){
                                    if (intersects(player.entries[m].position,hitRect)){


                                        enemies[spriteIndex].hitPoints = enemies[spriteIndex].hitPoints - Config.hitDamage;
                                        player.spent[m] = on;


                                        // An enemy left at exactly 0 survives a bullet here, while
                                        // damageSprites removes it at 0. A surviving enemy of type
                                        // 0 or 1 gets hitFlash = 1, and from then on
                                        // handleSpriteCollisions and bobSprites skip it.
                                        if (enemies[spriteIndex].hitPoints >= 0){

                                            switch (enemies[spriteIndex].type){
                                                // Type 0 falls through to type 1, so both types set
                                                // hitFlash.
                                                case 0:

                                                case 1:
                                                    enemies[spriteIndex].hitFlash = 1;
                                                    break;

                                                default:
                                                    break;
                                            }


                                        }else {

                                            enemies[spriteIndex].visible = on;
                                            enemies[spriteIndex].inPlay = off;

                                            if (enemies[spriteIndex].type == 0){
                                                game.totalScore = game.totalScore + 10;
                                            } else if (enemies[spriteIndex].type == 1){
                                                game.totalScore = game.totalScore + 20;
                                            }


                                        }

                                        // The bullet is turned off whether or not the enemy
                                        // survives.
                                        player.entries[m].alive = off;
                                        player.entries[m].hit = off;

                                    }
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }


            }
        }

    }
}



/**
 * Moves player.entries bullets while player.aimMode is 1, in the direction held by
 * player.shotDirection:
 * 1 down-left, 2 up-right, 3 up-left, 4 down-right. For type 4 it selects the cannon
 * animation instead.
 */
public void moveAimedBullets(){


    // gun power selection
    switch (player.type){


        case 3:

                    // Each call moves every live bullet once, whatever the number of enemies.
                    if (player.aimMode == 1){
                        for (int m = 0; m < Config.bulletCount; m ++){

                            if (player.entries[m].alive == on){

                                    switch (player.shotDirection){
                                        case 1:

                                            player.entries[m].position.x -= launchDx;
                                            player.entries[m].position.y += launchDy;
                                            // Unlike moveBullets, leaving the screen here does not
                                            // change player.aimMode.
                                            if (player.entries[m].position.x > GameCore.screenWidth || player.entries[m].position.x < 0 || player.entries[m].position.y <0 || player.entries[m].position.y > GameCore.screenHeight){
                                                player.entries[m].alive = off;
                                            }                                        break;


                                        case 2:

                                                player.entries[m].position.x += launchDx;
                                                player.entries[m].position.y -= launchDy;
                                                if (player.entries[m].position.x > GameCore.screenWidth || player.entries[m].position.x < 0 || player.entries[m].position.y <0 || player.entries[m].position.y > GameCore.screenHeight){
                                                    player.entries[m].alive = off;
                                                }
                                            break;


                                        // move left + up aiming
                                        case 3:

                                                player.entries[m].position.x -= launchDx;
                                                player.entries[m].position.y -= launchDy;
                                                if (player.entries[m].position.x > GameCore.screenWidth || player.entries[m].position.x < 0 || player.entries[m].position.y <0 || player.entries[m].position.y > GameCore.screenHeight){
                                                    player.entries[m].alive = off;
                                                }
                                            break;


                                        // down aiming
                                        case 4:

                                                player.entries[m].position.x += launchDx;
                                                player.entries[m].position.y += launchDy;

                                                if (player.entries[m].position.x > GameCore.screenWidth || player.entries[m].position.x < 0 || player.entries[m].position.y <0 || player.entries[m].position.y > GameCore.screenHeight){
                                                    player.entries[m].alive = off;
                                                }
                                            break;
                                        default:
                                            break;

                                    }

                            }
                        }
                    }
            break;
        case 4:

            if (player.aimMode == 1){
                if (player.animation == 8 || player.animation == 9){
                    switch (player.direction){

                        case 1:

                            cannon.flipped = on;
                            cannon.animation = 0;

                            break;

                        case 2:

                            cannon.flipped = on;
                            cannon.animation = 1;

                            break;

                        case 3:

                            cannon.flipped = off;

                            cannon.animation = 1;

                            break;

                        case 4:

                            cannon.flipped = off;
                            cannon.animation = 0;
                            break;
                        default:
                            break;
                    }
                }
            }
            break;

        default:
            break;
    }

}






public void cullSprites(){
    Rect screenRect = new Rect();
    // Enemy screen positions elsewhere are bounds plus offset, so the screen in bounds
    // coordinates starts at -offsetX, -offsetY.
    screenRect.x = -offsetX;
    screenRect.y = -offsetY;
    screenRect.width = GameCore.screenWidth;
    screenRect.height = GameCore.screenHeight;





    for (int spriteIndex = 0; spriteIndex < enemyCount; spriteIndex++){

        // onscreen test; the result is not used
        intersects(screenRect,enemies[spriteIndex].bounds);
        }





}




/**
 * Moves the live slots of a type 0 enemy, and only while its ready flag is on. Other types are not
 * animated here.
 */
public void animateSprite(int spriteIndex){

    if (enemies[spriteIndex].visible == off && enemies[spriteIndex].inPlay == on){
        switch (enemies[spriteIndex].type){

            // group of enemies
            case 0:

                for (int m = 0; m < Config.shotCount; m++){
                    if (enemies[spriteIndex].slots[m].alive == on && enemies[spriteIndex].ready == on){


                        // A direction outside 1 to 4 leaves the slot alive and unmoved.
                        switch (enemies[spriteIndex].slots[m].direction){

                            // Every direction case follows the same timeline. The frame advances
                            // first and wraps to 0 at 15 or below 0; the slot moves while frame is
                            // under 5 and is turned off otherwise. Starting from frame 0 that
                            // gives four moves (frames 1 to 4), and the slot goes off on frame 5.
                            case 1:

                                // advance the frame counter of the slot
                                enemies[spriteIndex].slots[m].frame++;

                                // wrap the frame counter
                                if (enemies[spriteIndex].slots[m].frame >= 15 || enemies[spriteIndex].slots[m].frame < 0){
                                    enemies[spriteIndex].slots[m].frame = 0;
                                }

                                // move down + left
                                if (enemies[spriteIndex].slots[m].frame < 5){

                                    enemies[spriteIndex].slots[m].position.x -= enemies[spriteIndex].slots[m].stepX;
                                    enemies[spriteIndex].slots[m].position.y += enemies[spriteIndex].slots[m].stepY;
                                } else {
                                    // frame is left as it is when the slot is turned off; only the
                                    // wrap at 15 brings it back to 0.
                                    enemies[spriteIndex].slots[m].alive = off;
                                }
                                break;

                            case 2:

                                // advance the frame counter of the slot
                                enemies[spriteIndex].slots[m].frame++;


                                if (enemies[spriteIndex].slots[m].frame >= 15 || enemies[spriteIndex].slots[m].frame < 0){
                                    enemies[spriteIndex].slots[m].frame = 0;
                                }

                                // move up + right
                                if (enemies[spriteIndex].slots[m].frame < 5){
                                    enemies[spriteIndex].slots[m].position.x += enemies[spriteIndex].slots[m].stepX;
                                    enemies[spriteIndex].slots[m].position.y -= enemies[spriteIndex].slots[m].stepY;
                                } else {

                                    enemies[spriteIndex].slots[m].alive = off;
                                }
                                break;



                            case 3:
                                // advance the frame counter of the slot
                                enemies[spriteIndex].slots[m].frame++;

                                // wrap the frame counter
                                if (enemies[spriteIndex].slots[m].frame >= 15 || enemies[spriteIndex].slots[m].frame < 0){
                                    enemies[spriteIndex].slots[m].frame = 0;
                                }

                                if (enemies[spriteIndex].slots[m].frame < 5){
                                    // move left + up
                                    enemies[spriteIndex].slots[m].position.x -= enemies[spriteIndex].slots[m].stepX;
                                    enemies[spriteIndex].slots[m].position.y -= enemies[spriteIndex].slots[m].stepY;
                                } else {

                                    enemies[spriteIndex].slots[m].alive = off;
                                }
                                break;

                            case 4:
                                // advance the frame counter of the slot
                                enemies[spriteIndex].slots[m].frame++;


                                if (enemies[spriteIndex].slots[m].frame >= 15 || enemies[spriteIndex].slots[m].frame < 0){
                                    enemies[spriteIndex].slots[m].frame = 0;
                                }

                                if (enemies[spriteIndex].slots[m].frame < 5){
                                    // move down + right
                                    enemies[spriteIndex].slots[m].position.x += enemies[spriteIndex].slots[m].stepX;
                                    enemies[spriteIndex].slots[m].position.y += enemies[spriteIndex].slots[m].stepY;
                                } else {

                                    enemies[spriteIndex].slots[m].alive = off;
                                }
                                break;

                                default:
                                    break;

                        }



                    }
                }


                break;

            default:
                break;
        }




    }
}

    public void drawDashedLine(Graphics g, int x1, int y1, int x2, int y2, int thickness) {
        Rect rect = new Rect();
        g.setColor(155, 215, 255);

        if (y1 == y2) {
            // horizontal
            rect.setBounds(x2 > x1 ? x1 : x2, y1, x2 > x1 ? x2 - x1 : x1 - x2, 1);
            g.fillRect(rect.x, rect.y, rect.width, rect.height);
        } else if (x1 == x2) {
            // vertical
            rect.setBounds(x1, y1 > y2 ? y2 : y1, 1, y1 > y2 ? y1 - y2 : y2 - y1);
            g.fillRect(rect.x, rect.y, rect.width, rect.height);
        } else {
            // diagonal - Bresenham-like stepping
            int dx = Math.abs(x2 - x1), dy = Math.abs(y2 - y1);
            int sx = 0, sy = 0, err, e2, end, start, minorCoord, toggleVariable = 0;
            boolean alongX;
            int toggleGaps = 6, toggleDraw = 10;

            if (dx > dy) {
                // Mostly horizontal
                err = 2 * dy - dx;
                alongX = true;
                if (x1 < x2) {
                    start = x1;
                    minorCoord = y1;
                    end = x2;
                    // The walk starts at the endpoint with the smaller x, so sy must point from
                    // that endpoint's y toward the other one's y.
                    sy = y1 < y2 ? 1 : (y1 > y2 ? -1 : 0);
                } else {
                    start = x2;
                    minorCoord = y2;
                    end = x1;
                    sy = y2 < y1 ? 1 : (y2 > y1 ? -1 : 0);
                }
            } else {
                // Mostly vertical
                err = 2 * dx - dy;
                alongX = false;
                if (y1 < y2) {
                    start = y1;
                    minorCoord = x1;
                    end = y2;
                    sx = x1 < x2 ? 1 : (x1 > x2 ? -1 : 0);
                } else {
                    start = y2;
                    minorCoord = x2;
                    end = y1;
                    sx = x2 < x1 ? 1 : (x2 > x1 ? -1 : 0);
                }
            }

            boolean draw = false;
            int ctr = 0;

            // Steps one pixel along the major axis from the lower endpoint up to the other
            // endpoint inclusive, so a diagonal covers max(dx, dy) + 1 pixels. With (0,0) to
            // (10,4): dx = 10, dy = 4 and err starts at -2. The first step keeps y and err becomes
            // 6. The next step moves y by 1 and err becomes 6 + 8 - 20 = -6.
            for (int i = start; i <= end; i++) {
                if (alongX) {
                    rect.setBounds(i, minorCoord, 1, thickness);
                } else {
                    rect.setBounds(minorCoord, i, 1, thickness);
                }

                if (draw) {
                    g.fillRect(rect.x, rect.y, rect.width, rect.height);
                }

                if (alongX) {
                    e2 = 2 * dy;
                    if (err < 0) {
                        err += e2;
                    } else {
                        minorCoord += sy;
                        err += e2 - 2 * dx;
                    }
                } else {
                    e2 = 2 * dx;
                    if (err < 0) {
                        err += e2;
                    } else {
                        minorCoord += sx;
                        err += e2 - 2 * dy;
                    }
                }

                // Toggle draw state
                if (!draw && ctr == toggleDraw) {
                    toggleVariable = 1;
                    ctr = -1;
                } else if (draw && ctr == toggleGaps) {
                    toggleVariable = 0;
                    ctr = -1;
                }
                draw = (toggleVariable == 1);
                ++ctr;
            }
        }
    }



    public void checkFall() {
        boolean attacking = off;

        // Check if player is in hitting/attacking state
        switch (player.type) {
            case 3:
                if (player.animation == 3 || player.animation == 0 || player.animation == 8 || player.animation == 9) {
                    attacking = on;
                }
                break;
        }

        // The end-of-round check is skipped while form 3 is in action 0, 3, 8 or 9. Otherwise it
        // runs only once countdown has gone negative.
        if (attacking == off) {
            boolean anyDoneFlag = off;
            if (countdown < 0) {
                // Check whether any flag is still set
                for (int i = 0; i < platformCount; i++) {
                    if (platformGrabbed[i] == on) {
                        anyDoneFlag = on;
                    }
                }
                if (anyDoneFlag == off) {
                    if (player.onBlock == off) {

                        if (!GameCore.counterLocked)
                        {
                            game.livesLost++;
                        }

                        gameOver = on;
                        resultCode = 0;

                        // The kill limit has been reached, so the level score is folded into the
                        // total. With levelScore 3 and 45 points, levelScore becomes 345. This
                        // path returns before enterMode, leaving GameCore.state at 9.
                        if (game.livesLost >= Config.startLives) {
                            // Store level and score
                            GameCore.savedLevel = (byte) levelIndex;
                            game.levelScore = game.levelScore * 100 + player.energy;
                            game.totalScore = game.totalScore + game.levelScore;
                            game.levelScore = 0;
                            game.livesLost = 0;
                            GameCore.savedScore = game.totalScore;
                            GameCore.state = 9;
                            return;
                        }
                        GameCore.state = 12;
                        enterMode(GameCore.state, false);
                    }
                    return;
                }
                // At least one flag among the first platformCount is still set, so the round goes on
                // and resultCode records that.
                resultCode = 1;
            }
        }
    }

    public void advanceAnimation() {
        // Forms 3 and 4 share the action cases but use paired action ids: 1/11, 2/15, 4/10, 5/14,
        // 6/13 and 7/12. Each case sends the finished animation to the id that belongs to the
        // current form.
        if (player.type == 3 || player.type == 4) {
            switch (player.animation) {
                case 0:
                    player.frame++;
                    animating = on;
                    // frame is compared after the increment, so a trigger frame of 0 never fires.
                    // entries[0] spawns on one configured frame and entries[1] on another. For a
                    // direction other than the two handled here, the entry is still activated but
                    // keeps its old position.
                    if (player.frame == Config.upAttackFrame)
                    {
                        player.entries[0].alive = on;
                        player.spent[0] = off;
                        Rect cell = player.animations.getPieceRect(0, player.frame, Config.upAttackCell);
                        if (player.direction == 2)
                        {
                            player.entries[0].position.x = player.bounds.x + offsetX + cell.x + cell.width;
                            player.entries[0].position.y = player.bounds.y + offsetY + cell.y;
                        }
                        else if (player.direction == 3)
                        {
                            player.entries[0].position.x = player.bounds.x + offsetX + cell.x - 12;
                            player.entries[0].position.y = player.bounds.y + offsetY + cell.y;
                        }
                        updateAimVector(player.entries[0].position.x, player.entries[0].position.y);
                    }
                    else if (player.frame == Config.upAttackSecondFrame)
                    {
                        player.entries[1].alive = on;
                        player.spent[1] = off;
                        Rect cell = player.animations.getPieceRect(0, player.frame, Config.upAttackSecondCell);
                        if (player.direction == 2)
                        {
                            player.entries[1].position.x = player.bounds.x + offsetX + cell.x + cell.width + 10;
                            player.entries[1].position.y = player.bounds.y + offsetY + cell.y;
                        }
                        else if (player.direction == 3)
                        {
                            player.entries[1].position.x = player.bounds.x + offsetX + cell.x - 12;
                            player.entries[1].position.y = player.bounds.y + offsetY + cell.y;
                        }
                        updateAimVector(player.entries[1].position.x, player.entries[1].position.y);
                    }
                    cameraHeld = on;
                    // When the animation ends, action 0 falls into the looping action 1 or 11 and
                    // clears animating.
                    if (player.frame >= player.animations.animations[player.animation].frameCount) {
                        animating = off;

                        player.frame = 0;
                        if (player.type == 3) {player.animation = 1;}
                        else if (player.type == 4) {player.animation = 11;}
                    }
                    break;
                case 1: case 11:
                    player.frame++;
                    if (player.frame >= player.animations.animations[player.animation].frameCount) {
                        player.frame = 0;
                        animating = off;

                        if (player.type == 3) {player.animation = 1;}
                        else if (player.type == 4) {player.animation = 11;}
                    }
                    break;
                case 2: case 15:
                    player.frame++;
                    if (player.frame >= player.animations.animations[player.animation].frameCount) {
                        player.frame = 0;
                        if (player.type == 3) {player.animation = 2;}
                        else if (player.type == 4) {player.animation = 15;}
                    }
                    break;
                case 3:
                    player.frame++;
                    animating = on;
                    if (player.frame == Config.attackFrame)
                    {
                        player.entries[0].alive = on;
                        player.spent[0] = off;
                        Rect cell = player.animations.getPieceRect(3, player.frame, Config.attackCell);

                        if (player.direction == 1)
                        {
                            player.entries[0].position.x = player.bounds.x + offsetX + cell.x - cell.width;
                            player.entries[0].position.y = player.bounds.y + offsetY + cell.y;
                        }
                        else if (player.direction == 4)
                        {
                            player.entries[0].position.x = player.bounds.x + offsetX + cell.x + cell.width;
                            player.entries[0].position.y = player.bounds.y + offsetY + cell.y;
                        }
                        updateAimVector(player.entries[0].position.x, player.entries[0].position.y);
                    }
                    else if (player.frame == Config.attackSecondFrame)
                    {
                        player.entries[1].alive = on;
                        player.spent[1] = off;
                        Rect cell = player.animations.getPieceRect(3, player.frame, Config.attackSecondCell);
                        if (player.direction == 1)
                        {
                            player.entries[1].position.x = player.bounds.x + offsetX + cell.x - cell.width - 12;
                            player.entries[1].position.y = player.bounds.y + offsetY + cell.y;
                        }
                        else if (player.direction == 4)
                        {
                            player.entries[1].position.x = player.bounds.x + offsetX + cell.x + cell.width + 12;
                            player.entries[1].position.y = player.bounds.y + offsetY + cell.y;
                        }
                        updateAimVector(player.entries[1].position.x, player.entries[1].position.y);
                    }
                    cameraHeld = on;
                    // When the attack ends, action 3 falls into the looping action 4 or 10.
                    if (player.frame >= player.animations.animations[player.animation].frameCount) {
                        player.frame = 0;
                        animating = off;

                        if (player.type == 3) {player.animation = 4;}
                        else if (player.type == 4) {player.animation = 10;}
                    }
                    break;
                case 4: case 10:
                    player.frame++;
                    if (player.frame >= player.animations.animations[player.animation].frameCount) {
                        player.frame = 0;
                        animating = off;

                        if (player.type == 3) {player.animation = 4;}
                        else if (player.type == 4) {player.animation = 10;}
                    }
                    break;
                case 5: case 14:
                    player.frame++;
                    moved = on;
                    if (player.frame >= player.animations.animations[player.animation].frameCount) {
                        player.frame = 0;
                        if (player.type == 3) {player.animation = 5;}
                        else if (player.type == 4) {player.animation = 14;}
                    }
                    break;
                case 6: case 13:
                    player.frame++;
                    if (player.frame >= player.animations.animations[player.animation].frameCount) {
                        player.frame = 0;
                        if (player.type == 3) {player.animation = 1;}
                        else if (player.type == 4) {player.animation = 11;}
                    }
                    break;
                case 7: case 12:
                    player.frame++;
                    if (player.frame >= player.animations.animations[player.animation].frameCount) {
                        player.frame = 0;
                        if (player.type == 3) {player.animation = 4;}
                        else if (player.type == 4) {player.animation = 10;}
                    }
                    break;
                case 8:
                    // saveFrameSize runs before the frame advances, and alignPlayerFrame runs
                    // after it on every tick of this action.
                    saveFrameSize();
                    player.frame++;

                    if (player.frame == Config.cannonFrame)
                    {
                        cannon.inPlay = on;
                        Rect cell = player.animations.getPieceRect(3, player.frame, Config.cannonCell);
                        if (player.direction == 1)
                        {
                            cannon.bounds.x = player.bounds.x + offsetX - cell.x - cell.width - 20;
                            cannon.bounds.y = player.bounds.y + offsetY;
                        }
                        else if (player.direction == 4)
                        {
                            cannon.bounds.x = player.bounds.x + offsetX + cell.x + cell.width + 20;
                            cannon.bounds.y = player.bounds.y + offsetY;
                        }

                    }
                    // When action 8 ends it always switches to action 10, whatever the form.
                    // Action 9 below likewise always ends in action 11.
                    if (player.frame >= player.animations.animations[player.animation].frameCount) {
                        player.frame = 0;
                        player.animation = 10;
                    }
                    alignPlayerFrame();
                    break;
                case 9:
                    player.frame++;

                    if (player.frame == Config.upCannonFrame)
                    {
                        cannon.inPlay = on;
                        Rect cell = player.animations.getPieceRect(9, player.frame, Config.upCannonCell);
                        if (player.direction == 2)
                        {
                            cannon.bounds.x = player.bounds.x + offsetX + cell.x + cell.width + 10;
                            cannon.bounds.y = player.bounds.y + offsetY - cell.y - cell.height;

                        }
                        else if (player.direction == 3)
                        {
                            cannon.bounds.x = player.bounds.x + offsetX - cell.x - cell.width - 20;
                            cannon.bounds.y = player.bounds.y + offsetY - cell.y - cell.height;

                        }

                    }
                    cameraHeld = on;
                    if (player.frame >= player.animations.animations[player.animation].frameCount) {
                        player.frame = 0;
                        player.animation = 11;
                    }

                    break;
            }
        }
    }

    public void loadResources() {
        // Each image is fetched only while its field is null, so repeated calls reuse what is
        // already loaded.
        if (platformImage == null) {
            platformImage = ResourceManager.getImage(44033);
            loadStep = 1;
        }

        if (blockImage == null) {
            blockImage = ResourceManager.getImage(44032);
            loadStep = 2;
        }

        if (GameCore.controlScheme == 102) {
            loadStep = 3;
        } else {
            loadStep = 4;
        }
        // loadEnemySheets runs before init, which rebuilds the player and the level state.
        loadEnemySheets();
        init();
    }

    public void paintBackground(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
    }

    public void init() {
        int i;

        if (gameCompleted) {
            levelIndex = 1;
            GameCore.savedLevel = 1;
            game.totalScore = 0;
            game.levelScore = 0;
            game.scoreScreen.newGame = true;
            gameCompleted = false;
        }

        // A levelIndex of 0 is treated as level 1. Starting level 1 always clears both scores.
        if (levelIndex == 0) {
            levelIndex = 1;
        }

        if (levelIndex == 1) {
            GameCore.savedLevel = 1;
            game.totalScore = 0;
            game.levelScore = 0;
        }

        loadStep = 8;

        // A new player is built on each init. It starts in form 3 with action 4, which loops on
        // itself in advanceAnimation.
        player = new ScoreBoardState();
        player.frame = 0;
        player.type = 3;
        player.animation = 4;
        player.frame = 0;

        exitX = 600;
        exitY = 684;

        animating = off;
        loadStep = 9;


        // This clears the flags for the platformCount value as it stands before the loaders below
        // run.
        for (i = 0; i < platformCount; i++) {
            platformGrabbed[i] = off;
        }
        loadStep = 10;

        scrollX = 0;
        comboCount = 0;
        keyHeld = on;
        grabPlatformIndex = 100;

        frameCounter2 = 0;
        animFrames = Config.thumbSize;
        animStep = 0;

        player.direction = 4;
        enemyCount2 = 1;
        mode = 1;
        countdown = 0;
        cameraHeld = off;
        loadStep = 11;
        effects = new Rect();
        cellRect = new Rect();
        loadStep = 12;

        // placeBodyPoints writes slots 0 and 1, so Config.playerSlots must be at least 2. The points
        // must also exist before placeBodyPoints runs near the end of init.
        bodyPoints = new Point[Config.playerSlots];
        for (i = 0; i < Config.playerSlots; i++) {
            bodyPoints[i] = new Point();
        }
        loadStep = 13;

        onInit();
        loadStep = 14;
        loadItemsAndBlocks();
        loadStep = 15;
        reloadMap();
        loadStep = 16;
        resetScrollAndKeys();
        loadStep = 17;
        resetPlayers();
        loadStep = 18;
        centerCamera();
        loadStep = 19;
        loadEnemies();
        loadStep = 20;
        createBlocks();
        initPlatforms();
        loadStep = 21;
        createSprites();
        onLoad();
        loadStep = 22;
        positionExit();
        loadStep = 23;
        loadLevelLayout();
        loadStep = 24;
        applyLevelLayout();
        loadStep = 25;
        placeBodyPoints();
        loadStep = 26;
        // These are computed last, from cols and rows as they stand after the loaders above. With
        // cols 40 and a tileWidth of 8, mapWidth is 320.
        mapWidth = cols * tileWidth;
        mapHeight = rows * tileHeight;
        confirmed = false;
        gameOver = off;
        loadStep = 27;
    }
    public void placeBodyPoints()
    {
        if (player.type == 3)
        {
            // cellRect is overwritten by every lookup here. width - width/2 rounds the half up, so a
            // width of 25 gives 13. Forms other than 3 and 4 leave bodyPoints unchanged.
            cellRect = player.animations.getPieceRect(2, 0, Config.firstHandCell);
            bodyPoints[0].x = player.bounds.x + cellRect.x + cellRect.width / 8;
            bodyPoints[0].y = player.bounds.y + cellRect.y + cellRect.height - cellRect.height / 6;
            cellRect = player.animations.getPieceRect(2, 0, Config.secondHandCell);
            bodyPoints[1].x = player.bounds.x + cellRect.x + cellRect.width  - cellRect.width/2;
            bodyPoints[1].y = player.bounds.y + cellRect.y + cellRect.height  - cellRect.height/2;

        }
        else if (player.type == 4)
        {
            cellRect = player.animations.getPieceRect(11, 0, Config.upFirstHandCell);
            bodyPoints[0].x = player.bounds.x + cellRect.x + cellRect.width / 4;
            bodyPoints[0].y = player.bounds.y + cellRect.y + cellRect.height - cellRect.height/2;
            cellRect = player.animations.getPieceRect(11, 0, Config.upSecondHandCell);
            bodyPoints[1].x = player.bounds.x + cellRect.x + cellRect.width  - cellRect.width/2;
            bodyPoints[1].y = player.bounds.y + cellRect.y + cellRect.height  - cellRect.height/4;

        }

    }
    public void onInit() {}
    public void onLevelComplete() {
        int bonusScore;

        // levelIndex moves on before the scores are settled, so anything after this sees the next
        // level's index.
        levelIndex++;

        // Fewer kills give a larger bonus, and the bonus turns negative if killCount exceeds
        // Config.startLives. With 5 points, startLives 3 and killCount 1, the bonus is 5 * 10 * 2 =
        // 100. A levelScore of 2 then becomes 300. killCount has to be read here, before it is
        // cleared below.
        bonusScore =
                player.energy *
                        10 *
                        (Config.startLives - game.livesLost);

        game.levelScore =
                game.levelScore * 100 + bonusScore;

        game.totalScore += game.levelScore;

        game.levelScore = 0;
        game.livesLost = 0;

        app.stopSounds();
        game.scoreScreen.saveScores();

        loadPercent = 0;
        GameCore.loadProgress = 0;

        active2 = false;
        GameCore.state = 16;
    }

    public void setLevelParams() {
        // Levels are grouped in threes. Only the first level of each group sets storyTitleId and storyTextId,
        // so levels 2, 3, 5, 6, 8, 9 and 11 keep whatever values were last assigned. Level 12 sets
        // storyTitleId to -1. Indexes outside 1 to 12 change nothing.
        switch(levelIndex) {
            case(1): storyTitleId=72;storyTextId=76; stageTitleId=47;stageTextId=59;hasStory=on;break;
            case(2): stageTitleId=48;stageTextId=60;hasStory=off;break;
            case(3): stageTitleId=49;stageTextId=61;hasStory=off;break;

            case(4): storyTitleId=73;storyTextId=77; stageTitleId=50;stageTextId=62;hasStory=on;break;
            case(5): stageTitleId=51;stageTextId=63;hasStory=off;break;
            case(6): stageTitleId=52;stageTextId=64;hasStory=off;break;

            case(7): storyTitleId=74;storyTextId=78; stageTitleId=53;stageTextId=65;hasStory=on;break;
            case(8): stageTitleId=54;stageTextId=66;hasStory=off;break;
            case(9): stageTitleId=55;stageTextId=67;hasStory=off;break;

            case(10): storyTitleId=75;storyTextId=79;stageTitleId=56;stageTextId=68;hasStory=on;break;
            case(11): stageTitleId=57;stageTextId=69;hasStory=off;break;
            case(12): stageTitleId=58;stageTextId=70;storyTitleId=-1;storyTextId=80;hasStory=off; break;
        }
    }
    public void loadLevelLayout()
    {switch(levelIndex)
    {
        // cellCount is the number of rows copied, so it must not exceed the 8 rows of
        // newPlat. board.cells needs at least that many rows with two columns each.
        case 1:board.cellCount=8;
            int[][] newPlat= { {25,40}, { 25,40}, { 26,37 },
                    {6,22},{ 17,23 },{ 16,10 },{16,10},{ 7,22}};
            for(int i=0;i<board.cellCount;i++)
            {
                for(int j=0;j<2;j++)
                {
                    board.cells[i][j]=newPlat[i][j];

                }
            }
            // The key state is cleared for the same rows. Levels other than 1 leave board
            // untouched.
            for(int i=0;i<board.cellCount;i++)
            {
                board.keyDown[i]=off;
                board.keyHeld[i]=off;

            }
            direction=0;
            break;
    }

    }

    // acording to the level, this method sets where the character and bombs are in each level
    public void loadItemsAndBlocks() {
        // Each case sets the player position, both counts, the first itemCount rows of itemData
        // and the first blockCount rows of blockData. Rows past the counts are not cleared and still
        // hold an earlier level's data, so only the counts mark how many rows are live. player
        // must already be set, or the first assignment throws NullPointerException.
        switch (levelIndex) {
        case 1:
            player.bounds.x = 307;
            player.bounds.y = 222;

            // The counts are also the copy bounds, so each must equal its table's row count:
            // items1 has 8 rows and blocks1 has 4. A larger count throws
            // ArrayIndexOutOfBoundsException on the source table, and a smaller one drops the
            // trailing rows.
            itemCount = 8;
            blockCount = 4;

            //for(x,y,square or wall)

            final int[][] items1 = {{25,40,2},{15,20,0},{7,23,1},{13,37,1},{15,35,0},{17,41,2},{15,45,2}, {14,5,2}};

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks1 = {{11,16,2,5,1},{11,17,2,5,2},{10,27,2,6,2},{9,28,2,6,1}};
            
            // Only columns 0 to 2 are copied. Column 3 of each itemData row is not written here and
            // keeps the value it had before this load.
            for(int i = 0; i < itemCount; i++) {
                for(int j = 0; j < 3; j++) {
                    // The ints are copied one by one, so the fields never share storage with the
                    // local tables. Those tables are built again on every call.
                    itemData[i][j] = items1[i][j];
                }
            }

            // All five columns are copied, so every live blockData row is fully replaced.
            for(int i = 0; i < blockCount; i++) {
                for(int j = 0; j < 5; j++) {
                    blockData[i][j] = blocks1[i][j];
                }
            }
            break;

        case 2:
            player.bounds.x = 290;
            player.bounds.y = 272;

            // The itemData field has 20 rows, and that is the most any level can list.
            itemCount = 12;

            //for(x,y,square or wall)
            final int[][] items2 = {{24,24,1},{27,39,1},{30,31,1},{14,34,1},{18,15,1},
                                     {22,8,0},{7,31,0},{15,49,0},
                                     {21,51,2},{17,27,2},{24,14,2},{35,37,2}};

            for(int i = 0; i < itemCount; i++) {
                for(int j = 0; j < 3; j++) {
                    itemData[i][j] = items2[i][j];
                }
            }

            // 11 pairs give 22 rows, which fills blockData exactly, so this level cannot take another
            // block row.
            blockCount = 11 * 2;

                        // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks2 = {{34,41,2,5,1},{34,42,2,5,2},
                                     {30,33,2,5,1},{30,34,2,5,2},
                                     {32,26,2,5,2},{31,35,2,5,1},
                                     {19,46,2,5,1},{18,45,2,5,2},
                                     {23,54,2,5,1},{23,55,2,5,2},
                                     {31,21,2,6,1},{31,22,2,6,2},
                                     {28,17,2,6,1},{28,18,2,6,2},
                                     {24,12,3,6,1},{25,11,3,6,2},
                                     {24,25,2,6,1},{24,26,2,6,2},
                                     {13,46,2,6,1},{14,45,2,6,2},
                                     {21,49,2,6,2},{21,48,2,6,1}};

            // Most rows come in pairs on neighbouring cells whose last column is 1 and 2, such as
            // {34,41,2,5,1} and {34,42,2,5,2}. The count 11 * 2 counts those pairs.
            for(int i = 0; i < blockCount; i++) {
                for(int j = 0; j < 5; j++) {
                    blockData[i][j] = blocks2[i][j];
                }
            }

            break;

        case 3:
            player.bounds.x = 72;
            player.bounds.y = 40;

            itemCount = 7;
            
            final int[][] items3 = {{17,24,1},{12,28,1},{11,16,0},{9,11,2},{16,15,2},{17,28,2},{21,36,2}};

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks3 = {{21,35,3,6,1},{22,34,3,6,2}};

            for(int i = 0; i < itemCount; i++) {
                for(int j = 0; j < 3; j++) {
                    itemData[i][j] = items3[i][j];
                }
            }

            // This must come before the loop below, which uses it as its bound. Otherwise the copy
            // would run with the previous level's count.
            blockCount = 2;

            for(int i = 0; i < blockCount; i++) {
                for(int j = 0; j < 5; j++) {
                    blockData[i][j] = blocks3[i][j];
                }
            }
            break;

        case 4:
            player.bounds.x = 50;
            player.bounds.y = 100;

            itemCount = 12;

            //for(x,y,square or wall)
            final int[][] items4 = {{8,21,1},{19,13,1},{22,35,1},{8,46,1},{14,8,1},{22,38,0},{15,40,0},{10,17,0},{12,24,2},{5,31,2},{16,33,2},{11,52,2}};
            
            for(int i = 0; i < itemCount; i++) {
                for(int j = 0; j < 3; j++) {
                    itemData[i][j] = items4[i][j];
                }
            }

            // Nine pairs plus the single row {16,33,5,6,1} give 19, so the count is odd here.
            blockCount = 19;

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks4 = {
                                     {14,11,4,5,1},{14,12,4,5,2},
                                     {11,19,2,5,1},{10,18,2,5,2},
                                     {9,23,2,5,1} ,{8,22,2,5,2},
                                     {7,27,2,5,1} ,{6,26,2,5,2},
                                     {19,31,2,5,1},{18,30,2,5,2},
                                     {17,35,4,5,1},{16,34,4,5,2},
                                     {17,12,2,6,2},{17,11,2,6,1},
                                     {22,32,3,6,1},{22,33,3,6,2},
                                     {12,50,3,6,1},{12,51,3,6,2},
                                     {16,33,5,6,1}
                                     };
            for(int i = 0; i < blockCount; i++) {
                for(int j = 0; j < 5; j++) {
                    blockData[i][j] = blocks4[i][j];
                }
            }
            break;

        case 5:
            player.bounds.x = 220;
            player.bounds.y = 200;

            itemCount = 13;

            //for(x,y,square or wall)
            final int[][] items5 = {{33,38,1},{29,39,1},{24,49,1},{18,29,1},{16,8,1},{11,17,1},{32,48,0},{4,31,0},
            {22,45,0},{27,42,2},{7,30,2},{23,66,2},{27,28,2}};

            for(int i = 0; i < itemCount; i++) {
                for(int j = 0; j < 3; j++) {
                    itemData[i][j] = items5[i][j];
                }
            }

            // Here the rows are not all paired: {17,12,4,5,1}, {26,62,2,5,1} and {28,58,2,5,1}
            // stand alone. The count is simply the 9 rows listed.
            blockCount = 9;

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks5 = {
                {17,12,4,5,1},
                {25,41,3,5,2},
                {25,40,3,5,1},  
                {26,62,2,5,1},                           
                {28,58,2,5,1},
                {24,48,2,6,1},
                {25,47,2,6,2},
                {28,54,2,6,1},  
                {28,55,2,6,2}
                };

            for(int i = 0; i < blockCount; i++) {
                for(int j = 0; j < 5; j++) {
                    blockData[i][j] = blocks5[i][j];
                }
            }
            break;

        case 6:
            player.bounds.x = 50;
            player.bounds.y = 100;

            itemCount = 6;

            //for(x,y,square or wall)
            final int[][] items6 = {{8,22,1},{12,36,1},{6,25,2},{15,8,2},{16,30,2},{8,46,2}};

            for(int i = 0; i < itemCount; i++) {
                for(int j = 0; j < 3; j++) {
                    itemData[i][j] = items6[i][j];
                }
            }

            blockCount = 6;

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks6 = {{16,10,6,5,2},{16,9,6,5,1},{15,8,6,5,2},{13,41,5,5,1},{12,40,5,5,2},{12,39,5,5,1}};

            for(int i = 0; i < blockCount; i++) {
                for(int j = 0; j < 5; j++) {
                    blockData[i][j] = blocks6[i][j];
                }
            }
            break;

        case 7:
            player.bounds.x = 256;
            player.bounds.y = 155;

            // 20 rows fill the itemData field exactly. Any further entry in items7 would
            // overflow it.
            itemCount = 20;

            //for(x,y,square or wall)
            final int[][] items7 = {{16,40,1},{13,48,1},{23,14,1},{20,22,1},{26,50,1},{17,10,1},{10,20,1},{6,35,1},{31,29,1},{25,54,1},{28,21,0},{14,32,0},{15,15,0},{5,32,0},{23,61,0},{20,51,0},
                                    {32,26,2},{19,7,2},{19,60,2},{28,44,2}};

            for(int i = 0; i < itemCount; i++) {
                for(int j = 0; j < 3; j++) {
                    itemData[i][j] = items7[i][j];
                }
            }

            blockCount = 14;

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks7 = {
                                            {25,28,2,5,1},
                                            {27,23,2,5,2},{19,25,2,5,2},{18,28,2,5,1},
                                            {16,16,2,5,1},{15,15,3,5,2},{18,12,2,5,1},{17,11,3,5,2},
                                            {27,42,3,5,1},{22,14,4,6,1},
                                            {35,31,3,6,2},{35,32,2,6,1},
                                            {26,49,2,6,2},{26,48,2,6,1}
                                            };
            for(int i = 0; i < blockCount; i++) {
                for(int j = 0; j < 5; j++) {
                    blockData[i][j] = blocks7[i][j];
                }
            }
            break;

        case 8:
            player.bounds.x = 304;
            player.bounds.y = 232;

            itemCount = 17;

            //for(x,y,square or wall)
            final int[][] items8 = {{26,31,1},{18,10,1},{17,22,1},{12,27,1},{14,18,1},{18,43,1},{22,42,1},{16,53,1},{14,57,1},{22,20,0},{12,22,0},{5,31,0},{12,52,0},{28,20,2},
            {11,32,2},{13,48,2},{19,60,2}};

            for(int i = 0; i < itemCount; i++) {
                for(int j = 0; j < 3; j++) {
                    itemData[i][j] = items8[i][j];
                }
            }

            blockCount = 8;

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks8 = {
                                    {22,52,2,5,1},
                                    {20,55,3,5,2},
                                    {27,28,2,6,1},{27,29,2,6,2},
                                    {25,25,2,6,2},{25,24,2,6,1},
                                    {28,19,3,6,2},{28,18,3,6,1}
                                    };

            for(int i = 0; i < blockCount; i++) {
                for(int j = 0; j < 5; j++) {
                    blockData[i][j] = blocks8[i][j];
                }
            }
            break;

        case 9:
            player.bounds.x = 120;
            player.bounds.y = 70;

            itemCount = 8;

            //for(x,y,square or wall)
            final int[][] items9 = {{5,28,1},{12,46,1},{10,37,0},{12,17,0},{11,7,2},{6,24,2},{16,24,2},{8,53,2}};

            for(int i = 0; i < itemCount; i++) {
                for(int j = 0; j < 3; j++) {
                    itemData[i][j] = items9[i][j];
                }
            }

            // 13 rows, including several unpaired ones, for example {11,42,2,5,2} and
            // {13,50,1,6,2}.
            blockCount = 13;

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks9 = {
                                     {15,29,2,5,1},{15,30,2,5,2},
                                     {8,20,2,5,2},{9,21,2,5,1},
                                     {11,49,2,5,2},{13,54,2,5,2},
                                     {11,42,2,5,2},
                                     {11,11,2,6,1},
                                     {15,24,2,6,2},{15,23,2,6,1},
                                     {9,31,2,6,1},{9,32,2,6,2},
                                     {13,50,1,6,2}
                                     };

            for(int i = 0; i < blockCount; i++) {
                for(int j = 0; j < 5; j++) {
                    blockData[i][j] = blocks9[i][j];
                }
            }
            break;

        case 10:
            player.bounds.x = 149;
            player.bounds.y = 200;

            itemCount = 17;

            //for(x,y,square or wall)
            final int[][] items10 = {{22,8,1},{21,18,1},{16,28,1},{8,33,1},{20,35,1},{24,32,1},{28,25,1},{17,53,1},
                                    {17,19,1},{13,30,1},{14,14,0},{11,35,0},{16,27,0},{9,24,2},{11,44,2},{15,26,2},
                                    {19,12,2}};

            for(int i = 0; i < itemCount; i++) {
                for(int j = 0; j < 3; j++) {
                    itemData[i][j] = items10[i][j];
                }
            }

            // 14 rows: five pairs plus four single rows.
            blockCount = 14;

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks10 = {
                {13,15,2,5,2},{14,16,2,5,1},
                {8,25,2,5,2},{9,26,2,5,1},
                {11,20,2,5,1},{11,21,2,5,2},
                {26,27,2,5,2},
                {11,36,1,5,1},{10,35,1,5,2},
                {17,30,2,5,2},
                {13,48,2,6,1},
                {16,53,2,6,2},
                {18,50,2,6,2},{18,51,2,6,1}
                };

            for(int i = 0; i < blockCount; i++) {
                for(int j = 0; j < 5; j++) {
                    blockData[i][j] = blocks10[i][j];
                }
            }
            break;

        case 11:
            player.bounds.x = 248;
            player.bounds.y = 120;

            itemCount = 17;

            //for(x,y,square or wall)
            final int[][] items11 = {{18,7,1},{16,18,1},{11,27,1},{10,36,1},{18,44,1},{18,30,1},{31,31,1},{24,22,1},
                                    {21,15,0},{8,34,0},{20,51,0},{20,41,0},{29,21,0},{15,13,2},{5,29,2},{14,43,2},
                                    {26,41,2}};

            for(int i = 0; i < itemCount; i++) {
                for(int j = 0; j < 3; j++) {
                    itemData[i][j] = items11[i][j];
                }
            }

            // 10 rows, with only two of them in pairs.
            blockCount = 10;

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks11 = {
                {27,43,2,5,1},
                {14,30,2,5,2},
                {19,41,2,5,1},{18,33,2,5,2},
                {28,27,1,5,1},{22,33,1,5,2},
                {22,11,3,6,1},
                {14,29,1,6,1},
                {18,54,2,6,2},
                {15,49,1,6,1}
                };

            for(int i = 0; i < blockCount; i++) {
                for(int j = 0; j < 5; j++) {
                    blockData[i][j] = blocks11[i][j];
                }
            }
            break;

        case 12:
            player.bounds.x = 168;
            player.bounds.y = 136;

            itemCount = 8;

            //for(x,y,square or wall)
            final int[][] items12 = {{13,51,1},{21,7,1},{6,28,0},{28,31,0},{21,46,2},{6,37,2},{16,7,2},{28,22,2}};

            for(int i = 0; i < itemCount; i++) {
                for(int j = 0; j < 3; j++) {
                    itemData[i][j] = items12[i][j];
                }
            }

            blockCount = 8;

            // for(x, y, dynamite state 1 or dynamite state 2 or active sticky or done sticky)
            final int[][] blocks12 = {
                {28,22,3,5,2},{29,23,3,5,1},
                {9,33,3,5,1},{9,34,3,5,2},
                {19,11,3,6,1},{19,12,3,6,2},
                {19,50,3,6,2},{18,51,3,6,1}
                };

            for(int i = 0; i < blockCount; i++) {
                for(int j = 0; j < 5; j++) {
                    blockData[i][j] = blocks12[i][j];
                }
            }
            break;

        }
    }

  public void reloadMap()
  {
    // The current map is unloaded before loadLevel runs for the current level.
    refreshView();
   
    switch(levelIndex)
    {
    case 1:
      level = 1;
       
      break;
    case 2:
      level = 2;

      break;
    case 3:
      level = 3;

      break;
    case 4:
      level = 4;

      break;
    case 5:
      level = 5;

      break;
    case 6:
      level = 6;

      break;
    case 7:
      level = 7;

      break;
    case 8:
      level = 8;

      break;
    case 9:
      level = 9;

      break;
    case 10:
      level = 10;

      break;
    case 11:
      level = 11;

      break;
    case 12:
      level = 12;

      break;
      
    }

  loadLevel();
  }
  
  public void refreshView()
  {
 unloadMap();   
  }
 
  public void positionExit()
  {
    
    // Loaded once and reused across levels.
    if (exitImage == null)
    {
      exitImage = ResourceManager.getImage(43008);
    }
    
    // A level outside 1-12 keeps the previous exit position.
    switch (level)
    {
    case 1:
    {
      int [] [] exitTile = { { 49,20 } };
      exitPixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      // Converts tile to pixel and lifts the result by tileWidth / 2. Level 1 tile (49,20) gives x
      // = 392 and y = 160 - 4 = 156.
      exitPixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2 ;
       
      break;
    }    
    case 2:
    {
      int  [] [] exitTile = { { 57,21 } };
     
      exitPixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      exitPixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2 ;
      break;
    }
    case 3:
    {
      int  [] [] exitTile = { { 37,23 } };
     
      exitPixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      exitPixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2 ;
       
      break;
    }
    case 4:
    {
      int  [] [] exitTile = { { 34,5 } };
     
      exitPixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      exitPixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2;
       
      break;
    }
    case 5:
    {
      int  [] [] exitTile = { { 49,14 } };
     
      exitPixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      exitPixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2 ;
  
      break;
    }
    case 6:
    {
      int  [] [] exitTile = { { 47,8 } };
     
      exitPixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      exitPixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2;
      break;
    }
    case 7:
    {
      int  [] [] exitTile = { { 33,35 } };
     
      exitPixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      exitPixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2 ;
      break;
    }
    case 8:
    {
      int  [] [] exitTile = { { 33,34 } };
    
      exitPixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      exitPixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2 ;
       
      break;
    }
    case 9:
    {
      int  [] [] exitTile = { { 55,11 } };
     
      exitPixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      exitPixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2 ;
       
      break;
    }
    case 10:
    {
      int  [] [] exitTile = { { 36,23 } };
     
      exitPixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      exitPixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2;
       
      break;
    }
    case 11:
    {
      int  [] [] exitTile = { { 12,25 } };
     
      exitPixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      exitPixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2 ;
      break;
    }
    case 12:
    {
      int  [] [] exitTile = { { 51,19 } };
           
      exitPixelX =  exitTile [ 0 ] [ 0 ] * tileWidth;
      exitPixelY = exitTile [ 0 ] [ 1 ] * tileHeight - tileWidth /2 ;
     
      break;
    }
   
  
    }
   
  }
  public void updateExit()
  {
    Rect playerRect; // player bounds
    Rect exitRect; // exit bounds
    playerRect = new Rect();
    exitRect = new Rect(); 
    // The exit responds only once enough mode 2 items are collected. exitImage must already be
    // loaded by positionExit, or this dereference fails.
    if ( player.collectedCount >= Config.goalItemCount )
    {
      // Half the image width makes drawExit show the second half of exitImage; 0 shows the first
      // half.
      exitSrcX = exitImage.getWidth() / 2;
      // The exit hit box is 10 by 10 pixels, placed 25 right and 10 down from the exit position.
      // It is tested against the player's bottom quarter.
      exitRect.x = offsetX + exitPixelX + 25;
      exitRect.y = offsetY + exitPixelY + 10;
      exitRect.width = 10;
      exitRect.height = 10;

      playerRect.x = getPlayerScreenX();
      playerRect.y = getPlayerScreenY() + player.bounds.height * 3 / 4;
      playerRect.width = player.bounds.width;
      playerRect.height = player.bounds.height / 4;

      if ( intersects( playerRect, exitRect ))
      {
        // Level 12 switches to mode 7 instead of completing to a following level.
        if(level == 12)
        {
          setLevelParams();
          
          GameCore.state = 7;
          enterMode( GameCore.state, false );
          
        }
        else
        {
        onLevelComplete();
        }

      }
    } 
    else
    {
      exitSrcX = 0;
    }
    

   
    // This is the vertical image offset drawExit uses, and it is reset to 0 on every call.
    exitSrcY = 0;
  }
  public void drawExit( Graphics g )
  {

    if ( exitImage != null )
    {
      // The clip is half the image wide, so only one half of exitImage shows. The clip stays set for
      // whatever is drawn next.
      g.setClip( exitPixelX + offsetX, exitPixelY + offsetY, exitImage.getWidth() / 2, exitImage.getHeight() );
      g.drawImage( exitImage, exitPixelX + offsetX - exitSrcX, exitPixelY + offsetY - exitSrcY, Graphics.TOP | Graphics.LEFT );
    }
}


  public void onLoad()
  {
    
  }
  
  public void resetPlayers()
  {
    
    updateSpriteSizes();

    if ( bulletImage  == null )
    {
      bulletImage  = ResourceManager.getImage( 47104 );
    }

    // -1 means nothing is selected.
    selectedIndex = -1;
    player.lastFrameSize.x = player.bounds.x;
    player.lastFrameSize.y = player.bounds.y;
    // Size is taken from the current animation frame, so animIndex must already be valid.
    player.lastFrameSize.width = player.animations.animations [ player.animation ].width;
    player.lastFrameSize.height = player.animations.animations [ player.animation ].height;

    player.bounds.width = player.animations.animations [ player.animation ].width ;
    player.bounds.height = player.animations.animations [ player.animation ].height ;
   
    // Config.bulletCount entries are moved to the player's position, sized to bulletImage, and left
    // inactive with collision off.
    for ( int t = 0; t < Config.bulletCount ; t++ )
    {
     
      player.entries [ t ].position.x = player.bounds.x;
      player.entries [ t ].position.y = player.bounds.y;
      
      player.entries [ t ].position.width = bulletImage.getWidth();
      player.entries [ t ].position.height = bulletImage.getHeight();
      player.entries[ t ].alive = off;
      player.entries[ t ].collision = off;
      
    }
  }

  public void centerCamera()
  {
    // y snaps to the top of the player's tile row: y 250 gives row 31, which is 248 pixels. Both
    // offsets are clamped at 0. With a screenHeight of 176, the y offset is 72.
    int row = player.bounds.y / tileHeight;
    setViewOffset(

    ( (player.bounds.x - cameraMarginX) <= 0 ? 0 : (player.bounds.x - cameraMarginX) ), ( ( (row * tileHeight) - GameCore.screenHeight) <= 0 ? 0 : ( (
        row * tileHeight) - GameCore.screenHeight)));
    updateScroll();
  }

  public void createBlocks()
  {
   
    blocks = new Block [22];

    for ( int t = 0; t < 22; t++ )
    {
      blocks [ t ] = new Block();
    }

    // Only the first blockCount entries get positions; the rest keep Block defaults. A blockCount
    // above 22 overflows both arrays. The row is scaled by tileWidth, which equals tileHeight only
    // while tiles are square.
    for ( int t = 0; t < blockCount; t++ )
    {
      blocks [ t ].bounds.x = blockData [ t ] [ 1 ] * tileWidth;
      blocks [ t ].bounds.y = blockData [ t ] [ 0 ] * tileWidth;
      blocks [ t ].bounds.width = tileWidth;
      blocks [ t ].bounds.height = tileHeight;
    }
  }

  /**
   * Draws block b as blockData[b][2] segments that climb half a tile per step. Each segment is
   * clipped to a window 2 tiles wide and 1 tile high, and blockImage is drawn shifted left so a
   * different 16-pixel column shows through. With tileWidth 8, a shift of 0 shows pixels 0-15, 16
   * shows 16-31 and 32 shows 32-47.
   */
  public void drawBlock( Graphics g, int b )
  {
    // blockTimer runs through the block animation phases and wraps at 590
    blockTimer++;
    game.resetClip(g);
    
    // Ticks 50-65 draw the strip 32 pixels left of the clip, showing its third column.
    if ( blockTimer >= 50 && blockTimer <= 65 )
    {
     
      // Type 5 lays segments to the right, starting one tile past the block (x + tileWidth*(i+1)).
      // Any other type lays them leftward from the block (x - tileWidth*i). Example: x 80, type 5,
      // i 1 gives clip x 96 and draw x 64 during ticks 50-65.
      if ( blockData [ b ] [ 3 ] == 5 )
      {
        for ( int i = 0; i < blockData [ b ] [ 2 ]; i++ )
        {
          // Here value 2 starts the climb at the block row (i half-tiles up) and other values
          // start half a tile higher. The leftward branch below swaps the two cases.
          if ( blockData [ b ] [ 4 ] == 2 )
          {
            g.setClip( offsetX + blocks [ b ].bounds.x + ( tileWidth * ( i + 1 ) ),
                      offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ), ( tileWidth * 2 ),
                      tileHeight );

            g.drawImage( blockImage,
                        ( offsetX + blocks [ b ].bounds.x + ( ( tileWidth * ( i + 1 ) ) - ( tileWidth * 2
                * 2 ) ) ),
                        ( offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ) ),
                        Graphics.TOP | Graphics.LEFT );
          } 
          else
          {
            g.setClip( offsetX + blocks [ b ].bounds.x + ( tileWidth * ( i + 1 ) ),
                offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ), ( tileWidth * 2 ),
                tileHeight );

            g.drawImage( blockImage,
                ( offsetX + blocks [ b ].bounds.x + ( ( tileWidth * ( i + 1 ) ) - ( tileWidth * 2 * 2 ) ) ),
                (offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ) ),
                Graphics.TOP | Graphics.LEFT );
          }
        }
      } 
      else
      {

        for ( int i = 0; i < blockData [ b ] [ 2 ]; i++ )
        {
          if ( blockData [ b ] [ 4 ] == 2 )
          {
            g.setClip( offsetX + blocks [ b ].bounds.x - ( tileWidth * i ),
                offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ), ( tileWidth * 2 ),
                tileHeight );

            g.drawImage( blockImage,
                ( offsetX + blocks [ b ].bounds.x - ( tileWidth * i ) - ( tileWidth * 2 * 2 ) ),
                ( offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ) ),
                Graphics.TOP | Graphics.LEFT );
          } 
          else
          {
            g.setClip( offsetX + blocks [ b ].bounds.x - ( tileWidth * i ),
               offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ), ( tileWidth * 2 ),
                tileHeight );

            g.drawImage( blockImage,
                ( offsetX + blocks [ b ].bounds.x - ( tileWidth * i ) - ( tileWidth * 2 * 2 ) ), (
                     offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ) ),
                Graphics.TOP | Graphics.LEFT );
          }
        }
      }
    }

    // Ticks 66-77 show the second column (16-pixel shift).
    if ( blockTimer >= 66 && blockTimer <= 77 )
    {

      if ( blockData [ b ] [ 3 ] == 5 )
      {
        for ( int i = 0; i < blockData [ b ] [ 2 ]; i++ )
        {
          if ( blockData [ b ] [ 4 ] == 2 )
          {
            g.setClip( offsetX + blocks [ b ].bounds.x + ( tileWidth * ( i + 1 ) ),
                offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ), ( tileWidth * 2 ),
                tileHeight );
            g.drawImage( blockImage,
                ( offsetX + blocks [ b ].bounds.x + ( ( tileWidth * ( i + 1 ) ) - ( tileWidth * 2 * 1 ) ) ),
                ( offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ) ),
                Graphics.TOP | Graphics.LEFT );
          } 
          else
          {
            g.setClip( offsetX + blocks [ b ].bounds.x + ( tileWidth * ( i + 1 ) ),
                offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ), ( tileWidth * 2 ),
                tileHeight );

             g.drawImage( blockImage,
                ( offsetX + blocks [ b ].bounds.x + ( ( tileWidth * ( i + 1 ) ) - ( tileWidth * 2 * 1 ) ) ),
                ( offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ) ),
                Graphics.TOP | Graphics.LEFT );

          }
        }
      } 
      else
      {

        for ( int i = 0; i < blockData [ b ] [ 2 ]; i++ )
        {
          if ( blockData [ b ] [ 4 ] == 2 )
          {
           
            g.setClip( offsetX + blocks [ b ].bounds.x - ( tileWidth * i ),
                offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ), ( tileWidth * 2 ),
                tileHeight );

            g.drawImage( blockImage,
                ( offsetX + blocks [ b ].bounds.x - ( tileWidth * i ) - ( tileWidth * 2 * 1 ) ),
                ( offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ) ),
                Graphics.TOP | Graphics.LEFT );
          } 
          else
          {
            g.setClip( offsetX + blocks [ b ].bounds.x - ( tileWidth * i ),
               offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ), ( tileWidth * 2 ),
                tileHeight );

            g.drawImage( blockImage,
                ( offsetX + blocks [ b ].bounds.x - ( tileWidth * i ) - ( tileWidth * 2 * 1 ) ),
                ( offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ) ),
                Graphics.TOP | Graphics.LEFT );
          }
        }
      }
    }

    // Ticks 77-565 show the first column, and only for blocks whose on flag is set.
    if ( blockTimer >= 77 && blockTimer <= 565 )
    {
      if ( blocks [ b ].inView == on )
      {
        if ( blockData [ b ] [ 3 ] == 5 )
        {
          for ( int i = 0; i < blockData [ b ] [ 2 ]; i++ )
          {
            if ( blockData [ b ] [ 4 ] == 2 )
            {
              g.setClip( offsetX + blocks [ b ].bounds.x + ( tileWidth * ( i + 1 ) ),
                  offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ), ( tileWidth * 2 ),
                  tileHeight );

              g.drawImage( blockImage,
                  ( offsetX + blocks [ b ].bounds.x + ( ( tileWidth * ( i + 1 ) ) ) ),
                  offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ),
                  Graphics.TOP | Graphics.LEFT );
            } 
            else
            {

              g.setClip( offsetX + blocks [ b ].bounds.x + ( tileWidth * ( i + 1 ) ),
                offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ), ( tileWidth * 2 ),
                  tileHeight );

               g.drawImage( blockImage,
                  ( offsetX + blocks [ b ].bounds.x + ( ( tileWidth * ( i + 1 ) ) ) ),
                 (offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ) ),
                  Graphics.TOP | Graphics.LEFT );
            }
          }
        } 

        else
        {
          for ( int i = 0; i < blockData [ b ] [ 2 ]; i++ )
          {
            if ( blockData [ b ] [ 4 ] == 2 )
            {
              g.setClip( offsetX + blocks [ b ].bounds.x - ( tileWidth * i ),
                  offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ), ( tileWidth * 2 ),
                  tileHeight );

              g.drawImage( blockImage, ( offsetX + blocks [ b ].bounds.x - ( tileWidth * i ) ), offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ),
                  Graphics.TOP | Graphics.LEFT );
            } 
            else
            {
              g.setClip( offsetX + blocks [ b ].bounds.x - ( tileWidth * i ),
                offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ), ( tileWidth * 2 ),
                  tileHeight );

              g.drawImage( blockImage,   ( offsetX + blocks [ b ].bounds.x - ( tileWidth * i ) ),
                  ( offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ) ),
                  Graphics.TOP | Graphics.LEFT );
            }
          }
        }
      }
    }


    // Ticks 565-580 show the second column again, then 580-590 the third, mirroring the opening
    // sequence.
    if ( blockTimer >= 565 && blockTimer <= 580 )
    {
      if ( blockData [ b ] [ 3 ] == 5 )
      {
        for ( int i = 0; i < blockData [ b ] [ 2 ]; i++ )
        {
          if ( blockData [ b ] [ 4 ] == 2 )
          {
            g.setClip( offsetX + blocks [ b ].bounds.x + ( tileWidth * ( i + 1 ) ),
                offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ), ( tileWidth * 2 ),
                tileHeight );

            g.drawImage( blockImage, ( offsetX + blocks [ b ].bounds.x + ( ( tileWidth * ( i + 1 ) ) - ( tileWidth * 2 * 1 ) ) ),
                  offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ),
                  Graphics.TOP | Graphics.LEFT );
          } 
          else
          {

           g.setClip( offsetX + blocks [ b ].bounds.x + ( tileWidth * ( i + 1 ) ),
                offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ), ( tileWidth * 2 ),
                  tileHeight );

             g.drawImage( blockImage,
                ( offsetX + blocks [ b ].bounds.x + ( ( tileWidth * ( i + 1 ) ) - ( tileWidth * 2 * 1 ) )),
                ( offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ) ),
                Graphics.TOP | Graphics.LEFT );
          }
        }
      } 

      else
      {
        for ( int i = 0; i < blockData [ b ] [ 2 ]; i++ )
        {
          if ( blockData [ b ] [ 4 ] == 2 )
          {
            g.setClip( offsetX + blocks [ b ].bounds.x - ( tileWidth * i ),
                offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ), ( tileWidth * 2 ),
                tileHeight );

            g.drawImage( blockImage,
               ( offsetX + blocks [ b ].bounds.x - ( tileWidth * i ) - ( tileWidth * 2 * 1 ) ),
                ( offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ) ),
                Graphics.TOP | Graphics.LEFT );
          } 
          else
          {
            g.setClip( offsetX + blocks [ b ].bounds.x - ( tileWidth * i ),
                offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ), ( tileWidth * 2 ),
                tileHeight );

             g.drawImage( blockImage,
                ( offsetX + blocks [ b ].bounds.x - ( tileWidth * i ) - ( tileWidth * 2 * 1 ) ),
                ( offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ) ),
                Graphics.TOP | Graphics.LEFT );

          }
        }
      }
    }

    if ( blockTimer >= 580 && blockTimer <= 590 )
    {
      if ( blockData [ b ] [ 3 ] == 5 )
      {
        for ( int i = 0; i < blockData [ b ] [ 2 ]; i++ )
        {
          if ( blockData [ b ] [ 4 ] == 2 )
          {
            g.setClip( offsetX + blocks [ b ].bounds.x + ( tileWidth * ( i + 1 ) ),
              offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ), ( tileWidth * 2 ),
                tileHeight );

            g.drawImage( blockImage,
                ( offsetX + blocks [ b ].bounds.x + ( ( tileWidth * ( i + 1 ) ) - ( tileWidth * 2 * 2 ) ) ),
                ( offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ) ),
                Graphics.TOP | Graphics.LEFT );
          } 
          else
          {

            g.setClip( offsetX + blocks [ b ].bounds.x + ( tileWidth * ( i + 1 ) ),
                offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ), ( tileWidth * 2 ),
                  tileHeight );

            g.drawImage(
                blockImage,
                ( offsetX + blocks [ b ].bounds.x + ( ( tileWidth * ( i + 1 ) ) - ( tileWidth * 2 * 2 ) ) ),
                ( offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ) ),
                Graphics.TOP | Graphics.LEFT );
          }
        }
      } 
      else
      {

        for ( int i = 0; i < blockData [ b ] [ 2 ]; i++ )
        {
          if ( blockData [ b ] [ 4 ] == 2 )
          {
            g.setClip( offsetX + blocks [ b ].bounds.x - ( tileWidth * i ),
                offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ), ( tileWidth * 2 ),
                tileHeight );

                g.drawImage( blockImage,
                ( offsetX + blocks [ b ].bounds.x - ( tileWidth * i ) - ( tileWidth * 2 * 2 ) ),
                ( offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i + 1 ) ) ),
                Graphics.TOP | Graphics.LEFT );
          } 
          else
          {
          	g.setClip( offsetX + blocks [ b ].bounds.x - ( tileWidth * i ),
                offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ), ( tileWidth * 2 ),
                tileHeight );

            g.drawImage( blockImage,
                ( offsetX + blocks [ b ].bounds.x - ( tileWidth * i ) - ( tileWidth * 2 * 2 ) ),
               ( offsetY + blocks [ b ].bounds.y - ( ( tileHeight / 2 ) * ( i ) ) ),
                Graphics.TOP | Graphics.LEFT );
          }
        }
      }
    }

    if ( blockTimer == 590 )
    {
      blockTimer = 0;
    }
  }

  void initAnimation( int dataId, int imageId, boolean flag )
  {
    itemAnimation = new AnimationSet();
    itemAnimation.load( dataId );
    itemAnimation.createBitmap( imageId );
  }

  public void createSprites()
  {
    initAnimation( 38912, 38913, false );

    // There are always 20 slots, so an itemCount above 20 overflows itemData and items.
    items = new ItemState[ 20 ];

    for ( int t = 0; t < 20; t++ )
    {
      items [ t ] = new ItemState();
    }

    for ( int t = 0; t < itemCount; t++ )
    {
      items [ t ].bounds.x = itemData [ t ] [ 1 ] * tileWidth;
      items [ t ].bounds.y = itemData [ t ] [ 0 ] * tileWidth;
      items [ t ].visible = off;
      items [ t ].collected = off;
      items [ t ].mode = itemData [ t ] [ 2 ];
     
      // Mode sets the idle animation and hit size: mode 0 uses animation 2, mode 1 uses 0 and mode
      // 2 uses 4. On pickup each moves to the next index (3, 1, 5), then to 6. Any other mode
      // keeps ItemState defaults.
      if ( items [ t ].mode == 0 )
      {
        items [ t ].animIndex = 2;

        items [ t ].bounds.width = Config.healthItemWidth;
        items [ t ].bounds.height = Config.healthItemHeight;
      }
      if ( items [ t ].mode == 1 )
      {
        items [ t ].animIndex = 0;

        items [ t ].bounds.width = Config.energyItemWidth;
        items [ t ].bounds.height = Config.energyItemHeight;
      }
      if ( items [ t ].mode == 2 )
      {
        items [ t ].animIndex = 4;

        items [ t ].bounds.width = Config.goalItemWidth;
        items [ t ].bounds.height = Config.goalItemHeight;
      }
    }

    // Each new item set restarts the counters at the values pickups restore (Config.fullHealth,
    // Config.fullEnergy).
    player.health = Config.fullHealth;
    player.energy = Config.fullEnergy;
    player.collectedCount = 0;

  }

  public void updateSprites()
  {
    Rect playerRect; // player bounds
    Rect itemRect; // item bounds
    playerRect = new Rect();
    itemRect = new Rect();

    switch ( player.type)
    {
      case 4:
        drainTimer++;

        // Health drops by Config.healthDrain every 30 calls while in mode 4. drainTimer is not
        // cleared when mode 4 ends, so the next drain can come sooner.
        if ( drainTimer == 30 )
        {
          drainTimer = 0;
          player.health = player.health - Config.healthDrain;
        }

        // This is checked on every mode 4 call, so health set below Config.minHealth elsewhere also
        // triggers the reset.
        if ( player.health  < Config.minHealth )
        {
          resetPlayerState();
        }

        break;
    }

    for ( int t = 0; t < itemCount; t++ )
    {
      // The item hit box is trimmed. With tileWidth 8 it starts 9 pixels right of the item (8 +
      // 8/5) and is 2 pixels narrower (8/4). It starts a fifth of its height down and keeps half
      // its height.
      itemRect.x = offsetX + items [ t ].bounds.x + tileWidth + ( tileWidth / 5 );
      itemRect.y = offsetY + items [ t ].bounds.y + items [ t ].bounds.height / 5;
      itemRect.width = items [ t ].bounds.width - ( tileWidth / 4 );
      itemRect.height = items [ t ].bounds.height - ( items [ t ].bounds.height / 2 );

      // The player box is the middle half of the width and the bottom quarter of the height, so
      // only the feet collect.
      playerRect.x = getPlayerScreenX() + player.bounds.width / 4;
      playerRect.y = getPlayerScreenY() + player.bounds.height * 3 / 4;
      playerRect.width = player.bounds.width / 2;
      playerRect.height = player.bounds.height / 4;

      // visible comes from the last drawVisibleSprites call. An item therefore counts only if it
      // was on screen when last drawn, and stays collectable until the next draw clears visible.
      if ( intersects( playerRect, itemRect ) && items [ t ].visible )
      {
        items [ t ].collected = on;
        pickupAnimating = on;

        if ( items [ t ].mode == 0 )
        {
          items [ t ].animIndex = 3;
          items [ t ].frame = 0;

          // This only raises health to Config.fullHealth and never lowers a higher value.
          if ( player.health < Config.fullHealth )
          {
            player.health = Config.fullHealth;
          }
        }

        if ( items [ t ].mode == 1 )
        {
          player.energy = Config.fullEnergy;
          items [ t ].animIndex = 1;
          items [ t ].frame = 0;
        }

        // Mode 2 items count toward Config.goalItemCount, the threshold updateExit uses to
        // activate the exit.
        if ( items [ t ].mode == 2 )
        {
          items [ t ].animIndex = 5;
          items [ t ].frame = 0;
          player.collectedCount++;

          if ( player.collectedCount >= Config.goalItemCount )
          {
          }
        }
      }
    }
  }

  public void animateSprites()
  {
    for ( int t = 0; t < itemCount; t++ )
    {
      // Idle animations 0, 2 and 4 loop. Animations 1, 3 and 5 advance only while pickupAnimating
      // is set and end at 6, which is never advanced here.
      switch ( items [ t ].animIndex)
      {
        case 0:
          items [ t ].frame++;

          if ( items [ t ].frame >= itemAnimation.animations [ items [ t ].animIndex ].frameCount )
          {
            items [ t ].frame = 0;
          }

          break;

        case 2:
          items [ t ].frame++;

          if ( items [ t ].frame >= itemAnimation.animations [ items [ t ].animIndex ].frameCount )
          {
            items [ t ].frame = 0;
          }

          break;

        case 4:
          items [ t ].frame++;

          if ( items [ t ].frame >= itemAnimation.animations [ items [ t ].animIndex ].frameCount )
          {
            items [ t ].frame = 0;
          }

          break;
      }
    }

    for ( int t = 0; t < itemCount; t++ )
    {
      // pickupAnimating is one flag shared by all items. The first pickup animation to finish
      // clears it, which halts any other item still mid-pickup until another pickup sets it again.
      if ( pickupAnimating )
      {
        switch ( items [ t ].animIndex)
        {
          case 1:
            items [ t ].frame++;

            if ( items [ t ].frame >= itemAnimation.animations [ items [ t ].animIndex ].frameCount )
            {
              items [ t ].frame = 0;
              items [ t ].animIndex = 6;
              pickupAnimating = off;
            }

            break;

          case 3:
            items [ t ].frame++;

            if ( items [ t ].frame >= itemAnimation.animations [ items [ t ].animIndex ].frameCount )
            {
              items [ t ].frame = 0;
              items [ t ].animIndex = 6;
              pickupAnimating = off;
            }

            break;

          case 5:
            items [ t ].frame++;

            if ( items [ t ].frame >= itemAnimation.animations [ items [ t ].animIndex ].frameCount )
            {
              items [ t ].frame = 0;
              items [ t ].animIndex = 6;
              pickupAnimating = off;
            }

            break;
        }
      }
    }
  }

   public void drawStatus( Graphics g )
   {
     app.font.setGlyphs( Assets.fontSets );
     int panelHeight = GameCore.textMargin * 2 + Assets.messageText.getHeight();
     // The panel is centred vertically: half the screen height minus half the panel height.
     int top = ( GameCore.screenHeight >> 1 ) - ( panelHeight >> 1 );
     
       game.drawPanel( g, GameCore.screenWidth, panelHeight, Resources.panelStyle );
       // The image is centred horizontally and placed one 'R' character height below the panel
       // top.
       Assets.messageText.paint( g, ( (GameCore.screenWidth - Assets.messageText.getWidth()) >> 1), ( top + app.font.charHeight('R') ), Graphics.HCENTER | Graphics.TOP );
    
   }
  
  public void drawVisibleSprites( Graphics g )
  {

    Rect viewRect = new Rect(); // screen bounds
    Rect itemRect = new Rect(); // item bounds

    // The view rectangle is in world coordinates. Screen position is world plus scroll, so the
    // view's world origin is 0 - scroll.
    viewRect.x = 0 - offsetX;
    viewRect.y = 0 - offsetY;
    viewRect.width = GameCore.screenWidth;
    viewRect.height = GameCore.screenHeight;

    for ( int t = 0; t < itemCount; t++ )
    {
      itemRect.x = items [ t ].bounds.x;
      itemRect.y = items [ t ].bounds.y;
      itemRect.width = items [ t ].bounds.width * 8;
      itemRect.height = items [ t ].bounds.height * 8;

      // itemRect is 8 times the item's width and height. An item is marked visible only if this
      // enlarged box meets the view and the item is not yet collected.
      if ( intersects( viewRect, itemRect ) && items [ t ].collected == off )
      {
        items [ t ].visible = on;
        paintSprites( g );
      } 
      else
      {
        items [ t ].visible = off;
      }
    }
  }

	/**
	 * animIndex 6 is never drawn here. The first pass draws collected items. The second pass runs only
	 * when filterDraw is set and draws items whose visible flag equals on. A sprite that matches
	 * both passes is drawn twice. Both passes shift x right by one tile, matching the platform
	 * positions set in initPlatforms.
	 */
	public void paintSprites(Graphics g) {

		for (int i = 0; i < itemCount; i++) {
			if (items[i].animIndex == 6)
				continue;
			// Reset the frame index once it passes the frame count of the sheet animation, so a sprite
			// whose animIndex changed never indexes a missing frame.
			if (items[i].frame >= itemAnimation.animations[items[i].animIndex].frameCount)
				items[i].frame = 0;
			if (items[i].collected) {
				itemAnimation.drawFrame(g, GameCore.renderer, false, items[i].animIndex,
						items[i].frame, offsetX + items[i].bounds.x + tileWidth, offsetY
								+ items[i].bounds.y, 0);
			}
		}

		for (int i = 0; i < itemCount; i++) {
			if (items[i].animIndex == 6)
				continue;
			if (items[i].frame >= itemAnimation.animations[items[i].animIndex].frameCount)
				items[i].frame = 0;
			if (filterDraw) {
				if (items[i].visible == on) {
					itemAnimation.drawFrame(g, GameCore.renderer, false, items[i].animIndex,
							items[i].frame, offsetX + items[i].bounds.x + tileWidth, offsetY
									+ items[i].bounds.y, 0);
				}
			}
		}
	}

	/**
	 * Loads the per-level enemy rows and places one platform per row. Each table holds at most 20
	 * rows, matching the 20 platforms.
	 */
	public void initPlatforms() {

		platforms = new Block[20];

		for (int i = 0; i < 20; i++) {
			platforms[i] = new Block();
		}

		int[][] enemiesA;
		int[][] itemsA;

		switch (levelIndex) {

		case 1: {

			enemiesA = new int[][] { { 20, 44, 6, 0 }, { 15, 8, 5, 0 } };

			itemsA = new int[][] { { 22, 48, 6, 1 }, { 12, 13, 5, 0 } };

			// The item rows are copied with the enemy count, so each level's item list must be at
			// least as long as its enemy list.
			platformCount = enemiesA.length;

			for (int i = 0; i < platformCount; i++) {
				// Only the first four columns are filled; column 4 of each row is left as it was.
				for (int j = 0; j < 4; j++) {
					platformStarts[i][j] = enemiesA[i][j];
				}
			}

			for (int i = 0; i < platformCount; i++) {
				for (int j = 0; j < 4; j++) {
					this.platformEnds[i][j] = itemsA[i][j];
				}
			}

		}
			break;
		case 2: {

			enemiesA = new int[][] { { 19, 30, 5, 0 } };

			itemsA = new int[][] { { 17, 34, 5, 0 } };

			platformCount = enemiesA.length;

			for (int i = 0; i < platformCount; i++) {
				for (int j = 0; j < 4; j++) {
					platformStarts[i][j] = enemiesA[i][j];
				}
			}

			for (int i = 0; i < platformCount; i++) {
				for (int j = 0; j < 4; j++) {
					this.platformEnds[i][j] = itemsA[i][j];
				}
			}

		}
			break;
		case 3: {

			// Levels 3, 6 and 9 have no rows, so no platforms are placed.
			platformCount = 0;
		}
			break;
		case 4: {

			enemiesA = new int[][] { { 5, 37, 6, 0 }, { 16, 43, 5, 1 } };

			itemsA = new int[][] { { 8, 42, 6, 0 }, { 14, 48, 5, 1 } };

			platformCount = enemiesA.length;

			for (int i = 0; i < platformCount; i++) {
				for (int j = 0; j < 4; j++) {
					platformStarts[i][j] = enemiesA[i][j];
				}
			}

			for (int i = 0; i < platformCount; i++) {
				for (int j = 0; j < 4; j++) {
					this.platformEnds[i][j] = itemsA[i][j];
				}
			}

		}
			break;
		case 9: {

			platformCount = 0;

		}
			break;
		case 5: {

			enemiesA = new int[][] { { 14, 18, 6, 0 }, { 17, 55, 6, 1 },
					{ 30, 41, 6, 1 }, { 11, 18, 5, 0 }, { 32, 49, 5, 1 } };

			itemsA = new int[][] { { 18, 25, 6, 0 }, { 23, 67, 6, 0 },
					{ 32, 46, 6, 1 }, { 5, 30, 5, 1 }, { 30, 54, 5, 0 } };

			platformCount = enemiesA.length;

			for (int i = 0; i < platformCount; i++) {
				for (int j = 0; j < 4; j++) {
					platformStarts[i][j] = enemiesA[i][j];
				}
			}

			for (int i = 0; i < platformCount; i++) {
				for (int j = 0; j < 4; j++) {
					this.platformEnds[i][j] = itemsA[i][j];
				}
			}

		}
			break;
		case 6: {

			platformCount = 0;

		}
			break;
		case 7: {

			enemiesA = new int[][] { { 14, 21, 6, 0 }, { 9, 37, 6, 1 },
					{ 16, 51, 6, 1 }, { 20, 60, 6, 0 }, { 20, 44, 6, 1 },
					{ 31, 22, 6, 1 }, { 23, 33, 6, 0 } };

			itemsA = new int[][] { { 17, 26, 6, 1 }, { 14, 47, 6, 0 },
					{ 19, 58, 6, 1 }, { 23, 64, 6, 0 }, { 21, 45, 6, 1 },
					{ 32, 23, 6, 1 }, { 27, 39, 6, 0 } };

			platformCount = enemiesA.length;

			for (int i = 0; i < platformCount; i++) {
				for (int j = 0; j < 4; j++) {
					platformStarts[i][j] = enemiesA[i][j];
				}
			}

			for (int i = 0; i < platformCount; i++) {
				for (int j = 0; j < 4; j++) {
					this.platformEnds[i][j] = itemsA[i][j];
				}
			}

		}
			break;
		case 8: {

			enemiesA = new int[][] { { 17, 10, 5, 0 }, { 26, 32, 5, 0 },
					{ 28, 36, 6, 0 } };

			itemsA = new int[][] { { 14, 16, 5, 0 }, { 21, 41, 5, 0 },
					{ 30, 40, 6, 0 } };

			platformCount = enemiesA.length;

			for (int i = 0; i < platformCount; i++) {
				for (int j = 0; j < 4; j++) {
					platformStarts[i][j] = enemiesA[i][j];
				}
			}

			for (int i = 0; i < platformCount; i++) {
				for (int j = 0; j < 4; j++) {
					this.platformEnds[i][j] = itemsA[i][j];
				}
			}

		}
			break;
		case 10: {

			enemiesA = new int[][] { { 20, 37, 5, 1 }, { 26, 15, 5, 1 },
					{ 21, 26, 5, 0 }, { 15, 16, 6, 1 } };

			itemsA = new int[][] { { 19, 40, 5, 0 }, { 23, 21, 5, 0 },
					{ 17, 35, 5, 0 }, { 16, 17, 6, 0 } };

			platformCount = enemiesA.length;

			for (int i = 0; i < platformCount; i++) {
				for (int j = 0; j < 4; j++) {
					platformStarts[i][j] = enemiesA[i][j];
				}
			}

			for (int i = 0; i < platformCount; i++) {
				for (int j = 0; j < 4; j++) {
					this.platformEnds[i][j] = itemsA[i][j];
				}
			}

		}
			break;
		case 11: {

			enemiesA = new int[][] { { 17, 9, 5, 0 }, { 23, 22, 5, 1 },
					{ 22, 47, 5, 0 }, { 17, 21, 6, 0 }, { 20, 32, 6, 1 },
					{ 26, 16, 6, 0 } };

			itemsA = new int[][] { { 6, 27, 5, 0 }, { 20, 29, 5, 0 },
					{ 18, 53, 5, 0 }, { 22, 31, 6, 1 }, { 21, 34, 6, 0 },
					{ 32, 29, 6, 1 } };

			platformCount = enemiesA.length;

			for (int i = 0; i < platformCount; i++) {
				for (int j = 0; j < 4; j++) {
					platformStarts[i][j] = enemiesA[i][j];
				}
			}

			for (int i = 0; i < platformCount; i++) {
				for (int j = 0; j < 4; j++) {
					this.platformEnds[i][j] = itemsA[i][j];
				}
			}

		}
			break;
		case 12: {

			enemiesA = new int[][] { { 21, 8, 5, 1 }, { 16, 48, 5, 1 },
					{ 8, 29, 6, 1 }, { 28, 27, 6, 1 }, { 23, 35, 6, 0 } };

			itemsA = new int[][] { { 20, 11, 5, 0 }, { 15, 51, 5, 1 },
					{ 9, 31, 6, 1 }, { 29, 29, 6, 1 }, { 25, 37, 6, 1 } };

			platformCount = enemiesA.length;

			for (int i = 0; i < platformCount; i++) {
				for (int j = 0; j < 4; j++) {
					platformStarts[i][j] = enemiesA[i][j];
				}
			}

			for (int i = 0; i < platformCount; i++) {
				for (int j = 0; j < 4; j++) {
					this.platformEnds[i][j] = itemsA[i][j];
				}
			}

		}
			break;
		}

		// The platform x position is one tile right of the column. Its y depends on type and flag.
		// Flag 1 sits on the row. An unflagged type 5 is raised half a tile, and any other
		// unflagged type is lowered half a tile. For example, row 20, column 44, type 6, flag 0
		// gives x = 44*8+8 = 360 and y = 20*8+4 = 164.
		for (int i = 0; i < platformCount; i++) {

			if (platformStarts[i][2] == 5) {
				if (platformStarts[i][3] == 1) {
					platforms[i].bounds.x = platformStarts[i][1] * tileWidth + tileWidth;
					platforms[i].bounds.y = platformStarts[i][0] * tileWidth;
				} else {
					platforms[i].bounds.x = platformStarts[i][1] * tileWidth + tileWidth;
					platforms[i].bounds.y = platformStarts[i][0] * tileWidth - tileWidth / 2;
				}

			} else {

				if (platformStarts[i][3] == 1) {
					platforms[i].bounds.x = platformStarts[i][1] * tileWidth + tileWidth;
					platforms[i].bounds.y = platformStarts[i][0] * tileWidth;

				} else {
					platforms[i].bounds.x = platformStarts[i][1] * tileWidth + tileWidth;
					platforms[i].bounds.y = platformStarts[i][0] * tileWidth + tileHeight / 2;
				}
			}

			platforms[i].bounds.width = tileWidth;
			platforms[i].bounds.height = tileHeight;
			// moveType is the row type, so it is 5 or 6 for the shown levels.
			platforms[i].moveType = platformStarts[i][2];
			platforms[i].inView = off;
			platforms[i].waitTicks = -1;
			platforms[i].movingDown = off;
		}
	}

	/**
	 * Replaces cannon.animations with a new sheet each call, without releasing the previous one
	 * here.
	 */
	void loadCannonSheet(int dataId, int imageId, boolean cache) {

		cannon.animations = new AnimationSet();
		cannon.animations.load(dataId);
		cannon.animations.createBitmap(imageId);
	}

	public void updateSpriteSizes() {

		if (player.type == 3) {
			loadPlayerSheet(30720, 30721, true);

			player.bounds.width = player.animations.animations[4].width;
			player.bounds.height = player.animations.animations[4].height;

		} else if (player.type == 4) {
			loadPlayerSheet(30720, 30721, true);

			loadCannonSheet(32768, 30721, true);

			cannon.bounds.width = cannon.animations.animations[cannon.animation].width;
			cannon.bounds.height = cannon.animations.animations[cannon.animation].height;

			player.bounds.width = player.animations.animations[player.animation].width;
			player.bounds.height = player.animations.animations[player.animation].height;
		}
	}

	/**
	 * Each sheet's animations are cleared before the sheet is released. A null sheet is skipped.
	 */
	public void releasePlayerSheets() {
		if (player.animations != null) {
			player.animations.clearAnimations();
			player.animations.release();
		}
		if (cannon.animations != null) {
			cannon.animations.clearAnimations();
			cannon.animations.release();
		}
	}

	void loadShooterSheet(int dataId, int imageId, boolean cache) {
		shooterSheet = new AnimationSet();
		shooterSheet.load(dataId);
		shooterSheet.createBitmap(imageId);
	}

	void loadBobberSheet(int dataId, int imageId, boolean cache) {
		bobberSheet = new AnimationSet();
		bobberSheet.load(dataId);
		bobberSheet.createBitmap(imageId);
	}

	/**
	 * loadStep moves through 5, 6 and 7 as the two sheets load. It reaches 7 only after both calls
	 * return.
	 */
	public void loadEnemySheets() {
		loadStep = 5;
		loadShooterSheet(28672, 28673, this.off);

		loadStep = 6;
		loadBobberSheet(26624, 26625, this.off);

		loadStep = 7;
	}

		/**
		 * Rebuilds the level state for levelIndex. The clear loop zeroes only cells 0 to
		 * Config.collisionGridSize-1 in both indices, and collisionGrid is 30 by 30. So
		 * Config.collisionGridSize must be at most 30, or the clear throws
		 * ArrayIndexOutOfBoundsException. Cells beyond it keep whatever they held before.
		 * enemy_data is a new Vector on every call, so the offsets read at the end always start at
		 * 0 and never see records from a level loaded earlier.
		 */
		public void loadEnemies()
		{
			//level initialization
			for(int j=0;j<Config.collisionGridSize;j++)
				for (int i=0;i<Config.collisionGridSize;i++)
					collisionGrid[i][j]=0;
			
			// flat table: 34 values per enemy, read back by the loop at the end
			Vector enemy_data = new Vector();
			
			// Each case with enemies follows the same contract. It sets enemyCount, replaces
			// enemies with that many fresh SlotTable objects, and appends exactly enemyCount
			// records of 34 values to enemy_data. The read-back loop after the switch depends on
			// all three matching.
			switch(levelIndex) {
			// Level 1 has one kind-0 record of 34 values. With the default tile size its bounds
			// start at 64,112.
			case 1:
				// Must equal the number of records in enemy_data_1, which is one.
				enemyCount=1;
				// A fresh array per load, so indices 0 to enemyCount-1 match the records in order.
				enemies=new SlotTable[enemyCount];
				// Every slot must hold a SlotTable before the read-back loop, which writes into
				// the objects rather than creating them. An element left null would throw
				// NullPointerException there.
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				// Every case names its array with its own suffix. A local declared in one case is
				// in scope for the whole switch block, so reusing a single name would not compile.
				// Values are wrapped in Integer and Boolean because Vector stores only objects.
				Object[] enemy_data_1={
						new Integer(0), // enemy kind
						new Integer(8*tileWidth), // enemy bounds.x
						new Integer(14*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				// Appends in array order, so the n-th record listed becomes enemies[n] and starts
				// at element n*34.
				for(int ei=0;ei<enemy_data_1.length;ei++){
					enemy_data.addElement(enemy_data_1[ei]);
				}
				
				// Every level that has enemies resets this to 0.
				shotDrawCount=0;
				break;
			// Level 2 has four kind-1 records followed by two kind-0 records. The first is placed
			// at 328,216 with the default tile size.
			case 2:
				// Must match the six records in enemy_data_2, which hold 204 values. Kind-0
				// records here start at index 4, at element 136.
				enemyCount=6;
				enemies=new SlotTable[enemyCount];
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				Object[] enemy_data_2={
						new Integer(1), // enemy kind
						new Integer(41*tileWidth), // enemy bounds.x
						new Integer(27*tileHeight), // enemy bounds.y
						new Integer(Config.largeEnemyWidth), // enemy bounds.width
						new Integer(Config.largeEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.largeEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 2
						new Integer(1), // enemy kind
						new Integer(21*tileWidth), // enemy bounds.x
						new Integer(12*tileHeight), // enemy bounds.y
						new Integer(Config.largeEnemyWidth), // enemy bounds.width
						new Integer(Config.largeEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.largeEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 3
						new Integer(1), // enemy kind
						new Integer(35*tileWidth), // enemy bounds.x
						new Integer(5*tileHeight), // enemy bounds.y
						new Integer(Config.largeEnemyWidth), // enemy bounds.width
						new Integer(Config.largeEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.largeEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 4
						new Integer(1), // enemy kind
						new Integer(50*tileWidth), // enemy bounds.x
						new Integer(19*tileHeight), // enemy bounds.y
						new Integer(Config.largeEnemyWidth), // enemy bounds.width
						new Integer(Config.largeEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.largeEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 5
						new Integer(0), // enemy kind
						new Integer(53*tileWidth), // enemy bounds.x
						new Integer(17*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 6
						new Integer(0), // enemy kind
						new Integer(28*tileWidth), // enemy bounds.x
						new Integer(33*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				// Appends 204 elements, 0 to 203.
				for(int ei=0;ei<enemy_data_2.length;ei++){
					enemy_data.addElement(enemy_data_2[ei]);
				}
				
				shotDrawCount=0;
				break;
			// Level 3 has a kind-1 record and then a kind-0 record. The first sits at 152,96 with
			// the default tile size.
			case 3:
				// Must match the two records in enemy_data_3, which hold 68 values.
				enemyCount=2;
				enemies=new SlotTable[enemyCount];
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				Object[] enemy_data_3={
						new Integer(1), // enemy kind
						new Integer(19*tileWidth), // enemy bounds.x
						new Integer(12*tileHeight), // enemy bounds.y
						new Integer(Config.largeEnemyWidth), // enemy bounds.width
						new Integer(Config.largeEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.largeEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 2
						new Integer(0), // enemy kind
						new Integer(31*tileWidth), // enemy bounds.x
						new Integer(18*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				for(int ei=0;ei<enemy_data_3.length;ei++){
					enemy_data.addElement(enemy_data_3[ei]);
				}
				
				shotDrawCount=0;
				break;
			// Level 4 has five kind-0 records and one kind-1 record last. The first sits at 72,144
			// with the default tile size.
			case 4:
				// Must match the six records in enemy_data_4, which hold 204 values. The kind-1
				// record is enemies[5] and starts at element 170.
				enemyCount=6;
				enemies=new SlotTable[enemyCount];
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				Object[] enemy_data_4={
						new Integer(0), // enemy kind
						new Integer(9*tileWidth), // enemy bounds.x
						new Integer(18*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 2
						new Integer(0), // enemy kind
						new Integer(19*tileWidth), // enemy bounds.x
						new Integer(19*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 3
						new Integer(0), // enemy kind
						new Integer(38*tileWidth), // enemy bounds.x
						new Integer(11*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 4
						new Integer(0), // enemy kind
						new Integer(26*tileWidth), // enemy bounds.x
						new Integer(6*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 5
						new Integer(0), // enemy kind
						new Integer(29*tileWidth), // enemy bounds.x
						new Integer(19*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 6
						new Integer(1), // enemy kind
						new Integer(44*tileWidth), // enemy bounds.x
						new Integer(6*tileHeight), // enemy bounds.y
						new Integer(Config.largeEnemyWidth), // enemy bounds.width
						new Integer(Config.largeEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.largeEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				for(int ei=0;ei<enemy_data_4.length;ei++){
					enemy_data.addElement(enemy_data_4[ei]);
				}
				
				shotDrawCount=0;
				break;
			// Level 5 has four kind-0 records and a kind-1 record last. The last sits at 440,200
			// with the default tile size.
			case 5:
				// Must match the five records in enemy_data_5, which hold 170 values. The last
				// starts at element 136.
				enemyCount=5;
				enemies=new SlotTable[enemyCount];
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				Object[] enemy_data_5={
						new Integer(0), // enemy kind
						new Integer(14*tileWidth), // enemy bounds.x
						new Integer(17*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 2
						new Integer(0), // enemy kind
						new Integer(33*tileWidth), // enemy bounds.x
						new Integer(23*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 3
						new Integer(0), // enemy kind
						new Integer(47*tileWidth), // enemy bounds.x
						new Integer(34*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 4
						new Integer(0), // enemy kind
						new Integer(54*tileWidth), // enemy bounds.x
						new Integer(14*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 5
						new Integer(1), // enemy kind
						new Integer(55*tileWidth), // enemy bounds.x
						new Integer(25*tileHeight), // enemy bounds.y
						new Integer(Config.largeEnemyWidth), // enemy bounds.width
						new Integer(Config.largeEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.largeEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				for(int ei=0;ei<enemy_data_5.length;ei++){
					enemy_data.addElement(enemy_data_5[ei]);
				}
				
				shotDrawCount=0;
				break;
			// Level 6 has a kind-0 record and then a kind-1 record. The first sits at 184,104 with
			// the default tile size.
			case 6:
				// Must match the two records in enemy_data_6, which hold 68 values.
				enemyCount=2;
				enemies=new SlotTable[enemyCount];
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				Object[] enemy_data_6={
						new Integer(0), // enemy kind
						new Integer(23*tileWidth), // enemy bounds.x
						new Integer(13*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 2
						new Integer(1), // enemy kind
						new Integer(26*tileWidth), // enemy bounds.x
						new Integer(3*tileHeight), // enemy bounds.y
						new Integer(Config.largeEnemyWidth), // enemy bounds.width
						new Integer(Config.largeEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.largeEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				for(int ei=0;ei<enemy_data_6.length;ei++){
					enemy_data.addElement(enemy_data_6[ei]);
				}
				
				shotDrawCount=0;
				break;
			// Level 7 has four kind-0 records and a kind-1 record last. The first sits at 240,112
			// with the default tile size.
			case 7:
				// Must match the five records in enemy_data_7, which hold 170 values.
				enemyCount=5;
				enemies=new SlotTable[enemyCount];
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				Object[] enemy_data_7={
						new Integer(0), // enemy kind
						new Integer(30*tileWidth), // enemy bounds.x
						new Integer(14*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 2
						new Integer(0), // enemy kind
						new Integer(43*tileWidth), // enemy bounds.x
						new Integer(14*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 3
						new Integer(0), // enemy kind
						new Integer(35*tileWidth), // enemy bounds.x
						new Integer(29*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 4
						new Integer(0), // enemy kind
						new Integer(48*tileWidth), // enemy bounds.x
						new Integer(20*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 5
						new Integer(1), // enemy kind
						new Integer(50*tileWidth), // enemy bounds.x
						new Integer(23*tileHeight), // enemy bounds.y
						new Integer(Config.largeEnemyWidth), // enemy bounds.width
						new Integer(Config.largeEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.largeEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				for(int ei=0;ei<enemy_data_7.length;ei++){
					enemy_data.addElement(enemy_data_7[ei]);
				}
				
				shotDrawCount=0;
				break;
			// Level 8 has three kind-0 records and then two kind-1 records. The first sits at
			// 96,152 with the default tile size.
			case 8:
				// Must match the five records in enemy_data_8, which hold 170 values. The kind-1
				// records are enemies[3] and enemies[4].
				enemyCount=5;
				enemies=new SlotTable[enemyCount];
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				Object[] enemy_data_8={
						new Integer(0), // enemy kind
						new Integer(12*tileWidth), // enemy bounds.x
						new Integer(19*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 2
						new Integer(0), // enemy kind
						new Integer(41*tileWidth), // enemy bounds.x
						new Integer(17*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 3
						new Integer(0), // enemy kind
						new Integer(51*tileWidth), // enemy bounds.x
						new Integer(18*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 4
						new Integer(1), // enemy kind
						new Integer(21*tileWidth), // enemy bounds.x
						new Integer(15*tileHeight), // enemy bounds.y
						new Integer(Config.largeEnemyWidth), // enemy bounds.width
						new Integer(Config.largeEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.largeEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 5
						new Integer(1), // enemy kind
						new Integer(42*tileWidth), // enemy bounds.x
						new Integer(19*tileHeight), // enemy bounds.y
						new Integer(Config.largeEnemyWidth), // enemy bounds.width
						new Integer(Config.largeEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.largeEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				for(int ei=0;ei<enemy_data_8.length;ei++){
					enemy_data.addElement(enemy_data_8[ei]);
				}
				
				shotDrawCount=0;
				break;
			// Level 9 appends nothing and sets only enemyCount. The read-back loop does not run,
			// and enemies and shotDrawCount keep what the previous load left.
			case 9:
				enemyCount=0;
				break;
			// Level 10 has six kind-0 records and then three kind-1 records. The first sits at
			// 200,136 with the default tile size.
			case 10:
				// Must match the nine records in enemy_data_10, which hold 306 values. The last
				// starts at element 272.
				enemyCount=9;
				enemies=new SlotTable[enemyCount];
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				Object[] enemy_data_10={
						new Integer(0), // enemy kind
						new Integer(25*tileWidth), // enemy bounds.x
						new Integer(17*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 2
						new Integer(0), // enemy kind
						new Integer(39*tileWidth), // enemy bounds.x
						new Integer(10*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 3
						new Integer(0), // enemy kind
						new Integer(34*tileWidth), // enemy bounds.x
						new Integer(19*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 4
						new Integer(0), // enemy kind
						new Integer(12*tileWidth), // enemy bounds.x
						new Integer(27*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 5
						new Integer(0), // enemy kind
						new Integer(29*tileWidth), // enemy bounds.x
						new Integer(5*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 6
						new Integer(0), // enemy kind
						new Integer(54*tileWidth), // enemy bounds.x
						new Integer(15*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 7
						new Integer(1), // enemy kind
						new Integer(25*tileWidth), // enemy bounds.x
						new Integer(23*tileHeight), // enemy bounds.y
						new Integer(Config.largeEnemyWidth), // enemy bounds.width
						new Integer(Config.largeEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.largeEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 8
						new Integer(1), // enemy kind
						new Integer(10*tileWidth), // enemy bounds.x
						new Integer(21*tileHeight), // enemy bounds.y
						new Integer(Config.largeEnemyWidth), // enemy bounds.width
						new Integer(Config.largeEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.largeEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 9
						new Integer(1), // enemy kind
						new Integer(40*tileWidth), // enemy bounds.x
						new Integer(15*tileHeight), // enemy bounds.y
						new Integer(Config.largeEnemyWidth), // enemy bounds.width
						new Integer(Config.largeEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.largeEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				for(int ei=0;ei<enemy_data_10.length;ei++){
					enemy_data.addElement(enemy_data_10[ei]);
				}
				
				shotDrawCount=0;
				break;
			// Level 11 has twelve records, and its kind-0 records use Config.smallEnemySize for
			// both width and height. Kind 1 appears at indices 8, 9 and 11. The first record sits
			// at 168,88 with the default tile size.
			case 11:
				// Must match the twelve records in enemy_data_11, which hold 408 values. The last
				// starts at element 374 and ends at 407.
				enemyCount=12;
				enemies=new SlotTable[enemyCount];
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				Object[] enemy_data_11={
						new Integer(0), // enemy kind
						new Integer(21*tileWidth), // enemy bounds.x
						new Integer(11*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemySize), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 2
						new Integer(0), // enemy kind
						new Integer(25*tileWidth), // enemy bounds.x
						new Integer(9*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemySize), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 3
						new Integer(0), // enemy kind
						new Integer(29*tileWidth), // enemy bounds.x
						new Integer(5*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemySize), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 4
						new Integer(0), // enemy kind
						new Integer(15*tileWidth), // enemy bounds.x
						new Integer(14*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemySize), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 5
						new Integer(0), // enemy kind
						new Integer(20*tileWidth), // enemy bounds.x
						new Integer(17*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemySize), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 6
						new Integer(0), // enemy kind
						new Integer(53*tileWidth), // enemy bounds.x
						new Integer(19*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemySize), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 7
						new Integer(0), // enemy kind
						new Integer(47*tileWidth), // enemy bounds.x
						new Integer(17*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemySize), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 8
						new Integer(0), // enemy kind
						new Integer(49*tileWidth), // enemy bounds.x
						new Integer(23*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemySize), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 9
						new Integer(1), // enemy kind
						new Integer(21*tileWidth), // enemy bounds.x
						new Integer(23*tileHeight), // enemy bounds.y
						new Integer(Config.largeEnemyWidth), // enemy bounds.width
						new Integer(Config.largeEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.largeEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 10
						new Integer(1), // enemy kind
						new Integer(35*tileWidth), // enemy bounds.x
						new Integer(6*tileHeight), // enemy bounds.y
						new Integer(Config.largeEnemyWidth), // enemy bounds.width
						new Integer(Config.largeEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.largeEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 11
						new Integer(0), // enemy kind
						new Integer(31*tileWidth), // enemy bounds.x
						new Integer(23*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemySize), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 12
						new Integer(1), // enemy kind
						new Integer(27*tileWidth), // enemy bounds.x
						new Integer(8*tileHeight), // enemy bounds.y
						new Integer(Config.largeEnemyWidth), // enemy bounds.width
						new Integer(Config.largeEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.largeEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				// Appends 408 elements, the largest table of any level.
				for(int ei=0;ei<enemy_data_11.length;ei++){
					enemy_data.addElement(enemy_data_11[ei]);
				}
				
				shotDrawCount=0;
				break;
			// Level 12 has kind 1, kind 0, kind 1. The middle record uses Config.smallEnemySize for
			// both sides. The first sits at 128,112 with the default tile size.
			case 12:
				// Must match the three records in enemy_data_12, which hold 102 values.
				enemyCount=3;
				enemies=new SlotTable[enemyCount];
				for(int ei=0;ei<enemyCount;ei++){
					enemies[ei]=new SlotTable();
				}
				Object[] enemy_data_12={
						new Integer(1), // enemy kind
						new Integer(16*tileWidth), // enemy bounds.x
						new Integer(14*tileHeight), // enemy bounds.y
						new Integer(Config.largeEnemyWidth), // enemy bounds.width
						new Integer(Config.largeEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.largeEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 2
						new Integer(0), // enemy kind
						new Integer(30*tileWidth), // enemy bounds.x
						new Integer(10*tileHeight), // enemy bounds.y
						new Integer(Config.smallEnemySize), // enemy bounds.width
						new Integer(Config.smallEnemySize), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(1), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.smallEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(0), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						// enemy 3
						new Integer(1), // enemy kind
						new Integer(40*tileWidth), // enemy bounds.x
						new Integer(13*tileHeight), // enemy bounds.y
						new Integer(Config.largeEnemyWidth), // enemy bounds.width
						new Integer(Config.largeEnemyHeight), // enemy bounds.height
						new Boolean(off), // enemy flipped
						new Integer(3), // enemy level
						new Integer(0), // enemy health
						new Boolean(off), // enemy visible
						new Integer(Config.largeEnemyDelay), // enemy delay
						new Integer(0), // enemy speed
						new Integer(0), // enemy range
						new Boolean(off), // enemy locked
						
						new Integer(0), // slot[0] value
						new Integer(4), // count
						new Integer(-1), // cursor
						
						// slot[0]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0), // cooldown
						
						//slot[1]
						new Boolean(off), // pressed
						new Boolean(off), // released
						new Boolean(off), // held
						
						new Integer(0), // x
						new Integer(0), // y
						new Integer(2), // width
						new Integer(2), // height
						
						new Integer(0), // value
						new Integer(0) // cooldown
						};
				
				for(int ei=0;ei<enemy_data_12.length;ei++){
					enemy_data.addElement(enemy_data_12[ei]);
				}
				
				shotDrawCount=0;
				break;
			// Any levelIndex outside 1 to 12 leaves enemyCount, enemies and shotDrawCount unchanged
			// and enemy_data empty. The loop below then gets through without error only if the
			// carried-over enemyCount is 0.
			default:
				break;
			}
			
			// The record stride of 34 is written out in every index below, so record ei fills
			// elements ei*34 through ei*34+33. With six enemies that covers elements 0 to 203, and
			// the last record starts at 170. The loop bound is enemyCount, not the Vector size.
			// Records beyond enemyCount are never read, and too few elements make elementAt throw
			// ArrayIndexOutOfBoundsException. When enemyCount is 0 the body never runs, and
			// enemies is neither read nor written.
			for(int ei=0;ei<enemyCount;ei++){
				// Every int field takes its Integer entry through toString and Integer.parseInt,
				// which returns the same value. If a Boolean sits at an int offset, parseInt gets
				// "true" or "false" and throws NumberFormatException. So every record must keep
				// the exact order of types laid out in the cases above.
				enemies[ei].type=Integer.parseInt(enemy_data.elementAt(ei*34).toString());
				// bounds.x and bounds.y get pixel values that were already multiplied by tileWidth
				// and tileHeight when the record was built. With the default tile size, column 41
				// arrives here as 328. The loop writes into the existing bounds object of each
				// SlotTable and never creates one, so new SlotTable() must leave it non-null.
				enemies[ei].bounds.x=Integer.parseInt(enemy_data.elementAt(ei*34+1).toString());
				enemies[ei].bounds.y=Integer.parseInt(enemy_data.elementAt(ei*34+2).toString());
				// Width and height come from whichever Config constants the record names. This
				// loop never looks at kind, so each record has to carry sizes that fit its own
				// kind.
				enemies[ei].bounds.width=Integer.parseInt(enemy_data.elementAt(ei*34+3).toString());
				enemies[ei].bounds.height=Integer.parseInt(enemy_data.elementAt(ei*34+4).toString());
				// The Boolean offsets 5, 8, 12, 16 to 18 and 25 to 27 are cast directly, not
				// parsed. An Integer placed at one of them throws ClassCastException.
				enemies[ei].flipped=((Boolean)enemy_data.elementAt(ei*34+5)).booleanValue();
				// Byte.parseByte accepts only -128 to 127, so a level outside that range throws
				// NumberFormatException here. The records use 1 and 3.
				enemies[ei].level=Byte.parseByte(enemy_data.elementAt(ei*34+6).toString());
				enemies[ei].health=Integer.parseInt(enemy_data.elementAt(ei*34+7).toString());
				enemies[ei].visible=((Boolean)enemy_data.elementAt(ei*34+8)).booleanValue();
				// delay comes from offset 9. The records use Config.smallEnemyDelay or
				// Config.largeEnemyDelay, and this loop passes that value through unchanged.
				enemies[ei].delay=Integer.parseInt(enemy_data.elementAt(ei*34+9).toString());
				enemies[ei].speed=Integer.parseInt(enemy_data.elementAt(ei*34+10).toString());
				enemies[ei].range=Integer.parseInt(enemy_data.elementAt(ei*34+11).toString());
				enemies[ei].locked=((Boolean)enemy_data.elementAt(ei*34+12)).booleanValue();
				
				enemies[ei].slots[0].value=Integer.parseInt(enemy_data.elementAt(ei*34+13).toString());
				// Offset 14 (the records' count: 4 bobs, 0 stands) is the bobbing direction,
				// bobDirection.
				enemies[ei].bobDirection=Integer.parseInt(enemy_data.elementAt(ei*34+14).toString());
				
				// Offset 15 (the records' cursor, -1 in every record) starts the step count.
				enemies[ei].bobStep=Integer.parseInt(enemy_data.elementAt(ei*34+15).toString());
				// The slot[0] block starts at offset 16 and runs for nine values, to offset 24.
				// slots[0] and slots[1] must already exist in each SlotTable, because this loop
				// only assigns their fields.
				enemies[ei].slots[0].pressed=((Boolean)enemy_data.elementAt(ei*34+16)).booleanValue();
				enemies[ei].slots[0].released=((Boolean)enemy_data.elementAt(ei*34+17)).booleanValue();
				enemies[ei].slots[0].held=((Boolean)enemy_data.elementAt(ei*34+18)).booleanValue();
				
				// Every record gives the slot box 0,0 with size 2 by 2. The box is not shifted by
				// the enemy bounds here.
				enemies[ei].slots[0].position.x=Integer.parseInt(enemy_data.elementAt(ei*34+19).toString());
				enemies[ei].slots[0].position.y=Integer.parseInt(enemy_data.elementAt(ei*34+20).toString());
				enemies[ei].slots[0].position.width=Integer.parseInt(enemy_data.elementAt(ei*34+21).toString());
				enemies[ei].slots[0].position.height=Integer.parseInt(enemy_data.elementAt(ei*34+22).toString());
				
				// Offsets 23 and 24 close the nine-value slot[0] block that began at 16.
				enemies[ei].slots[0].value=Integer.parseInt(enemy_data.elementAt(ei*34+23).toString());
				enemies[ei].slots[0].cooldown=Integer.parseInt(enemy_data.elementAt(ei*34+24).toString());
				
				// The slot[1] block repeats the slot[0] layout nine places later, so offsets 25 to
				// 33 correspond to 16 to 24.
				enemies[ei].slots[1].pressed=((Boolean)enemy_data.elementAt(ei*34+25)).booleanValue();
				enemies[ei].slots[1].released=((Boolean)enemy_data.elementAt(ei*34+26)).booleanValue();
				enemies[ei].slots[1].held=((Boolean)enemy_data.elementAt(ei*34+27)).booleanValue();
				
				enemies[ei].slots[1].position.x=Integer.parseInt(enemy_data.elementAt(ei*34+28).toString());
				enemies[ei].slots[1].position.y=Integer.parseInt(enemy_data.elementAt(ei*34+29).toString());
				enemies[ei].slots[1].position.width=Integer.parseInt(enemy_data.elementAt(ei*34+30).toString());
				enemies[ei].slots[1].position.height=Integer.parseInt(enemy_data.elementAt(ei*34+31).toString());
				
				enemies[ei].slots[1].value=Integer.parseInt(enemy_data.elementAt(ei*34+32).toString());
				// Offset 33 is the last of the 34. Adding a field to the record means changing the
				// stride in every index of this loop and inserting the value, in the same
				// position, into every record of every case.
				enemies[ei].slots[1].cooldown=Integer.parseInt(enemy_data.elementAt(ei*34+33).toString());
			}

		}

  /**
   * Stores the negated camera position, so adding offsetX and offsetY turns world coordinates into
   * screen coordinates. Example: x 100 gives offsetX -100, so a sprite at world x 120 draws at 20.
   */
  public void setViewOffset(int x, int y)
  {
      this.offsetX = -x;
      this.offsetY = -y;
  }

  /**
   * Places the jewel pickups for the current level using tile coordinates. Levels with no case
   * keep their previous count and pairs, which are still rebuilt into items below. pairs, items
   * and flags must hold at least count entries.
   */
  public void applyLevelLayout()
  {
    switch(this.levelIndex)
    {
      case 1:
      {
          this.inventory.count = 3;
          int[][] jewelPositions = {{24, 16}, {9, 13}, {32, 7}};
          for (int i = 0; i < this.inventory.count; i++) {
            for (int j = 0; j < 2; j++) {
              this.inventory.pairs[i][j] = jewelPositions[i][j];
            }
          }
        break;
      }
      case 2:
      {
        this.inventory.count = 3;
          int[][] jewelPositions = {{29, 25}, {28, 7}, {47, 17}};
          for (int i = 0; i < this.inventory.count; i++) {
            for (int j = 0; j < this.inventory.count; j++) {
              for (int k = 0; k < 2; k++) {
                this.inventory.pairs[j][k] = jewelPositions[j][k];
              }
            }
          }
          break;
        }
        case 4:
        {
          this.inventory.count = 2;
          int[][] jewelPositions = {{37, 6}, {16, 5}};
          for (int i = 0; i < this.inventory.count; i++) {
            for (int j = 0; j < this.inventory.count; j++) {
              for (int k = 0; k < 2; k++) {
                this.inventory.pairs[j][k] = jewelPositions[j][k];
              }
            }
          }
          break;
        }
        case 5: {
        this.inventory.count = 3;
          int[][] jewelPositions = {{17, 12}, {52, 15}, {56, 19}};
          for (int i = 0; i < this.inventory.count; i++) {
            for (int j = 0; j < this.inventory.count; j++) {
              for (int k = 0; k < 2; k++) {
                this.inventory.pairs[j][k] = jewelPositions[j][k];
              }
            }
          }
          break;
        }
        case 7:
        {
          this.inventory.count = 2;
          int[][] jewelPositions = {{20, 12}, {17, 21}};
          for (int i = 0; i < this.inventory.count; i++) {
            for (int j = 0; j < this.inventory.count; j++) {
              for (int k = 0; k < 2; k++) {
                this.inventory.pairs[j][k] = jewelPositions[j][k];
              }
            }
          }
          break;
        }
        case 8:
        {
          this.inventory.count = 1;
          int[][] jewelPositions = {{20, 8}};
          for (int i = 0; i < this.inventory.count; i++) {
            for (int j = 0; j < this.inventory.count; j++) {
              for (int k = 0; k < 2; k++) {
                this.inventory.pairs[j][k] = jewelPositions[j][k];
              }
            }
          }
          break;
        }
        case 10:
        {
          this.inventory.count = 1;
          int[][] jewelPositions = {{16, 17}};
          for (int i = 0; i < this.inventory.count; i++) {
            for (int j = 0; j < this.inventory.count; j++) {
              for (int k = 0; k < 2; k++) {
                this.inventory.pairs[j][k] = jewelPositions[j][k];
              }
            }
          }
          break;
        }
        case 11:
        {
          this.inventory.count = 2;
          int[][] jewelPositions = {{16, 15}, {48, 12}};
          for (int i = 0; i < this.inventory.count; i++) {
            for (int j = 0; j < this.inventory.count; j++) {
              for (int k = 0; k < 2; k++) {
                this.inventory.pairs[j][k] = jewelPositions[j][k];
              }
            }
          }
          break;
        }
    }
    // Converts tiles to pixels. Example: tile (24, 16) with tileHeight 8 gives (192, 128). The
    // height is two tiles, here 16 pixels. Every flag is cleared and the inventory deactivated, so
    // calling this again resets all pickups.
    for(int i = 0 ; i < inventory.count; i++)
    {
      inventory.items[i].x = ( inventory.pairs[i][0] * this.tileHeight);
      inventory.items[i].y = ( inventory.pairs[i][1] * this.tileHeight);
      inventory.items[i].width = 2;
      inventory.items[i].height = ( 2 * this.tileHeight );
      inventory.flags[i] = off;
      inventory.active = off;
    }
  }

  /**
   * A storyTitleId of -1 means no title text is drawn. Anchor 17 is Graphics.HCENTER | TOP, and width
   * >> 1 centres the text, e.g. 240 gives 120.
   */
  public void drawLevelTitle(Graphics g)
  {


    // Text and controller are drawn between pushClip and popClip; the panel is drawn after
    // popClip.
    game.beginPaint( g);

    //set fonts
    app.font.setGlyphs( app.fontSets);

    //draw text
    if( this.storyTitleId != -1)
      app.font.drawString( g, app.texts.get( this.storyTitleId).toUpperCase(),
                          menuView.viewport.width >> 1,
                          Config.titleY, Graphics.HCENTER | Graphics.TOP);

    app.controller.draw( g, MenuView.textTop);

    game.resetClip( g);

    //draw header panel.
    if(this.levelIndex == 12)
    {
      game.drawSoftKeys( 31, -1, g, false);
    }
    else
    {  
      game.drawSoftKeys( 31, 25, g, false);
    }
  }

  public void drawStageName( Graphics g)
  {
    game.beginPaint( g);

    //set fonts
    app.font.setGlyphs( app.fontSets);

    //draw text
    app.font.drawString( g, app.texts.get( this.stageTitleId),
                        menuView.viewport.width >> 1,
                        Config.titleY, Graphics.HCENTER | Graphics.TOP);
    app.controller.draw( g, MenuView.textTop);

    game.resetClip( g);

    //draw header panel.
    game.drawSoftKeys( 31, -1, g, false);
  }


  /**
   * Bullets appear only in form 3. Each live entry among the first Config.bulletCount is drawn with
   * anchor 20, Graphics.TOP | LEFT.
   */
  public void drawBullets( Graphics g)
  {
    for( int i = 0; i < Config.bulletCount; i++ )
    {
      if( this.player.type == 3 && this.player.entries[i].alive == this.on)
      {
        g.drawImage( this.bulletImage, this.player.entries[i].position.x,
                        this.player.entries[i].position.y, Graphics.TOP | Graphics.LEFT);
      }
    }
  }


  /**
   * Drawing here also changes player state. Energy below Config.minEnergy and scrollX below
   * Config.minHealth are clamped up to those minimums, so the clamped value appears only on the next
   * frame. Multiplying before dividing keeps integer precision. Example: energyBarWidth 60 with energy
   * 30 out of fullEnergy 100 gives 60*30/100 = 18 pixels.
   */
  public void drawHealthBars( Graphics g)
  {
    //health bar
    Rect currArea = new Rect();
    Rect maxArea = new Rect();

    if( this.player.energy >= Config.minEnergy )
    {
      //red background
      currArea.setBounds(Config.energyBarX, Config.energyBarY, Config.energyBarWidth, Config.energyBarHeight);
      g.setColor( 250, 0, 0);
      // popClip is called before each fill, so every fill uses the clip the game core restores.
      game.resetClip( g);
      g.fillRect( currArea.x, currArea.y, currArea.width, currArea.height);
      //border
      g.setColor( 0x2ca2de);
      g.drawRect( currArea.x - 1, currArea.y - 1, currArea.width + 1, currArea.height + 1);

      //filled part of the bar
      int barWidth = Config.energyBarWidth * this.player.energy / Config.fullEnergy;
      currArea.setBounds(Config.energyBarX, Config.energyBarY, barWidth, Config.energyBarHeight);
      g.setColor( 0x86da2c);
      game.resetClip( g);
      g.fillRect( currArea.x, currArea.y, currArea.width, currArea.height);
    }
    else      //below the minimum: draw only the red background and clamp.
    {
      currArea.setBounds(Config.energyBarX, Config.energyBarY, Config.energyBarWidth, Config.energyBarHeight);
      g.setColor( 250, 0, 0);
      game.resetClip( g);
      g.fillRect( currArea.x, currArea.y, currArea.width, currArea.height);

      this.player.energy = Config.minEnergy;
    }

    if( this.player.health >= Config.minHealth)
    {
      maxArea.setBounds(Config.healthBarX, Config.healthBarY, Config.healthBarWidth, Config.healthBarHeight);
      g.drawRect( maxArea.x - 1, maxArea.y + 1, maxArea.width + 1, maxArea.height);

      //overall area

      int overAllWidth = Config.healthBarWidth;
      // On level 1, while sprites[1] has type 0 and is not visible, the second bar stays
      // empty whatever scrollX is.
      if(this.levelIndex == 1)
      {
        if( this.items[1].mode == 0 && items[1].visible == false)
        {
          overAllWidth = 0;
          maxArea.setBounds(Config.healthBarX, Config.healthBarY, overAllWidth, Config.healthBarHeight);
        }
        else
        {
          // Example: healthBarWidth 50 and scrollX 20 with fullHealth 100 give a width of 10.
          overAllWidth = Config.healthBarWidth * this.player.health / Config.fullHealth;
          maxArea.setBounds(Config.healthBarX, Config.healthBarY, overAllWidth, Config.healthBarHeight);
        }
      } 
      else
      {
        overAllWidth = Config.healthBarWidth * this.player.health / Config.fullHealth;
        maxArea.setBounds(Config.healthBarX, Config.healthBarY, overAllWidth, Config.healthBarHeight);
      }
      g.setColor( 0x2ca2de);
      game.resetClip( g);
      g.fillRect( maxArea.x, maxArea.y + 2, maxArea.width, maxArea.height - 1);
    }
    else
    {
      this.player.health = Config.minHealth;
    }
    for( int i = 0; i < this.player.scrollY; i++)
    {
    }
    //reset clip
    g.setClip( Config.resetClipX, Config.resetClipY, Config.thumbSize, Config.resetClipHeight);
  }

  /**
   * Scales the vector from the hit enemy's screen position to the bullet so that its length is
   * Config.aimedBulletSpeed. Only magnitudes are kept (Math.abs), so the sign of the direction is
   * dropped. Example: dx 30, dy 40 gives hypotenuse 50; with aimedBulletSpeed 10 the result is launchDx
   * 6, launchDy 8. If the bullet sits exactly on the enemy, the division gives NaN and the int
   * cast yields 0.
   */
  public void updateAimVector( int bulletX, int bulletY)
  {
    switch(this.player.type)
    {
      case 3:
      {
        for( int i = 0; i < this.enemyCount; i++)
        {
          //find the just hit enemy.
          if( enemies[ i].inPlay == this.on
                && player.aimMode == 1
                && this.hitIndex == i)
          {
            // The result does not depend on j, so one live entry is enough; further live entries
            // recompute the same values.
            for( int j = 0; j < Config.bulletCount; j++)
            {
              if(this.player.entries[j].alive == on)
              {
                //find the angles and use it as multipliers.
                double dx = bulletX - (enemies[i].bounds.x + this.offsetX);
                double dy = bulletY - (enemies[i].bounds.y + this.offsetY);
                double hypoteneuse = Math.sqrt(dx * dx + dy * dy);
                this.launchDx = (int)((Config.aimedBulletSpeed * Math.abs( dx)) / hypoteneuse);    //find aiming angle (X-coord)
                this.launchDy = (int)((Config.aimedBulletSpeed * Math.abs( dy)) / hypoteneuse);    //find aiming angle (Y-coord)
              }
            }
          }
        }
        break;
      }
      case 4:
      {
        for( int i = 0; i < this.enemyCount; i++)
        {
          //find the just hit enemy.
          if( enemies[ i].inPlay == this.on
                && player.aimMode == 1
                && this.hitIndex == i)
          {
            for( int j = 0; j < Config.bulletCount; j++)
            {
              if(this.player.entries[j].alive == on)
              {
                //find the angles and use it as multipliers.
                double dx = bulletX  - (enemies[i].bounds.x + this.offsetX);
                double dy = bulletY  - (enemies[i].bounds.y + this.offsetY);
                double hypoteneuse = Math.sqrt(dx * dx + dy * dy);
                this.launchDx = (int)((Config.aimedBulletSpeed * Math.abs( dx)) / hypoteneuse);    //find aiming angle (X-coord)
                this.launchDy = (int)((Config.aimedBulletSpeed * Math.abs( dy)) / hypoteneuse);    //find aiming angle (Y-coord)
              }
            }
          }
        }
        break;
      }
    }
  }





  /**
   * Culling. The viewport starts at the camera's top-left and is twice the screen size. Each
   * block's bounds are enlarged 4x, or 8x on level 6, so blocks near the edge still count as in
   * range. inView is set to on for blocks in range and off otherwise.
   */
  public void drawBlocks(Graphics g)
  {	
    Rect vp_rect = new Rect();
    Rect obj_rect = new Rect();
    vp_rect.x = -this.offsetX;
    vp_rect.y = -this.offsetY;
    vp_rect.width = GameCore.screenWidth * 2;
    vp_rect.height = GameCore.screenHeight * 2;

    for(int i = 0; i < blockCount; i++)
    {
      obj_rect.x = blocks[i].bounds.x;
      obj_rect.y = blocks[i].bounds.y;
      // level 6 uses a larger visibility area
      if(levelIndex == 6)
      {
        obj_rect.width = blocks[i].bounds.width * 8;
        obj_rect.height = blocks[i].bounds.height * 8;
      }
      else
      {
        obj_rect.width = blocks[i].bounds.width * 4;
        obj_rect.height = blocks[i].bounds.height * 4;
      }
      if( intersects(vp_rect, obj_rect))
      {
        blocks[i].inView = on;
        drawBlock(g, i);
      }
      else
          blocks[i].inView = off;
    }
  }

  /**
   * Same culling as drawBlocks over the first platformCount entries of platforms, using a
   * viewport three times the screen size and always enlarging rects 8x.
   */
  public void drawPlatforms(Graphics g)
  {
    Rect vp_rect = new Rect();
    Rect obj_rect = new Rect();
    vp_rect.x = -this.offsetX;
    vp_rect.y = -this.offsetY;
    vp_rect.width = GameCore.screenWidth * 3;
    vp_rect.height = GameCore.screenHeight * 3;

    for(int i = 0; i < platformCount; i++)
    {
      obj_rect.x = platforms[i].bounds.x;
      obj_rect.y = platforms[i].bounds.y;
      obj_rect.width = platforms[i].bounds.width * 8;
      obj_rect.height = platforms[i].bounds.height * 8;
      if( intersects(vp_rect, obj_rect))
      {
        platforms[i].inView = on;
        paintPlatform(g, i);
      }
      else
          platforms[i].inView = off;
    }
  }



  /**
   * Sets each enemy's drawn flag every call. updateAimVector, drawEnemyShots and
   * updateSpriteAnimations read the value left by the latest call.
   */
  public void drawEnemies(Graphics g)
  {	
    //draw enemies
    Rect vp_rect = new Rect();

    vp_rect.x = -this.offsetX;
    vp_rect.y = -this.offsetY;
    vp_rect.width = GameCore.screenWidth * 2;
    vp_rect.height = GameCore.screenHeight * 2;

    for( int i = 0; i < enemyCount; i++)
    {
      if( intersects(vp_rect, enemies[i].bounds))
      {
        // render enemy's sprite sheet
        enemies[i].inPlay = on;
        paintEnemy(g, i);

        //render animation
        drawEnemyFlash(g, i);
      }
      else
        enemies[i].inPlay = off;
    }
  }

  /**
   * Flash blink shared by all enemies: flashCounter counts calls while an enemy has flash 1, and the
   * sprite is drawn only when the count reaches 3, 6 or 9. Because the counter is one field, two
   * flashing enemies advance it twice per frame. Category 0 draws from shooterSheet and category 1
   * from bobberSheet; any other category is never drawn.
   */
  public void drawEnemyFlash(Graphics g, int i)
  {
    if(enemies[i].bounds.x != 0 && enemies[i].bounds.y != 0)
    {
      if( enemies[ i].visible == this.off)
      {
        if(enemies[i].hitFlash == 1)
        {
          this.flashCounter++;
          // draw only on every third tick while flashing
          if( this.flashCounter == 3 || this.flashCounter == 6 || this.flashCounter == 9)
          {
            this.flashEnemyIndex = i;
            int x = enemies[ i].bounds.x + this.offsetX;
            int y = enemies[ i].bounds.y + this.offsetY;
            //render animation
            if( enemies[ i].type == 0)
              this.shooterSheet.drawFrame( g, GameCore.renderer,
                                      enemies[ i].flipped,
                                      enemies[ i].frame,
                                      enemies[ i].tick, x, y, 0);
            else if ( enemies[ i].type == 1)
            {
                this.bobberSheet.drawFrame( g, GameCore.renderer,
                                          enemies[ i].flipped,
                                          enemies[ i].frame,
                                          enemies[ i].tick, x, y, 0);
            }
          }
        }
      }
    }
    // This check runs even for enemies at x or y 0, which skip the counting above. Past 10 the
    // counter restarts and only the enemy currently passed in has its flash cleared.
    if(this.flashCounter > 10)
    {
      this.flashCounter = 0;
      enemies[i].hitFlash = 0;
    }
  }
   
  public void drawEnemyShots( Graphics g)
  {
    // Counts calls; it is not read in this method.
    shotDrawCount++;
    for( int i = 0; i < enemyCount; i++)
    {
      if( enemies[i].inPlay == on &&
          enemies[i].visible == off &&
          enemies[i].hitFlash == 0)
      {
        switch( enemies[i].type)
        {
          case 0:
          {
            // The outer test already requires flash 0, so this admits frames 2 and 3.
            if( enemies[i].hitFlash == 0 &&
                enemies[i].frame == 2
                || enemies[i].frame == 3
                )
            {
              for( int j = 0; j < Config.shotCount; j++)
              {
                if( enemies[i].slots[ j].alive == this.on)
                {
                  switch( enemies[i].slots[j].direction)
                  {
                    case 1:
                    {
                      // Each line runs from the slot's own offset entry (indexed by the slot
                      // number j) to the slot position, both relative to the enemy's screen
                      // position. Modes 1 to 4 draw identically; any other mode draws nothing.
                      drawDashedLine( g, enemies[ i].bounds.x + this.offsetX + enemies[i].slots[ j].trailX[ j],
                                          enemies[ i].bounds.y + this.offsetY + enemies[i].slots[ j].trailY[ j],
                                          enemies[ i].bounds.x + this.offsetX + enemies[i].slots[ j].position.x,
                                          enemies[ i].bounds.y + this.offsetY + enemies[i].slots[ j].position.y,
                                          2);
                      break;
                    }
                    case 2:
                    {
                      drawDashedLine( g, enemies[ i].bounds.x + this.offsetX + enemies[i].slots[ j].trailX[ j],
                                          enemies[ i].bounds.y + this.offsetY + enemies[i].slots[ j].trailY[ j],
                                          enemies[ i].bounds.x + this.offsetX + enemies[i].slots[ j].position.x,
                                          enemies[ i].bounds.y + this.offsetY + enemies[i].slots[ j].position.y,
                                          2);
                      break;
                    }
                    case 3:
                    {
                      drawDashedLine( g, enemies[ i].bounds.x + this.offsetX + enemies[i].slots[ j].trailX[ j],
                                          enemies[ i].bounds.y + this.offsetY + enemies[i].slots[ j].trailY[ j],
                                          enemies[ i].bounds.x + this.offsetX + enemies[i].slots[ j].position.x,
                                          enemies[ i].bounds.y + this.offsetY + enemies[i].slots[ j].position.y,
                                          2);
                      break;
                    }
                    case 4:
                    {
                      drawDashedLine( g, enemies[ i].bounds.x + this.offsetX + enemies[i].slots[ j].trailX[ j],
                                          enemies[ i].bounds.y + this.offsetY + enemies[i].slots[ j].trailY[ j],
                                          enemies[ i].bounds.x + this.offsetX + enemies[i].slots[ j].position.x,
                                          enemies[ i].bounds.y + this.offsetY + enemies[i].slots[ j].position.y,
                                          2);
                      break;
                    }
                  }
                }
              }
            }
            break;
          }
        }
      }
    }
  }

  /**
   * Frames 0 and 1 advance tick up to the frame count of the matching shooterSheet animation, then wrap
   * to 0. Frames 2 and 3 cycle tick through 1 and 2 only, resetting to 1 at 3, and call
   * animateSprite on every update.
   */
  public void updateSpriteAnimations()
  {
    for(int i = 0; i < enemyCount; i++)
    {
      //select only walking enemies
      if( enemies[i].type == 0 &&
          enemies[i].inPlay == this.on
          && enemies[ i].visible == off)
      {
        switch(enemies[i].frame)
        {
          case 0:
          {
            enemies[ i].tick++;
            if( enemies[ i].tick >= this.shooterSheet.animations[enemies[ i].frame].frameCount)
            {
              enemies[ i].tick = 0;
              enemies[ i].frame = 0;
            }
            break;
          }
          case 1:
          {
            enemies[ i].tick++;
            if( enemies[ i].tick >= this.shooterSheet.animations[enemies[ i].frame].frameCount)
            {
              enemies[ i].tick = 0;
              enemies[ i].frame = 1;
            }
            break;
          }
          case 2:
          {
            enemies[ i].tick++;
            if( enemies[ i].tick >= 3)
            {
              enemies[ i].tick = 1;
            }

            enemies[ i].frame = 2;
            animateSprite(i);


            break;
          }
          case 3:
          {
            enemies[ i].tick++;
            if( enemies[ i].tick >= 3)
            {
              enemies[ i].tick = 1;
            }

            enemies[ i].frame = 3;
            animateSprite(i);
            break;
          }
        }
      }
    }
  }

  /**
   * Recomputes the two effect points from the player's bounds. They update only while the player
   * is inside the map edge tested for the current direction, so otherwise the previous points
   * persist. reversed becomes on for directions 4 and 2 and off for directions 3 and 1.
   * startsMusic is cleared on every call.
   */
  public void updateBodyPoints()
  {
    this.startsMusic = this.off;
    Rect r = new Rect();

    if( this.keyHeld == this.off)
    {
      if( this.player.direction == 3)
      {
        if( this.player.bounds.y > 0
            && this.player.bounds.x > 0)
        {
          reversed = this.off;

          if( this.player.direction == 3)
          {
            if( this.player.type == 3)
            {
              if( this.player.animation != 0)
              {
                r.setBounds( 6, 35, 2, 2);
                // Form 3 uses fixed pixel offsets. Example: bounds.x 100 plus r.x 6 gives 106.
                bodyPoints[0].x = this.player.bounds.x + r.x;
                bodyPoints[0].y = this.player.bounds.y + r.y;

                r.setBounds( 15, 38, 2, 2);
                bodyPoints[1].x = this.player.bounds.x + r.x;
                bodyPoints[1].y = this.player.bounds.y + r.y;

              }
            }
            else if( this.player.type == 4)
            {

                // Form 4 takes offsets from player.animations piece rects. r.height - r.height/2 rounds
                // up, so a height of 7 gives 4.
                r = this.player.animations.getPieceRect( 11, 0, Config.upFirstHandCell);
                this.bodyPoints[0].x = this.player.bounds.x + r.x + ( r.width / 4);
                bodyPoints[0].y = this.player.bounds.y + r.y +
                                  ( r.height - ( r.height / 2));

                r = this.player.animations.getPieceRect( 11, 0, Config.upSecondHandCell);
                bodyPoints[1].x = this.player.bounds.x + r.x +
                                  ( r.width - (r.width / 2));
                // Three quarters down the cell: height 12 gives 12 - 3 = 9.
                bodyPoints[1].y = this.player.bounds.y + r.y +
                                  ( r.height - ( r.height / 4));
            }
          }
        }
      }
      else if( this.player.direction == 4)
      {
        if( this.player.bounds.y < ( this.mapHeight - this.player.bounds.height)
            && this.player.bounds.x < ( this.mapWidth - this.player.bounds.width))
        {
          if( this.player.direction == 4)
          {
            reversed = this.on;

            if( this.player.type == 3)
            {
              if( this.player.animation != 3)
              {
                r.setBounds( 3, 37, 2, 2);
                bodyPoints[0].x = this.player.bounds.x + r.x;
                bodyPoints[0].y = this.player.bounds.y + r.y;

                r.setBounds( 12, 39, 2, 2);
                bodyPoints[1].x = this.player.bounds.x + r.x;
                bodyPoints[1].y = this.player.bounds.y + r.y;
              }
            }
            else if( this.player.type == 4)
            {
              r = this.player.animations.getPieceRect( 10, 0, Config.downFirstHandCell);

              bodyPoints[0].x = this.player.bounds.x + r.x + ( r.width / 4);
              bodyPoints[0].y = this.player.bounds.y + r.y + r.height;


              r = this.player.animations.getPieceRect( 10, 0, Config.downSecondHandCell);
              bodyPoints[1].x = this.player.bounds.x + r.x + ( r.width / 4);
              bodyPoints[1].y = this.player.bounds.y + r.y +
                                ( r.height - ( r.height / 4));

            }
          }
        }
      }
      else if (this.player.direction == 1)
      {
        if( this.player.bounds.x > 0
              && this.player.bounds.y < ( this.mapHeight- this.player.bounds.height))
        {
          this.reversed = this.off;
          if( this.player.direction == 1)
          {
            if( this.player.type == 3)
            {
              if( this.player.animation != 3)
              {
                r.setBounds( 3, 37, 2, 2);
                bodyPoints[0].x = this.player.bounds.x + r.x;
                bodyPoints[0].y = this.player.bounds.y + r.y;

                r.setBounds( 12, 39, 2, 2);
                bodyPoints[1].x = this.player.bounds.x + r.x;
                bodyPoints[1].y = this.player.bounds.y + r.y;
              }
            }
            else if( this.player.type == 4)
            {
              r = this.player.animations.getPieceRect( 10, 0, Config.downFirstHandCell);
              bodyPoints[0].x = this.player.bounds.x + r.x + ( r.width / 4);
              bodyPoints[0].y = this.player.bounds.y + r.y + r.height;

                r = this.player.animations.getPieceRect( 10, 0, Config.downSecondHandCell);

                bodyPoints[1].x = this.player.bounds.x + r.x + ( r.width / 4);
                bodyPoints[1].y = this.player.bounds.y + r.y +
                                  ( r.height - ( r.height / 4));
            }
          }
        }
      }
      else if( this.player.direction == 2)
      {
        if( this.player.bounds.x < ( this.mapWidth - this.player.bounds.width)
              && this.player.bounds.y > 0)
        {
          reversed = this.on;
          if( this.player.direction == 2)
          {
            if( this.player.type == 3)
            {
              if( this.player.animation != 0)
              {
                r.setBounds( 6, 35, 2, 2);
                this.bodyPoints[0].x = this.player.bounds.x + r.x;
                bodyPoints[0].y = this.player.bounds.y + r.y;

                r.setBounds( 15, 38, 2, 2);
                bodyPoints[1].x = this.player.bounds.x + r.x;
                bodyPoints[1].y = this.player.bounds.y + r.y;
              }
            }
            else if( this.player.type == 4)
            {
              r = this.player.animations.getPieceRect( 11, 0, Config.upFirstHandCell);
              bodyPoints[0].x = this.player.bounds.x + r.x + ( r.width / 4);
              bodyPoints[0].y = this.player.bounds.y + r.y + r.height;

              r = this.player.animations.getPieceRect( 11, 0, Config.upSecondHandCell);
              bodyPoints[1].x = this.player.bounds.x + r.x +
                                ( r.width - ( r.width / 4));
              bodyPoints[1].y = this.player.bounds.y + r.y +
                                ( r.height - ( r.height / 4));
            }
          }
        }
      }
    }
  }

	// Moves the player one diagonal step in the pressed direction and updates its facing,
	// animation and the two hand points taken from the sprite markers.
	public void movePlayer()
	{
		Rect rect = new Rect();

		// Movement is allowed only outside the listed animations. Type 3 animations 0, 3, 6 and 7
		// and type 4 animations 12 and 13 ignore input for this call.
		boolean canMove = on;
		
		if (player.type == 3)
		{
			switch (player.animation)
			{
				case 0:
				case 3:
				case 6:
				case 7:
					canMove = off;
					break;
				default:
					break;
			}
		}
		else if (player.type == 4)
		{
			switch (player.animation)
			{
				case 12:
				case 13:
					canMove = off;
					break;
				default:
					break;
			}
		}

		if (!keyHeld || !canMove)
		{
			return;
		}

		// Directions are checked in the order 3, 4, 1, 2, and only the first one that is on is
		// acted on.
		if (upHeld == on)
		{
			// The edge test uses the position before the step, so a step starting near an edge is
			// still taken in full.
			if (player.bounds.y > 0 && player.bounds.x > 0)
			{
				// reversed is off for the left-going directions 3 and 1 and on for 4 and 2.
				// Direction 4 sets it only when a step is taken.
				reversed = off;
				// The first press in a new direction only turns the player to face it. A step is
				// taken only when player.direction already holds this direction, so after a turn
				// the player moves on the next update.
				if (player.direction == 3)
				{
					// Every step is diagonal, here up and left by walkStepY and walkStepX.
					player.bounds.y -= Config.walkStepY;
					player.bounds.x -= Config.walkStepX;
					if (player.type == 3)
					{
						player.flipped = off;
						player.animation = 2;
						rect.setBounds(6, 35, 2, 2);
						// Hand points are set only on a step, not on a turn, so they keep their
						// last values while the player only turns.
						bodyPoints[0].x = player.bounds.x + rect.x;
						bodyPoints[0].y = player.bounds.y + rect.y;
						rect.setBounds(15, 38, 2, 2);
						bodyPoints[1].x = player.bounds.x + rect.x;
						bodyPoints[1].y = player.bounds.y + rect.y;
					}
					if (player.type == 4)
					{
						player.flipped = off;
						player.animation = 15;
						Rect spriteRect = player.animations.getPieceRect(11, 0, Config.upFirstHandCell);
						bodyPoints[0].x = player.bounds.x + spriteRect.x + (spriteRect.width / 4);
						bodyPoints[0].y = player.bounds.y + spriteRect.y + spriteRect.height - (spriteRect.height / 2);
						spriteRect = player.animations.getPieceRect(11, 0, Config.upSecondHandCell);
						bodyPoints[1].x = player.bounds.x + spriteRect.x + spriteRect.width - spriteRect.width / 2;
						bodyPoints[1].y = player.bounds.y + spriteRect.y + spriteRect.height - spriteRect.height / 4;
					}
				}
				else if (player.direction != 3)
				{
					if (player.type == 3)
					{
						player.flipped = off;
						player.animation = 1;
					}
					if (player.type == 4)
					{
						player.flipped = off;
						player.animation = 11;
					}
				}
				player.direction = 3;
			}
		}
		else if (downHeld == on)
		{
			if ((player.bounds.y < mapHeight - player.bounds.height) && (player.bounds.x < mapWidth - player.bounds.width))
			{
				if (player.direction == 4)
				{
					reversed = on;
					player.bounds.y += Config.walkStepY;
					player.bounds.x += Config.walkStepX;
					if (player.type == 3)
					{
						player.flipped = off;
						player.animation = 5;
						rect.setBounds(3, 37, 2, 2);
						bodyPoints[0].x = player.bounds.x + rect.x;
						bodyPoints[0].y = player.bounds.y + rect.y;
						rect.setBounds(12, 39, 2, 2);
						bodyPoints[1].x = player.bounds.x + rect.x;
						bodyPoints[1].y = player.bounds.y + rect.y;
					}
					else if (player.type == 4)
					{
						player.flipped = off;
						player.animation = 14;
						Rect spriteRect = player.animations.getPieceRect(10, 0, Config.downFirstHandCell);
						bodyPoints[0].x = player.bounds.x + spriteRect.x + spriteRect.width / 4;
						bodyPoints[0].y = player.bounds.y + spriteRect.y + spriteRect.height;
						spriteRect = player.animations.getPieceRect(10, 0, Config.downSecondHandCell);
						bodyPoints[1].x = player.bounds.x + spriteRect.x + spriteRect.width / 4;
						bodyPoints[1].y = player.bounds.y + spriteRect.y + spriteRect.height - spriteRect.height / 4;
					}
				}
				else if (player.direction != 4)
				{
					if (player.type == 3)
					{
						player.flipped = off;
						player.animation = 4;
					}
					else if (player.type == 4)
					{
						player.flipped = off;
						player.animation = 10;
					}
				}
				player.direction = 4;
			}
		}
		else if (leftHeld == on)
		{
			if (player.bounds.x > 0 && (player.bounds.y < mapHeight - player.bounds.height))
			{
				reversed = off;
				if (player.direction == 1)
				{
					player.bounds.x -= Config.walkStepX;
					player.bounds.y += Config.walkStepY;
					if (player.type == 3)
					{
						player.flipped = on;
						player.animation = 5;
						rect.setBounds(3, 37, 2, 2);
						bodyPoints[0].x = player.bounds.x + rect.x;
						bodyPoints[0].y = player.bounds.y + rect.y;
						rect.setBounds(12, 39, 2, 2);
						bodyPoints[1].x = player.bounds.x + rect.x;
						bodyPoints[1].y = player.bounds.y + rect.y;
					}
					else if (player.type == 4)
					{
						player.flipped = on;
						player.animation = 14;
						Rect spriteRect = player.animations.getPieceRect(10, 0, Config.downFirstHandCell);
						bodyPoints[0].x = player.bounds.x + spriteRect.x + spriteRect.width / 4;
						bodyPoints[0].y = player.bounds.y + spriteRect.y + spriteRect.height;
						spriteRect = player.animations.getPieceRect(10, 0, Config.downSecondHandCell);
						bodyPoints[1].x = player.bounds.x + spriteRect.x + spriteRect.width / 4;
						bodyPoints[1].y = player.bounds.y + spriteRect.y + spriteRect.height - spriteRect.height / 4;
					}
				}
				else if (player.direction != 1)
				{
					if (player.type == 3)
					{
						player.flipped = on;
						player.animation = 4;
					}
					else if (player.type == 4)
					{
						player.flipped = on;
						player.animation = 10;
					}
				}
				player.direction = 1;
			}
		}
		else if (rightHeld == on && (player.bounds.x < (mapWidth - player.bounds.width)))
		{
			if (player.bounds.y > 0)
			{
				reversed = on;
				if (player.direction == 2)
				{
					player.bounds.x += Config.walkStepX;
					player.bounds.y -= Config.walkStepY;
					if (player.type == 3)
					{
						player.flipped = on;
						player.animation = 2;
						rect.setBounds(6, 35, 2, 2);
						bodyPoints[0].x = player.bounds.x + rect.x;
						bodyPoints[0].y = player.bounds.y + rect.y;
						rect.setBounds(15, 38, 2, 2);
						bodyPoints[1].x = player.bounds.x + rect.x;
						bodyPoints[1].y = player.bounds.y + rect.y;
					}
					else if (player.type == 4)
					{
						player.flipped = on;
						player.animation = 15;
						Rect spriteRect = player.animations.getPieceRect(11, 0, Config.upFirstHandCell);
						bodyPoints[0].x = player.bounds.x + spriteRect.x + spriteRect.width / 4;
						bodyPoints[0].y = player.bounds.y + spriteRect.y + spriteRect.height;
						spriteRect = player.animations.getPieceRect(11, 0, Config.upSecondHandCell);
						bodyPoints[1].x = player.bounds.x + spriteRect.x + spriteRect.width - spriteRect.width / 4;
						bodyPoints[1].y = player.bounds.y + spriteRect.y + spriteRect.height - spriteRect.height / 4;
					}
				}
				else if (player.direction != 2)
				{
					if (player.type == 3)
					{
						player.flipped = on;
						player.animation = 1;
					}
					else if (player.type == 4)
					{
						player.flipped = on;
						player.animation = 11;
					}
				}
				player.direction = 2;
			}
		} 
	}

	public int getPlayerScreenX()
	{
		int offsetX = getOffsetX();
		// A negative view offset counts as zero.
		if (offsetX < 0)
		{
			offsetX = 0;
		}
		return player.bounds.x - offsetX;
	}

	public int getPlayerScreenY()
	{
		int offsetY = getOffsetY();
		if (offsetY < 0)
		{
			offsetY = 0;
		}
		return player.bounds.y - offsetY;
	}

	public int getPlayerFrameWidth()
	{
		return player.animations.animations[player.animation].width; 
	}

	public int getPlayerFrameHeight()
	{
		return player.animations.animations[player.animation].height; 
	}

	// Returns srcX / tileWidth when the given hand point lies inside the tile at (left, top), else -100
	int checkHit(int left, int top, int srcX, int srcY, int handIndex)
	{
		Point targetPt = new Point();
		targetPt.x = bodyPoints[handIndex].x + offsetX;
		targetPt.y = bodyPoints[handIndex].y + offsetY;
		
		// Corners run clockwise from the tile's top-left.
		Point[] corners = new Point[Config.cornerCount];
		for (int k = 0; k < Config.cornerCount; k++)
		{
			corners[k] = new Point();
		}

		int[][] cornerData = 
		{
			{left, top},
			{left + tileWidth, top},
			{left + tileWidth, top + tileHeight},
			{left, top + tileHeight}
		};

		for (int k = 0; k < Config.cornerCount; k++)
		{
			corners[k].set(cornerData[k][0], cornerData[k][1]);
		}

		if (isInsidePolygon(corners, 4, targetPt))
		{
			// With a srcX of 24 and an 8 pixel tile this returns 3.
			return srcX / tileWidth;
		}
		return -100;
	}

	public void paintEnemy(Graphics g, int enemyIndex)
	{
		// An enemy with x or y exactly 0 is never drawn.
		if (enemies[enemyIndex].bounds.x != 0 && enemies[enemyIndex].bounds.y != 0)
		{
			if (enemies[enemyIndex].visible == off && enemies[enemyIndex].hitState == 0)
			{
				int drawX = enemies[enemyIndex].bounds.x + offsetX;
				int drawY = enemies[enemyIndex].bounds.y + offsetY;

				if (enemies[enemyIndex].type == 0)
				{
					shooterSheet.drawFrame(g, GameCore.renderer, enemies[enemyIndex].flipped, 
						enemies[enemyIndex].frame, enemies[enemyIndex].tick, drawX, drawY, 0);	
				}
				else if (enemies[enemyIndex].type == 1)
				{
					bobberSheet.drawFrame(g, GameCore.renderer, enemies[enemyIndex].flipped, 
						enemies[enemyIndex].frame, enemies[enemyIndex].tick, drawX, drawY, 0);
				}				
			}
		}
	}

	// Advances the frame of every active type 1 enemy and loops its animation
	public void animateEnemies()
	{
		for (int index = 0; index < enemyCount; ++index)
        {
            if (enemies[index].inPlay == on)
            {
				if (enemies[index].visible == off)
                {
					if (enemies[index].type == 1)
					{
						// Only animations 0 to 3 advance, and each one loops back to its own first
						// frame.
						switch (enemies[index].frame)
						{
							case 0:
								enemies[index].tick++;
								if (enemies[index].tick >= bobberSheet.animations[enemies[index].frame].frameCount)
								{
									enemies[index].tick = 0;
									enemies[index].frame = 0;
								}
								break;	
							case 1:
								enemies[index].tick++;
								if (enemies[index].tick >= bobberSheet.animations[enemies[index].frame].frameCount)
								{
									enemies[index].tick = 0;
									enemies[index].frame = 1;
								}
								break;	
							case 2:
								enemies[index].tick++;
								if (enemies[index].tick >= bobberSheet.animations[enemies[index].frame].frameCount)
								{
									enemies[index].tick = 0;
									enemies[index].frame = 2;
								}
								break;	
							case 3:
								enemies[index].tick++;
								if (enemies[index].tick >= bobberSheet.animations[enemies[index].frame].frameCount)
								{
									enemies[index].tick = 0;
									enemies[index].frame = 3;
								}
								break;	
							default:
								break;
						}
					}
                }
            }
        }
	}

	// Launches a projectile from the enemy's side given by its direction, aimed at the player
	public void aimProjectile(int enemyIndex, int slotIndex)
	{
		switch (enemies[enemyIndex].type)
		{
			case 0:
				if (enemies[enemyIndex].slots[slotIndex].alive == off 
					&& enemies[enemyIndex].ready == on)
				{
					int launchX = 0;
					int launchY = 0;
					int extraX = 0;
					int extraY = 0;
					int spacing = 8;

					// Each direction picks a launch point (launchX, launchY) on the sprite edge and an
					// extra offset (extraX, extraY) for the second slot, with spacing = 8. Any other
					// direction leaves all four at 0.
					switch (enemies[enemyIndex].slots[slotIndex].direction)
					{
						case 1:
							extraX = spacing * 2;
							extraY = spacing;
							launchY = shooterSheet.animations[enemies[enemyIndex].frame].height / 2;
							launchX = 0;
							break;
						case 2:
							extraX = -spacing;
							extraY = -spacing;
							launchY = shooterSheet.animations[enemies[enemyIndex].frame].height / 2;
							launchX = shooterSheet.animations[enemies[enemyIndex].frame].width;
							break;
						case 3:
							extraX = -(spacing * 2); 
							extraY = spacing;
							launchY = 0;
							launchX = shooterSheet.animations[enemies[enemyIndex].frame].width / 2;
							break;
						case 4:
							extraX = spacing * 2;
							extraY = -spacing;
							launchY = shooterSheet.animations[enemies[enemyIndex].frame].height; 
							launchX = shooterSheet.animations[enemies[enemyIndex].frame].width / 2;
							break;
						default:
							break;
					}

					// The aim point is three quarters down the player's height, with the division
					// done first. A height of 30 gives 30 / 4 * 3 = 21.
					double dx = (double)(getPlayerScreenX() - 
						(enemies[enemyIndex].bounds.x + offsetX + launchX));
					double dy = (double)(getPlayerScreenY() + 
						player.bounds.height / 4 * 3 - 
						(enemies[enemyIndex].bounds.y + offsetY + launchY));
					// Speeds are the direction scaled to Config.enemyShotSpeed. With dx 30 and dy 40
					// the hypotenuse is 50, so a enemyShotSpeed of 10 gives speeds 6 and 8. Math.abs
					// drops the sign, so both speeds are non-negative. When the two points
					// coincide the result is NaN, which the int cast turns into 0.
					double hypotenuse = Math.sqrt(dx * dx + dy * dy);
					enemies[enemyIndex].slots[slotIndex].stepX = 
						(int)(Config.enemyShotSpeed * Math.abs(dx) / hypotenuse);
					enemies[enemyIndex].slots[slotIndex].stepY = 
						(int)(Config.enemyShotSpeed * Math.abs(dy) / hypotenuse);
					
					// Only slots 0 and 1 get a start point and the launched flag. Other slots get
					// speeds and range but stay unlaunched.
					if (slotIndex == 0)
					{
						enemies[enemyIndex].slots[slotIndex].position.x = launchX;
						enemies[enemyIndex].slots[slotIndex].position.y = launchY;
						enemies[enemyIndex].slots[slotIndex].trailX[0] = launchX;
						enemies[enemyIndex].slots[slotIndex].trailY[0] = launchY;
						enemies[enemyIndex].slots[slotIndex].alive = on;
					}
					else if (slotIndex == 1)
					{
						enemies[enemyIndex].slots[slotIndex].position.x = launchX + extraX;
						enemies[enemyIndex].slots[slotIndex].position.y = launchY + extraY;
						enemies[enemyIndex].slots[slotIndex].trailX[1] = launchX + extraX;
						enemies[enemyIndex].slots[slotIndex].trailY[1] = launchY + extraY;
						enemies[enemyIndex].slots[slotIndex].alive = on;
					}

					enemies[enemyIndex].slots[slotIndex].range = Config.enemyShotRange;
				}
				break;
		}
	}

	public void paintPlatform(Graphics g, int index)
	{
		// Anchor 20 is Graphics.TOP | Graphics.LEFT, so the image's top-left corner sits at the
		// platform position.
		g.drawImage(platformImage, 
		offsetX + platforms[index].bounds.x, 
		offsetY + platforms[index].bounds.y, Graphics.TOP | Graphics.LEFT); 
	}

	// Moves each platform back and forth between its table bounds, pausing at the ends,
	// and carries the player along while it is grabbed
	public void updateMovingPlatforms()
	{
		Rect boundingBox = new Rect();

		for (int plat = 0; plat < platformCount; plat++)
		{
			// The body never reads pass, so each platform runs its update Config.playerSlots
			// times per call. That multiplies both its speed and how fast its end pause counts
			// down.
			for (int pass = 0; pass < Config.playerSlots; pass++)
			{
				if (platforms[plat].inView)
				{
					if (platforms[plat].moveType != 5)
					{
						if (platforms[plat].moveType == 6)
						{
							int topY;
							
							// A column 3 value of 1 puts the top limit on the tile row itself; any
							// other value puts it half a tile lower. Row 5 gives 40 or 44.
							if (platformStarts[plat][3] == 1)
							{
								topY = platformStarts[plat][0] * tileWidth;
							}
							else
							{
								topY = platformStarts[plat][0] * tileWidth + tileHeight / 2;
							}

							int stopY = platformEnds[plat][0] * tileHeight;

							if (platformEnds[plat][3] == 1)
							{
								if (platforms[plat].bounds.y >= stopY)
								{
									platforms[plat].movingDown = off;
									platforms[plat].waitTicks++;
								}
							}
							else if (platforms[plat].bounds.y + tileHeight / 2 >= stopY)
							{
								platforms[plat].movingDown = off;
								platforms[plat].waitTicks++;
							}

							// This test runs after the lower-end test, so a platform at both
							// limits takes the top result and heads down.
							if (platforms[plat].bounds.y <= topY)
							{
								platforms[plat].movingDown = on;
								platforms[plat].waitTicks++;
							}

							if (platforms[plat].movingDown)
							{
								// waitTicks stays -1 while a platform travels, so it steps on
								// every update. At an end it counts up from 0 and only moves off
								// again once the count passes 50.
								if (platforms[plat].waitTicks > 50 || platforms[plat].waitTicks == -1)
								{
									platforms[plat].bounds.x += Config.platformStepX;
									platforms[plat].bounds.y += Config.platformStepY;
									// A grabbed platform carries the player and the holding hand
									// point by the same step, and reversed follows the x
									// direction.
									if (platformGrabbed[plat] == on && grabPlatformIndex == plat)
									{
										player.bounds.x += Config.platformStepX;
										player.bounds.y += Config.platformStepY;
										bodyPoints[grabHandIndex].x += Config.platformStepX;
										bodyPoints[grabHandIndex].y += Config.platformStepY;
										reversed = on;
									}
									platforms[plat].waitTicks = -1;
								}
							}
							else if (platforms[plat].waitTicks > 50 || platforms[plat].waitTicks == -1)
							{
								platforms[plat].bounds.x -= Config.platformStepX;
								platforms[plat].bounds.y -= Config.platformStepY;
								if (platformGrabbed[plat] == on && grabPlatformIndex == plat)
								{
									player.bounds.x -= Config.platformStepX;
									player.bounds.y -= Config.platformStepY;
									bodyPoints[grabHandIndex].x -= Config.platformStepX;
									bodyPoints[grabHandIndex].y -= Config.platformStepY;
									reversed = off;
								}
								platforms[plat].waitTicks = -1;
							}
						}
					}
					else
					{
						// The left limit is one tile right of the table column, so column 3 gives
						// 32.
						int leftX = platformStarts[plat][1] * tileWidth + tileWidth;
						int rightX = platformEnds[plat][1] * tileWidth;
	
						// At the right end movingDown is set, which sends the platform left and down.
						// At the left end it goes right and up.
						if (platforms[plat].bounds.x + platformImage.getWidth() - tileWidth >= rightX)
						{
							platforms[plat].movingDown = on;
							platforms[plat].waitTicks++;
						}
						else if (platforms[plat].bounds.x <= leftX)
						{
							platforms[plat].movingDown = off;
							platforms[plat].waitTicks++;
						}

						if (platforms[plat].movingDown)
						{
							if (platforms[plat].waitTicks > 50 || platforms[plat].waitTicks == -1)
							{
								platforms[plat].bounds.x -= Config.platformStepX;
								platforms[plat].bounds.y += Config.platformStepY;
								if (platformGrabbed[plat] == on && grabPlatformIndex == plat)
								{
									player.bounds.x -= Config.platformStepX;
									player.bounds.y += Config.platformStepY;
									bodyPoints[grabHandIndex].x -= Config.platformStepX;
									bodyPoints[grabHandIndex].y += Config.platformStepY;
									reversed = off;
								}
								platforms[plat].waitTicks = -1;
							}
						}
						else if (platforms[plat].waitTicks > 50 || platforms[plat].waitTicks == -1)
						{
							platforms[plat].bounds.x += Config.platformStepX;
							platforms[plat].bounds.y -= Config.platformStepY;
							if (platformGrabbed[plat] == on && grabPlatformIndex == plat)
							{
								player.bounds.x += Config.platformStepX;
								player.bounds.y -= Config.platformStepY;
								bodyPoints[grabHandIndex].x += Config.platformStepX;
								bodyPoints[grabHandIndex].y -= Config.platformStepY;
								reversed = on;
							}
							platforms[plat].waitTicks = -1;
						}
					}
				}
			}
		}
	}

	// Marks the platform whose diamond-shaped area contains one of the player's hand points
	public void findGrabTarget()
	{
		Rect itemBox = new Rect();

		boolean isTurning = off;

		if (player.type == 3)
		{
			switch (player.animation)
			{
				case 1:
				case 4:
					isTurning = on;
					break;
				default:
					break;
			}
		}
		else if (player.type == 4)
		{
			switch (player.animation)
			{
				case 10:
				case 11:
					isTurning = on;
					break;
				default:
					break;
			}
		}

		// Animations 1 and 4 for type 3 and 10 and 11 for type 4 include the turn-in-place poses
		// set by movePlayer, so no grab is checked right after a turn.
		if (isTurning == on)
		{
			return;
		}

		for (int i = 0; i < platformCount; ++i)
		{
			if (platforms[i].inView == on)
			{
				itemBox.width = platformImage.getWidth();
				itemBox.height = platformImage.getHeight();
				// The x term is always 0. For a platformImage 16 high the y term is
				// ((8 - 16) >> 1) + 4 = 0, so the box starts at the platform's screen top.
				itemBox.x = offsetX + platforms[i].bounds.x + ((platformImage.getWidth() - itemBox.width) >> 1);
				itemBox.y = offsetY + platforms[i].bounds.y + 
					((platformImage.getHeight() / 2 - itemBox.height) >> 1) + 4;

				switch (player.type)
				{	
					
					case 3:
					case 4:
						if (platforms[i].moveType == 5)
						{
							int[][] boxData = 
							{
								{itemBox.x - 3, itemBox.y + itemBox.height / 2 - 3},
								{itemBox.x + itemBox.width / 2 - 3, itemBox.y - 3},
								{itemBox.x + itemBox.width - 3, itemBox.y + itemBox.height / 2 - 3},
								{itemBox.x + itemBox.width / 2 - 3, itemBox.y + itemBox.height - 3}
							};

							Point[] corners = new Point[Config.cornerCount];
							for (int k = 0; k < Config.cornerCount; k++)
							{
								corners[k] = new Point();
							}

							for (int k = 0; k < Config.cornerCount; k++)
							{
								corners[k].set(boxData[k][0], boxData[k][1]);
							}

							Point check = new Point();
							for (int k = 0; k < Config.playerSlots; k++)
							{
								// The diamond is in screen coordinates, so the view offset is
								// added to each hand point.
								check.x = bodyPoints[k].x + offsetX;
								check.y = bodyPoints[k].y + offsetY;
								if (isInsidePolygon(corners, 4, check))
								{
									grabHandIndex = k;
									// The outer loop keeps running, so a later platform that also
									// holds a hand takes over grabPlatformIndex.
									grabPlatformIndex = i;
									platformGrabbed[i] = on;
									player.grabbed = on;
									k = Config.playerSlots;
								}
								else
								{
									// A miss clears the flag only for this platform, and a later
									// hand can still set it. Platforms that are not in view keep
									// their flag from the last check.
									platformGrabbed[i] = off; 
								}
								
								if (platformGrabbed[i] == on)
								{
									k = Config.playerSlots;
								}
							}
						}
						else if (platforms[i].moveType == 6)
						{
							int[][] dropData = 
							{
								{itemBox.x, itemBox.y + itemBox.height / 2 - 3},
								{itemBox.x + itemBox.width / 2 + 2, itemBox.y - 3},
								{itemBox.x + itemBox.width + 2, itemBox.y + itemBox.height / 2},
								{itemBox.x + itemBox.width / 2 + 2, itemBox.y + itemBox.height - 3}
							};	

							Point[] points = new Point[Config.cornerCount];
							for (int k = 0; k < Config.cornerCount; k++)
							{
								points[k] = new Point();
							}

							for (int k = 0; k < Config.cornerCount; k++)
							{
								points[k].set(dropData[k][0], dropData[k][1]);
							}

							Point check = new Point();

							for (int k = 0; k < Config.playerSlots; k++)
							{
								check.x = bodyPoints[k].x + offsetX;
								check.y = bodyPoints[k].y + offsetY;
								if (isInsidePolygon(points, 4, check))
								{
									grabHandIndex = k;
									grabPlatformIndex = i;
									platformGrabbed[i] = on;
									player.grabbed = on;
									k = Config.playerSlots;
								}
								else
								{
									platformGrabbed[i] = off;
								}

								if (platformGrabbed[i] == on)
								{
									k = Config.playerSlots;
								}

							}
						}
						break;
					default:
						break;
				}
			}
			
		}
	}

	public void applyContactDamage()
	{
		Rect bodyBox = new Rect();
		boolean canContactDamage = on;

		bodyBox.width = player.bounds.width;
		bodyBox.height = player.bounds.height / 2;
		bodyBox.x = player.bounds.x;
		bodyBox.y = player.bounds.y + bodyBox.height / 2;

		for (int index = 0; index < enemyCount; ++index)
		{
			if (enemies[index].inPlay == on)
			{
				if (enemies[index].visible == off)
				{
					if (enemies[index].type == 0)
					{
						// Damage is taken once: setting hitState to 1 stops paintEnemy from drawing
						// the enemy and this check from hitting it again.
						if (intersects(enemies[index].bounds, bodyBox) 
							&& canContactDamage && enemies[index].hitState == 0)
						{
							player.health -= 2 * Config.hitDamage;
							enemies[index].hitState = 1;
						}
					}
				}
			}
		}
	}

	boolean intersects(Rect boxA, Rect boxB)
	{
		// The horizontal edges are strict, but the vertical test uses >=. A box at y 0 with height
		// 10 therefore overlaps one starting at y 10.
		if ((boxA.x + boxA.width > boxB.x 
			&& boxA.x < boxB.x + boxB.width) && (boxA.y + boxA.height >= boxB.y 
			&& boxA.y < boxB.y + boxB.height))
		{
			return true;
		}
		return false;
	}

	void loadPlayerSheet(int spriteID, int imageID, boolean rebuild)
	{
		// This replaces the player's animation set, so the cells and frame sizes read by
		// movePlayer and getPlayerFrameWidth come from the sprite loaded here.
		player.animations = new AnimationSet();
		player.animations.load(spriteID);
		player.animations.createBitmap(imageID);
	}


    /**
     * Scrolls the map toward the player. A gap below cellWidth scrolls by the gap itself; a larger
     * gap scrolls by scrollSpeed, which grows by acceleration once the gap exceeds cellWidth plus
     * cellHeight (8 + 8 = 16 by default).
     */
    public void updateScroll()
    {
        int startX = getOffsetX();
        int startY = getOffsetY();
        int screenX = getPlayerScreenX();
        int screenY = getPlayerScreenY();
        getPlayerFrameWidth();
        getPlayerFrameHeight();

        int mapWidth = tileWidth * cols;
        int mapHeight = tileHeight * rows;

        int accelerationMargin = cellHeight;

        // scrollSpeed decays by one per call while above cellWidth; fastScrolling reports whether it is
        // still above that floor.
        if( scrollSpeed > cellWidth )
        {
            scrollSpeed--;
            fastScrolling = on;
        }
        else
            fastScrolling = off;

        // Only one horizontal direction is followed: right when reversed, left otherwise.
        if( reversed )
        {
            if( screenX > centerX )
            {
                int value = screenX - centerX;

                value = Math.abs( value );

                // Scrolling stops within cellWidth of the map's right edge, so the view never runs
                // past it.
                if( startX > ( mapWidth - GameCore.screenWidth - cellWidth ) )
                    value = 0;
                else
                {
                    if( value >= cellWidth )
                    {
                        if( ( value - cellWidth ) > accelerationMargin )
                            scrollSpeed += acceleration;

                        value = scrollSpeed;
                    }

                    setOffsetX( Math.min( startX + value, mapWidth - GameCore.screenWidth ) );
                }
            }
        }
        else
        {
            if( screenX < anchorX )
            {
                int value = anchorX - screenX;

                value = Math.abs( value );

                if( startX <= 0	)
                    value = 0;
                else
                {
                    if( value >= cellWidth )
                    {
                        if( ( value - cellWidth ) > accelerationMargin )
                            scrollSpeed += acceleration;

                        value = scrollSpeed;
                    }

                    setOffsetX( Math.max( startX - value, 0 ) );
                }
            }
        }


        if( screenY > anchorY )
        {
            int value = screenY - anchorY;

            value = Math.abs( value );

            if( startY > (mapHeight - GameCore.screenHeight - cellWidth ) )
                value = 0;
            else
            {
                if( value >= cellWidth )
                {
                    if( ( value - cellWidth ) > accelerationMargin )
                        scrollSpeed += acceleration;

                    value = scrollSpeed;
                }

                setOffsetY( Math.min( startY + value, mapHeight - GameCore.screenHeight ) );
            }
        }

        // Both vertical checks run every call; after resetScrollAndKeys, centerY equals anchorY, so at most
        // one of them applies.
        if( screenY < centerY )
        {
            int value = centerY - screenY;

            value = Math.abs( value );

            if( startY <= 0 )
                value = 0;
            else
            {
                if( value >= cellWidth )
                {
                    if( ( value - cellWidth ) > accelerationMargin )
                        scrollSpeed += acceleration;

                    value = scrollSpeed;
                }

                setOffsetY( Math.max( startY - value, 0 ) );
            }
        }
    }

	/**
	 * offsetX holds the negated scroll position; setOffsetX and getOffsetX flip the sign, so
	 * callers always work with a positive map scroll.
	 */
	public void setOffsetX(int x)
	{
		offsetX = -x;
	}
	
	int getOffsetX()
	{
		return -offsetX;
	}
	
	public void setOffsetY(int y)
	{
		offsetY = -y;
	}
	
	int getOffsetY()
	{
		return -offsetY;
	}
	
	public void resetScrollAndKeys()
	{
		// With centerX equal to anchorX there is no horizontal dead zone; the vertical anchor sits
		// 10 pixels below screen centre.
		centerX= anchorX= (short)GameCore.screenWidth/ 2;
		centerY= anchorY= (short)GameCore.screenHeight/ 2+ 10;
		baseY= anchorY;
		player.flipped=off;
		upHeld=off;
		leftHeld=off;
		rightHeld=off;
		downHeld=off;
		reversed=off;
	}

	// ray casting: an odd number of edge crossings means the point lies inside
	boolean isInsidePolygon(Point polygon[],int N,Point p)
    {
       int counter = 0;
       int i;
       double xinters;
       Point p1;
        Point  p2;
       p1=polygon[0];

       // Running i up to N with i % N closes the polygon back to polygon[0]; N must be at least 1.
       for (i=1;i<=N;i++)
       {
          p2 = polygon[i % N];
          if (p.y > min(p1.y,p2.y) )
          {
             if (p.y <= max(p1.y,p2.y))
             {
                if (p.x <= max(p1.x,p2.x))
                {
                   // Horizontal edges are skipped, which also avoids a division by zero.
                   if (p1.y != p2.y)
                   {
                      xinters = (double)(p.y-p1.y)*(p2.x-p1.x)/(p2.y-p1.y)+p1.x;
                      if (p1.x == p2.x || p.x <= xinters)
                        counter++;
                   }
                }
             }
          }
          p1= p2;
       }

       if (counter % 2 == 0)
         return off;
       else
         return on;
    }
	public int min(int i, int j)
        {
            if(i < j)
                return i;
            else
                return j;
        }
	public int max(int i, int j)
        {
            if(i > j)
                return i;
            else
                return j;
        }
}
