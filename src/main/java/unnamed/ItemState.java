package unnamed;

/**
 * Per-item state record with bounds, offsets and visibility flags.
 */
class ItemState {
    int kind;
    int itemIndex;
    int value;
    int extent;
    int offsetX;
    int offsetY;
    Rect rect = new Rect();
    boolean visible;
    boolean active;
    boolean dirty;
    boolean collected;
}
