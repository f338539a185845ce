import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Writes the placeholder resource packs /RP<block>.rp (id = block << 10 | local) that the game loads.
 * Run from the project root: java src/main/resources/MakePacks.java src/main/resources
 * Pack: u8 flags (bit 0: 4-byte sizes), u16 count, count sizes, count attribute bytes (0), s32 data length, data.
 * Text table (id 49152): u16 count, then count strings as DataOutputStream.writeUTF writes them.
 * Images are plain 8-bit indexed PNGs (PLTE + tRNS, index 0 transparent); sounds are silent format-0 MIDI.
 */
public class MakePacks {
    /**
     * Output folder from args[0]; the current folder by default.
     */
    static String dir;
    // palette: 0 transparent, 1 white, 2 black, 3 green, 4 red, 5 yellow, 6 grey, 7 cyan, 8 orange
    static final int[] PAL = {0, 0xffffff, 0, 0x30d030, 0xe03030, 0xffe000, 0x808080, 0x30d0e0, 0xff9000};

    public static void main(String[] args) throws Exception {
        dir = args.length > 0 ? args[0] : ".";
        // Entry order gives the local ids: font tables for keys 3 and 2 at 4096 and 4097, their
        // sheets at 4098 and 4099.
        pack(4, font(3, 3), font(2, 2), sheet(2), sheet(3));
        byte[] midi = midi();
        // Two slots with the same silent tune; pack 37 holds one more.
        pack(6, midi, midi);
        pack(37, midi);
        // Levels 1 to 12 go to packs 7 to 18, each 80 by 48 tiles.
        for (int level = 1; level <= 12; level++) pack(6 + level, map(80, 48));
        // Animation first and sheet second, at local ids 0 and 1.
        pack(26, enemyAnim(), box(24, 32, 4));
        pack(28, enemyAnim(), box(24, 32, 8));
        pack(30, playerAnim(), box(24, 40, 3));
        // No sheet in this pack; both sets point to rect 0,0,24,40.
        pack(32, anim(new int[][] {{0, 0, 24, 40}, {0, 0, 24, 40}}, 2, 4, 24, 40, 1));
        // Three 16x16 rects side by side match the 48x16 item sheet.
        pack(38, anim(new int[][] {{0, 0, 16, 16, 16, 0, 16, 16, 32, 0, 16, 16}}, 7, 4, 16, 16, 2), items());
        pack(42, exit());
        pack(43, blocks(), box(32, 16, 7));
        pack(45, box(176, 220, 6));
        pack(46, box(8, 8, 5));
        // 48 << 10 is 49152, the id GameCore.init loads.
        pack(48, texts());
        pack(50, tiles());
    }

