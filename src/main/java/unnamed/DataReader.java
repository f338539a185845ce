package unnamed;

/**
 * Big-endian reader over Draw.resourceData, advancing the shared Draw.resourceOffset; a resource
 * is selected first with ResourceManager.selectData.
 */
public class DataReader {
    public byte readByte() {
        return Draw.resourceData[Draw.resourceOffset++];
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public short readShort() {
        // The low byte is masked so its sign does not spread into the high byte.
        return (short) (readByte() << 8 | readByte() & 0xff);
    }

    public int readInt() {
        // Same masking on the low half; e.g. 0x0001 and 0xFFFF give 0x0001FFFF.
        return readShort() << 16 | readShort() & 0xffff;
    }
}
