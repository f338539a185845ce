package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * String table by text id. Layout: u16 count (big-endian), then count strings, each as
 * DataOutput.writeUTF writes it (u16 byte length, modified UTF-8); id n is the n-th string.
 */
public class Texts {
    private String[] strings;

    public Texts(DataInputStream in, int size) {
        try {
            // The count is read unsigned, so a table holds up to 65535 strings.
            strings = new String[in.readUnsignedShort()];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = in.readUTF();
            }
        } catch (IOException e) {
            // Truncated data fails at load, before any text is read.
            throw new RuntimeException(e.toString());
        }
    }

    public String get(int id) {
        return strings[id];
    }

    /**
     * Same lookup as get; an id outside the table throws.
     */
    public String getText(int id) {
        return get(id);
    }
}
