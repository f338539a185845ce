package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws and drives the in-game screen and the menu tree held in loadingScreen. Which keys act is
 * decided by GameCore.state and, in play (state 4), by GameCore.controlScheme, 102 or 103.
 */
public class GameScreen extends BaseCanvas{
    Assets app;
    GameCore game;

    public static MenuView loadingScreen;
    /**
     * Holds the current menu mode number that enterMode switches between, not a count of frames.
     * updateMode and the key handlers index loadingScreen.rows with it.
     */
    public static int frameCounter;
    /**
     * Set by enterMode to the mode that was current before the switch, or to 0 after a full reset.
     */
    int pendingEvent;
    InputState board;

    int playerX;
    int endA;
    int frameA;
    int frameB;

    ScoreBoardState player;
    /**
     * blocked1..blocked4 are direction flags paired with activeIndex 1..4. Each press clears all
     * four before setting one, so at most one is set at a time.
     */
    boolean blocked1;
    boolean blocked2;
    boolean blocked3;
    boolean blocked4;
    int activeIndex;

    public ItemState[] sprites;
    StateHolder cannon;

    boolean active3;

    /**
     * Fixed true and false values, so comparisons against them read as plain boolean tests.
     */
    boolean on = true;
    boolean off = false;
    boolean isLoading;
    int loadProgress;
    boolean canSave;
    boolean canLoad;
    boolean animating;
    int offsetX;
    int offsetY;
    /**
     * Added to offsetX when the map is drawn, shifting it 8 pixels right.
     */
    public static int tileWidth = 8;
    public static int levelIndex;
    boolean confirmed;
    boolean isTimed;
    boolean active2 = true;
    boolean isSwapping;

