/*
 * A class with no state or behaviour beyond its constructor.
 */
package unnamed;

public class EmptyMarker {
    public EmptyMarker() {}
}
