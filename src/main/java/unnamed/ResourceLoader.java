/*
 * Serves resource entries addressed by an int id: the bits above the low ten pick a block file,
 * and the low ten pick an entry in that block. Each public accessor first calls selectBlock. On a
 * block change, selectBlock reads the new block's index: entry sizes, one attribute byte per entry
 * and, when present, all entry bytes in one array. Entries are then sliced out of that array by
 * summed offsets, or are read from per-entry part files when there is no array.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class ResourceLoader {

  /**
   * Static, so all instances share which block is loaded. -1 means none is loaded, and an id whose
   * block is 0 keeps whatever is loaded.
   */
  protected static int loadedBlock = -1;
  protected boolean hasRaw;
  protected boolean fromMemory;
  protected int[] sizes;
  protected byte[] rawData;
  protected byte[] attributes;
  private static StringBuffer pathBuffer = new StringBuffer(8);

  public ResourceLoader() { }

  /**
   * The palette is swapped into the PNG bytes before decoding and swapped again after, which puts
   * both the shared buffer and the caller's array back as they were.
   */
  public Image loadImage(int id, byte[] palette) {
    selectBlock(id);
    int local = id & 0x3ff;
    byte[] data = getBlock(local);
    int off = getOffset(local);
    ResourceManager.swapPalette(data, off, palette);
    Image img = ResourceManager.createImage(data, off, sizes[local]);
    ResourceManager.swapPalette(data, off, palette);
    return img;
  }

  public byte[] readBytes(int id) {
    selectBlock(id);
    int local = id & 0x3ff;
    ResourceManager.sync();
    byte[] buf = new byte[sizes[local]];
    if(fromMemory) {
      System.arraycopy(rawData, getOffset(local), buf, 0, buf.length);
    } else {
      readInto(local, buf);
    }
    return buf;
  }

  protected void readInto(int local, byte[] dest) {
    DataInputStream in = openResource(resourcePath(loadedBlock, local));
    try {
      in.readFully(dest, 0, dest.length);
    } catch(Exception ex) {
      throw new RuntimeException(ex.toString());
    } finally {
      try {
        in.close();
      } catch(Exception ignored) { }
    }
  }

  public int selectData(int id) {
    selectBlock(id);
    int local = id & 0x3ff;
    Draw.resourceData = getBlock(local);
    Draw.resourceOffset = getOffset(local);
    return sizes[local];
  }

  public DataInputStream openStream(int id) {
    selectBlock(id);
    int local = id & 0x3ff;
    return ResourceManager.wrapBytes(getBlock(local), getOffset(local), sizes[local]);
  }

  public int getOffset(int id) {
    selectBlock(id);
    int local = id & 0x3ff;
    int offset = 0;
    if(fromMemory) {
      // Entries lie back to back in rawData, so an entry's offset is the sum of the sizes before
      // it: sizes {10, 20, 5} give entry 2 the offset 30. Without rawData, each entry is its own
      // file and starts at 0.
      while(--local >= 0) {
        offset += sizes[local];
      }
    }
    return offset;
  }

  public byte getAttribute(int id) {
    selectBlock(id);
    return attributes[id & 0x3ff];
  }

  public int getSize(int id) {
    selectBlock(id);
    return sizes[id & 0x3ff];
  }

  public byte[] getBlock(int id) {
    selectBlock(id);
    return fromMemory ? rawData : readBytes(id);
  }

  public void selectBlock(int id) {
    // Id 0x0C05 gives block 3, entry 5. A negative block only unloads.
    int block = id >> 10;
    if(block == 0 || block == loadedBlock) {
      return;
    }
    unload();
    if(block > 0) {
      DataInputStream in;
      try {
        ResourceManager.sync();
        in = openBlockStream(block);
        if(in != null) {
          readIndex(in);
          in.close();
        }
        ResourceManager.sync();
        ResourceManager.sync();
      }
      catch(Exception ignored) {}
      loadedBlock = block;
    }
  }

  void onReset() { }

  public boolean readIndex(DataInputStream in) {
    unload();
    loadedBlock = 0;
    try {
      int sizeMultiplier = 1;
      // Bit 0 of the first byte selects 4-byte entry sizes, otherwise 2-byte; sizeMultiplier ends
      // up as that byte width.
      if((in.read() & 1) != 0) {
        sizeMultiplier = 2;
      }
      sizeMultiplier <<= 1;
      char count = in.readChar();
      byte[] raw = new byte[count * sizeMultiplier];
      in.readFully(raw);
      sizes = new int[count];
      int shift = sizeMultiplier - 1;
      int total = 0;
      // Sizes are big-endian: with width 2, the bytes 0x01 0x20 build 0x0120, which is 288.
      for(int i = 0, idx = 0; i < sizes.length; i++) {
        int shamt = shift;
        while(shamt >= 0) {
          sizes[i] |= (0xff & raw[idx++]) << (shamt << 3);
          shamt--;
        }
        total += sizes[i];
      }
      attributes = new byte[count];
      in.readFully(attributes);
      // hasRaw is set by openBlockStream; the entry bytes follow the attributes, preceded by their
      // total length as an int.
      if(hasRaw) {
        rawData = new byte[in.readInt()];
        in.readFully(rawData);
      }
    } catch(Exception ex) {
      unload();
      return false;
    }
    return true;
  }

  public void unload() {
    sizes = null;
    attributes = null;
    rawData = null;
    loadedBlock = -1;
    onReset();
    ResourceManager.sync();
  }

  public DataInputStream openResource(String path) {
    InputStream in = getClass().getResourceAsStream(path);
    return in != null ? new DataInputStream(in) : null;
  }

  public DataInputStream openBlockStream(int block) {
    fromMemory = true;
    hasRaw = true;
    return openResource(resourcePath(block, -1));
  }

  protected String resourcePath(int block, int part) {
    return buildPath(block, part, null);
  }

  protected String buildPath(int block, int part, String ext) {
    // The one static buffer is reused for every path, and toString copies it out. The result has
    // the form /RP<block>part<part>.rp, with the part left out for -1.
    pathBuffer.setLength(0);
    pathBuffer.append('/');
    pathBuffer.append("RP");
    Draw.appendNumber(pathBuffer, block);
    if(part != -1) {
      pathBuffer.append("part");
      Draw.appendNumber(pathBuffer, part);
    }
    pathBuffer.append('.');
    if(ext == null) {
      ext = "rp";
    }
    pathBuffer.append(ext);
    return pathBuffer.toString();
  }

}
