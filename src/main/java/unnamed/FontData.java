/*
 * A count, starting at zero, paired with a Points array.
 */
package unnamed;

class FontData {
    int count = 0;
    Point[] points;
}
