/*
 * Drives the front-end menu screens. setScreen builds the row for a numbered screen: text ids, the
 * action value for each item, layout, sound and centred message text. Key presses move the cursor,
 * scroll text or call activateItem. activateItem applies the chosen item's effect and then follows
 * the row's stored value back into setScreen. currentScreen is static and survives across
 * instances; onActivate rebuilds it. paintScene draws either the score view or the menu, then
 * clears the arrow press flags once a short countdown ends. Two key sequences typed on screen 2
 * switch GameCore.cheatEnabled on or off.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.BenTenMIDlet;

public class MenuScreen extends BaseCanvas {

    GameCore gameState;
    public static int currentScreen;
    /**
     * Set on every setScreen; case 1 reads it to stop sounds only when arriving from screen 0.
     */
    int previousScreen;
    Assets assets;
    /**
     * Text id for the extra screen-0 item, chosen in the constructor from the MIDlet's label text.
     */
    public static int moreGamesId;
    /**
     * Cleared by exit screen 10, so the next screen-0 activation stays silent once instead of
     * replaying menu music.
     */
    public static boolean musicOn = true;
    MenuView menu;
    String menuFile = "menu.txt";
    /**
     * Frames left before paintScene clears the up or down flag set by the last arrow key.
     */
    int flashFrames = 0;
    // key sequence that turns the cheat on
    int[] cheatOnKeys = {17, 25, 19, 20};
    /**
     * Sliding window of the last four keys, oldest first, compared against cheatOnKeys.
     */
    int[] cheatOnHistory = new int[cheatOnKeys.length];
    // key sequence that turns the cheat off
    int[] cheatOffKeys = {20, 19, 25, 17};
    int[] cheatOffHistory = new int[cheatOffKeys.length];

    public MenuScreen() {
        // Game state comes from the canvas user data; any other type there makes this cast throw.
        gameState = (GameCore) getUserData();
        transition.loop = true;
        GameConfig.frameDelay = 70L;
        GameConfig.limitFrameRate = true;
        assets = Assets.instance;
        GameCore.savedSelection = 0;
        menu = new MenuView(gameState);
        // Only when extra games are offered. Each label has two accepted spellings, which map to
        // 42 or 43; any other text maps to 40.
        if (BenTenMIDlet.moreGamesAvailable) {
            if (BenTenMIDlet.moreGamesText.equals("MORE ACME GAMES") || BenTenMIDlet.moreGamesText.equals("More Acme Games")) {
                moreGamesId = 42;
            } else if (BenTenMIDlet.moreGamesText.equals("MORE GAMES") || BenTenMIDlet.moreGamesText.equals("More Games")) {
                moreGamesId = 43;
            } else {
                moreGamesId = 40;
            }
        }
        GameCore.menuImage = ResourceManager.getImage(46080);
        menu.load();
    }

    /**
     * Rebuilds the menu for screen. It records the previous screen, applies defaults, resets the
     * row's state only if asked, then fills the row in the matching case. Passing -1 forces screen
     * 0 with a reset.
     */
    void setScreen(int screen, boolean reset) {
        if (screen == -1) {
            previousScreen = 0;
            screen = 0;
            currentScreen = 0;
            reset = true;
        }
        previousScreen = currentScreen;
        currentScreen = screen;
        // Defaults for every screen; list cases re-run layoutViewport with their own item count.
        menu.setVisibleCount(7);
        menu.setMode(0);
        if (reset) {
            menu.rows[screen].reset();
        }
        menu.layoutViewport(6);
        switch (screen) {
            case 0:
                if (BenTenMIDlet.moreGamesAvailable) {
                    // Parallel arrays for setRow: each text id pairs with the action value at the
                    // same index, and those values match screen numbers handled by this switch.
                    int[] ids = {9, 11, 10, 12, moreGamesId, 13, 23};
                    int[] actions = {-1, 2, 1, 3, 10, 8, 4};
                    // The id-13 item leads to 8 when the leaderboard is enabled with a non-empty
                    // URL, otherwise to 5.
                    if (BenTenMIDlet.leaderBoardEnable.equals("true") && BenTenMIDlet.leaderBoardUrl != null && !BenTenMIDlet.leaderBoardUrl.equals("")) {
                        actions[5] = 8;
                    } else {
                        actions[5] = 5;
                    }
                    int actionCount = ids.length;
                    // Resizes the viewport to the real item count after the default of 6 above.
                    menu.layoutViewport(actionCount);
                    menu.setRow(screen, ids, actions, -1, -1, actionCount, -1, -1, 1, -1);
                    menu.layoutRow(screen, ids, actionCount);
                    assets.playMenuSound((byte) 0);
                } else {
                    // Same list without the extra item, so the id-13 slot moves to index 4.
                    int[] ids = {9, 11, 10, 12, 13, 23};
                    int[] actions = {-1, 2, 1, 3, 8, 4};
                    if (BenTenMIDlet.leaderBoardEnable.equals("true") && BenTenMIDlet.leaderBoardUrl != null && !BenTenMIDlet.leaderBoardUrl.equals("")) {
                        actions[4] = 8;
                    } else {
                        actions[4] = 5;
                    }
                    int actionCount = ids.length;
                    menu.layoutViewport(actionCount);
                    menu.setRow(screen, ids, actions, -1, -1, actionCount, -1, -1, 1, -1);
                    menu.layoutRow(screen, ids, actionCount);
                    assets.playMenuSound((byte) 0);
                }
                break;
            case 1:
                if (previousScreen == 0) {
                    assets.stopSounds();
                }
                // Labels come from GameCore fields that activateItem swaps, so a rebuild shows the
                // new label.
                int[] ids = {GameCore.soundLabelId, 101, GameCore.controlScheme};
                int[] actions = {1, 9, 1};
                actions[0] = 1;
                if (!gameState.scoreScreen.hasScores()) {
                    actions[1] = 1;
                } else {
                    actions[2] = 9;
                }
                actions[2] = 1;
                // From here screen holds the item count; setRow and layoutRow use currentScreen as
                // the row index.
                screen = ids.length;
                menu.layoutViewport(screen);
                menu.setRow(currentScreen, ids, actions, -1, -1, screen, -1, 0, 1, 2);
                menu.layoutRow(currentScreen, ids, screen);
                break;
            case 2:
                assets.stopSounds();
                // Shift binds looser than +, so this is (titleY + lineHeight) * 2.
                MenuView.textTop = Config.titleY + GameCore.lineHeight << 1;
                // Visible text lines: the height left after top and bottom margins, divided by
                // line height, plus Config.extraTextLines.
                screen = (GameCore.screenHeight - (MenuView.textTop << 1)) / GameCore.lineHeight + Config.extraTextLines;
                System.out.println(new StringBuffer("maxLines : ").append(screen).toString());
                // screen is reused as the line count for the text controller. For example, with
                // height 320, textTop 60, lineHeight 20 and 1 extra line: (320-120)/20+1 = 11.
                assets.controller.loadText(105, screen);
                menu.setRow(currentScreen, null, null, 11, -1, 0, -1, 0, -1, 2);
                break;
            case 3:
                assets.stopSounds();
                MenuView.textTop = Config.titleY + GameCore.lineHeight << 1;
                screen = (GameCore.screenHeight - (MenuView.textTop << 1)) / GameCore.lineHeight + Config.extraTextLines;
                // Same line count as case 2; the text is text 22, the MIDlet version, a newline,
                // then text 24.
                String str = new StringBuffer(String.valueOf(Assets.texts.getText(22))).append(BenTenMIDlet.version).append("\n").append(Assets.texts.getText(24)).toString();
                assets.controller.setText(str, screen);
                menu.setRow(currentScreen, null, null, 12, -1, 0, -1, 0, -1, 2);
                break;
            case 4:
                assets.stopSounds();
                // Text is laid out to screen width first so its height can centre it. For example,
                // (320 - 20 - 100) >> 1 = 100 for a 100-high block.
                Assets.messageText.layout(assets.font, Assets.texts.getText(21), GameCore.screenWidth);
                int textHeight = Assets.messageText.getHeight();
                MenuView.textTop = GameCore.screenHeight - GameCore.lineHeight - textHeight >> 1;
                menu.setRow(currentScreen, null, null, -1, -1, 0, -1, 0, 3, 4);
                break;
            case 5:
                assets.stopSounds();
                // Only the title id and the eighth setRow argument differ: 93 and 8 with a
                // leaderboard, 13 and 0 without.
                if (BenTenMIDlet.leaderBoardEnable.equals("true") && BenTenMIDlet.leaderBoardUrl != null && !BenTenMIDlet.leaderBoardUrl.equals("")) {
                    menu.setRow(currentScreen, null, null, 93, -1, 0, -1, 8, -1, 2);
                    break;
                }

                menu.setRow(currentScreen, null, null, 13, -1, 0, -1, 0, -1, 2);
                break;
            case 7:
                assets.stopSounds();
                // Scores are requested as the screen opens; paintScene draws screens 5 and 7
                // through scoreScreen.
                gameState.network.fetchScores();
                menu.setRow(currentScreen, null, null, 94, -1, 0, -1, 8, -1, 2);
                break;
            case 8:
                assets.stopSounds();
                // Submenu leading to screens 5 and 7.
                int[] subIds = {93, 94};
                int[] subActions = {5, 7};
                int subCount = subIds.length;
                menu.layoutViewport(subCount);
                menu.setRow(currentScreen, subIds, subActions, -1, -1, subCount, -1, 0, 1, 2);
                menu.layoutRow(currentScreen, subIds, subCount);
                break;
            case 9:
                // Confirmation text 39; activateItem case 9 resets and saves scores from this
                // screen.
                Assets.messageText.layout(assets.font, Assets.texts.getText(39), GameCore.screenWidth);
                int dialogHeight = Assets.messageText.getHeight();
                MenuView.textTop = GameCore.screenHeight - GameCore.lineHeight - dialogHeight >> 1;
                menu.setRow(currentScreen, null, null, -1, -1, 0, 1, 1, 3, 4);
                break;
            case 10:
                assets.stopSounds();
                // activateItem case 10 starts a ScreenTask thread, destroys assets and returns to
                // screen 0.
                Assets.messageText.layout(assets.font, Assets.texts.getText(34), GameCore.screenWidth);
                int exitHeight = Assets.messageText.getHeight();
                MenuView.textTop = GameCore.screenHeight - GameCore.lineHeight - exitHeight >> 1;
                menu.setRow(currentScreen, null, null, -1, -1, 0, -1, 0, 3, 4);
                break;
            default:
                break;
        }
    }

    public void onDeactivate(boolean paused) {
    }

    public void onActivate(boolean resumed) {
        // Only on a fresh activation: allocate the menu, rebuild the current screen without a
        // reset, then restore the cursor from GameCore.savedSelection, which the constructor sets
        // to 0.
        if (!resumed) {
            menu.allocate(7, 11);
            setScreen(currentScreen, false);
            menu.rows[currentScreen].cursor = GameCore.savedSelection;
        }
    }

    public void paintScene(Graphics g) {
        g.setColor(0, 0, 255);
        g.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        // Leaderboard screens are painted by the scoreScreen, not by the menu.
        if (currentScreen == 5 || currentScreen == 7) {
            gameState.scoreScreen.drawScores(g, currentScreen);
        } else {
            menu.paintScreen(g, currentScreen);
            // Counts down once per painted frame. At 0, one press flag is cleared per frame, up
            // before down, so a press that sets 6 lasts six frames.
            if (flashFrames != 0) {
                flashFrames--;
            }
            if (flashFrames <= 0) {
                if (gameState.upPressed) {
                    gameState.upPressed = false;
                } else if (gameState.downPressed) {
                    gameState.downPressed = false;
                }
            }
        }
    }

    /**
     * Shifts the window left, appends key and compares all four slots; after 17, 25, 19, 20 it
     * matches. A match enables the cheat, zeroes menu.cheatFlash and drops the window, so the next
     * key starts from zeros.
     */
    public void pushCheatOnKey(int key) {
        if (cheatOnHistory == null) {
            cheatOnHistory = new int[cheatOnKeys.length];
        }
        for (int j = 0; j < cheatOnKeys.length - 1; j++) {
            cheatOnHistory[j] = cheatOnHistory[j + 1];
        }
        cheatOnHistory[cheatOnKeys.length - 1] = key;
        boolean cheat = true;
        for (int j = 0; j < cheatOnKeys.length; j++) {
            if (cheatOnKeys[j] != cheatOnHistory[j]) {
                cheat = false;
            }
        }
        if (cheat) {
            GameCore.cheatEnabled = true;
            menu.cheatFlash = 0;
            cheatOnHistory = null;
        }
    }

    /**
     * Mirror of pushCheatOnKey with the reversed sequence. A match also drops the on-window, so
     * neither sequence carries over.
     */
    public void pushCheatOffKey(int key) {
        if (cheatOffHistory == null) {
            cheatOffHistory = new int[cheatOffKeys.length];
        }
        for (int j = 0; j < cheatOffKeys.length - 1; j++) {
            cheatOffHistory[j] = cheatOffHistory[j + 1];
        }
        cheatOffHistory[cheatOffKeys.length - 1] = key;
        boolean cheat = true;
        for (int j = 0; j < cheatOffKeys.length; j++) {
            if (cheatOffKeys[j] != cheatOffHistory[j]) {
                cheat = false;
            }
        }
        if (cheat) {
            GameCore.cheatEnabled = false;
            menu.cheatFlash = 0;
            cheatOnHistory = null;
            cheatOffHistory = null;
        }
    }

    protected void onKeyPressed(int key) {
        // Keys are ignored while menu.cheatFlash is below 20, which includes right after a cheat
        // toggle zeroes it.
        if (menu.cheatFlash < 20) {
            return;
        }
        // Both windows see every key on screen 2, so each sequence is matched independently.
        if (currentScreen == 2) {
            pushCheatOnKey(key);
            pushCheatOffKey(key);
        }
        switch (key) {
            case 27:
                activateItem();
                break;
            case 1:
            case 18:
                // On text screens 2 and 3, up and down scroll the text instead of moving a cursor.
                if (currentScreen != 2 && currentScreen != 3) {
                    menu.movePrev(currentScreen);
                    // Arrow animation state: up marked as pressed, timer restarted, and the up
                    // arrow offset set to -2 with the down offset cleared.
                    gameState.upPressed = true;
                    gameState.downPressed = false;
                    flashFrames = 6;
                    gameState.arrowTimer = 0;
                    gameState.arrowDirection = 1;
                    gameState.upArrowOffset = -2 ;
                    gameState.downArrowOffset = 0;
                } else {
                    assets.controller.scroll(true);
                }
                break;
            case 6:
            case 24:
                if (currentScreen != 2 && currentScreen != 3) {
                    menu.moveNext(currentScreen);
                    gameState.upPressed = false;
                    gameState.downPressed = true;
                    flashFrames = 6;
                    gameState.arrowTimer = 0;
                    gameState.arrowDirection = 0;
                    gameState.downArrowOffset = 2;
                    gameState.upArrowOffset = 0;
                } else {
                    assets.controller.scroll(false);
                }
                break;
            case 8:
            case 21: 
                // Net effect: select is ignored only on screens 4, 9 and 10, which activate
                // through key 27 instead.
                if (currentScreen != 4 && currentScreen != 9 && currentScreen != 1 && currentScreen != 10) {
                    activateItem();
                } else if (currentScreen == 1) {
                    activateItem();
                }
                break;
            case 29:
                resetSelection();
                break;
            default:
                break;
        }
    }

    /**
     * Resets the idle timer and, if the row has an action, switches to it without resetting that
     * row's state.
     */
    void resetSelection() {
        GameCore.idleTimer = 0;
        if (menu.hasAction(currentScreen)) {
            setScreen(menu.getAction(currentScreen), false);
        }
    }

    /**
     * Applies the current screen's item effect. Unless play started, it then moves to the row's
     * stored value when one exists. Moving to a different screen resets that screen's row.
     */
    void activateItem() {
        boolean handled = false;
        switch (currentScreen) {
            case 0:
                GameCore.launchMode = 1;
                // Items with text id -1 or -2 do nothing here; the rest either start play or
                // restart menu music and rebuild.
                if (menu.items[menu.rows[currentScreen].cursor].textId != -1 && menu.items[menu.rows[currentScreen].cursor].textId != -2) {
                    if (menu.items[menu.rows[currentScreen].cursor].textId == 13) {
                        GameCore.continueFlag = false;
                    }
                    // Starting play hands over to state 2 and unloads the menu; the break skips the
                    // menu music and row rebuild below, and handled stops the screen switch.
                    if (menu.items[menu.rows[currentScreen].cursor].textId == 9) {
                        assets.stopSounds();
                        handled = true;
                        GameCore.state = 16;
                        requestScene(2, true);
                        GameCore.loadProgress = 0;
                        menu.unload();
                        GameCore.gameStage = 2;
                        break;
                    }
                    assets.stopSounds();
                    // With musicOn, the menu music restarts. After exit screen 10 has cleared it,
                    // this press stays silent once and sets it back.
                    if (musicOn) {
                        assets.playMenuSound((byte) 0);
                    } else {
                        assets.stopSounds();
                        musicOn = true;
                    }
                    setScreen(currentScreen, false);
                }
                break;
            case 4:
                // Scores are saved before assets are destroyed.
                gameState.scoreScreen.saveScores();
                Assets.destroy();
                break;
            case 9:
                gameState.scoreScreen.resetScores();
                gameState.scoreScreen.saveScores();
                break;
            case 1:
                // Each toggle swaps between a pair of text ids; the new label shows when the move
                // below rebuilds screen 1.
                if (menu.items[menu.rows[currentScreen].cursor].textId != -1 && menu.items[menu.rows[currentScreen].cursor].textId != -2) {
                    switch (menu.items[menu.rows[currentScreen].cursor].textId) {
                        case 7:
                            GameCore.soundLabelId = 8;
                            Assets.soundEnabled = false;
                            assets.stopSounds();
                            break;
                        case 8:
                            GameCore.soundLabelId = 7;
                            Assets.soundEnabled = true;
                            assets.stopSounds();
                            assets.playMenuSound((byte) 1);
                            break;
                        case 102:
                            GameCore.controlScheme = 103;
                            break;
                        case 103:
                            GameCore.controlScheme = 102;
                            break;
                        case 39:
                            // With no scores, this returns early and skips the move below.
                            if (!gameState.scoreScreen.hasScores()) {
                                return;
                            }
                            break;
                    }
                }
                break;
            case 10:
                // ScreenTask runs on a new thread while this thread destroys assets and rebuilds
                // screen 0 with a reset.
                new Thread(new ScreenTask(this)).start();
                Assets.destroy();
                musicOn = false;
                currentScreen = 0;
                setScreen(currentScreen, true);
                break;
        }
        // A destination equal to currentScreen rebuilds in place without a reset, so the cursor
        // stays on the chosen item.
        if (!handled && menu.hasValue(currentScreen)) {
            int destination = menu.getValue(currentScreen);
            boolean reset = false;
            if (destination != currentScreen) {
                reset = true;
            }
            setScreen(destination, reset);
        }
    }
}
