package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends BaseCanvas {
    /**
     * These are static, so every GameScreen shares one tile size. mapWidth and dropCount are
     * derived from it.
     */
    public static int tileWidth = 8;
    public static int tileHeight = 8;
    public static int levelIndex;

    public int loadStep = 0;
    public Image bannerImage;
    public Image blockGfx;
    public Point[] bodyPoints;
    
    // ---- State ----
    boolean canContinue;
    int playerX, endA, frameA, frameB;
    byte direction;

    int mode, countdown;
    int offsetX, offsetY;
    boolean animating, moved, canLoad;
    int frameCounter2;
    int animFrames, animStep;
    int exitX, exitY;

    int scrollX, cols, rows, mapWidth, dropCount;
    int enemyCount2, enemyCount3;
    /**
     * Its length is fixed when the object is built, from Config.dropChance.
     */
    boolean[] doneFlags = new boolean[Config.dropChance];
    int comboCount, grabEnemyIndex;
    boolean active3, confirmed, gameOver;
    int resultCode, loadPercent;
    boolean active2 = true;
    private boolean hasSaved;
    boolean on = true, off = false;

    Rect effects;
    Rect hud;
    ScoreBoardState player;
    StateHolder cannon;
    InputState board;
    Assets app;
    GameCore game;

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
            int sx = 0, sy = 0, err, e2, end, step, fixedCoord, toggleVariable = 0;
            boolean fixedX;
            int toggleGaps = 6, toggleDraw = 10;

            if (dx > dy) {
                // Mostly horizontal
                err = 2 * dy - dx;
                fixedX = true;
                if (x1 < x2) {
                    step = x1;
                    fixedCoord = y1;
                    end = x2;
                    // The walk starts at the endpoint with the smaller x, so sy must point from
                    // that endpoint's y toward the other one's y.
                    sy = y1 < y2 ? 1 : (y1 > y2 ? -1 : 0);
                } else {
                    step = x2;
                    fixedCoord = y2;
                    end = x1;
                    sy = y2 < y1 ? 1 : (y2 > y1 ? -1 : 0);
                }
            } else {
                // Mostly vertical
                err = 2 * dx - dy;
                fixedX = false;
                if (y1 < y2) {
                    step = y1;
                    fixedCoord = x1;
                    end = y2;
                    sx = x1 < x2 ? 1 : (x1 > x2 ? -1 : 0);
                } else {
                    step = y2;
                    fixedCoord = x2;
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
            for (int i = step; i <= end; i++) {
                if (fixedX) {
                    rect.setBounds(i, fixedCoord, 1, thickness);
                } else {
                    rect.setBounds(fixedCoord, i, 1, thickness);
                }

                g.fillRect(rect.x, rect.y, rect.width, rect.height);

                if (fixedX) {
                    e2 = 2 * dy;
                    if (err < 0) {
                        err += e2;
                    } else {
                        fixedCoord += sy;
                        err += e2 - 2 * dx;
                    }
                } else {
                    e2 = 2 * dx;
                    if (err < 0) {
                        err += e2;
                    } else {
                        fixedCoord += sx;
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



    public void updateState3() {
        boolean movingStateFlags = off;

        Rect playerHit = new Rect();
        Rect spriteHit = new Rect();
        // Check if player is in hitting/attacking state
        switch (player.form) {
            case 3:
                if (player.currentAction == 3 || player.currentAction == 0 || player.currentAction == 8 || player.currentAction == 9) {
                    movingStateFlags = on;
                }
                break;
        }

        // The end-of-round check is skipped while form 3 is in action 0, 3, 8 or 9. Otherwise it
        // runs only once countdown has gone negative.
        if (movingStateFlags == off) {
            boolean anyDoneFlag1 = off;
            if (countdown < 0) {
                // Check whether any flag is still set
                for (int i = 0; i < enemyCount3; i++) {
                    if (doneFlags[i] == on) {
                        anyDoneFlag1 = on;
                    }
                }
                if (anyDoneFlag1 == off) {
                    if (player.active4 == off) {

                        if (!GameCore.counterLocked)
                        {
                            game.killCount++;
                        }

                        gameOver = on;
                        resultCode = 0;

                        // The kill limit has been reached, so the level score is folded into the
                        // total. With levelScore 3 and 45 points, levelScore becomes 345. This
                        // path returns before enterMode, leaving GameCore.state at 9.
                        if (game.killCount >= Config.xpPerKill) {
                            // Store level and score
                            GameCore.savedLevel = (byte) levelIndex;
                            game.levelScore = game.levelScore * 100 + player.points;
                            game.totalScore = game.totalScore + game.levelScore;
                            game.levelScore = 0;
                            game.killCount = 0;
                            GameCore.savedScore = game.totalScore;
                            GameCore.state = 9;
                            return;
                        }
                        GameCore.state = 12;
                        enterMode(GameCore.state, false);
                    }
                    return;
                }
                // At least one flag among the first enemyCount3 is still set, so the round goes on
                // and resultCode records that.
                resultCode = 1;
            }
        }
    }

    public void advanceAnimation() {
        // Forms 3 and 4 share the action cases but use paired action ids: 1/11, 2/15, 4/10, 5/14,
        // 6/13 and 7/12. Each case sends the finished animation to the id that belongs to the
        // current form.
        if (player.form == 3 || player.form == 4) {
            switch (player.currentAction) {
                case 0:
                    player.frame++;
                    animating = on;
                    // frame is compared after the increment, so a trigger frame of 0 never fires.
                    // entries[0] spawns on one configured frame and entries[1] on another. For a
                    // count other than the two handled here, the entry is still activated but
                    // keeps its old position.
                    if (player.frame == Config.menuCursorStep)
                    {
                        player.entries[0].active = on;
                        player.visited[0] = off;
                        Rect soundMuteSelect = player.owner.getFrameRect(0, player.frame, Config.menuSpacing);
                        if (player.count == 2)
                        {
                            player.entries[0].position.x = player.position.x + offsetX + soundMuteSelect.x + soundMuteSelect.width;
                            player.entries[0].position.y = player.position.y + offsetY + soundMuteSelect.y;
                        }
                        else if (player.count == 3)
                        {
                            player.entries[0].position.x = player.position.x + offsetX + soundMuteSelect.x - 12;
                            player.entries[0].position.y = player.position.y + offsetY + soundMuteSelect.y;
                        }
                        updateAimVector(player.entries[0].position.x, player.entries[0].position.y);
                    }
                    else if (player.frame == Config.menuTextOffset)
                    {
                        player.entries[1].active = on;
                        player.visited[1] = off;
                        Rect soundMuteSelect = player.owner.getFrameRect(0, player.frame, Config.soundCount);
                        if (player.count == 2)
                        {
                            player.entries[1].position.x = player.position.x + offsetX + soundMuteSelect.x + soundMuteSelect.width + 10;
                            player.entries[1].position.y = player.position.y + offsetY + soundMuteSelect.y;
                        }
                        else if (player.count == 3)
                        {
                            player.entries[1].position.x = player.position.x + offsetX + soundMuteSelect.x - 12;
                            player.entries[1].position.y = player.position.y + offsetY + soundMuteSelect.y;
                        }
                        updateAimVector(player.entries[1].position.x, player.entries[1].position.y);
                    }
                    canLoad = on;
                    // When the animation ends, action 0 falls into the looping action 1 or 11 and
                    // clears animating.
                    if (player.frame >= player.owner.animations[player.currentAction].frameCount) {
                        animating = off;

                        player.frame = 0;
                        if (player.form == 3) {player.currentAction = 1;}
                        else if (player.form == 4) {player.currentAction = 11;}
                    }
                    break;
                case 1: case 11:
                    player.frame++;
                    if (player.frame >= player.owner.animations[player.currentAction].frameCount) {
                        player.frame = 0;
                        animating = off;

                        if (player.form == 3) {player.currentAction = 1;}
                        else if (player.form == 4) {player.currentAction = 11;}
                    }
                    break;
                case 2: case 15:
                    player.frame++;
                    if (player.frame >= player.owner.animations[player.currentAction].frameCount) {
                        player.frame = 0;
                        if (player.form == 3) {player.currentAction = 2;}
                        else if (player.form == 4) {player.currentAction = 15;}
                    }
                    break;
                case 3:
                    player.frame++;
                    animating = on;
                    if (player.frame == Config.attackFrame)
                    {
                        player.entries[0].active = on;
                        player.visited[0] = off;
                        Rect horizontalSelect = player.owner.getFrameRect(3, player.frame, Config.mapRows);

                        if (player.count == 1)
                        {
                            player.entries[0].position.x = player.position.x + offsetX + horizontalSelect.x - horizontalSelect.width;
                            player.entries[0].position.y = player.position.y + offsetY + horizontalSelect.y;
                        }
                        else if (player.count == 4)
                        {
                            player.entries[0].position.x = player.position.x + offsetX + horizontalSelect.x + horizontalSelect.width;
                            player.entries[0].position.y = player.position.y + offsetY + horizontalSelect.y;
                        }
                        updateAimVector(player.entries[0].position.x, player.entries[0].position.y);
                    }
                    else if (player.frame == Config.doorCount)
                    {
                        player.entries[1].active = on;
                        player.visited[1] = off;
                        Rect horizontalSelect = player.owner.getFrameRect(3, player.frame, Config.keyCount);
                        if (player.count == 1)
                        {
                            player.entries[1].position.x = player.position.x + offsetX + horizontalSelect.x - horizontalSelect.width - 12;
                            player.entries[1].position.y = player.position.y + offsetY + horizontalSelect.y;
                        }
                        else if (player.count == 4)
                        {
                            player.entries[1].position.x = player.position.x + offsetX + horizontalSelect.x + horizontalSelect.width + 12;
                            player.entries[1].position.y = player.position.y + offsetY + horizontalSelect.y;
                        }
                        updateAimVector(player.entries[1].position.x, player.entries[1].position.y);
                    }
                    canLoad = on;
                    // When the attack ends, action 3 falls into the looping action 4 or 10.
                    if (player.frame >= player.owner.animations[player.currentAction].frameCount) {
                        player.frame = 0;
                        animating = off;

                        if (player.form == 3) {player.currentAction = 4;}
                        else if (player.form == 4) {player.currentAction = 10;}
                    }
                    break;
                case 4: case 10:
                    player.frame++;
                    if (player.frame >= player.owner.animations[player.currentAction].frameCount) {
                        player.frame = 0;
                        animating = off;

                        if (player.form == 3) {player.currentAction = 4;}
                        else if (player.form == 4) {player.currentAction = 10;}
                    }
                    break;
                case 5: case 14:
                    player.frame++;
                    moved = on;
                    if (player.frame >= player.owner.animations[player.currentAction].frameCount) {
                        player.frame = 0;
                        if (player.form == 3) {player.currentAction = 5;}
                        else if (player.form == 4) {player.currentAction = 14;}
                    }
                    break;
                case 6: case 13:
                    player.frame++;
                    if (player.frame >= player.owner.animations[player.currentAction].frameCount) {
                        player.frame = 0;
                        if (player.form == 3) {player.currentAction = 1;}
                        else if (player.form == 4) {player.currentAction = 11;}
                    }
                    break;
                case 7: case 12:
                    player.frame++;
                    if (player.frame >= player.owner.animations[player.currentAction].frameCount) {
                        player.frame = 0;
                        if (player.form == 3) {player.currentAction = 4;}
                        else if (player.form == 4) {player.currentAction = 10;}
                    }
                    break;
                case 8:
                    // syncLevelSize runs before the frame advances, and alignPlayerToSlot runs
                    // after it on every tick of this action.
                    syncLevelSize();
                    player.frame++;

                    if (player.frame == Config.cannonFrame)
                    {
                        cannon.active = on;
                        Rect verticalSelect = player.owner.getFrameRect(3, player.frame, Config.npcCount);
                        if (player.count == 1)
                        {
                            cannon.position.x = player.position.x + offsetX - verticalSelect.x - verticalSelect.width - 20;
                            cannon.position.y = player.position.y + offsetY;
                        }
                        else if (player.count == 4)
                        {
                            cannon.position.x = player.position.x + offsetX + verticalSelect.x + verticalSelect.width + 20;
                            cannon.position.y = player.position.y + offsetY;
                        }

                    }
                    // When action 8 ends it always switches to action 10, whatever the form.
                    // Action 9 below likewise always ends in action 11.
                    if (player.frame >= player.owner.animations[player.currentAction].frameCount) {
                        player.frame = 0;
                        player.currentAction = 10;
                    }
                    alignPlayerToSlot();
                    break;
                case 9:
                    player.frame++;

                    if (player.frame == Config.musicTrack)
                    {
                        cannon.active = on;
                        Rect npcSpeakingToHit = player.owner.getFrameRect(9, player.frame, Config.mapTileCount);
                        if (player.count == 2)
                        {
                            cannon.position.x = player.position.x + offsetX + npcSpeakingToHit.x + npcSpeakingToHit.width + 10;
                            cannon.position.y = player.position.y + offsetY - npcSpeakingToHit.y - npcSpeakingToHit.height;

                        }
                        else if (player.count == 3)
                        {
                            cannon.position.x = player.position.x + offsetX - npcSpeakingToHit.x - npcSpeakingToHit.width - 20;
                            cannon.position.y = player.position.y + offsetY - npcSpeakingToHit.y - npcSpeakingToHit.height;

                        }

                    }
                    canLoad = on;
                    if (player.frame >= player.owner.animations[player.currentAction].frameCount) {
                        player.frame = 0;
                        player.currentAction = 11;
                    }

                    break;
            }
        }
    }

    public void loadResources() {
        // Each image is fetched only while its field is null, so repeated calls reuse what is
        // already loaded.
        if (bannerImage == null) {
            bannerImage = ResourceManager.getImage(44033);
            loadStep = 1;
        }

        if (blockGfx == null) {
            blockGfx = ResourceManager.getImage(44032);
            loadStep = 2;
        }

        if (GameCore.screenMode == 102) {
            loadStep = 3;
        } else {
            loadStep = 4;
        }
        // initMaps runs before init, which rebuilds the player and the level state.
        initMaps();
        init();
    }

    public void paintBackground(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
    }

    public void init() {
        int i;

        /* ---- Reset / First Start ---- */
        if (hasSaved) {
            levelIndex = 1;
            GameCore.savedLevel = 1;
            game.totalScore = 0;
            game.levelScore = 0;
            game.session.fresh = true;
            hasSaved = false;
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

        /* ---- Load stages ---- */

        loadStep = 8;

        // A new player is built on each init. It starts in form 3 with action 4, which loops on
        // itself in advanceAnimation.
        player = new ScoreBoardState();
        player.frame = 0;
        player.form = 3;
        player.currentAction = 4;
        player.frame = 0;

        exitX = 600;
        exitY = 684;

        animating = off;
        loadStep = 9;


        // This clears the flags for the enemyCount3 value as it stands before the loaders below
        // run.
        for (i = 0; i < enemyCount3; i++) {
            doneFlags[i] = off;
        }
        loadStep = 10;

        scrollX = 0;
        comboCount = 0;
        active3 = on;
        grabEnemyIndex = 100;

        frameCounter2 = 0;
        animFrames = Config.thumbSize;
        animStep = 0;

        player.count = 4;
        enemyCount2 = 1;
        mode = 1;
        countdown = 0;
        canLoad = off;
        loadStep = 11;
        /* ---- Init Rect-like objects ---- */
        effects = new Rect();
        hud = new Rect();
        loadStep = 12;

        // placeSprites writes slots 0 and 1, so Config.playerSlots must be at least 2. The points
        // must also exist before placeSprites runs near the end of init.
        bodyPoints = new Point[Config.playerSlots];
        for (i = 0; i < Config.playerSlots; i++) {
            bodyPoints[i] = new Point();
        }
        loadStep = 13;

        onInit();
        loadStep = 14;
        loadLevel2();
        loadStep = 15;
        reset3();
        loadStep = 16;
        reset2();
        loadStep = 17;
        resetPlayers();
        loadStep = 18;
        centerCamera();
        loadStep = 19;
        loadLevel3();
        loadStep = 20;
        createBlocks();
        initLevel();
        loadStep = 21;
        createSprites();
        onLoad();
        loadStep = 22;
        positionEffect();
        loadStep = 23;
        loadLevelLayout();
        loadStep = 24;
        applyLevelLayout();
        loadStep = 25;
        placeSprites();
        loadStep = 26;
        // These are computed last, from cols and rows as they stand after the loaders above. With
        // cols 40 and a tileWidth of 8, mapWidth is 320.
        mapWidth = cols * tileWidth;
        dropCount = rows * tileHeight;
        confirmed = false;
        gameOver = off;
        loadStep = 27;
    }
    public void placeSprites()
    {
        if (player.form == 3)
        {
            // hud is overwritten by every lookup here. width - width/2 rounds the half up, so a
            // width of 25 gives 13. Forms other than 3 and 4 leave bodyPoints unchanged.
            hud = player.owner.getFrameRect(2, 0, Config.itemSlots);
            bodyPoints[0].x = player.position.x + hud.x + hud.width / 8;
            bodyPoints[0].y = player.position.y + hud.y + hud.height - hud.height / 6;
            hud = player.owner.getFrameRect(2, 0, Config.inventoryRows);
            bodyPoints[1].x = player.position.x + hud.x + hud.width  - hud.width/2;
            bodyPoints[1].y = player.position.y + hud.y + hud.height  - hud.height/2;

        }
        else if (player.form == 4)
        {
            hud = player.owner.getFrameRect(11, 0, Config.skillSlots);
            bodyPoints[0].x = player.position.x + hud.x + hud.width / 4;
            bodyPoints[0].y = player.position.y + hud.y + hud.height - hud.height/2;
            hud = player.owner.getFrameRect(11, 0, Config.spellCost);
            bodyPoints[1].x = player.position.x + hud.x + hud.width  - hud.width/2;
            bodyPoints[1].y = player.position.y + hud.y + hud.height  - hud.height/4;

        }

    }
    public void onInit() {}
    // Completion
    public void onLevelComplete() {
        int bonusScore;

        // levelIndex moves on before the scores are settled, so anything after this sees the next
        // level's index.
        levelIndex++;

        // Fewer kills give a larger bonus, and the bonus turns negative if killCount exceeds
        // Config.xpPerKill. With 5 points, xpPerKill 3 and killCount 1, the bonus is 5 * 10 * 2 =
        // 100. A levelScore of 2 then becomes 300. killCount has to be read here, before it is
        // cleared below.
        bonusScore =
                player.points *
                        10 *
                        (Config.xpPerKill - game.killCount);

        game.levelScore =
                game.levelScore * 100 + bonusScore;

        game.totalScore += game.levelScore;

        game.levelScore = 0;
        game.killCount = 0;

        app.stopMenu();
        game.session.advance();

        loadPercent = 0;
        GameCore.timer = 0;

        active2 = false;
        GameCore.state = 16;
    }

    public void setLevelParams() {
        // Levels are grouped in threes. Only the first level of each group sets playerX and endA,
        // so levels 2, 3, 5, 6, 8, 9 and 11 keep whatever values were last assigned. Level 12 sets
        // playerX to -1. Indexes outside 1 to 12 change nothing.
        switch(levelIndex) {
            case(1): playerX=72;endA=76; frameA=47;frameB=59;canContinue=on;break;
            case(2): frameA=48;frameB=60;canContinue=off;break;
            case(3): frameA=49;frameB=61;canContinue=off;break;

            case(4): playerX=73;endA=77; frameA=50;frameB=62;canContinue=on;break;
            case(5): frameA=51;frameB=63;canContinue=off;break;
            case(6): frameA=52;frameB=64;canContinue=off;break;

            case(7): playerX=74;endA=78; frameA=53;frameB=65;canContinue=on;break;
            case(8): frameA=54;frameB=66;canContinue=off;break;
            case(9): frameA=55;frameB=67;canContinue=off;break;

            case(10): playerX=75;endA=79;frameA=56;frameB=68;canContinue=on;break;
            case(11): frameA=57;frameB=69;canContinue=off;break;
            case(12): frameA=58;frameB=70;playerX=-1;endA=80;canContinue=off; break;
        }
    }
    public void loadLevelLayout()
    {switch(levelIndex)
    {
        // scrollY doubles as the number of rows copied, so it must not exceed the 8 rows of
        // newPlat. board.cells needs at least that many rows with two columns each.
        case 1:board.scrollY=8;
            int[][] newPlat= { {25,40}, { 25,40}, { 26,37 },
                    {6,22},{ 17,23 },{ 16,10 },{16,10},{ 7,22}};
            for(int i=0;i<board.scrollY;i++)
            {
                for(int j=0;j<2;j++)
                {
                    board.cells[i][j]=newPlat[i][j];

                }
            }
            // The key state is cleared for the same rows. Levels other than 1 leave board
            // untouched.
            for(int i=0;i<board.scrollY;i++)
            {
                board.keyDown[i]=off;
                board.keyHeld[i]=off;

            }
            direction=0;
            break;
    }

    }

}
