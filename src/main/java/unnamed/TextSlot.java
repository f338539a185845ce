package unnamed;

/**
 * Holds a string and a score; clear sets text to null, not back to "".
 */
public class TextSlot {
    public String text = "";
    public int score = 0;

    public TextSlot() {}
    public void clear() {
        text = null;
        score = 0;
    }
}
