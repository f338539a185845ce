package unnamed;

/**
 * Text input by keypad multi-tap: a digit key typed again within a second cycles the letter just
 * typed, 3 clears (one letter, or all when held), 8 or 27 commits. The length and caret are the
 * game core's inputLength and inputCursor.
 */
public class Menu {
    /**
     * Indexed by digit; each digit's own number is the last choice of its cycle.
     */
    private static final String[] LETTERS = {" 0", ".,!?1", "ABC2", "DEF3", "GHI4", "JKL5", "MNO6", "PQRS7", "TUV8", "WXYZ9"};
    private GameCore core;
    /**
     * Fixed size: typing stops at maxNameLength characters.
     */
    private char[] chars = new char[HighScoreScreen.maxNameLength];
    private String committed;
    private boolean active;
    private int lastKey = -1;
    private long lastTime;

    public boolean cursorVisible;
    public boolean dirty;
    public boolean keyHeld;

    public Menu(Assets assets) {
        core = assets.globals;
    }

    public void setInput(String s) {
        // Longer text is cut to fit the buffer.
        int n = Math.min(s.length(), chars.length);
        s.getChars(0, n, chars, 0);
        core.inputLength = core.inputCursor = n;
        committed = null;
        active = true;
        lastKey = -1;
        dirty = true;
    }

    public boolean hasInput() {
        return active;
    }

    public String readInput() {
        return new String(chars, 0, core.inputLength);
    }

    public boolean isInputEmpty() {
        return committed == null;
    }

    /**
     * Returns the committed text and ends the entry.
     */
    public String takeInput() {
        String s = committed;
        committed = null;
        active = false;
        return s;
    }

    public void handleKey(int key) {
        dirty = true;
        long now = System.currentTimeMillis();
        if (key == 3) {
            // A held clear empties the field, a tap removes the last character, and the length
            // never goes below 0.
            core.inputLength = keyHeld || core.inputLength == 0 ? 0 : core.inputLength - 1;
            core.inputCursor = core.inputLength;
            keyHeld = false;
            // -1, so the next digit never counts as a repeat.
            key = -1;
        } else if (key == 8 || key == 27) {
            // Commits but leaves entry active; only takeInput ends it.
            committed = readInput();
            key = -1;
        } else if (key >= 48 && key <= 57) {
            // key is a character code: 48 is '0'.
            String letters = LETTERS[key - 48];
            int c = core.inputCursor;
            // Same key within 1000 ms cycles the last character, e.g. 2 then 2 gives B; a
            // character outside the set has indexOf -1 and becomes the first.
            if (key == lastKey && now - lastTime < 1000L && c > 0) {
                chars[c - 1] = letters.charAt((letters.indexOf(chars[c - 1]) + 1) % letters.length());
            } else if (core.inputLength < chars.length) {
                chars[core.inputLength++] = letters.charAt(0);
                core.inputCursor = core.inputLength;
            }
        }
        lastKey = key;
        lastTime = now;
    }
}