    /**
     * Switches the menu to the given mode and lays out its row. Passing -1 resets everything:
     * previous mode 0, mode 0, and a forced row reset. With reset false the row keeps its
     * selection.
     */
    public void enterMode(int mode, boolean reset) {
        if (mode == -1) {
            pendingEvent = 0;
            mode = 0;
            frameCounter = 0;
            reset = true;
        }
        // The old mode must be saved before frameCounter is overwritten. After a -1 reset this
        // stores 0.
        pendingEvent = frameCounter;
        frameCounter = mode;
        loadingScreen.setVisibleCount(7);
        loadingScreen.setMode(0);
        // Resets the row of the new mode, not the one being left.
        if (reset) loadingScreen.rows[mode].reset();
        loadingScreen.layoutViewport(5);
        switch (mode) {
            case 0: {
                int[] itemIds = {18, 19, 10, 11, 20};
                int[] targets = {-1, 1, 4, 2, 3};
                int count = itemIds.length;
                loadingScreen.setRow(mode, itemIds, targets, -1, -1, count, -1, -1, 1, -1);
                loadingScreen.layoutRow(mode, itemIds, count);
                break;
            }
            case 1: {
                Assets.sound.setText(app.font, Assets.texts.get(36), GameCore.screenWidth - Config.tileSize);
                int h = Assets.sound.getHeight();
                // Centres the text block above the soft-key line. With screenHeight 320,
                // lineHeight 20 and text height 100, the offset is (320 - 20 - 100) >> 1 = 100.
                MenuView.scrollOffset = (GameCore.screenHeight - GameCore.lineHeight - h) >> 1;
                loadingScreen.setRow(mode, null, null, -1, -1, 0, -1, 0, 3, 4);
                break;
            }
            case 2: {
                MenuView.scrollOffset = (Config.xpBase + GameCore.lineHeight) << 1;
                // Number of whole text lines that fit between the top and bottom margins, plus
                // Config.maxSaves. With scrollOffset 60, screenHeight 320 and lineHeight 20 this
                // is (320 - 120) / 20 = 10 before adding maxSaves. The division truncates.
                int vh = (GameCore.screenHeight - (MenuView.scrollOffset << 1)) / GameCore.lineHeight + Config.maxSaves;
                loadingScreen.setRow(mode, null, null, 11, -1, 0, -1, 0, -1, 2);
                app.controller.setRange(105, vh);
                loadingScreen.setRow(mode, null, null, 11, -1, 0, -1, 0, -1, 2);
                break;
            }
            case 3: {
                Assets.sound.setText(app.font, Assets.texts.get(37), GameCore.screenWidth - Config.tileSize);
                int h = Assets.sound.getHeight();
                MenuView.scrollOffset = (GameCore.screenHeight - GameCore.lineHeight - h) >> 1;
                loadingScreen.setRow(mode, null, null, -1, -1, 0, -1, 0, 3, 4);
                break;
            }
            case 4: {
                int[] itemIds = {GameCore.soundItem, GameCore.controlScheme};
                int[] targets = {4, 4};
                targets[0] = 4;
                int count = itemIds.length;
                // Replaces the viewport of 5 set above with the item count, here 2.
                loadingScreen.layoutViewport(count);
                loadingScreen.setRow(mode, itemIds, targets, -1, -1, count, -1, 0, 1, 2);
                loadingScreen.layoutRow(mode, itemIds, count);
                break;
            }
            case 6: {
                MenuView.scrollOffset = (Config.xpBase + GameCore.lineHeight) << 1;
                int vh = (GameCore.screenHeight - (MenuView.scrollOffset << 1)) / GameCore.lineHeight + Config.maxSaves;
                app.controller.setRange(frameB, vh);
                loadingScreen.setRow(mode, null, null, frameA, -1, 0, -1, -1, -1, -1);
                break;
            }
            case 7: {
                MenuView.scrollOffset = (Config.xpBase + GameCore.lineHeight) << 1;
                int vh = (GameCore.screenHeight - (MenuView.scrollOffset << 1)) / GameCore.lineHeight + Config.maxSaves;
                app.controller.setRange(endA, vh);
                if (playerX != -1) loadingScreen.setRow(mode, null, null, playerX, -1, 0, -1, -1, -1, -1);
                else loadingScreen.setRow(mode, null, null, -1, -1, 0, -1, -1, -1, -1);
                break;
            }
            case 12: {
                // The text is picked from offsetX before the assignment below overwrites it, so
                // this reads the value left from before entering mode 12.
                if (player.offsetX <= Config.baseY) {
                    // The lives count shown is Config.xpPerKill minus game.livesLost, for example
                    // 3 - 1 = 2.
                    String recode = new StringBuffer(String.valueOf(Assets.texts.get(84))).append("\n\n").append("Number of lives left: ").append(Config.xpPerKill - game.livesLost).toString();
                    Assets.sound.setText(app.font, recode, GameCore.screenWidth - Config.tileSize);
                } else {
                    String recode = new StringBuffer(String.valueOf(Assets.texts.get(83))).append("\n\n").append("Number of lives left: ").append(Config.xpPerKill - game.livesLost).toString();
                    Assets.sound.setText(app.font, recode, GameCore.screenWidth - Config.tileSize);
                }
                int h = Assets.sound.getHeight();
                MenuView.scrollOffset = (GameCore.screenHeight - GameCore.lineHeight - h) >> 1;
                loadingScreen.setRow(mode, null, null, -1, -1, 0, -1, 0, 3, 4);
                player.offsetX = Config.portraitSize;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Acts on the selected item of the current mode. Then, unless play was started, it follows the
     * mode link when isEmptyRow reports true for the current mode.
     */
    public void updateMode() {
        boolean loaded = false;
        switch (frameCounter) {
            case 0:
                // Ids -1 and -2 are skipped, so only real item ids reach the switch.
                if (loadingScreen.items[loadingScreen.rows[frameCounter].selectedIndex].id != -1 && loadingScreen.items[loadingScreen.rows[frameCounter].selectedIndex].id != -2) {
                    switch (loadingScreen.items[loadingScreen.rows[frameCounter].selectedIndex].id) {
                        // Starting play sets loaded, so the link-following step below is skipped.
                        case 18: loaded = true; GameCore.state = 4; break;
                    }
                }
                break;
            // Confirming mode 1 leaves the menu for state 16, with the timer and the board scroll
            // reset.
            case 1: app.stopMenu(); GameCore.state = 16; GameCore.stateTimer = 0; board.scrollX = 0; active2 = false; break;
            case 3: MenuScreen.currentScreen = 0; GameCore.subState = 0; setSceneFlag(1, true); loadingScreen.load(); resetLevel(); active2 = true; break;
            case 4:
                if (loadingScreen.items[loadingScreen.rows[frameCounter].selectedIndex].id != -1 && loadingScreen.items[loadingScreen.rows[frameCounter].selectedIndex].id != -2) {
                    switch (loadingScreen.items[loadingScreen.rows[frameCounter].selectedIndex].id) {
                        // Each toggle swaps the item id for its partner (7 and 8, 102 and 103), so
                        // the row then shows the other setting. Menu sound is stopped before sound
                        // is turned off, and played only after soundEnabled is true again.
                        case 7: GameCore.soundItem = 8; Assets.soundEnabled = false; app.stopMenu(); break;
                        case 8: GameCore.soundItem = 7; Assets.soundEnabled = true; app.stopMenu(); app.playMenuSound((byte)1); break;
                        case 102: GameCore.controlScheme = 103; break;
                        case 103: GameCore.controlScheme = 102; break;
                    }
                }
                break;
        }
        if (!loaded && loadingScreen.isEmptyRow(frameCounter)) {
            int mLinkID = loadingScreen.getValue(frameCounter);
            boolean transition = false;
            // The row is reset only when the link leads to a different mode. A link back to the
            // same mode keeps its selection.
            if (mLinkID != frameCounter) transition = true;
            enterMode(mLinkID, transition);
        }
    }

    /**
     * Goes to the row's queued mode, if there is one, keeping that row's selection.
     */
    void applyQueuedMode() {
        if (loadingScreen.hasAction(frameCounter)) {
            enterMode(loadingScreen.getAction(frameCounter), false);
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
        active3 = on;
        isLoading = on;
        blocked3 = off;
        blocked1 = off;
        blocked2 = off;
        blocked4 = off;
        if (!isSwapping) {
            if (GameCore.state != 18) {
                if (GameCore.state != 16) {
                    switch (GameCore.state) {
                        case 4: {
                            blocked3 = off;
                            blocked1 = off;
                            blocked2 = off;
                            blocked4 = off;
                            boolean cannonHeld = off;
                            getOffsetX();
                            getOffsetY();
                            // While player.itemIndex is 3 and player.kind is 3 or 0, no play key
                            // has any effect.
                            if (player.itemIndex == 3 && (player.kind == 3 || player.kind == 0)) {
                                cannonHeld = on;
                            }
                            if (cannonHeld == off) {
                                // Scheme 102 accepts two codes per action, such as 1 or 18. Every
                                // path in this switch returns, so the switch after it only handles
                                // the other scheme.
                                if (GameCore.controlScheme == 102) {
                                    switch (keyCode) {
                                        case 1: case 18:
                                            if (GameCore.state == 4) {
                                                blocked3 = on;
                                                canLoad = off;
                                                activeIndex = 3;
                                            }
                                            return;
                                        case 2: case 20:
                                            if (GameCore.state == 4) {
                                                blocked1 = on;
                                                canLoad = off;
                                                activeIndex = 1;
                                            }
                                            return;
                                        case 5: case 22:
                                            if (GameCore.state == 4) {
                                                blocked2 = on;
                                                canLoad = off;
                                                activeIndex = 2;
                                            }
                                            return;
                                        case 6: case 24:
                                            if (GameCore.state == 4) {
                                                blocked4 = on;
                                                canLoad = off;
                                                activeIndex = 4;
                                            }
                                            return;
                                        case 8: case 21:
                                            if (GameCore.state == 4) {
                                                if (isTimed == off) {
                                                    canLoad = on;
                                                    // canLoad is set even when the action itself is held
                                                    // back by animation or a busy entries[1].
                                                    if (animating == off && player.entries[1].busy == off) {
                                                        // Play actions are bracketed the same way:
                                                        // syncLevelSize runs first and alignPlayerToSlot
                                                        // after, so the player is placed against the current
                                                        // level size.
                                                        syncLevelSize();
                                                        handleInput();
                                                        alignPlayerToSlot();
                                                        return;
                                                    }
                                                }
                                            }
                                            return;
                                        case 10:
                                            if (GameCore.state == 4) {
                                                if (GameCore.debugMode) {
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
                                                // On level 1 this scheme refuses to launch while
                                                // sprites[1] has itemIndex 0 and is hidden.
                                                if (levelIndex == 1 && sprites[1].itemIndex == 0 && !sprites[1].visible) return;
                                                // Launching needs player.itemIndex 3 and
                                                // player.scrollX beyond Config.baseX.
                                                if (player.itemIndex == 3 && player.scrollX > Config.baseX) {
                                                    syncLevelSize();
                                                    launchPlayer();
                                                    alignPlayerToSlot();
                                                }
                                            }
                                            return;
                                        case 17:
                                            if (GameCore.state == 4) {
                                                if (animating == off) {
                                                    syncLevelSize();
                                                    canLoad = on;
                                                    onTick();
                                                    alignPlayerToSlot();
                                                }
                                            }
                                            return;
                                        case 27:
                                            updateState2();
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
                                            if (GameCore.debugMode) {
                                                game.livesLost = 0;
                                                levelIndex++;
                                                if (levelIndex > 12) levelIndex = 1;
                                                init();
                                            }
                                        }
                                        return;
                                    case 16:
                                        if (GameCore.state == 4) {
                                            if (player.itemIndex == 3 && player.scrollX > Config.baseX) {
                                                syncLevelSize();
                                                launchPlayer();
                                                alignPlayerToSlot();
                                            }
                                        }
                                        return;
                                    case 17:
                                        if (GameCore.state == 4) {
                                            blocked3 = on;
                                            canLoad = off;
                                            activeIndex = 3;
                                        }
                                        return;
                                    case 19:
                                        if (GameCore.state == 4) {
                                            blocked2 = on;
                                            canLoad = off;
                                            activeIndex = 2;
                                        }
                                        return;
                                    case 20:
                                        if (GameCore.state == 4) {
                                            syncLevelSize();
                                            canLoad = on;
                                            onTick();
                                            alignPlayerToSlot();
                                        }
                                        return;
                                    case 21:
                                        if (GameCore.state == 4) {
                                            canLoad = on;
                                            if (animating == off && player.entries[1].busy == off) {
                                                syncLevelSize();
                                                handleInput();
                                                alignPlayerToSlot();
                                            }
                                        }
                                        return;
                                    case 23:
                                        if (GameCore.state == 4) {
                                            blocked1 = on;
                                            canLoad = off;
                                            activeIndex = 1;
                                        }
                                        return;
                                    case 25:
                                        if (GameCore.state == 4) {
                                            blocked4 = on;
                                            canLoad = off;
                                            activeIndex = 4;
                                        }
                                        return;
                                    case 27:
                                        updateState2();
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
                                    // In state 9, confirming does nothing until at least one
                                    // character has been entered.
                                    if (game.inputLength == 0 && GameCore.state == 9) return;
                                    updateState2();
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
                                    if (game.inputLength == 0 && GameCore.state == 9) break;
                                    updateState2(); break;
                                case 29:
                                    leaveState(); break;
                            }
                            break;
                        case 13:
                            // Any key in state 13 returns to the main menu and resets the level.
                            loadingScreen.load();
                            resetLevel();
                            MenuScreen.currentScreen = 0;
                            GameCore.subState = 0;
                            setSceneFlag(1, true);
                            return;
                        case 15:
                            switch (code) {
                                case 3:
                                    // Code 3 marks the key as held before passing it to name
                                    // entry.
                                    game.nameEntry.keyHeld = true;
                                    game.nameEntry.handleKey(code);
                                    return;
                                case 29:
                                    MenuScreen.currentScreen = 0;
                                    GameCore.subState = 0;
                                    setSceneFlag(1, true);
                                    loadingScreen.load();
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
                                    game.nameEntry.handleKey(code);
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
                                    GameCore.subState = 0;
                                    setSceneFlag(1, true);
                                    loadingScreen.load();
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
                                    return;
                                case 29:
                                    MenuScreen.currentScreen = 0;
                                    GameCore.subState = 0;
                                    setSceneFlag(1, true);
                                    loadingScreen.load();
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
                                    GameCore.subState = 0;
                                    setSceneFlag(1, true);
                                    loadingScreen.load();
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
                                    updateState2();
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
                        if (frameCounter == 2) { app.controller.scroll(true); break; }
                        loadingScreen.movePrev(frameCounter);
                        break;
                    case 6: case 24:
                        if (frameCounter == 2) { app.controller.scroll(false); break; }
                        loadingScreen.moveNext(frameCounter);
                        break;
                    case 8: case 21:
                        // In modes 1 and 3, codes 8 and 21 do nothing; only 27 confirms there.
                        if (frameCounter != 1 && frameCounter != 3) updateMode();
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
        active3 = off;
        if (GameCore.controlScheme == 102) {
            switch (keyCode) {
                case 1: case 18:
                    blocked3 = off;
                    break;
                case 2: case 20:
                    blocked1 = off;
                    break;
                case 5: case 22:
                    blocked2 = off;
                    break;
                case 6: case 24:
                    blocked4 = off;
                    break;
                case 17:
                    // Releasing the key whose press ran onTick restores the pose from
                    // player.count. Count 1 gives kind 4 active, 2 gives kind 1 active, 3 gives
                    // kind 1 inactive, and 4 gives kind 4 inactive. Other counts leave the pose as
                    // it is, but the player is still realigned.
                    if (player.itemIndex == 3) {
                        switch (player.count) {
                            case 1:
                                player.itemIndex = 3;
                                player.active = on;
                                player.kind = 4;
                                break;
                            case 2:
                                player.itemIndex = 3;
                                player.active = on;
                                player.kind = 1;
                                break;
                            case 3:
                                player.itemIndex = 3;
                                player.active = off;
                                player.kind = 1;
                                break;
                            case 4:
                                player.itemIndex = 3;
                                player.active = off;
                                player.kind = 4;
                                break;
                        }
                        alignPlayerToSlot();
                    }
                    break;
                case 19:
                    if (GameCore.state == 4) {
                        // Only in play does this release clear confirmed and realign the player.
                        confirmed = off;
                        syncLevelSize();
                        alignPlayerToSlot();
                    }
                    break;
            }
        } else switch (keyCode) {
            case 17:
                blocked3 = off;
                break;
            case 19:
                blocked2 = off;
                break;
            case 20:
                if (player.itemIndex == 3) {
                    switch (player.count) {
                        case 1:
                            player.itemIndex = 3;
                            player.active = on;
                            player.kind = 4;
                            break;
                        case 2:
                            player.itemIndex = 3;
                            player.active = on;
                            player.kind = 1;
                            break;
                        case 3:
                            player.itemIndex = 3;
                            player.active = off;
                            player.kind = 1;
                            break;
                        case 4:
                            player.itemIndex = 3;
                            player.active = off;
                            player.kind = 4;
                            break;
                    }
                    alignPlayerToSlot();
                }
                break;
            case 22:
                if (GameCore.state == 4) {
                    confirmed = off;
                    syncLevelSize();
                    alignPlayerToSlot();
                }
                break;
            case 23:
                blocked1 = off;
                break;
            case 25:
                blocked4 = off;
                break;
        }
    }

    /**
     * Paints the play scene back to front: black fill, background, sprites, map, effects, enemies,
     * player, then parts, pickups, health bars and the overlay.
     */
    public void paintScene2(Graphics graphics) {
        if (game.nameEntry.dirty) game.nameEntry.dirty = false;
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        paintBackground(graphics);
        drawOtherSprites(graphics);
        drawActiveSprites(graphics);
        // The map is drawn tileWidth pixels right of offsetX.
        drawMap(graphics, offsetX + tileWidth, offsetY);
        drawVisibleSprites(graphics);
        drawEffect(graphics);
        drawEnemies(graphics);
        // The frame is reset when it is past the current animation's frame count. This can happen
        // after kind changes on key release, and drawing with such a frame would index past that
        // animation's frames.
        if (player.frame >= player.owner.animations[player.kind].frameCount) {
            player.frame = 0;
        }
        player.owner.draw(graphics, GameCore.spriteImages, player.active, player.kind, player.frame, getPlayerScreenX(), getPlayerScreenY(), 0);
        // The cannon is drawn over the player only with item 4 in kind 8 or 9, and only while it
        // is visible.
        if (player.itemIndex == 4 && (player.kind == 8 || player.kind == 9) && cannon.visible == on) {
            cannon.settings.draw(graphics, GameCore.spriteImages, cannon.active, cannon.kind, cannon.frame, cannon.position.x, cannon.position.y, 0);
        }
        drawEnemyParts(graphics);
        drawPickupIcons(graphics);
        drawHealthBars(graphics);
        // This state update runs during painting, after the scene and before the overlay.
        updateState3();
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
        int k = 10;
        game.clearScreen(g);
        // The text is drawn 10 pixels above the vertical centre.
        app.font.drawString(g, "Submit Online?", GameCore.screenWidth >> 1, (GameCore.screenHeight >> 1) - k * 1, 17);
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
                paintScene2(g);
                break;
            case 6:
                drawResult(g);
                break;
            case 7:
                drawStageName(g);
                break;
            case 9:
                drawTitle(g);
                break;
            case 10:
                drawLevelTitle(g);
                break;
            case 12:
                drawLoading(g);
                break;
            case 15:
                game.clearScreen(g);
                // Name entry is advanced as part of each repaint.
                game.nameEntry.update();
                game.nameEntry.paint(g);
                break;
            case 17:
            case 22:
                game.nameEntry.paintState(g, GameCore.state);
                break;
            case 19:
                paintSubmitPrompt(g);
                break;
            case 20:
                g.setColor(0);
                g.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
                game.clearScreen(g);
                break;
            case 25: {
                game.clearScreen(g);
                app.font.setPalette(Assets.fontSets);
                Assets.sound.setText(app.font, Assets.texts.get(41), GameCore.screenWidth);
                // The box height is the text height plus textMargin on both sides, and y centres
                // the box. With screenHeight 320, textMargin 4 and text height 100, h2 = 108 and y
                // = 160 - 54 = 106.
                int h2 = (GameCore.textMargin << 1) + Assets.sound.getHeight();
                int y = (GameCore.screenHeight >> 1) - (h2 >> 1);
                // Shift binds looser than minus, so x is (screenWidth - text width) >> 1, for
                // example (240 - 200) >> 1 = 20. The text starts one 'R' height below y.
                Assets.sound.draw(g, GameCore.screenWidth - Assets.sound.getWidth() >> 1, y + app.font.charHeight('R'), 17);
                game.drawSoftKeys(3, 4, g, false);
                break;
            }
            case 26: {
                game.clearScreen(g);
                app.font.setPalette(Assets.fontSets);
                Assets.sound.setText(app.font, Assets.texts.get(104), GameCore.screenWidth);
                int h3 = (GameCore.textMargin << 1) + Assets.sound.getHeight();
                int y2 = (GameCore.screenHeight >> 1) - (h3 >> 1);
                Assets.sound.draw(g, GameCore.screenWidth - Assets.sound.getWidth() >> 1, y2 + app.font.charHeight('R'), 17);
                game.drawSoftKeys(31, -1, g, false);
                break;
            }
            case 27: {
                game.clearScreen(g);
                app.font.setPalette(Assets.fontSets);
                Assets.sound.setText(app.font, Assets.texts.get(108), GameCore.screenWidth);
                int h5 = (GameCore.textMargin << 1) + Assets.sound.getHeight();
                int y4 = (GameCore.screenHeight >> 1) - (h5 >> 1);
                Assets.sound.draw(g, GameCore.screenWidth - Assets.sound.getWidth() >> 1, y4 + app.font.charHeight('R'), 17);
                game.drawSoftKeys(100, -1, g, false);
                break;
            }
            default:
                break;
        }
    }
}
