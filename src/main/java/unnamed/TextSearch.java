package unnamed;

/**
 * String search within a range.
 */
public class TextSearch {
    /**
     * Index of c in s within [from, to), or -1.
     */
    public static int indexOf(String s, char c, int from, int to) {
        int i = s.indexOf(c, from);
        return i < to ? i : -1;
    }
}
