package unnamed;

/**
 * Frame loop settings: with limitFrameRate set, each frame is stretched to frameDelay ms.
 */
public class GameConfig {
    /**
     * e.g. 70 ms allows at most about 14 frames a second.
     */
    public static long frameDelay;
    public static boolean limitFrameRate;
}
