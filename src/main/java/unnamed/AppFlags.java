package unnamed;

/**
 * Global switch set once the game screen is built.
 */
public class AppFlags {
    /**
     * Starts false; nothing here sets it or guards it across threads.
     */
    public static boolean enabled;
}
