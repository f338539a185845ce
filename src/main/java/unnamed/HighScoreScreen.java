/*
 * Runs the end-of-game name entry and the high-score tables. start(score) prepares the entry, and
 * update() polls the text input and passes a valid name to addScore. addScore stores the name in
 * the current mode's table, sorts that table highest first, saves, and then opens either the
 * online leaderboard state or the local table screen. The two mode tables share record 1 with the
 * saved level, score and control scheme held in GameCore statics, and loadScores and saveScores
 * move that record through Draw's static buffers in one fixed field order. drawEntry paints the
 * name prompt, and drawScores paints the local table or NetworkSession's fetched list.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.BenTenMIDlet;

public class HighScoreScreen extends Menu {
    GameCore game;

    /**
     * Slot count for each mode table. NetworkSession also sizes its score list from it, so the
     * local and online tables hold the same number of rows.
     */
    public static int maxScores = 10;
    int rowCount = 2;

    /**
     * Indexed [mode][slot], with mode taken from GameCore.gameMode, 0 or 1. Filled entries stay at
     * the front and nulls at the back, because addScore fills the first null slot and sortRow
     * never swaps a null.
     */
    private TextSlot[][] scoreRows;

    public int finalScore;

    private Assets host;

    public String name;

    /**
     * Start time in milliseconds of the current cursor blink cycle; update() restarts it every
     * 1000 ms.
     */
    private long blinkTime;
    /**
     * Records the entry's length once it passes maxNameLength, so update() can tell when the text
     * has shrunk back.
     */
    int nameLength;

    public static int maxNameLength = 5;

    /**
     * Created only by start(). addScore calls it on the local-table path, so start must run before
     * a name is submitted.
     */
    BaseCanvas sceneSwitcher;

    public boolean newGame;

    /**
     * Static, and set by addScore's local-table path; drawScores then shows soft key 44 instead of
     * 2 on screens 5 and 7.
     */
    public static boolean qualified;
    {

        finalScore = 0;
        name = "";
        nameLength = 0;
    }
    int cursorPos;
    {
        cursorPos = 0;
    }

    /**
     * newGame is read after loadScores because that call replaces GameCore.savedLevel whenever
     * record 1 exists; without a record, the earlier savedLevel decides.
     */
    public HighScoreScreen(Assets assets, GameCore game) {
        super(assets);
        host = assets;
        scoreRows = new TextSlot[2][maxScores];
        this.game = game;
        loadScores();
        if (GameCore.savedLevel == 1) {
            newGame = true;
        } else {
            newGame = false;
        }
    }

    /**
     * Prepares a fresh entry for score: the blink cycle restarts with the cursor shown, the input
     * is cleared, and a new sceneSwitcher is made for addScore.
     */
    public void start(int score) {
        blinkTime = System.currentTimeMillis();
        cursorVisible = true;
        finalScore = score;
        setInput("");
        sceneSwitcher = new BaseCanvas();
    }


    public void update() {
        // Name handling and the cursor blink both run only while hasInput() is true; otherwise
        // cursorVisible keeps its last value.
        if (hasInput()) {
            name = readInput();
            // Example: typing "ABCDEF" stores nameLength 6. When the text then reads "ABCDE", 6
            // exceeds its length of 5, so nameLength resets to 0 and the input is set back to
            // "ABCDE".
            if (name.length() > maxNameLength) {
                nameLength = name.length();
            } else if (nameLength > name.length()) {
                nameLength = 0;
                setInput(name);
            }

            if (!isInputEmpty()) {
                name = takeInput();
                System.out.println(name);
                // Empty names and names starting with a space are refused and the input cleared.
                // Accepted names are trimmed, so "AB " is stored as "AB".
                if (!name.equals("") && !" ".equals(new StringBuffer().append(name.charAt(0)).toString())) {
                    addScore(name.trim(), finalScore, GameCore.gameMode);
                } else {
                    setInput("");
                }
            }
            // cursor blink: hidden after 500 ms, shown again after 1000 ms
            if (System.currentTimeMillis() - blinkTime > 500L && cursorVisible) {
                cursorVisible = false;
            } else if (System.currentTimeMillis() - blinkTime > 1000L) {
                blinkTime = System.currentTimeMillis();
                cursorVisible = true;
            }
        }
    }


    public void paint(Graphics graphics) {
        drawEntry(graphics);
    }


    /**
     * Stores text and score in the first null slot of the mode's table. With every slot filled,
     * only the last slot is a candidate: it is overwritten when the new score is higher, and it
     * holds the lowest score because the table is kept sorted highest first.
     */
    public void addScore(String text, int score, int mode) {
        boolean saved = false;
        int slot = 0;

        while (slot < scoreRows[mode].length) {
            if (scoreRows[mode][slot] != null) {
                // Reached only when all slots are full. saved is set even when the score is too
                // low, so saveScores still runs in that case.
                if (slot == scoreRows[mode].length - 1) {
                    if (scoreRows[mode][slot].score < score) {
                        scoreRows[mode][slot].text = text;
                        scoreRows[mode][slot].score = score;
                    }

                    saved = true;
                }
            } else {
                scoreRows[mode][slot] = new TextSlot();
                scoreRows[mode][slot].text = text;
                scoreRows[mode][slot].score = score;
                saved = true;
                break;
            }

            ++slot;
        }
        // Whether the entry was stored or the table was full, with a leaderboard configured,
        // screen 19 follows; otherwise the local table screen opens and the qualified flag is set.
        if (BenTenMIDlet.leaderBoardEnable.equals("true") && BenTenMIDlet.leaderBoardUrl != null && !BenTenMIDlet.leaderBoardUrl.equals("")) {
            GameCore.state = 19;
        } else {
            MenuScreen.currentScreen = 5;
            GameCore.savedSelection = 0;
            sceneSwitcher.requestScene(1, true);
            qualified = true;
        }

        // Sorting moves the new entry from the slot it took to its rank; e.g. [900, 500] plus 700
        // placed in slot 2 becomes [900, 700, 500].
        sortRow(false, mode);
        if (saved) {
            saveScores();
        }
    }


    /**
     * Draws the local table (screens 5 and 13) or the online list (screens 7 and 17). title is
     * assigned only for screen 5 or 7 with scene index 1, or screen 13 or 17 with scene index 2,
     * and it is dereferenced before drawing, so callers pass one of these pairs.
     */
    public void drawScores(Graphics graphics, int screen) {
        int centerX = GameCore.screenWidth >> 1;
        int centerY = GameCore.screenHeight >> 1;
        game.drawBackground(graphics);
        // setGlyphs unpacks character codes only on the first call for a set, because it clears
        // the marker in entry 3. The repeated calls here just reselect Assets.fontSets, so
        // titleHeight and lineHeight come out equal.
        host.font.setGlyphs(Assets.fontSets);
        int titleHeight = host.font.getHeight();
        host.font.setGlyphs(Assets.fontSets);
        int lineHeight = host.font.getHeight();
        // sample texts sizing the gap, the name column and a five-digit score
        int gapWidth = host.font.stringWidth("               ");
        int nameWidth = host.font.stringWidth("tovan");
        int scoreWidth = host.font.stringWidth("99999");
        int rowWidth = gapWidth + nameWidth + scoreWidth;
        int rowX;
        // Centers the row as (screenWidth - rowWidth) >> 1; e.g. a 240-pixel screen and a
        // 200-pixel row give rowX 20.
        rowX = GameCore.screenWidth - rowWidth >> 1;
        String title = null;
        if (screen == 5 && host.scenes.getCurrentIndex() == 1 || screen == 13 && host.scenes.getCurrentIndex() == 2) {
            int titleId = 93;
            if (screen == 5 && host.scenes.getCurrentIndex() == 1) {
                title = host.getText(titleId);
            } else {
                title = host.getText(titleId);
            }
        } else if (screen == 7 && host.scenes.getCurrentIndex() == 1 || screen == 17 && host.scenes.getCurrentIndex() == 2) {

            title = host.getText(94);
        }


        host.font.setGlyphs(Assets.fontSets);
        host.font.drawString(graphics, title.toUpperCase(), GameCore.screenWidth >> 1, 10, Graphics.HCENTER | Graphics.TOP);


        host.font.setGlyphs(Assets.fontSets);

        String nameHeader = host.getText(28);
        int nameHeaderWidth = host.font.stringWidth(nameHeader);
        String scoreHeader = host.getText(35);
        int scoreHeaderWidth = host.font.stringWidth(scoreHeader);
        // Each header is centered over its column: the name column starts at rowX and the score
        // column after nameWidth + gapWidth. For example, nameWidth 50 and a 30-pixel header put
        // the name header at rowX + 10.
        int nameHeaderX = rowX + (nameWidth - nameHeaderWidth >> 1);
        int scoreHeaderX = rowX + nameWidth + gapWidth + (scoreWidth - scoreHeaderWidth >> 1);
        host.font.drawString(graphics, nameHeader, nameHeaderX, 10 + titleHeight + lineHeight, Graphics.LEFT | Graphics.TOP);
        host.font.drawString(graphics, scoreHeader, scoreHeaderX, 10 + titleHeight + lineHeight, Graphics.LEFT | Graphics.TOP);
        int row;
        // The empty branch runs when the local mode table has no first entry, or when the online
        // fetch returned no rows.
        if ((screen == 5 || screen == 13) && scoreRows[GameCore.gameMode][0] == null
                || (screen == 7 || screen == 17) && game.network.scoreCount == 0) {
            // The no-scores text appears on local screens, or on online screens once the fetch
            // ended with status "YES". Any other online status, such as "Loading..." or an error
            // text, is shown in its place.
            if (NetworkSession.status.equals("YES") && (screen == 7 || screen == 17) || screen == 5 || screen == 13) {
                host.font.setGlyphs(Assets.fontSets);
                int messageHeight = host.font.getHeight();
                host.font.drawString(graphics, Assets.texts.getText(33), centerX, centerY - messageHeight, Graphics.HCENTER | Graphics.TOP);
                if (screen == 5 || screen == 7) {
                    if (qualified) {
                        game.drawSoftKeys(-1, 44, graphics, false);
                    } else {
                        game.drawSoftKeys(-1, 2, graphics, false);
                    }
                } else {
                    game.drawSoftKeys(44, -1, graphics, false);
                }
            } else {
                game.drawBackground(graphics);
                host.font.setGlyphs(Assets.fontSets);
                host.font.drawString(graphics, NetworkSession.status, GameCore.screenWidth >> 1, GameCore.screenHeight >> 1, Graphics.HCENTER | Graphics.TOP);
                if (screen == 5 || screen == 7) {
                    game.drawSoftKeys(-1, 2, graphics, false);
                } else {
                    game.drawSoftKeys(-1, 44, graphics, false);
                }
            }
        } else {
            // Rows start two lines below the headers, and row i is drawn at rowsY + lineHeight *
            // i.
            int rowsY = 10 + titleHeight + lineHeight + (lineHeight << 1);
            if (screen == 5 && host.scenes.getCurrentIndex() == 1 || screen == 13 && host.scenes.getCurrentIndex() == 2) {
                for (row = 0; row < scoreRows[GameCore.gameMode].length; ++row) {
                    if (scoreRows[GameCore.gameMode][row] != null) {
                        host.font.setGlyphs(Assets.fontSets);
                        // Names are centered on the name header's midpoint. Scores are
                        // right-aligned to rowX + rowWidth, so rowX 20, rowWidth 200 and a
                        // 30-pixel score give x 190.
                        host.font.drawString(graphics, scoreRows[GameCore.gameMode][row].text, nameHeaderX + (nameHeaderWidth >> 1), rowsY + lineHeight * row, Graphics.HCENTER | Graphics.TOP);
                        int localScoreX = rowX + rowWidth - host.font.stringWidth(new StringBuffer().append(scoreRows[GameCore.gameMode][row].score).toString());
                        host.font.drawString(graphics, new StringBuffer().append(scoreRows[GameCore.gameMode][row].score).toString(), localScoreX, rowsY + lineHeight * row, Graphics.LEFT | Graphics.TOP);
                    }
                }
                if (screen == 13) {
                    // On screen 13, only game mode 1 gets the left soft key 95.
                    if (GameCore.gameMode == 1) {
                        game.drawSoftKeys(95, 44, graphics, false);
                    } else {
                        game.drawSoftKeys(-1, 44, graphics, false);
                    }
                } else if (screen == 5) {
                    if (qualified) {
                        game.drawSoftKeys(-1, 44, graphics, false);
                    } else {
                        game.drawSoftKeys(-1, 2, graphics, false);
                    }
                }
            } else if (screen == 7 && host.scenes.getCurrentIndex() == 1 || screen == 17 && host.scenes.getCurrentIndex() == 2) {
                if (NetworkSession.status.equals("YES")) {
                    for (row = 0; row < game.network.scores.length; ++row) {
                        // The row < scoreCount check matters because NetworkSession keeps every
                        // slot allocated, and a shorter answer leaves older rows past scoreCount.
                        if (game.network.scores[row] != null && row < game.network.scoreCount) {
                            host.font.setGlyphs(Assets.fontSets);
                            host.font.drawString(graphics, game.network.scores[row].text, rowX, rowsY + lineHeight * row, Graphics.LEFT | Graphics.TOP);

                            int onlineScoreX = rowX + rowWidth - host.font.stringWidth(new StringBuffer().append(game.network.scores[row].score).toString());
                            host.font.drawString(graphics, new StringBuffer().append(game.network.scores[row].score).toString(), onlineScoreX, rowsY + lineHeight * row, Graphics.LEFT | Graphics.TOP);
                        }
                    }
                    if (screen == 17) {
                        game.drawSoftKeys(-1, 44, graphics, false);
                    } else if (screen == 7) {
                        game.drawSoftKeys(-1, 2, graphics, false);
                    }
                } else {
                    // Any status other than "YES" replaces the list with a full-screen fill and
                    // the status text.
                    graphics.setColor(-533578);
                    graphics.fillRect(0, 0, GameCore.screenWidth, GameCore.screenHeight);
                    host.font.setGlyphs(Assets.fontSets);
                    host.font.drawString(graphics, NetworkSession.status, GameCore.screenWidth >> 1, GameCore.screenHeight >> 1, Graphics.HCENTER | Graphics.TOP);
                    if (screen == 17) {
                        game.drawSoftKeys(-1, 44, graphics, false);
                    } else if (screen == 7) {
                        game.drawSoftKeys(-1, 2, graphics, false);
                    }
                }
            }
        }
    }


    /**
     * Rounded boxes use color for the fill and finish with an outline. For square boxes the color
     * argument is replaced before drawing: each block fills the rectangle in 8837676, then fills
     * its inside, inset one pixel per side, in 0, leaving a one-pixel frame.
     */
    public void drawBox(Graphics graphics, int x, int y, int width, int height, int color, boolean rounded) {
        graphics.setColor(color);
        if (rounded) {
            Draw.fillRoundRect(graphics, x, y, width, height, 25, 25);
        } else {
            graphics.setColor(8837676);
            Draw.fillRectangle(graphics, x, y, width, height);
            graphics.setColor(0);
            Draw.fillRectangle(graphics, x + 1, y + 1, width - 2, height - 2);
        }

        graphics.setColor(-16777216);
        if (rounded) {
            Draw.drawRoundRect(graphics, x, y, width, height, 25, 25);
        } else {
            graphics.setColor(8837676);
            Draw.fillRectangle(graphics, x, y, width, height);
            graphics.setColor(0);
            Draw.fillRectangle(graphics, x + 1, y + 1, width - 2, height - 2);
        }

    }


    public void drawEntry(Graphics graphics) {
        // Height of the entry layout, which is centered vertically below. For example, rowHeight
        // 20, padding 10 and spacing 5 give 40 + 40 + 30 = 110, so on a 320-pixel screen top is
        // 105.
        int totalHeight = (GameCore.rowHeight << 1) + GameCore.padding + GameCore.padding + (GameCore.padding << 1) + MenuView.spacing * 6;
        int top = GameCore.screenHeight - totalHeight >> 1;

        String title = Assets.texts.getText(29);
        String scoreText = new StringBuffer().append(finalScore).toString();
        String prompt = Assets.texts.getText(30);
        String entered = name;
        String hint;
        if (GameCore.showHelp) {
            hint = Assets.texts.getText(97);
        } else {
            hint = Assets.texts.getText(26);
        }

        int titleY = top + MenuView.spacing;
        int scoreY = titleY + GameCore.rowGap;
        int promptY = scoreY + GameCore.rowGap + (MenuView.spacing << 2);
        int nameY = promptY + GameCore.rowGap + (MenuView.spacing << 1);
        int hintY = nameY + (GameCore.rowGap << 1) + MenuView.spacing;
        host.font.setGlyphs(Assets.fontSets);
        // Centers the typed name; the cursor is drawn just past its right edge.
        int nameX = GameCore.screenWidth - host.font.stringWidth(entered) >> 1;
        int boxWidth = GameCore.screenWidth - (MenuView.spacing << 1);
        int boxX = MenuView.spacing;
        // The first box frames the title and score lines. The second frames the name line, shifted
        // by Config.nameOffsetY like the cursor.
        drawBox(graphics, boxX, titleY - MenuView.spacing, boxWidth, GameCore.rowHeight + GameCore.padding + (MenuView.spacing << 1), 2925278, false);
        drawBox(graphics, boxX, nameY - MenuView.spacing + Config.nameOffsetY, boxWidth, GameCore.padding + (MenuView.spacing << 1), 2925278, false);
        host.font.setGlyphs(Assets.fontSets);
        host.font.drawString(graphics, title, GameCore.screenWidth >> 1, titleY, Graphics.HCENTER | Graphics.TOP);
        host.font.setGlyphs(Assets.fontSets);
        host.font.drawString(graphics, scoreText, GameCore.screenWidth >> 1, scoreY, Graphics.HCENTER | Graphics.TOP);
        host.font.setGlyphs(Assets.fontSets);
        host.font.drawString(graphics, prompt, GameCore.screenWidth >> 1, promptY, Graphics.HCENTER | Graphics.TOP);
        host.font.setGlyphs(Assets.fontSets);
        host.font.drawString(graphics, entered, nameX, nameY, Graphics.LEFT | Graphics.TOP);
        host.font.drawString(graphics, hint, GameCore.screenWidth >> 1, hintY, Graphics.HCENTER | Graphics.TOP);
        if (cursorVisible) {
            graphics.setColor(16777215);
            // A bar 2 pixels wide and padding tall, drawn only in the visible half of the blink
            // cycle.
            Draw.fillRectangle(graphics, nameX + host.font.stringWidth(name), nameY + Config.nameOffsetY, 2, GameCore.padding);
        }

        // Left soft key 96 is offered only once at least one character has been typed.
        if (name.length() > 0) {
            game.drawSoftKeys(96, 44, graphics, false);
        } else {
            game.drawSoftKeys(-1, 44, graphics, false);
        }
    }


    /**
     * Exchange sort: each slot is compared with every later slot and swapped when out of order,
     * highest first when ascending is false. Example: [300, 500, 400] becomes [500, 300, 400],
     * then [500, 400, 300].
     */
    public void sortRow(boolean ascending, int mode) {
        int first;
        int second;
        if (!ascending) {
            for (first = 0; first < scoreRows[mode].length; ++first) {
                second = first + 1;

                while (second < scoreRows[mode].length) {
                    // Pairs that include a null are skipped, so nulls never move.
                    if (scoreRows[mode][first] != null && scoreRows[mode][second] != null && scoreRows[mode][first].score < scoreRows[mode][second].score) {
                        TextSlot swap = scoreRows[mode][first];
                        scoreRows[mode][first] = scoreRows[mode][second];
                        scoreRows[mode][second] = swap;
                    }

                    ++second;
                }
            }
        } else {
            for (first = 0; first < scoreRows[mode].length; ++first) {
                second = first + 1;
                while (second < scoreRows[mode].length) {
                    if (scoreRows[mode][first] != null && scoreRows[mode][second] != null && scoreRows[mode][first].score > scoreRows[mode][second].score) {
                        TextSlot swap = scoreRows[mode][first];
                        scoreRows[mode][first] = scoreRows[mode][second];
                        scoreRows[mode][second] = swap;
                    }
                    ++second;
                }
            }
        }
    }


    /**
     * Record 1 holds a byte level, an int score and an int control scheme, then each slot of mode
     * 0 and then of mode 1 as a string and an int; saveScores writes the same order.
     */
    public void loadScores() {
        // Draw's read cursor is shared static state, so it is reset before the new buffer is
        // parsed.
        Draw.readOffset = 0;
        Draw.readBuffer = host.loadRecord(1);
        if (Draw.readBuffer != null) {
            GameCore.savedLevel = Draw.readByte();

            GameCore.savedScore = Draw.readInt();
            GameCore.savedControlScheme = Draw.readInt();
            for (int mode = 0; mode < 2; ++mode) {
                for (int slot = 0; slot < scoreRows[mode].length; ++slot) {
                    String text = Draw.readString();
                    int score = Draw.readInt();
                    // Empty names mark unused slots, which stay null. A slot that already has an
                    // entry is not overwritten.
                    if (!text.equals("") && scoreRows[mode][slot] == null) {
                        scoreRows[mode][slot] = new TextSlot();
                        scoreRows[mode][slot].text = text;
                        scoreRows[mode][slot].score = score;
                    }
                }
            }
        } else {
            // Without a record, existing entries are cleared in place rather than set to null.
            for (int mode = 0; mode < 2; ++mode) {
                for (int slot = 0; slot < scoreRows[GameCore.gameMode].length; ++slot) {
                    if (scoreRows[mode][slot] != null) {
                        scoreRows[mode][slot].clear();
                    }
                }
            }
        }


    }


    /**
     * True when saved progress is beyond level 1 or either mode table has an entry. Checking slot
     * 0 is enough because entries fill from the front.
     */
    public boolean hasScores() {
        boolean found = false;
        if (GameCore.savedLevel > 1) {
            found = true;
        }

        for (int mode = 0; mode < 2; ++mode) {
            if (scoreRows[mode][0] != null) {
                found = true;
            }
        }

        return found;
    }


    /**
     * Returns progress to level 1 with zero score and checkpoint and control scheme 102, and
     * empties both tables. Nothing is written here; record 1 keeps the old data until saveScores
     * runs.
     */
    public void resetScores() {
        newGame = true;
        GameScreen.levelIndex = 1;
        GameCore.savedLevel = 1;
        GameCore.checkpoint = 0;
        GameCore.savedScore = 0;
        game.totalScore = 0;
        GameCore.savedControlScheme = 102;

        int mode;
        int slot;
        for (mode = 0; mode < 2; ++mode) {
            for (slot = 0; slot < scoreRows[GameCore.gameMode].length; ++slot) {
                if (scoreRows[mode][slot] != null) {
                    scoreRows[mode][slot].clear();
                }
            }
        }

        // After clear(), every slot is set to null, so the tables read as empty to addScore,
        // hasScores and drawScores.
        for (mode = 0; mode < 2; ++mode) {
            for (slot = 0; slot < scoreRows[mode].length; ++slot) {
                if (scoreRows[mode][slot] != null) {
                    scoreRows[mode][slot] = null;
                }
            }
        }

    }


    /**
     * Starts the saved progress over at level 1 and writes it; the tables are kept.
     */
    public void resetProgress() {
        // Outside mode 2, saveScores stores GameScreen.levelIndex as the level, so the level
        // written is whatever levelIndex holds; newGame is only the in-memory flag.
        newGame = true;
        saveScores();
    }

    /**
     * Writes record 1 from a fresh 512-byte buffer, in the order loadScores reads.
     */
    public void saveScores() {
        Draw.writeOffset = 0;
        Draw.writeBuffer = new byte[512];
        // Outside mode 2, the live level, total score and control scheme are first copied into the
        // saved statics. In mode 2, the previously saved values are written back unchanged.
        if (GameCore.gameMode != 2) {
            GameCore.savedLevel = (byte) GameScreen.levelIndex;
            GameCore.savedScore = game.totalScore;
            GameCore.savedControlScheme = GameCore.controlScheme;
        }

        Draw.writeByte(GameCore.savedLevel);
        Draw.writeInt(GameCore.savedScore);
        Draw.writeInt(GameCore.savedControlScheme);

        for (int mode = 0; mode < 2; ++mode) {
            for (int slot = 0; slot < scoreRows[mode].length; ++slot) {
                if (scoreRows[mode][slot] != null) {
                    Draw.writeString(scoreRows[mode][slot].text);
                    Draw.writeInt(scoreRows[mode][slot].score);
                } else {
                    // Null slots are written as an empty name with score 0, which loadScores reads
                    // back as an unused slot.
                    Draw.writeString("");
                    Draw.writeInt(0);
                }
            }
        }

        host.saveRecord(1, Draw.writeBuffer);
    }


}
