package unnamed;

/**
 * Per-item state record with bounds, hitPoints, offsetY and visibility flags.
 */
class ItemState {
    int animation;
    int type;
    int value;
    int hitFlash;
    int hitPoints;
    int offsetY;
    Rect bounds = new Rect();
    int frame, mode, animIndex, health;
    boolean visible;
    boolean flipped;
    boolean inPlay;
    boolean collected;
}