    static void pack(int block, byte[]... entries) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bo);
        int total = 0, big = 0;
        // One entry over 65535 bytes switches every size in the pack to 4 bytes.
        for (byte[] e : entries) { total += e.length; if (e.length > 0xffff) big = 1; }
        o.writeByte(big);
        o.writeShort(entries.length);
        for (byte[] e : entries) { if (big != 0) o.writeInt(e.length); else o.writeShort(e.length); }
        // One attribute byte per entry, all 0.
        o.write(new byte[entries.length]);
        // Sum of the entry sizes, e.g. 3 + 5 = 8.
        o.writeInt(total);
        for (byte[] e : entries) o.write(e);
        try (FileOutputStream f = new FileOutputStream(dir + "/RP" + block + ".rp")) { f.write(bo.toByteArray()); }
    }

    // ---- PNG ----
    static byte[] png(int w, int h, byte[] pix) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bo);
        o.write(new byte[] {(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        // Bit depth 8, colour type 3 (indexed); compression, filter and interlace 0.
        d.writeInt(w); d.writeInt(h); d.write(new byte[] {8, 3, 0, 0, 0});
        chunk(o, "IHDR", b.toByteArray());
        byte[] plte = new byte[PAL.length * 3];
        for (int i = 0; i < PAL.length; i++) { plte[i * 3] = (byte) (PAL[i] >> 16); plte[i * 3 + 1] = (byte) (PAL[i] >> 8); plte[i * 3 + 2] = (byte) PAL[i]; }
        chunk(o, "PLTE", plte);
        // One alpha entry: index 0 fully transparent, the rest opaque by default.
        chunk(o, "tRNS", new byte[] {0});
        b.reset();
        DeflaterOutputStream z = new DeflaterOutputStream(b);
        // Each row starts with filter byte 0; pix is row-major, w bytes a row.
        for (int y = 0; y < h; y++) { z.write(0); z.write(pix, y * w, w); }
        // close finishes the deflate stream; before it, b lacks the end of the data.
        z.close();
        chunk(o, "IDAT", b.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return bo.toByteArray();
    }

    static void chunk(DataOutputStream o, String tag, byte[] data) throws Exception {
        CRC32 crc = new CRC32();
        byte[] t = tag.getBytes("US-ASCII");
        // The CRC covers the chunk type and data, not the length.
        crc.update(t); crc.update(data);
        // getValue is unsigned 32 bits; the int cast keeps those bits for writeInt.
        o.writeInt(data.length); o.write(t); o.write(data); o.writeInt((int) crc.getValue());
    }

    static void frame(byte[] p, int w, int x0, int y0, int fw, int fh, int c) {
        // Outline of fw by fh at x0,y0 in a w-wide array; the rectangle must lie inside it.
        for (int x = x0; x < x0 + fw; x++) { p[y0 * w + x] = (byte) c; p[(y0 + fh - 1) * w + x] = (byte) c; }
        for (int y = y0; y < y0 + fh; y++) { p[y * w + x0] = (byte) c; p[y * w + x0 + fw - 1] = (byte) c; }
    }

    /** Transparent image with a 1-pixel frame in palette colour c. */
    static byte[] box(int w, int h, int c) throws Exception {
        byte[] p = new byte[w * h];
        frame(p, w, 0, 0, w, h, c);
        return png(w, h, p);
    }

    /** Exit, 80x48: left half closed (red), right half open (green); each marks the 10x10 hit box at +25,+10. */
    static byte[] exit() throws Exception {
        byte[] p = new byte[80 * 48];
        for (int half = 0; half < 2; half++) {
            // Colour 4 - half: red for the left half, green for the right.
            frame(p, 80, half * 40, 0, 40, 48, 4 - half);
            frame(p, 80, half * 40 + 25, 10, 10, 10, 4 - half);
        }
        return png(80, 48, p);
    }

    /** Block strip 48x8: three 16x8 frames (shown through a 16x8 clip shifted by 0, 16, 32). */
    static byte[] blocks() throws Exception {
        byte[] p = new byte[48 * 8];
        for (int i = 0; i < 3; i++) frame(p, 48, i * 16, 0, 16, 8, 8);
        return png(48, 8, p);
    }

    /** Item sheet 48x16: grey box (mode 0), cyan box (mode 1), yellow diamond (mode 2, the jewel). */
    static byte[] items() throws Exception {
        byte[] p = new byte[48 * 16];
        frame(p, 48, 0, 0, 16, 16, 6);
        frame(p, 48, 16, 0, 16, 16, 7);
        for (int i = 0; i < 8; i++) {
            // Row i sets x 7 - i and 8 + i, row 15 - i the same, which draws a diamond in the
            // third cell.
            p[i * 48 + 32 + 7 - i] = p[i * 48 + 32 + 8 + i] = 5;
            p[(15 - i) * 48 + 32 + 7 - i] = p[(15 - i) * 48 + 32 + 8 + i] = 5;
        }
        return png(48, 16, p);
    }

    /** Tile sheet 176x16 (22 tiles a row): tile value 1 is a grey dot, value 23 an outlined tile for the map border. */
    static byte[] tiles() throws Exception {
        byte[] p = new byte[176 * 16];
        // Dot at the top-left of each 8x8 tile in the first row.
        for (int t = 0; t < 22; t++) p[t * 8] = 6;
        // First tile of the second row is index 22, which the map writes as value 23, as values
        // start at 1.
        frame(p, 176, 0, 8, 8, 8, 6);
        return png(176, 16, p);
    }

    // ---- fonts ----
    /** 3x5 glyphs for ASCII 32..96 (5 rows, 3 bits each, 4 = left); a..z use A..Z, then { | } ~. */
    static final String GLYPHS = "00000 22202 55000 57575 36736 51245 25253 22000 12221 42224 05250 02720 00024 00700 00002 11244 "
        + "75557 26227 71747 71317 55711 74717 74757 71122 75757 75717 02020 02024 12421 07070 42124 71302 "
        + "75747 25755 65656 34443 65556 74647 74644 34553 55755 72227 11152 55655 44447 57755 65555 25552 "
        + "65644 25563 65655 34216 72222 55557 55552 55775 55255 55222 71247 64446 44211 31113 25000 00007 42000 "
        + "32623 22222 62326 03600";

    static String glyph(int c) {
        // 65 entries for codes 32 to 96, then 4 for 123 to 126.
        String[] g = GLYPHS.split(" ");
        if (c >= 'a' && c <= 'z') c -= 32;
        // A code above 126 reads past the table and throws.
        return c <= 96 ? g[c - 32] : g[65 + c - 123];
    }

    /** Glyph sheet, 16 x 6 cells of (3s+2) x (5s+2): white glyph scaled by s with a black outline. */
    static byte[] sheet(int s) throws Exception {
        // e.g. s = 2: cells 8x12 and a 128x72 sheet; 95 codes fill 95 of the 96 cells.
        int cw = 3 * s + 2, ch = 5 * s + 2, w = 16 * cw, h = 6 * ch;
        byte[] p = new byte[w * h];
        for (int c = 32; c < 127; c++) {
            String g = glyph(c);
            // 16 cells a row: e.g. 'A' (65) is index 33, column 1, row 2.
            int x0 = (c - 32) % 16 * cw, y0 = (c - 32) / 16 * ch;
            // Each digit is one row of 3 bits, 4 leftmost; pixel (x, y) takes bit x/s of row y/s,
            // inside a 1-pixel margin kept for the outline.
            for (int y = 0; y < 5 * s; y++) for (int x = 0; x < 3 * s; x++)
                if (((g.charAt(y / s) - '0') >> (2 - x / s) & 1) != 0) p[(y0 + 1 + y) * w + x0 + 1 + x] = 1;
            // Empty pixels touching a white one turn black (2); only white counts, so new outline
            // pixels do not spread.
            for (int y = y0; y < y0 + ch; y++) for (int x = x0; x < x0 + cw; x++) {
                if (p[y * w + x] != 0) continue;
                for (int dy = -1; dy <= 1; dy++) for (int dx = -1; dx <= 1; dx++) {
                    int yy = y + dy, xx = x + dx;
                    // Neighbours are looked up only inside the cell, so one cell's glyph never
                    // outlines the next.
                    if (yy >= y0 && yy < y0 + ch && xx >= x0 && xx < x0 + cw && p[yy * w + xx] == 1) p[y * w + x] = 2;
                }
            }
        }
        return png(w, h, p);
    }

    /**
     * Sprite table: u16 key (sheet's local index), u8 0, s16 payload length + 4, u16 flagBits 0 (all ten fields, 2 bytes),
     * u16 count, then column-major fields offsetX, offsetY, srcX, srcY, width, height, charCode, frameCount,
     * advance, extra (glyph 0: line height, 1: baseline, 2: advance of unmapped chars).
     */
    static byte[] font(int key, int s) throws Exception {
        // 95 glyphs, codes 32 to 126.
        int n = 95, cw = 3 * s + 2, ch = 5 * s + 2;
        int[][] f = new int[10][n];
        for (int i = 0; i < n; i++) {
            f[2][i] = i % 16 * cw; f[3][i] = i / 16 * ch; f[4][i] = cw; f[5][i] = ch;
            // Column 6 is the character code and column 8 the advance, one cell wide.
            f[6][i] = 32 + i; f[8][i] = cw;
        }
        f[8][0] = s + 1; // a narrow space
        // Used as metrics only on glyphs 0 to 2; e.g. s = 3 gives line height 18, baseline 16 and
        // default advance 11.
        f[9][0] = ch + 1; f[9][1] = ch - 1; f[9][2] = cw;
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bo);
        // Length field: 10 fields × 95 × 2 bytes + 4 = 1904.
        o.writeShort(key); o.writeByte(0); o.writeShort(10 * n * 2 + 4); o.writeShort(0); o.writeShort(n);
        // Column-major: all 95 values of field 0, then field 1, and so on.
        for (int[] col : f) for (int v : col) o.writeShort(v);
        return bo.toByteArray();
    }

    // ---- animation sets ----
    /**
     * u8 frame-set count; per set: s16 byte count (8 per rect), rects (s16 srcX, srcY, width, height);
     * s16 animation count; per animation: s16 frames, s16 frame width, s16 frame height;
     * per frame: s16 pieces, s16 width, s16 height, s16 0, s16 0; per piece: s16 x, s16 y, s16 rect, u8 mirror, s8 set.
     * mode 0: one piece, rect 0 of set 0. mode 1: one piece from set (animation index).
     * mode 2 (items): animations 0-1 rect 1, 2-3 rect 0, 4-5 rect 2, 6 no piece.
     * mode 3 (player): body piece, then 14 marker pieces (2x2 rect 0 of set 1) near the feet.
     */
    static byte[] anim(int[][] sets, int count, int frames, int w, int h, int mode) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bo);
        o.writeByte(sets.length);
        // Byte count is 2 per short, so 8 per rect; e.g. {0, 0, 24, 40} gives 8.
        for (int[] set : sets) { o.writeShort(set.length * 2); for (int v : set) o.writeShort(v); }
        o.writeShort(count);
        for (int a = 0; a < count; a++) {
            o.writeShort(frames); o.writeShort(w); o.writeShort(h);
            // Mode 3 has the body plus 14 markers; item animation 6 has no piece.
            int pieces = mode == 3 ? 15 : mode == 2 && a == 6 ? 0 : 1;
            for (int f = 0; f < frames; f++) {
                o.writeShort(pieces); o.writeShort(w); o.writeShort(h); o.writeShort(0); o.writeShort(0);
                for (int k = 0; k < pieces; k++) {
                    // Body at 0,0; markers from x 3 onwards, 6 px above the bottom, e.g. y 34 for
                    // height 40.
                    o.writeShort(k == 0 ? 0 : 2 + k); o.writeShort(k == 0 ? 0 : h - 6);
                    o.writeShort(mode == 2 ? (a < 2 ? 1 : a < 4 ? 0 : 2) : 0);
                    o.writeByte(0);
                    // Set byte: the animation index in mode 1, else set 0 for the body and set 1
                    // for markers.
                    o.writeByte(mode == 1 ? a : k == 0 ? 0 : 1);
                }
            }
        }
        return bo.toByteArray();
    }

    /**
     * 16 animations of 12 frames; set 1 is the 2x2 marker rect.
     */
    static byte[] playerAnim() throws Exception { return anim(new int[][] {{0, 0, 24, 40}, {1, 1, 2, 2}}, 16, 12, 24, 40, 3); }

    static byte[] enemyAnim() throws Exception { return anim(new int[][] {{0, 0, 24, 32}}, 4, 4, 24, 32, 0); }

    // ---- level map: s16 cols, s16 rows, s32 flags 0, rows*cols s16 tiles row-major (1 = floor dot, 23 = border) ----
    static byte[] map(int cols, int rows) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bo);
        o.writeShort(cols); o.writeShort(rows); o.writeInt(0);
        for (int r = 0; r < rows; r++) for (int c = 0; c < cols; c++)
            o.writeShort(r == 0 || c == 0 || r == rows - 1 || c == cols - 1 ? 23 : 1);
        return bo.toByteArray();
    }

    // ---- silent MIDI, format 0, one track: tempo, end of track one beat later ----
    static byte[] midi() {
        // The track length 11 must equal the number of event bytes after it if the events change.
        return new byte[] {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96, 'M', 'T', 'r', 'k', 0, 0, 0, 11,
            0, (byte) 0xff, 0x51, 3, 7, (byte) 0xa1, 0x20, 96, (byte) 0xff, 0x2f, 0};
    }

    // ---- text table ----
    static byte[] texts() throws Exception {
        // 300 ids; those left empty get "Text n", so every id resolves.
        String[] t = new String[300];
        String[][] known = {
            {"1", "Select"}, {"2", "Back"}, {"3", "Yes"}, {"4", "No"}, {"5", "Paused. Press 5 to go on"},
            {"7", "Sound On"}, {"8", "Sound Off"}, {"9", "Play"}, {"10", "Options"}, {"11", "Help"}, {"12", "About"},
            {"13", "High Scores"}, {"18", "Resume"}, {"19", "Restart Level"}, {"20", "Main Menu"}, {"21", "Exit the game?"},
            {"22", "Version "}, {"23", "Exit"}, {"25", "Skip"}, {"26", "Use the keypad to type"}, {"28", "Name"},
            {"29", "New High Score!"}, {"30", "Enter your name:"}, {"31", "Continue"}, {"33", "No scores yet"},
            {"34", "Get more games?"}, {"35", "Score"}, {"36", "Restart the level?"}, {"37", "Quit to the main menu?"},
            {"39", "Reset all data?"}, {"40", "More Games"}, {"41", "Continue saved game?"}, {"42", "More Games"},
            {"43", "More Games"}, {"44", "Menu"}, {"45", "Game Over"}, {"46", "Game Complete!"}, {"80", "All levels done!"},
            {"83", "Life lost!"}, {"84", "Life lost!"}, {"93", "Local Scores"}, {"94", "Online Scores"}, {"96", "OK"},
            {"97", "Keys 0-9 type, Clear clears"}, {"100", "OK"}, {"101", "Reset Data"}, {"102", "Keys: Arrows"},
            {"103", "Keys: Keypad"},
            {"105", "Collect the 4 jewels, then reach the exit. Arrows or 2, 4, 6, 8 move diagonally (keypad scheme: "
                + "1, 3, 7, 9). 5 or Fire attacks, 0 transforms, the left soft key pauses. Enemies take energy: at none a life "
                + "is lost, and the game is over when no lives are left. Platforms carry you; blocks can be blown up. Finish a "
                + "level to save it: Play then offers to continue there. Your best scores stay on the phone and can be "
                + "sent to the online table."}};
        // Ids are parsed from the strings; a repeated id keeps the last text.
        for (String[] k : known) t[Integer.parseInt(k[0])] = k[1];
        for (int i = 0; i < 12; i++) {
            // Level names at 47 to 58, briefings at 59 to 70.
            t[47 + i] = "Level " + (i + 1);
            t[59 + i] = "Level " + (i + 1) + ": collect the 4 jewels, then reach the exit.";
        }
        // Chapters at 72 to 75.
        for (int i = 0; i < 4; i++) t[72 + i] = "Chapter " + (i + 1);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bo);
        // Count as u16, as Texts reads it.
        o.writeShort(t.length);
        for (int i = 0; i < t.length; i++) o.writeUTF(t[i] != null ? t[i] : "Text " + i);
        return bo.toByteArray();
    }
}
