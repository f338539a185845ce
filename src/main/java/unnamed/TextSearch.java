package unnamed;

/**
 * String search within a range.
 */
public class TextSearch {
    /**
     * Last index of c in s within [from, to), or -1.
     */
    public static int indexOf(String s, char c, int from, int to) {
        // Searches back from to - 1; a hit before from counts as none. E.g. "a.b.c", '.', 0, 3
        // gives 1.
        int i = s.lastIndexOf(c, to - 1);
        return i >= from ? i : -1;
    }
}
