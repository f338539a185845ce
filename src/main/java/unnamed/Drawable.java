package unnamed;

/**
 * Marks objects that draw themselves.
 */
public interface Drawable {
}
