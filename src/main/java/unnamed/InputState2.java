package unnamed;

/**
 * Pointer state plus a sample history of Config.shotCount entries.
 */
class InputState2 {
    boolean pressed = false;
    boolean dragged = false;
    boolean released = false;
    Rect origin = new Rect();
    Rect position = origin, box = origin, rect = origin;
    boolean alive;
    int frame;
    int headIndex;
    int[] history = new int[Config.shotCount];
    int[] historyTimes = new int[Config.shotCount];
    int[] offsetsX = history, trailX = history, offsetsY = historyTimes, trailY = historyTimes;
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
