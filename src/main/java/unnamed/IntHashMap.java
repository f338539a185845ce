/*
 * Looks up objects by int key in a 16-bucket chained table; masking the sign bit lets negative
 * keys index validly.
 */
package unnamed;

public class IntHashMap {
    private HashEntry[] buckets = new HashEntry[16];

    public Object get(int key) {
        HashEntry[] table = buckets;

        for (HashEntry entry = table[(key & 0x7FFFFFFF) % table.length]; entry != null; entry = entry.next) {
            if (entry.key == key) {
                return entry.value;
            }
        }

        return null;
    }
}
