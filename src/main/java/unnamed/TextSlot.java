package unnamed;

/**
 * Holds a string and an index; clear sets text to null, not back to "".
 */
public class TextSlot {
    public String text = "";
    public int index = 0;

    public TextSlot() {}
    public void clear() {
        text = null;
        index = 0;
    }
}
