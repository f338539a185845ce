package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game screen: per-state painting, the state transitions between menus, levels and respawn, and
 * the per-tick player, enemy and block updates.
 */
public class GameScreen extends BaseCanvas {
    Assets app;

    GameCore game;

    int loadPercent;

    public static MenuView loadingScreen;

    public static int frameCounter;

    private boolean hasSaved;

    InputState board;

    StateBuffers inventory;

    boolean canContinue;

    ScoreBoardState player;

    int focusIndex;

    boolean blocked1;
    boolean blocked2;
    boolean blocked3;
    boolean blocked4;

    int spriteCount;

    int blockCount;

    int[][] itemSlots = new int[20][4];

    AnimationSet tileMap;

    int[][] blockData = new int[22][5];
    Block[] blocks;

    int animFrame;

    int enemyCount;

    SlotTable[] enemies;

    AnimationSet objectMap;
    AnimationSet floorMap;

    public Point[] bodyPoints;

    /**
     * One done flag per enemy. Its length caps enemyCount3.
     */
    boolean[] doneFlags = new boolean[Config.dropChance];

    int hitIndex;

    int launchDx;

    int launchDy;

    int enemyCount3;
    Image bgImage;
    int[][] enemyTable = new int[20][5];
    int[][] itemTable = new int[20][5];

    boolean moved;

    public Image bannerImage;

    public Image blockGfx;

    /**
     * on and off serve as the true and false values that every flag comparison in this class is
     * made against.
     */
    boolean on = true;

    boolean off = false;

    boolean canLoad;

    boolean animating;

    int offsetX;
    int offsetY;

    int countdown;

    /**
     * Tile size in pixels. The block diamonds are two tiles wide and one tile high.
     */
    public static int tileWidth = 8;
    public static int tileHeight = 8;

    public static int levelIndex;

    int animFrames;
    int animStep;

			public void paintMessage(Graphics graphics) {
				graphics.setColor(0);
				graphics.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
				int width = this.app.font.stringWidth(Assets.texts.getText(45).toUpperCase());
				// Minus binds tighter than the shift, so this is (screenWidth - width) / 2. Anchor
				// 20 is TOP | LEFT, so the text is centred in both axes.
				this.app.font.drawString(graphics, Assets.texts.getText(45).toUpperCase(), GameCore.screenWidth - width >> 1, GameCore.screenHeight - this.app.font.getHeight() >> 1, 20);
				this.game.drawSoftKeys(31, 44, graphics);
			}

		    public void paintScoreMessage(Graphics graphics) {
				graphics.setColor(0);
				graphics.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
				int width = this.app.font.stringWidth(Assets.texts.getText(46).toUpperCase());
				this.app.font.drawString(graphics, Assets.texts.getText(46).toUpperCase(), GameCore.screenWidth - width >> 1, GameCore.screenHeight - this.app.font.getHeight() >> 1, 20);
				// With no score, the left soft key is hidden (-1).
				if (this.game.totalScore == 0) {
					this.game.drawSoftKeys(-1, 44, graphics);
				} else {
					this.game.drawSoftKeys(31, 44, graphics);
				}
			}

		    public void paintStatusScreen(Graphics graphics) {
				graphics.setColor(0);
				graphics.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
				this.game.drawSoftKeys(3, 4, graphics);
				drawStatus(graphics);
			}

		    public void paintLoading(Graphics graphics) {
				// This tests the percentage left by the previous call. The state moves to 4 one
				// frame after the bar first reaches 100, so the full bar is drawn once.
				if (this.loadPercent < 100) {
					GameCore.loadTicks++;
				} else {
					GameCore.state = 4;
				}
				graphics.setColor(255, 255, 255);
				graphics.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
				// The bar fills over 25 ticks of GameCore.loadTicks. For example, 10 ticks give 10
				// * 100 / 25 = 40 percent. Anything past 25 ticks is clamped to 100 below.
				this.loadPercent = (GameCore.loadTicks * 100) / 25;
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
				int color1 = 4276545;
				int color2 = 1907997;
				graphics.setColor(color1);
				Draw.fillRoundRect(graphics, x, y, width, height, height, height);
				graphics.setColor(color2);
				Draw.fillRoundRect(graphics, x + 1, y + 1, width - 2, height - 2, height - 2, height - 2);
				graphics.setColor(8837676);
				Draw.fillRoundRect(graphics, x + 2, y + 2, this.loadPercent * (width / 100), height - 4, height - 4, height - 4);
			}

