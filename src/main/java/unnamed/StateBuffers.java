/*
 * Preallocates per-slot storage: a Rect, an int pair and a flag for each of Config.slotCount
 * slots, plus a Point for each of Config.playerSlots.
 */
package unnamed;

class StateBuffers {
  int      pairs[][];
  Rect    items[];
  int      count;
  boolean  flags[];
  int      savedX;
  int      savedY;
  int      savedIndex;
  public Point    slots[];
  boolean  active;

  StateBuffers() {
    items = new Rect[Config.slotCount];
    for(int i = 0; i < Config.slotCount; i++) {
      items[i] = new Rect();
    }
    pairs = new int[Config.slotCount][2];
    slots = new Point[Config.playerSlots];
    for(int i = 0; i < Config.playerSlots; i++) {
      slots[i] = new Point();
    }
    flags = new boolean[Config.slotCount];
  }

}
