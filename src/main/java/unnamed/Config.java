package unnamed;

/**
 * Layout and game tuning values. The derived fields are computed once when the class loads, so
 * changing a base value later does not update them.
 */
public class Config {

  public static int originX = 0;
  public static int timeLimit = 60;
  public static int hudBottomY = 122;
  public static int pageStep = 30;
  public static int cursorSize = 15;
  public static int borderWidth = 3;
  public static int lineGap = 1;
  public static int itemHeight = 15;
  public static int rowHeight = 25;
  public static int buttonWidth = 50;
  public static int panelWidthLarge = 125;
  public static int panelHeightLarge = 115;
  public static int iconSize = 16;
  public static int offsetX = 0;
  public static int marginX = 10;
  public static int marginY = 5;
  public static int paddingY = 5;
  /**
   * Depends on GameCore's screen size already being set when this class loads; with screen width
   * 176 this gives 166.
   */
  public static int contentWidth = GameCore.screenWidth - 2 * marginY;
  /**
   * Example: screen height 208 gives 205, and innerHeight then 202.
   */
  public static int contentHeight = GameCore.screenHeight - borderWidth;
  public static int contentTop = marginY + 5;
  public static int contentLeft = marginX + 10;
  public static int innerWidth = contentWidth - 10;
  public static int innerHeight = contentHeight - borderWidth;
  public static int menuWidth = 72;
  public static int menuItemHeight = 36;
  public static int textLeft = contentLeft + lineGap;
  /**
   * Example: screen width 176 gives 91.
   */
  public static int centerX = GameCore.screenWidth / 2 + 3;
  public static int dotSize = 3;
  public static int arrowSize = 5;
  public static int fontPadding = 6;
  public static int maxWidth = 150;
  public static int tileSize = 8;
  public static int sliderWidth = 40;
  public static int sliderGap = 6;
  public static int boxRadius = 5;
  public static int strokeWidth = 2;
  public static int bannerWidth = 77;
  public static int bannerHeight = 34;
  public static int iconBoxSize = 32;
  public static int listWidth = 50;
  public static int listHeight = 50;
  public static int listGap = 8;
  public static int focusInset = 2;
  public static int shadowOffset = 4;
  public static int buttonHeight = 30;
  public static int selectionBorder = 2;
  public static int highlightWidth = 2;
  public static int dividerSize = 1;
  public static int dialogWidth = 50;
  public static int dialogGap = 15;
  public static int labelHeight = 12;
  public static int labelWidth = 11;
  public static int portraitSize = 45;
  public static int textInset = 15;
  public static int charSpacing = 4;
  public static int baseX = 0;
  public static int baseY = 0;
  public static int hitRadius = 10;
  public static int hitTolerance = 10;
  public static int spawnDelay = 10;
  public static int speedLow = 10;
  public static int speedHigh = 10;
  public static int fadeSteps = 10;
  public static int shakeAmount = 2;
  public static int jumpHeight = 4;
  public static int maxLives = 3;
  public static int gravity = 1;
  public static int friction = 2;
  public static int attackRange = 10;
  public static int slotCount = 10;
  public static int rowsVisible = 2;
  public static int iconOffsetY = 12;
  public static int textBaseline = 14;
  public static int scrollX = 0;
  public static int scrollY = 0;
  public static int bigIconSize = 24;
  public static int smallTextY = 14;
  public static int cursorOffsetX = 12;
  public static int flashPhase = 0;
  public static int cornerRadius = 12;
  public static int hintY = 14;
  public static int resetX = 0;
  public static int statusY = 14;
  public static int statusX = 12;
  public static int scoreY = 14;
  public static int scoreX = 12;
  public static int timerY = 14;
  public static int ringWidth = 2;
  public static int ringGap = 2;
  public static int bannerHeightLarge = 28;
  public static int panelTop = 28;
  public static int offsetY = 0;
  public static int trimX = 0;
  public static int edgeWidth = 2;
  public static int edgeHeight = 2;
  public static int knobSize = 8;
  public static int trackWidth = 5;
  public static int thumbSize = 16;
  public static int keyboardRows = 19;
  public static int keyGap = 4;
  public static int keyInset = 4;
  public static int keyboardWidth = 83;
  public static int keyboardHeight = 16;
  public static int glyphPad = 4;
  public static int glyphHeight = 7;
  public static int logoWidth = 74;
  public static int logoGap = 4;
  public static int logoInset = 4;
  public static int footerHeight = 12;
  public static int footerWidth = 52;
  public static int footerGap = 5;
  public static int tabHeight = 12;
  public static int tabWidth = 12;
  public static int tabBorder = 2;
  public static int tabInset = 2;
  public static int tabSpacing = 12;
  public static int gridWidth = 28;
  public static int gridHeight = 16;
  public static int gridGap = 2;
  public static int gridX = 0;
  public static int gridCellWidth = 28;
  public static int gridCellHeight = 16;
  public static int gridRowOffset = 16;
  public static int gridColOffset = 0;
  public static int popupWidth = 40;
  public static int popupBorder = 2;
  public static int popupRowHeight = 16;
  public static int popupTextY = 12;
  public static int popupHeight = 40;
  public static int popupIconSize = 16;
  public static int popupMargin = 15;
  public static int popupHalfHeight = 25;
  public static int arrowOffset = 30;
  public static int markerSize = 2;
  public static int markerGap = 1;
  public static int bulletIndent = 10;
  public static int barWidth = 25;
  public static int barHeight = 45;
  public static int barMaxValue = 50;
  public static int gaugeWidth = 65;
  public static int gaugeHeight = 21;
  public static int medalSize = 37;
  public static int medalGap = 2;
  public static int bubbleWidth = 30;
  public static int bubbleHeight = 30;
  public static int bubbleTail = 20;
  public static int bubbleInset = 10;
  public static int hpBarWidth = 20;
  public static int hpBarHeight = 10;
  public static int hpBarGap = 2;
  public static int hpBarBorder = 2;
  public static int comboStep = 10;
  public static int comboMax = 1;
  public static int hitFlashFrames = 6;
  public static int pauseFrames = 1;
  public static int maxScore = 100;
  public static int maxHealth = 100;
  public static int playerSlots = 2;
  public static int minSpeed = 75;
  public static int dropChance = 20;
  public static int enemyGroupSize = 2;
  public static int bossPhase = 1;
  public static int bossHealth = 50;
  public static int spawnRows = 6;
  public static int spawnCols = 12;
  public static int startLevel = 2;
  public static int endLevel = 2;
  public static int startDelay = 20;
  public static int cutsceneTime = 30;
  public static int cutsceneFrames = 30;
  public static int fadeTime = 50;
  public static int fadeOutTime = 50;
  public static int menuCursorStep = 4;
  public static int menuSpacing = 14;
  public static int menuTextOffset = 10;
  // Trigger frames of the attack (animation 3) and cannon (animation 8) shots.
  public static int attackFrame = 4;
  public static int cannonFrame = 3;
  public static int soundCount = 4;
  public static int musicTrack = 3;
  public static int mapTileCount = 6;
  public static int mapRows = 5;
  public static int mapCols = 13;
  public static int doorCount = 10;
  public static int keyCount = 5;
  public static int chestCount = 3;
  public static int npcCount = 6;
  public static int itemSlots = 7;
  public static int inventoryRows = 8;
  public static int inventoryCols = 2;
  public static int equipSlots = 5;
  public static int defaultWeapon = 1;
  public static int defaultArmor = 1;
  public static int difficulty = 2;
  public static int skillSlots = 3;
  public static int spellCost = 7;
  public static int potionHeal = 7;
  public static int poisonTicks = 8;
  public static int stunFrames = 4;
  public static int burnFrames = 6;
  public static int freezeFrames = 4;
  public static int critChance = 5;
  public static int dodgeChance = 7;
  public static int blockChance = 5;
  public static int xpPerKill = 10;
  public static int xpBase = 10;
  public static int levelCap = 4;
  /**
   * Twice xpBase, which is 20 with the defaults.
   */
  public static int xpRequired = Config.xpBase << 1;
  public static int statPoints = 4;
  public static int startGold = 1;
  public static int shopSlots = 4;
  public static int shopRefresh = 2;
  public static int saveSlot = 0;
  public static int loadSlot = 0;
  public static int maxSaves = 2;
  public static int worldSize = 300;
  public static int tickRate = 15;
  // Other names the game screen uses for the same constants.
  public static int cornerCount = statPoints, projectileRange = attackRange;
  public static int upMarkerFirst = skillSlots, upMarkerSecond = spellCost, downMarkerFirst = potionHeal, downMarkerSecond = poisonTicks;

}