		    public void paintGame(Graphics graphics) {
				// State 16 starts a level: menu audio stops, state and level parameters are
				// updated, and the bar restarts from 0. State 18 only draws the loading screen row
				// for frameCounter.
				if (GameCore.state != 16) {
					graphics.setColor(0);
					graphics.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
					if (GameCore.state != 18) {
						updateFrame();
						paintByState(graphics);
						return;
					}
					loadingScreen.paintRow(graphics, frameCounter);
					return;
				}
				this.app.stopMenu();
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
        releaseMaps();
        resetMaps();
        refreshView();
        resetHook();
        bannerImage = null;
        blockGfx = null;
        bgImage = null;
        // Rows are bounded by the live counts. spriteCount must be at most 20, blockCount at most
        // 22 and enemyCount3 at most 20. Columns 0 to 2 of itemSlots and columns 0 to 3 of the two
        // tables are zeroed, and the remaining columns keep their values.
        for (int i2 = 0; i2 < this.spriteCount; i2++) {
            for (int i3 = 0; i3 < 3; i3++) {
                itemSlots[i2][i3] = 0;
            }
        }
        for (int i4 = 0; i4 < this.blockCount; i4++) {
            for (int i5 = 0; i5 < 5; i5++) {
                this.blockData[i4][i5] = 0;
            }
        }
        for (int i6 = 0; i6 < this.enemyCount3; i6++) {
            for (int i7 = 0; i7 < 4; i7++) {
                this.enemyTable[i6][i7] = 0;
            }
        }
        for (int i8 = 0; i8 < this.enemyCount3; i8++) {
            for (int i9 = 0; i9 < 4; i9++) {
                this.itemTable[i8][i9] = 0;
            }
        }
        this.tileMap.clearBlocks();
        this.tileMap.release();
        // board.scrollY is used as the row count of cells to clear and must not exceed its length.
        for (int i10 = 0; i10 < this.board.scrollY; i10++) {
            for (int i11 = 0; i11 < 2; i11++) {
                this.board.cells[i10][i11] = 0;
            }
        }
        this.board.scrollX = 0;
    }

    public void resetMaps() {
        this.objectMap.clearBlocks();
        this.objectMap.release();
        this.floorMap.clearBlocks();
        this.floorMap.release();
    }

    /**
     * Called by resetLevel after refreshView. It does nothing here.
     */
    public void resetHook() {
    }

    public void syncLevelSize() {
        this.player.lastFrameSize.width = this.player.animation.frames[this.player.animationId].width;
        this.player.lastFrameSize.height = this.player.animation.frames[this.player.animationId].height;
    }

