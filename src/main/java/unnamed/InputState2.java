/*
 * Plain mutable record with no methods; callers read and write its fields directly, and the
 * parallel trailX and trailY arrays are sized once at construction. SlotTable fills its slots with
 * these.
 */
package unnamed;

/**
 * Pointer state plus a sample history of Config.shotCount entries.
 */
class InputState2 {
    boolean pressed = false;
    boolean dragged = false;
    boolean released = false;
    Rect position = new Rect();
    boolean alive;
    int frame;
    int headIndex;
    int[] trailX = new int[Config.shotCount];
    int[] trailY = new int[Config.shotCount];
    int sampleCount;
    int phase = 0;
    int step = 0;
    int tick = 0;
    int direction;
    int stepX;
    int stepY;
    int cooldown;
    int value;
    int range;
    boolean held;
    boolean hit;
    boolean collision;
}
