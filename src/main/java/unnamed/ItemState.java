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
    // Other names the game screen uses for the same rectangle.
    Rect bounds = rect, r = rect, position = rect;
    int frame, mode, animIndex, health;
    boolean visible;
    boolean active;
    boolean dirty;
    boolean collected;
}
