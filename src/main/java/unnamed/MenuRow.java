package unnamed;

/**
 * State of one menu screen: title and subtitle text ids, soft-key text ids (leftSoftKey left,
 * rightSoftKey right), entry count, selected entry, link target (value) and back target (action).
 */
public class MenuRow {
    public int titleId;
    public int subtitleId;
    public int leftSoftKey;
    public int rightSoftKey;
    public int count;
    public int cursor;
    public int value;
    public int action;

    public MenuRow(MenuView view) {
        reset();
    }

    /**
     * -1 means none for every id and target.
     */
    public void reset() {
        titleId = subtitleId = leftSoftKey = rightSoftKey = -1;
        // No entries yet; the cursor starts on the first.
        count = cursor = 0;
        value = action = -1;
    }
}
