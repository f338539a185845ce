package unnamed;

/**
 * One entry of an IntHashMap bucket chain.
 */
public class HashEntry {
    /**
     * Entries in one bucket link through next; null ends the chain.
     */
    public int key;
    public Object value;
    public HashEntry next;
}
