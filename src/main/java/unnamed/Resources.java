package unnamed;

/**
 * Shared drawing constants.
 */
public class Resources {
    /**
     * Style passed to GameCore.drawPanel for status panels.
     */
    public static int panelStyle;
}