    public void handleInput() {
        Rect combatRect = new Rect();
        switch (this.player.direction) {
            case 1:
                if (this.player.mode == 3) {
                    // In mode 3 the pose and launch vector change only when the animation actually
                    // changes, so holding a direction does not reapply them every call. Directions
                    // 1 and 2 are mirrored, while 3 and 4 are not.
                    if (this.player.animationId != 3) {
                        this.player.mirrored = this.on;
                        this.player.animationId = 3;
                        // Launch vectors per direction: 1 is (-w, +h), 2 is (+w, -h), 3 is (-w,
                        // -h) and 4 is (+w, +h), with w = Config.hpBarWidth and h =
                        // Config.hpBarHeight.
                        this.launchDx = -Config.hpBarWidth;
                        this.launchDy = Config.hpBarHeight;
                    }
                } else if (this.player.mode == 4) {
                    this.player.mirrored = this.on;
                    this.player.animationId = 8;
                }
                this.player.lastDirection = 1;
                break;
            case 2:
                if (this.player.mode == 3) {
                    if (this.player.animationId != 0) {
                        this.player.mirrored = this.on;
                        this.player.animationId = 0;
                        this.launchDx = Config.hpBarWidth;
                        this.launchDy = -Config.hpBarHeight;
                    }
                } else if (this.player.mode == 4) {
                    this.player.mirrored = this.on;
                    // In mode 4, directions 2 and 3 restart their animation from tick 0 on every
                    // call, while 1 and 4 do not.
                    this.player.animTick = 0;
                    this.player.animationId = 9;
                }
                this.player.lastDirection = 2;
                break;
            case 3:
                if (this.player.mode == 3) {
                    if (this.player.animationId != 0) {
                        this.player.mirrored = this.off;
                        this.player.animationId = 0;
                        this.launchDx = -Config.hpBarWidth;
                        this.launchDy = -Config.hpBarHeight;
                    }
                } else if (this.player.mode == 4) {
                    this.player.mirrored = this.off;
                    this.player.animTick = 0;
                    this.player.animationId = 9;
                }
                this.player.lastDirection = 3;
                break;
            case 4:
                if (this.player.mode == 3) {
                    if (this.player.animationId != 3) {
                        this.player.mirrored = this.off;
                        this.player.animationId = 3;
                        this.launchDx = Config.hpBarWidth;
                        this.launchDy = Config.hpBarHeight;
                    }
                } else if (this.player.mode == 4) {
                    this.player.mirrored = this.off;
                    this.player.animationId = 8;
                }
                this.player.lastDirection = 4;
                break;
        }
        // hitFlag is cleared first, so it ends at 1 only if some enemy overlaps the attack box in
        // this call.
        this.player.hitFlag = 0;
        for (int i2 = 0; i2 < this.enemyCount; i2++) {
            Rect rectA = new Rect();
            Rect rectB = new Rect();
            if (this.enemies[i2].active == this.on && this.enemies[i2].hit == this.off) {
                Math.abs(getPlayerScreenX() - (this.enemies[i2].bounds.x + this.offsetX));
                Math.abs(getPlayerScreenY() - (this.enemies[i2].bounds.y + this.offsetY));
                switch (this.player.direction) {
                    case 1:
                        // The attack box is Config.maxScore wide and Config.maxHealth high. It is
                        // anchored to one corner of the player per direction: 1 top-right, 2
                        // bottom-left, 3 bottom-right, 4 top-left.
                        combatRect.x = (this.player.bounds.x + this.player.bounds.width) - Config.maxScore;
                        combatRect.y = this.player.bounds.y;
                        combatRect.width = Config.maxScore;
                        combatRect.height = Config.maxHealth;
                        rectB.setBounds(this.enemies[i2].bounds.x + this.offsetX, this.enemies[i2].bounds.y + this.offsetY, this.enemies[i2].bounds.width, this.enemies[i2].bounds.height);
                        // The test uses the enemy bounds without the camera offset. Each break
                        // only leaves the switch, so the loop keeps going and hitIndex ends as the
                        // last overlapping enemy.
                        if (intersects(combatRect, this.enemies[i2].bounds)) {
                            this.player.hitFlag = 1;
                            this.hitIndex = i2;
                            break;
                        } else
                            break;
                    case 2:
                        combatRect.x = this.player.bounds.x;
                        combatRect.y = (this.player.bounds.y + this.player.bounds.height) - Config.maxHealth;
                        combatRect.width = Config.maxScore;
                        combatRect.height = Config.maxHealth;
                        if (intersects(combatRect, this.enemies[i2].bounds)) {
                            this.player.hitFlag = 1;
                            this.hitIndex = i2;
                            break;
                        } else
                            break;
                    case 3:
                        combatRect.x = (this.player.bounds.x + this.player.bounds.width) - Config.maxScore;
                        combatRect.y = (this.player.bounds.y + this.player.bounds.height) - Config.maxHealth;
                        combatRect.width = Config.maxScore;
                        combatRect.height = Config.maxHealth;
                        rectA.setBounds(this.enemies[i2].bounds.x + this.offsetX, this.enemies[i2].bounds.y + this.offsetY, this.enemies[i2].bounds.width, this.enemies[i2].bounds.height);
                        if (intersects(combatRect, this.enemies[i2].bounds)) {
                            this.player.hitFlag = 1;
                            this.hitIndex = i2;
                            break;
                        } else
                            break;
                    case 4:
                        combatRect.x = this.player.bounds.x;
                        combatRect.y = this.player.bounds.y;
                        combatRect.width = Config.maxScore;
                        combatRect.height = Config.maxHealth;
                        rectB.setBounds(this.enemies[i2].bounds.x + this.offsetX, this.enemies[i2].bounds.y + this.offsetY, this.enemies[i2].bounds.width, this.enemies[i2].bounds.height);
                        if (intersects(combatRect, this.enemies[i2].bounds)) {
                            this.player.hitFlag = 1;
                            this.hitIndex = i2;
                            break;
                        } else
                            break;
                }
            }
        }
    }

