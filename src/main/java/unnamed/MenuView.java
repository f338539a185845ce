/*
 * Holds a menu's item and row data, lays the items out on screen, moves a per-row cursor with a
 * scrolling window, and paints the menu differently depending on the row number. allocate must run
 * first: it creates viewport, the item and row arrays, and the visibleIndex and itemPos window
 * arrays, and all other methods dereference them. A row is normally filled by setRow, then placed
 * by layoutViewport and layoutRow, and then driven by moveNext or movePrev and drawn by paintRow
 * or paintScreen. The shared window state maps each on-screen slot to an item index through
 * visibleIndex, with -1 marking an empty slot, and visibleItems counts the slots in use.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class MenuView {

    GameCore game;
    Assets assets;

    /**
     * Item slots for the current row; setRow packs the non-skipped ids into them from index 0
     * upward.
     */
    public MenuItem[] items;
    public MenuRow[] rows;
    /**
     * For each window slot, the index of the item shown there, or -1 when the slot is empty; it
     * has visibleCount entries after allocate.
     */
    public int[] visibleIndex;
    public Point[] itemPos;
    /**
     * Number of window slots in use; reset and clearVisible set it to 0, and layoutRow sets it in
     * MODE_COL. moveNext and movePrev read slot visibleItems - 1 as the last shown slot.
     */
    public int visibleItems;
    public int itemCount;
    public int rowCount;
    /**
     * Window size; setVisibleCount keeps it at 7 or below, matching the length-7 arrays that
     * allocate creates.
     */
    public int visibleCount;
    /**
     * Only MODE_COL has any behaviour in layoutRow, moveNext and movePrev; in any other mode those
     * methods do nothing.
     */
    public int mode;
    public Rect border;
    public Rect viewport;
    public static int textTop = 0;
    public static int spacing = 5;
    public final int padding = 20;
    /**
     * paintScreen increments this on every paint and caps it at 20, so the cheat message shows
     * only while it is below 20.
     */
    public int cheatFlash = 20;
    /**
     * Sets the gap between items to itemHeight >> shift: half an item on screens taller than 220,
     * a quarter otherwise.
     */
    public int shift;

    public MenuView(GameCore g) {
        assets = Assets.instance;
        game = g;
        items = null;
        rows = null;
        visibleIndex = null;
        itemPos = null;
        mode = MODE_COL;
        visibleCount = 7;

        // Example: with cellSize 16 the gap is 8 on a tall screen and 4 on a short one.
        if (GameCore.screenHeight > 220) {
            shift = 1;
        } else {
            shift = 2;
        }

        // The arrays are still null at this point, so this only zeroes visibleItems; viewport is
        // not created until allocate.
        reset();
        border = new Rect();
        border.setBounds(Config.menuBorderX, Config.menuBorderY, Config.menuBorderWidth, Config.menuBorderHeight);
    }

    /**
     * Drops every array reference so allocate can rebuild from scratch; the loops use the
     * itemCount and rowCount from the previous allocate.
     */
    public void destroy() {
        if (visibleIndex != null)
            visibleIndex = null;

        if (itemPos != null) {
            for (int i = visibleCount - 1; i >= 0; --i)
                itemPos[i] = null;
            itemPos = null;
        }

        if (items != null) {
            for (int i = itemCount - 1; i >= 0; --i) {
                if (items[i] != null)
                    items[i] = null;
            }
            items = null;
        }

        if (rows != null)  {
            for (int i = rowCount - 1; i >= 0; --i) {
                if (rows[i] != null) {
                    rows[i] = null;
                }
            }
            rows = null;
        }
    }

    /**
     * Clears the window only once it exists, then resets every item and row; allocate calls it
     * right after creating them.
     */
    public void reset() {
        if (visibleIndex != null)
            clearVisible();

        visibleItems = 0;

        if (items != null) {
            for (int i = itemCount - 1; i >= 0; --i)
                items[i].reset();
        }

        if (rows != null) {
            for (int i = rowCount - 1; i >= 0; --i)
                rows[i].reset();
        }
    }

    /**
     * Empties every window slot and moves its position to (-1,-1); this needs itemPos to hold
     * visibleCount Points, as allocate creates them.
     */
    void clearVisible() {
        for (int i = visibleCount - 1; i >= 0; i--) {
            visibleIndex[i] = -1;
            itemPos[i].set(-1, -1);
        }
        visibleItems = 0;
    }

    /**
     * Shows the first items, slot i holding item i, for min(visibleCount, itemCount) slots.
     * Example: with 3 items and a window of 7, slots 0 to 2 get 0 to 2, and slots 3 to 6 keep
     * whatever they held before.
     */
    void fillVisible() {
        int i = 0;
        while (i < visibleCount && i < itemCount) {
            visibleIndex[i] = i;
            ++i;
        }
    }

    public void layoutViewport(int count) {
        // Requires allocate to have run, since the viewport Rect is created only there.
        viewport.reset();
        if (count > visibleCount)
            count = visibleCount;

        // Item height is rounded up to even so that the later shifts divide it without remainder.
        int itemHeight = GameCore.cellSize;
        if ((itemHeight %2) != 0) {
            ++itemHeight;
        }

        // Worked example: cellSize 15 gives itemHeight 16 and, with shift 1, a gap of 8; spacing
        // becomes 14 and margin 28.
        int gap = itemHeight >> shift;

        int spacing = GameCore.cellSize;

        if ( ( spacing%2 ) != 0 ) {
            --spacing;
        }

        int margin = spacing<<1;

        if ( ( margin%2 ) != 0 )
            margin -= 0x1;

        viewport.x = 0;
        viewport.width = GameCore.screenWidth;
        // The height covers one extra item height plus count items and count - 1 gaps. For count 3
        // in the example above: 16 + 48 + 16 = 80.
        viewport.height = itemHeight + count * itemHeight + (count - 1) * gap;

        // The height is capped at the screen height less the margin, for example 240 - 28 = 212.
        if (viewport.height > GameCore.screenHeight - margin)
            viewport.height = GameCore.screenHeight - margin;

        // An even height makes the halving below centre the viewport exactly; a 240-pixel screen
        // with height 80 gives y = 80.
        if ((viewport.height %2) != 0)
            --viewport.height;
        viewport.y = ((GameCore.screenHeight - viewport.height) >> 1);
    }

    /**
     * ids marks entries to drop with -1; count is the raw entry count, and the row count
     * ends as count minus the marked ones.
     */
    public void layoutRow(int row, int[] ids, int count) {
        // Scrolls the window back to the first items, so every layout starts at the top of the
        // list.
        fillVisible();
        // This stores the raw, unclamped count; the skipped entries counted below are subtracted
        // from it afterwards.
        rows[row].count = count;
        if (count > visibleCount)
            count = visibleCount;

        // Checked after clamping, so count above visibleCount is cut down first and only then
        // compared with itemCount.
        if (row < 0 || row >= rowCount || count <= 0 || count > itemCount)
            return;

        int itemHeight = GameCore.cellSize;
        if ( ( itemHeight % 2 ) != 0 ) {
            ++itemHeight;
        }

        int gap = itemHeight >> shift;
        int skipped = 0;
        int visibleItems;

        // Only the first count entries, after clamping, are scanned. Example: ids {5,-1,7} with
        // count 3 gives skipped 1, two visible items and a row count of 2.
        if (ids != null) {
            for (int i = 0; i < count; ++i) {
                if (ids[i] == -1)
                    ++skipped;
            }
        }
        visibleItems = count - skipped;
        rows[row].count -= skipped;

        switch (mode) {
            case MODE_COL: {
                // Sets the field from the local of the same name, so the movement and paint
                // methods see the number of slots in use.
                this.visibleItems = visibleItems;
                int x = GameCore.screenWidth >> 2;
                // Items are placed at the screen centre column shifted by viewport.x; paintRow
                // centres each label on this x.
                x = GameCore.centerX;
                x += viewport.x;

                // Rows step down by itemHeight + gap, starting a quarter itemHeight below the
                // viewport top.
                int y = itemHeight >> 2;
                y += viewport.y;

                // Example: itemHeight 16, gap 8 and viewport.y 80 place the items at y = 84, 108
                // and 132.
                for (int i = 0; i < visibleItems; ++i) {
                    items[i].x = x;
                    items[i].y = y;
                    // Slot i takes item i's position, which matches the mapping that fillVisible
                    // set up above.
                    itemPos[i].x = items[i].x;
                    itemPos[i].y = items[i].y;
                    y += itemHeight + gap;
                }
                break;
            }
        }
    }

    /**
     * ids holds text ids, with -1 for entries to skip; values runs parallel to it. A
     * null list marks every item -2, meaning no text.
     */
    public void setRow(int row, int[] ids, int[] values, int titleId, int subtitleId, int count, int value, int action, int leftSoftKey, int rightSoftKey) {
        // Out-of-range rows are ignored before any state is touched.
        if (row < 0 || row >= rowCount) {
            return;
        }

        // Clears the window and all items so no text from an earlier row survives; visibleItems
        // stays 0 until layoutRow runs again.
        clearVisible();
        for (int i = 0; i < itemCount; ++i)
            items[i].reset();
        rows[row].titleId = titleId;
        rows[row].subtitleId = subtitleId;
        rows[row].leftSoftKey = leftSoftKey;
        rows[row].rightSoftKey = rightSoftKey;
        int skipped = 0;
        int slot = 0;
        int i;
        if (ids != null) {
            // Non-skipped ids are packed into consecutive items, and each takes its value from the
            // same source index i. Example: ids {3,-1,4} with values {10,20,30} give items[0] =
            // (3,10) and items[1] = (4,30).
            for (i = 0; i < count; i++) {
                if (ids[i] != -1) {
                    items[slot].textId = ids[i];
                    // When values is null or shorter than ids, the item keeps the value that
                    // items[i].reset() left.
                    if (values != null && i < values.length)
                        items[slot].value = values[i];
                    ++slot;
                    // Once the last item is filled, the slot stays on it, so any further ids
                    // overwrite the final item instead of running past the array.
                    if (slot >= items.length)
                        slot = items.length - 1;
                } else {
                    ++skipped;
                }
            }
        } else {
            // A null id list blanks every item with -2, which the paint methods treat as nothing
            // to draw, and leaves the row count at 0.
            for (i = itemCount - 1; i >= 0; --i)
                items[i].textId = -2;
        }
        // Cursor is pulled back to 0 when it falls outside the new entry count, less the skipped
        // entries.
        if (rows[row].cursor < 0 || rows[row].cursor >= count - skipped) {
            rows[row].cursor = 0;
        }
        if (ids != null)
            rows[row].count = count - skipped;
        else
            rows[row].count = 0;
        rows[row].value = value;
        rows[row].action = action;
    }

    /**
     * Moves the cursor down one entry, scrolling the window when the cursor passes the last used
     * slot, and wraps to the top after the last entry.
     */
    public void moveNext(int idx) {
        if (mode != MODE_COL)
            return;
        if (rows[idx].cursor < rows[idx].count - 1) {
            ++rows[idx].cursor;
            // Example: 8 entries, 5 used slots, window 0 to 4 and cursor 4 moving to 5. first = 5
            // - 4 = 1, so slots 0 to 6 get 1 to 7, and the cursor lands in the last used slot.
            if (rows[idx].cursor > visibleIndex[visibleItems - 1]) {
                int i = 0;
                int first = rows[idx].cursor - (visibleItems - 1);

                while (i < visibleCount) {
                    if (first + i < rows[idx].count) {
                        visibleIndex[i] = first + i;
                    } else {
                        visibleIndex[i] = -1;
                    }
                    ++i;
                }
            }
        } else {
            // Wrapping returns the cursor to 0 and refills the window from the top; an empty row
            // leaves the window as it was.
            rows[idx].cursor = 0;
            if (rows[idx].count > 0)
                fillVisible();
        }
    }

    /**
     * Moves the cursor up one entry; from the top it wraps to the last entry, but only when the
     * row has more than one entry.
     */
    public void movePrev(int idx) {
        if (mode != MODE_COL)
            return;
        if (rows[idx].cursor > 0) {
            --rows[idx].cursor;
            // When the cursor rises above the first shown entry, the window is rebuilt to start at
            // the cursor.
            if (rows[idx].cursor < visibleIndex[0]) {
                int i = 0;
                int first = rows[idx].cursor;

                while (i < visibleCount) {
                    if (first + i < rows[idx].count) {
                        visibleIndex[i] = first + i;
                    } else {
                        visibleIndex[i] = -1;
                    }
                    ++i;
                }
            }
        } else if (rows[idx].count > 1) {
            // Example: 8 entries with 5 used slots; the cursor wraps to 7 and slots 4 down to 0
            // get 7, 6, 5, 4 and 3. Slots beyond visibleItems keep their old values.
            rows[idx].cursor = rows[idx].count - 1;
            if (rows[idx].cursor > visibleItems - 1) {
                int last = rows[idx].cursor;
                for (int i = visibleItems - 1; i >= 0; --i) {
                    visibleIndex[i] = last--;
                }
            }
        }
    }

    /**
     * True when either the item under the cursor or the row itself carries a value other than -1.
     */
    public boolean hasValue(int idx) {
        if (items[rows[idx].cursor].value == -1 && rows[idx].value == -1) {
            return false;
        }
        return true;
    }

    public boolean hasAction(int idx) {
        if (rows[idx].action == -1) {
            return false;
        }
        return true;
    }

    /**
     * A value on the item under the cursor takes precedence over the row's value; -1 means there
     * is none.
     */
    public int getValue(int idx) {
        if (items[rows[idx].cursor].value != -1)
            return items[rows[idx].cursor].value;
        if (rows[idx].value != -1)
            return rows[idx].value;
        return -1;
    }

    /**
     * Returns the row's action, or -1 when the row has none.
     */
    public int getAction(int idx) {
        if (rows[idx].action != -1)
            return rows[idx].action;
        return -1;
    }

    /**
     * Rows 1 and 3 draw messageText, row 2 a title and controller, and any other row a boxed
     * item list.
     */
    public void paintRow(Graphics g, int row) {
        // Row -1 means nothing to paint, not even soft keys.
        if (row == -1)
            return;
        if (row == 2) {
            game.beginPaint(g);
            // The title is upper-cased and centred on half the viewport width; the clip is then
            // reset to the full screen after the controller draws.
            if (rows[row].titleId != -1) {
                assets.font.setGlyphs(Assets.fontSets);
                assets.font.drawString(g, Assets.texts.getText(rows[row].titleId).toUpperCase(), viewport.width >> 1, Config.titleY, Graphics.HCENTER | Graphics.TOP);
            }
            assets.controller.draw(g, textTop);
            g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
        } else if (row != 1 && row != 3) {
            int x;
            int y;
            int boxX;
            int boxY;
            game.beginPaint(g);
            // The black panel is inset by x + 1 at the sides and by y at the top and bottom.
            // Example on a 240x320 screen with itemPos[0].y = 84: y is 80, and the fill runs from
            // (21,81) with size 198 by 154.
            x = 18 + 2;
            y = itemPos[0].y - 4;
            g.setColor(0);
            g.fillRect(x + 1, y + 1, GameCore.screenWidth - ((x + 1) << 1), GameCore.screenHeight - (y << 1) - 4 - 2);
            // Publishes the cursor position to GameScreen for other code to read.
            GameScreen.rowCursor = rows[row].cursor;
            int skip = visibleItems;
            // A row set with null ids has item 0 marked -2 with no icon, so no items are drawn.
            if (items[0].textId == -2 && items[0].icon == null) {
                skip = 0;
            }
            int slot = 0;
            // Drawing stops at the first empty slot or at an item whose text id is -1.
            while (slot < skip
                    && visibleIndex[slot] != -1
                    && items[visibleIndex[slot]].textId != -1) {
                int index = visibleIndex[slot];
                int textAlign = Graphics.TOP | Graphics.HCENTER;
                boolean skipText = false;
                int textOffset = 3;
                // The selected item gets a filled box in the highlight colour, as wide as its
                // label plus 2 pixels on each side and as tall as the font plus 3, centred on the
                // item's x.
                if (rows[row].cursor == index) {
                    assets.font.setGlyphs(Assets.fontSets);
                    g.setColor(8837676);
                    String label = Assets.texts.getText(items[index].textId);
                    boxX = itemPos[slot].x - (assets.font.stringWidth(label) >> 1) - 2;
                    boxY = itemPos[slot].y;
                    g.fillRect(boxX, boxY, 2
                            + assets.font.stringWidth(label) + 2,
                            assets.font.getHeight() + textOffset);
                } else {
                    assets.font.setGlyphs(Assets.fontSets);
                }
                // Taken together, the conditions draw text only for real ids, that is neither -1
                // nor -2.
                if (!skipText
                        && (items[index].textId != -2 || items[index].icon == null)
                        && items[index].textId != -1
                        && items[index].textId != -2) {
                    String text = Assets.texts.getText(items[index].textId);
                    assets.font.drawString(g, text, itemPos[slot].x, itemPos[slot].y + 1, textAlign);
                }
                ++slot;
            }
        } else {
            game.beginPaint(g);
            assets.font.setGlyphs(Assets.fontSets);
            // Because the shift binds more loosely than the minus, x is (screenWidth - textWidth)
            // >> 1.
            Assets.messageText.paint(g, (GameCore.screenWidth - Assets.messageText.getWidth() >> 1), textTop, Graphics.HCENTER | Graphics.TOP);
        }
        // Soft keys are drawn for every row except -1.
        game.drawSoftKeys(rows[row].leftSoftKey, rows[row].rightSoftKey, g, false);
    }

    public void load() {
        loadMenuFont();
    }

    public void unload() {
        freeBuffer();
    }

    public void loadMenuFont() {
        // The menu font sprites are loaded only while the reference is null, so repeated loads
        // reuse the first set.
        if (Assets.menuFontSets == null)
            Assets.menuFontSets = ResourceManager.loadSprites(4096);
    }

    public void freeBuffer() {
        // Releases the menu font and the game's frame and back buffers together.
        Assets.menuFontSets = null;
        game.frameBuffer = null;
        game.backBuffer = null;
    }

    public void paintFrame(Graphics g) {
        game.beginPaint(g);
        paintArrows(g);
    }

    /**
     * Draws an up arrow in a band at 3/8 of the screen height and a down arrow in the mirrored
     * band near the bottom; each arrow takes the highlight colour while its key is held.
     */
    public void paintArrows(Graphics g) {
        // Example with a 320-pixel screen: 80 + 40 = 120, so y = 111, and the band fills rows 109
        // to 117.
        int y = (GameCore.screenHeight >> 2) + (GameCore.screenHeight >> 3);
        int x = (GameCore.screenWidth >> 1) + 1;
        y -= 9;

        int textOffset = 1;

        // OR-ing with 0 << 31 leaves the colour value unchanged.
        g.setColor(4276545 | 0 << 31);
        g.fillRect(textOffset, y - 2,
                GameCore.screenWidth - 2, 9);

        if (game.upPressed)
            g.setColor(8837676);
        else
            g.setColor(16777215);
        // Six one-pixel rows, 1 to 11 pixels wide, widen downward to form the up arrow centred on
        // x.
        g.fillRect(x, y, 1, 1);
        g.fillRect(x - 1, y + 1, 3, 1);
        g.fillRect(x - 2, y + 2, 5, 1);
        g.fillRect(x - 3, y + 3, 7, 1);
        g.fillRect(x - 4, y + 4, 9, 1);
        g.fillRect(x - 5, y + 5, 11, 1);

        int bottomY = GameCore.screenHeight
                - ((GameCore.screenHeight >> 2) + (GameCore.screenHeight >> 3));
        // The down arrow's 11-pixel top row starts at bottomX, so its tip at bottomX + 5 lines up
        // with the up arrow's x. With a 320-pixel screen, bottomY = 200.
        int bottomX = (GameCore.screenWidth >> 1) - 4;

        g.setColor(4276545 | 0 << 31);
        g.fillRect(1, bottomY - 2,
                GameCore.screenWidth - 2, 9);

        if (game.downPressed)
            g.setColor(8837676);
        else
            g.setColor(16777215);
        g.fillRect(bottomX, bottomY, 11, 1);
        g.fillRect(bottomX + 1, bottomY + 1, 9, 1);
        g.fillRect(bottomX + 2, bottomY + 2, 7, 1);
        g.fillRect(bottomX + 3, bottomY + 3, 5, 1);
        g.fillRect(bottomX + 4, bottomY + 4, 3, 1);
        g.fillRect(bottomX + 5, bottomY + 5, 1, 1);

        // One-pixel rules sit just above each band (y - 2) and just below it (y + 7).
        g.setColor(8837676);
        g.fillRect(0, y - 2, GameCore.screenWidth, 1);
        g.fillRect(0, y + 7, GameCore.screenWidth, 1);
        g.fillRect(0, bottomY - 2, GameCore.screenWidth, 1);
        g.fillRect(0, bottomY + 7, GameCore.screenWidth, 1);
    }

    /**
     * Resets the clip and zeroes the game's dirty-area origin.
     */
    public void endFrame(Graphics g) {
        game.resetClip(g);
        game.dirtyX = 0;
        game.dirtyY = 0;
    }


    /**
     * Publishes the cursor to GameCore and walks the visible items, but draws only the selected
     * one, upper-cased and centred on the screen.
     */
    public void paintItems(Graphics g, int row) {
        GameCore.selectedIndex = rows[row].cursor;
        int skip = visibleItems;
        if (items[0].textId == -2 && items[0].icon == null) {
            skip = 0;
        }
        int slot = 0;
        while (slot < skip
                && visibleIndex[slot] != -1
                && items[visibleIndex[slot]].textId != -1) {
            int index = visibleIndex[slot];
            int align = Graphics.TOP | Graphics.LEFT;
            boolean skipText = false;
            if (rows[row].cursor == index) {
                assets.font.setGlyphs(Assets.menuFontSets);
            } else {
                assets.font.setGlyphs(Assets.menuFontSets);
            }
            if (!skipText
                    && (items[index].textId != -2 || items[index].icon == null)
                    && items[index].textId != -1
                    && items[index].textId != -2) {
                String label = Assets.texts.getText(items[index].textId);
                if (rows[row].cursor == index) {
                    label = Assets.texts.getText(items[index].textId);
                    int strWidth = assets.font.stringWidth(label.toUpperCase());
                    // With a TOP|LEFT anchor, centring is done by hand: x = half the screen width
                    // less half the string width, and y likewise with the font height.
                    assets.font.drawString(g, label.toUpperCase(),
                            (GameCore.screenWidth >> 1)
                                    - (strWidth >> 1),
                            (GameCore.screenHeight >> 1)
                                    - (assets.font.getHeight() >> 1), align);
                }
            }
            ++slot;
        }
    }

    public void paintScreen(Graphics g, int row) {
        if (row == -1)
            return;
        // Rows 2 and 3 draw a title and controller; rows 4, 9 and 10 draw messageText at x 0; all
        // others draw arrow bands and the selected label.
        if (row == 2 || row == 3) {
            game.beginPaint(g);
            if (rows[row].titleId != -1) {
                assets.font.setGlyphs(Assets.fontSets);
                assets.font.drawString(g, Assets.texts.getText(rows[row].titleId).toUpperCase(), viewport.width >> 1, Config.titleY, Graphics.HCENTER | Graphics.TOP);
            }
            assets.controller.draw(g, textTop);
            g.setClip(0, 0, GameCore.screenWidth, GameCore.screenHeight);
            // The counter climbs each paint and then holds at 20, which hides the cheat message
            // below.
            cheatFlash++;
            if (cheatFlash >= 20)
                cheatFlash = 20;

            if (row == 2 && cheatFlash < 20) {
                String text = null;
                if (GameCore.cheatEnabled)
                    text = "Cheat Activated.";
                else
                    text = "Cheat Deactivated.";
                game.beginPaint(g);
                assets.font.setGlyphs(Assets.fontSets);
                // The message is centred at centerX, with its top half a banner height above
                // centerY.
                assets.font.drawString(g, text, GameCore.centerX, GameCore.centerY - (assets.getBannerHeight() >> 1), Graphics.HCENTER | Graphics.TOP);

            }
        } else if (row == 4 || row == 10) {
            game.beginPaint(g);
            assets.font.setGlyphs(Assets.fontSets);
            Assets.messageText.paint(g, 0, textTop, Graphics.HCENTER | Graphics.TOP);
        } else {
            if (row == 9) {
                game.beginPaint(g);
                assets.font.setGlyphs(Assets.fontSets);
                Assets.messageText.paint(g, 0, textTop, Graphics.HCENTER | Graphics.TOP);
            } else {
                // Bands and arrows are painted first and the clip reset before the label, so the
                // label is drawn over them.
                paintFrame(g);
                endFrame(g);
                game.resetClip(g);
                paintItems(g, row);
                if (row == 1)
                    if (rows[row].cursor == 1) {
                        // On row 1, the line sits half the content height below the top of the
                        // centred label, crossing it out while there is nothing to reset.
                        int offset = (GameCore.contentHeight >> 1) - 3;
                        if (!game.scoreScreen.hasScores()) {
                            // The width and left edge are those of text id 101 upper-cased,
                            // matching how paintItems centres the selected label.
                            int width = assets.font.stringWidth(Assets.texts.getText(101).toUpperCase());
                            int lineX = (GameCore.screenWidth >> 1) - (width >> 1);
                            int posY = (GameCore.screenHeight >> 1) - (assets.font.getHeight() >> 1);

                            g.setColor(8837676);
                            Draw.drawUnderline(g, lineX,
                                    posY + offset,
                                    width, 1);
                        }
                    }
            }
        }
        game.drawSoftKeys(rows[row].leftSoftKey, rows[row].rightSoftKey, g, false);
    }

    public void setVisibleCount(int m) {
        // Values above 7 are ignored because the window arrays hold 7 entries.
        if (m <= 7)
            visibleCount = m;
    }

    public void setMode(int m) {
        // Accepts only MODE_COL up to but not including MODE_SINGLE, so MODE_SINGLE itself is
        // rejected.
        if (m < MODE_SINGLE && m >= MODE_COL)
            mode = m;
    }

    public void allocate(int itemC, int rowC) {
        // A zero count returns early and keeps any previous arrays.
        if (itemC == 0 || rowC == 0)
            return;
        // Old arrays are dropped before new ones are built; visibleCount goes back to 7 so the
        // window arrays fit the largest window.
        destroy();
        viewport = new Rect();
        visibleCount = 7;
        visibleIndex = new int[visibleCount];
        itemPos = new Point[visibleCount];
        for (int i = visibleCount - 1; i >= 0; --i)
            itemPos[i] = new Point();
        itemCount = itemC;
        items = new MenuItem[itemCount];
        for (int i = itemCount - 1; i >= 0; --i)
            items[i] = new MenuItem(this);
        rowCount = rowC;
        rows = new MenuRow[rowCount];
        for (int i = rowCount - 1; i >= 0; --i)
            rows[i] = new MenuRow(this);
        reset();
    }


    /**
     * Column layout, the only mode that layoutRow and cursor movement act on.
     */
    public static final int MODE_COL = 0;
    public static final int MODE_SINGLE = 2;
}
