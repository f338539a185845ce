/*
 * Static front over one shared ResourceLoader that also decodes sprite sets and PNG palettes from
 * entries. parseSprites reads a header, a bit mask choosing which per-sprite fields exist and
 * their byte widths, and column-ordered field data, then hands each sprite its ten values. The
 * palette helpers walk PNG chunks to find PLTE, and then either copy its bytes out or exchange
 * them in place with a caller's palette.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ResourceManager {

  private static final ResourceLoader loader;
  /**
   * Scratch arrays allocated on the first parse and reused by every later one; fieldValues is
   * overwritten for each sprite before readFields.
   */
  static          boolean[] flags;
  static          byte[]    fieldWidths;
  static          short[]   fieldValues;
  private static char      imageId;
  private static int       paletteOffset;

  private ResourceManager() { }

  public static Sprite[] loadSprites(int id) {
    return loadSprites(id, null);
  }

  public static Sprite[] loadSprites(int id, byte[] palette) {
    return parseSprites(id, palette, openStream(id), null);
  }

  private static Sprite[] parseSprites(int id, byte[] palette, DataInputStream stream, DataInputStream auxStream) {
    try {
      // The entry's block bits (id & 0xfc00) are merged into the stored image id, so the image is
      // looked up in the same block as the sprite data.
      imageId = (char) (stream.readChar() | id & 0xfc00);
      stream.readByte();
      byte[] payload = new byte[stream.readShort() - 4];
      char flagBits = stream.readChar();
      char countWord = stream.readChar();
      stream.readFully(payload);
      if(flags == null) {
        sync();
        flags = new boolean[20];
        fieldWidths = new byte[10];
        fieldValues = new short[10];
      }
      // The top four bits of countWord become flags 16 to 19, and its low twelve bits give the
      // sprite count. Flags 0 to 15 are the inverted bits of flagBits, so a clear bit means true.
      int bit = 0x8000;
      for(int i = 0; i < 4; i++, bit >>= 1) {
        flags[16 + i] = (countWord & bit) != 0;
      }

      int spriteCount = countWord & 0x0fff;
      for(int i = 0; i < 16; i++) {
        flags[i] = ((flagBits >> i) & 1) == 0;
      }
      int flagIndex = 5;
      int fieldIndex = 0;
      // Field groups hold 2, 4 and 4 fields, ten in all to match fieldValues. Group flag 0 to 2
      // turns the group on, and flags 5 onward pick 2-byte (2) or 1-byte (1) width; 0 means absent
      // and reads as zero.
      for(int group = 0; group < 3; group++) {
        for(int j = 0, n = group == 0 ? 2 : 4; j < n; j++) {
          fieldWidths[fieldIndex++] = (byte) (flags[group] ? ((flags[flagIndex++] ? 2 : 1)) : 0);
        }
      }
      sync();
      Sprite[] sprites = new Sprite[spriteCount];
      for(int i = 0; i < spriteCount; i++) {
        sprites[i] = new Sprite();
      }
      Sprite.loadImages(sprites, imageId, palette, auxStream);
      for(int i = 0; i < spriteCount; i++) {
        int offset = 0;
        // Fields are stored column by column: every sprite's value for field 0, then for field 1,
        // and so on. For 3 sprites with field 0 two bytes wide, sprite 1 reads at 2, and offset
        // then moves to 2 + 2*2 = 6, the start of field 1's column.
        for(int j = 0, widthShift; j < fieldValues.length; j++) {
          int value = 0;
          if((widthShift = fieldWidths[j] - 1) >= 0) {
            int base = offset + (i << widthShift);
            if(widthShift == 0) {
              value = payload[base];
              // One-byte values of fields 0, 1, 6 and 7 stay sign-extended, while other one-byte
              // fields read as 0 to 255. Two-byte values become signed once cast to short.
              if(j > 1 && j != 6 && j != 7) {
                value &= 0xff;
              }
            } else {
              value = ((payload[base] & 0xff) << 8) | (payload[base + 1] & 0xff);
            }
            offset = base + ((spriteCount - i) << widthShift);
          }
          fieldValues[j] = (short) value;
        }
        sprites[i].readFields(fieldValues);
      }
      return sprites;
    } catch(Exception ignored) {
      return null;
    }
  }

  public static Image createImage(byte[] data, int offset, int length) {
    sync();
    Image image = Image.createImage(data, offset, length);
    sync();
    return image;
  }

  public static Image getImage(int id) {
    return loadImage(id, null);
  }

  public static Image loadImage(int id, byte[] palette) {
    return loader.loadImage(id, palette);
  }

  public static void swapPalette(byte[] buffer, int offset, byte[] replacement) {
    if(replacement == null) {
      return;
    }
    DataInputStream stream = wrapBytes(buffer, offset, buffer.length - offset);
    try {
      if(findPaletteSize(stream) == -1) {
        return;
      }
      // paletteOffset was left by findPaletteSize at the first byte of the PLTE data.
      int dataPos = offset + paletteOffset;
      // Because bytes are exchanged rather than copied, a second call with the same arrays
      // restores both.
      for(int i = 0; i < replacement.length; i++) {
        byte tmp = buffer[dataPos];
        buffer[dataPos++] = replacement[i];
        replacement[i] = tmp;
      }
    } catch(Exception ignored) { }
  }

  public static byte[] readPalette(int id) {
    return readPaletteChunk(id, openStream(id));
  }

  private static byte[] readPaletteChunk(int id, DataInputStream stream) {
    byte[] result = null;
    try {
      int size = findPaletteSize(stream);
      if(size >= 0) {
        // The extra 4 bytes take the chunk's CRC along with the palette data.
        result = new byte[size + 4];
        stream.readFully(result);
      }
    }
    catch(Exception ignored) {}
    return result;
  }

  // Walks the PNG chunks after the 8-byte signature until PLTE (size returned) or IEND (-1).
  private static int findPaletteSize(DataInputStream stream) throws IOException {
    stream.skipBytes(8);
    // paletteOffset tracks the position from the buffer start for swapPalette, including the signature
    // and each length/type/CRC.
    paletteOffset = 8;
    int size = -1;
    for(;;) {
      int len = stream.readInt();
      int tag = stream.readInt();
      paletteOffset += 8;
      if(0x504C5445 == tag) {
        size = len;
        break;
      }
      if(0x49454E44 == tag) {
        break;
      }
      // Skipping len + 4 steps over the chunk data and its CRC. Example: an IHDR chunk of length
      // 13 moves paletteOffset from 8 to 16, then to 33; a PLTE chunk next adds 8, so its data
      // starts at 41.
      stream.skipBytes(len + 4);
      paletteOffset += len + 4;
    }
    return size;
  }

  public static byte[] readBytes(int id) {
    return loader.readBytes(id);
  }

  public static int selectData(int id) {
    return loader.selectData(id);
  }

  public static DataInputStream openStream(int id) {
    DataInputStream in = loader.openStream(id);
    // Marks the entry start so callers can reset() back to it; ByteArrayInputStream ignores the
    // read limit.
    if(in.markSupported()) {
      in.mark(0);
    }
    return in;
  }

  public static byte getAttribute(int id) {
    return loader.getAttribute(id);
  }

  public static int getSize(int id) {
    return loader.getSize(id);
  }

  public static void reset() {
    loader.unload();
  }

  public static DataInputStream wrapBytes(byte[] data, int offset, int length) {
    return new DataInputStream(new ByteArrayInputStream(data, offset, length));
  }

  public static Texts loadTexts(int id) {
    DataInputStream stream = openStream(id);
    int size = getSize(id);
    return new Texts(stream, size);
  }

  public static void sync() { }

  static {
    loader = new ResourceLoader();
  }

}