    public void updateState2() {
        switch (GameCore.state) {
            case 4:
                GameCore.state = 18;
                enterMode(0, true);
                return;
            case 6:
                this.game.failCount = 0;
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
                    this.hasSaved = true;
                    this.app.stopMenu();
                    this.app.playMenuSound((byte) 2);
                    return;
                }
                if (this.hasSaved) {
                    this.hasSaved = false;
                }
                GameCore.state = 6;
                enterMode(GameCore.state, false);
                return;
            case 9:
            case 10:
                // The level is torn down before the score is stored. levelScore is overwritten
                // with totalScore so the stored value is the running total.
                resetLevel();
                this.game.levelScore = this.game.totalScore;
                this.game.storage.storeScore(this.game.levelScore);
                GameCore.state = 15;
                // The text array is reallocated with Config.worldSize entries before loadTexts
                // fills it.
                GameCore.textLines = new String[Config.worldSize];
                this.game.loadTexts(49152, GameCore.textLines);
                loadingScreen.load();
                return;
            case 12:
                if (levelIndex != 9) {
                    // On every level except 9, a set flag at index inventory.size means a stored
                    // position exists, and the player is put back at (head, tail). Otherwise the
                    // level is reloaded.
                    if (this.inventory.flags[this.inventory.size] == this.on) {
                        this.player.bounds.x = this.inventory.head;
                        this.player.bounds.y = this.inventory.tail;
                    } else {
                        loadLevel2();
                    }
                } else {
                    loadLevel2();
                }
                this.player.energy = Config.portraitSize;
                releaseMaps();
                this.player.mode = 3;
                this.player.animationId = 4;
                this.animFrames = 22;
                this.animStep = 0;
                updateSpriteSizes();
                // When focusIndex exceeds enemyCount, enemy 0 is reset instead.
                if (this.focusIndex > this.enemyCount) {
                    this.enemies[0].state = 0;
                } else {
                    this.enemies[this.focusIndex].state = 0;
                }
                this.countdown = 1;
                // bodyPoints and inventory.slots must each hold at least Config.playerSlots
                // entries.
                for (int i2 = 0; i2 < Config.playerSlots; i2++) {
                    this.bodyPoints[i2].x = this.inventory.slots[i2].x;
                    this.bodyPoints[i2].y = this.inventory.slots[i2].y;
                }
                // enemyCount3 must not exceed Config.dropChance, the length of doneFlags.
                for (int i3 = 0; i3 < this.enemyCount3; i3++) {
                    this.doneFlags[i3] = this.off;
                }
                centerCamera();
                this.canLoad = this.off;
                this.animating = this.off;
                GameCore.state = 4;
                return;
            case 25:
                // Only this entry copies GameCore.level into levelIndex. Case 26 keeps the current
                // levelIndex.
                levelIndex = GameCore.level;
                // Both branches rebuild the loading screen and call enterMode(0, true) before
                // entering the new state. They differ only in the target state, 7 or 6.
                if (this.canContinue) {
                    GameCore.state = 7;
                    loadingScreen = new MenuView(this.game);
                    loadingScreen.allocate(7, 5);
                    enterMode(0, true);
                    enterMode(GameCore.state, false);
                    return;
                }
                GameCore.state = 6;
                loadingScreen = new MenuView(this.game);
                loadingScreen.allocate(7, 5);
                enterMode(0, true);
                enterMode(GameCore.state, false);
                return;
            case 26:
                if (this.canContinue) {
                    GameCore.state = 7;
                    loadingScreen = new MenuView(this.game);
                    loadingScreen.allocate(7, 5);
                    enterMode(0, true);
                    enterMode(GameCore.state, false);
                    return;
                }
                GameCore.state = 6;
                loadingScreen = new MenuView(this.game);
                loadingScreen.allocate(7, 5);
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
                    this.game.failCount = 0;
                    GameCore.state = 4;
                    return;
                }
                return;
            case 9:
            case 10:
                MenuScreen.currentScreen = 0;
                GameCore.menuSelection = 0;
                setSceneFlag(1, true);
                loadingScreen.load();
                resetLevel();
                return;
            case 12:
                MenuScreen.currentScreen = 0;
                GameCore.menuSelection = 0;
                setSceneFlag(1, true);
                loadingScreen.load();
                resetLevel();
                return;
            case 25:
                // Starting over resets level, checkpoint and scores. Resources and level
                // parameters are then reloaded before any mode is entered, and saved progress is
                // cleared last.
                levelIndex = 1;
                GameCore.level = 1;
                GameCore.checkpoint = 0;
                GameCore.savedScore = 0;
                this.game.totalScore = 0;
                loadResources();
                setLevelParams();
                if (this.canContinue) {
                    GameCore.state = 7;
                    loadingScreen = new MenuView(this.game);
                    loadingScreen.allocate(7, 5);
                    enterMode(0, true);
                    enterMode(GameCore.state, false);
                } else {
                    GameCore.state = 6;
                    loadingScreen = new MenuView(this.game);
                    loadingScreen.allocate(7, 5);
                    enterMode(0, true);
                    enterMode(GameCore.state, false);
                }
                this.game.storage.resetProgress();
                return;
            default:
                return;
        }
    }

    public void launchPlayer() {
        releaseMaps();
        // All Config.playerSlots parts are switched off before the mode changes.
        for (int i2 = 0; i2 < Config.playerSlots; i2++) {
            this.player.parts[i2].active = this.off;
        }
        // Only mode 3 switches to mode 4. Directions 1 and 4 use animation 7, directions 2 and 3
        // use animation 6, and 1 and 2 are mirrored.
        if (this.player.mode == 3) {
            switch (this.player.direction) {
                case 1:
                    this.player.mode = 4;
                    this.player.mirrored = this.on;
                    this.player.animationId = 7;
                    break;
                case 2:
                    this.player.mode = 4;
                    this.player.mirrored = this.on;
                    this.player.animationId = 6;
                    break;
                case 3:
                    this.player.mode = 4;
                    this.player.mirrored = this.off;
                    this.player.animationId = 6;
                    break;
                case 4:
                    this.player.mode = 4;
                    this.player.mirrored = this.off;
                    this.player.animationId = 7;
                    break;
            }
        }
        updateSpriteSizes();
    }

    public void onTick() {
    }

    public void alignPlayerToSlot() {
        if (GameCore.state != 15) {
            this.player.frameSize.width = this.player.animation.frames[this.player.animationId].width;
            this.player.frameSize.height = this.player.animation.frames[this.player.animationId].height;
            if (this.player.frameSize.width != this.player.lastFrameSize.width) {
            }
            // Keep the sprite anchored when the new frame has a different size
            this.player.bounds.x -= (this.player.frameSize.width - this.player.lastFrameSize.width) / 2;
            this.player.bounds.y -= this.player.frameSize.height - this.player.lastFrameSize.height;
            this.moved = this.off;
        }
    }

    public void checkStuck() {
        switch (this.player.direction) {
            case 1:
                // When the player is not blocked in this direction, a pose held for at least 3
                // ticks falls back to its base animation. Directions 1 and 4 share 5 to 4 and 14
                // to 10, and directions 2 and 3 share 2 to 1 and 15 to 11.
                if (this.blocked1 == this.off) {
                    if (this.player.mode == 3) {
                        if (this.player.animationId == 5 && this.player.animTick >= 3) {
                            this.player.animationId = 4;
                            return;
                        }
                        return;
                    } else if (this.player.mode == 4 && this.player.animationId == 14 && this.player.animTick >= 3) {
                        this.player.animationId = 10;
                        return;
                    } else
                        return;
                } else
                    return;
            case 2:
                if (this.blocked2 == this.off) {
                    if (this.player.mode == 3) {
                        if (this.player.animationId == 2 && this.player.animTick >= 3) {
                            this.player.animationId = 1;
                            return;
                        }
                        return;
                    } else if (this.player.mode == 4 && this.player.animationId == 15 && this.player.animTick >= 3) {
                        this.player.animationId = 11;
                        return;
                    } else
                        return;
                } else
                    return;
            case 3:
                if (this.blocked3 == this.off) {
                    if (this.player.mode == 3) {
                        if (this.player.animationId == 2 && this.player.animTick >= 3) {
                            this.player.animationId = 1;
                            return;
                        }
                        return;
                    } else if (this.player.mode == 4 && this.player.animationId == 15 && this.player.animTick >= 3) {
                        this.player.animationId = 11;
                        return;
                    } else
                        return;
                } else
                    return;
            case 4:
                if (this.blocked4 == this.off) {
                    if (this.player.mode == 3) {
                        if (this.player.animationId == 5 && this.player.animTick >= 3) {
                            this.player.animationId = 4;
                            return;
                        }
                        return;
                    } else if (this.player.mode == 4 && this.player.animationId == 14 && this.player.animTick >= 3) {
                        this.player.animationId = 10;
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
                    // alignPlayerToSlot compares against after the animation has changed during
                    // this tick.
                    syncLevelSize();
                    movePlayer();
                    checkStuck();
                    updateCursorPositions();
                    checkBlockCollisions();
                    findGrabTarget();
                    moveEnemyBullets();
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
                    // When canLoad is off and forceScroll is on, updateScroll runs twice in one
                    // tick.
                    if (this.canLoad == this.off) {
                        updateScroll();
                    }
                    if (this.player.forceScroll == this.on) {
                        updateScroll();
                    }
                    updateSprites();
                    animateSprites();
                    updateEffect();
                    if (this.moved == this.off) {
                        alignPlayerToSlot();
                    }
                    // Each drop to Config.baseY energy or below counts one failure. After
                    // Config.xpPerKill failures the game ends (state 9); otherwise the player
                    // respawns (state 12).
                    if (this.player.energy <= Config.baseY) {
                        this.game.failCount++;
                        this.canLoad = this.off;
                        if (this.game.failCount >= Config.xpPerKill) {
                            GameCore.level = (byte) levelIndex;
                            // For example, levelScore 3 with 0 energy left adds 300 to totalScore.
                            this.game.levelScore = (this.game.levelScore * 100) + this.player.energy;
                            this.game.totalScore += this.game.levelScore;
                            this.game.levelScore = 0;
                            this.game.failCount = 0;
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
        // Block collisions are only tested while animFrame is between 77 and 565 inclusive.
        // Outside that range the player is always reported as off every block.
        if (this.animFrame < 77 || this.animFrame > 565) {
            this.player.active4 = this.off;
            return;
        }
        for (int row = 0; row < this.blockCount; row++) {
            // Only blocks whose paused flag equals on take part in the test.
            if (this.blocks[row].paused == this.on) {
                new Rect();
                new Rect();
                // Each step of a block is a diamond; test the player's body points against it
                if (this.blockData[row][3] == 5) {
                    // Column 2 of blockData is the number of diamonds tested for this block. Zero
                    // tests none and leaves active4 unchanged.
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
                            int[][] edgeIndices2 = {new int[]{collisionRect.x, collisionRect.y + (collisionRect.height / 2)}, new int[]{collisionRect.x + (collisionRect.width / 2), collisionRect.y}, new int[]{collisionRect.x + collisionRect.width, collisionRect.y + (collisionRect.height / 2)}, new int[]{collisionRect.x + (collisionRect.width / 2), collisionRect.y + collisionRect.height}};
                            // Config.statPoints must be 4. The vertex table has four rows, and
                            // isInsidePolygon is told to use 4 vertices.
                            Point[] pointArr = new Point[Config.statPoints];
                            for (int i2 = 0; i2 < Config.statPoints; i2++) {
                                pointArr[i2] = new Point();
                            }
                            for (int i3 = 0; i3 < Config.statPoints; i3++) {
                                pointArr[i3].set(edgeIndices2[i3][0], edgeIndices2[i3][1]);
                            }
                            for (int i4 = 0; i4 < Config.playerSlots; i4++) {
                                Point point = new Point();
                                point.x = this.bodyPoints[i4].x + this.offsetX;
                                point.y = this.bodyPoints[i4].y + this.offsetY;
                                // Setting row to blockCount and breaking ends every enclosing
                                // loop, so the first hit anywhere wins. With no hit, active4 holds
                                // the result for the last body point tested.
                                if (isInsidePolygon(pointArr, 4, point)) {
                                    this.player.active4 = this.on;
                                    row = this.blockCount;
                                    break;
                                } else
                                    this.player.active4 = this.off;
                            }
                        } else {
                            collisionRect.x = this.offsetX + this.blocks[row].bounds.x + (((edge + 1) * tileWidth));
                            collisionRect.y = this.offsetY + this.blocks[row].bounds.y + -((tileHeight / 2) * (edge + 1));
                            collisionRect.width = tileWidth * 2;
                            collisionRect.height = tileHeight;
                            int[][] edgeIndices3 = {new int[]{collisionRect.x, collisionRect.y + (collisionRect.height / 2)}, new int[]{collisionRect.x + (collisionRect.width / 2), collisionRect.y}, new int[]{collisionRect.x + collisionRect.width, collisionRect.y + (collisionRect.height / 2)}, new int[]{collisionRect.x + (collisionRect.width / 2), collisionRect.y + collisionRect.height}};
                            Point[] pointArr2 = new Point[Config.statPoints];
                            for (int i5 = 0; i5 < Config.statPoints; i5++) {
                                pointArr2[i5] = new Point();
                            }
                            for (int i6 = 0; i6 < Config.statPoints; i6++) {
                                pointArr2[i6].set(edgeIndices3[i6][0], edgeIndices3[i6][1]);
                            }
                            for (int i7 = 0; i7 < Config.playerSlots; i7++) {
                                Point point2 = new Point();
                                point2.x = this.bodyPoints[i7].x + this.offsetX;
                                point2.y = this.bodyPoints[i7].y + this.offsetY;
                                if (isInsidePolygon(pointArr2, 4, point2)) {
                                    this.player.active4 = this.on;
                                    row = this.blockCount;
                                    break;
                                } else
                                    this.player.active4 = this.off;
                            }
                        }
                        if (this.player.active4 == this.on) {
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
                            int[][] edgeIndices4 = {new int[]{collisionRect.x, collisionRect.y + (collisionRect.height / 2)}, new int[]{collisionRect.x + (collisionRect.width / 2), collisionRect.y}, new int[]{collisionRect.x + collisionRect.width, collisionRect.y + (collisionRect.height / 2)}, new int[]{collisionRect.x + (collisionRect.width / 2), collisionRect.y + collisionRect.height}};
                            Point[] pointArr3 = new Point[Config.statPoints];
                            for (int i8 = 0; i8 < Config.statPoints; i8++) {
                                pointArr3[i8] = new Point();
                            }
                            for (int i9 = 0; i9 < Config.statPoints; i9++) {
                                pointArr3[i9].set(edgeIndices4[i9][0], edgeIndices4[i9][1]);
                            }
                            for (int i10 = 0; i10 < Config.playerSlots; i10++) {
                                Point point3 = new Point();
                                point3.x = this.bodyPoints[i10].x + this.offsetX;
                                point3.y = this.bodyPoints[i10].y + this.offsetY;
                                if (isInsidePolygon(pointArr3, 4, point3)) {
                                    this.player.active4 = this.on;
                                    row = this.blockCount;
                                    break;
                                } else
                                    this.player.active4 = this.off;
                            }
                        } else {
                            collisionRect.x = this.offsetX + this.blocks[row].bounds.x + -(tileWidth * edge);
                            collisionRect.y = this.offsetY + this.blocks[row].bounds.y + -((tileHeight / 2) * edge);
                            collisionRect.width = tileWidth * 2;
                            collisionRect.height = tileHeight;
                            int[][] edgeIndices5 = {new int[]{collisionRect.x, collisionRect.y + (collisionRect.height / 2)}, new int[]{collisionRect.x + (collisionRect.width / 2), collisionRect.y}, new int[]{collisionRect.x + collisionRect.width, collisionRect.y + (collisionRect.height / 2)}, new int[]{collisionRect.x + (collisionRect.width / 2), collisionRect.y + collisionRect.height}};
                            Point[] pointArr4 = new Point[Config.statPoints];
                            for (int i11 = 0; i11 < Config.statPoints; i11++) {
                                pointArr4[i11] = new Point();
                            }
                            for (int i12 = 0; i12 < Config.statPoints; i12++) {
                                pointArr4[i12].set(edgeIndices5[i12][0], edgeIndices5[i12][1]);
                            }
                            for (int i13 = 0; i13 < Config.playerSlots; i13++) {
                                Point point4 = new Point();
                                point4.x = this.bodyPoints[i13].x + this.offsetX;
                                point4.y = this.bodyPoints[i13].y + this.offsetY;
                                if (isInsidePolygon(pointArr4, 4, point4)) {
                                    this.player.active4 = this.on;
                                    row = this.blockCount;
                                    break;
                                } else
                                    this.player.active4 = this.off;
                            }
                        }
                        if (this.player.active4 == this.on) {
                            row = this.blockCount;
                            break;
                        }
                    }
                }
                if (this.player.active4 == this.on) {
                    row = this.blockCount;
                    return;
                }
            }
        }
    }
}
