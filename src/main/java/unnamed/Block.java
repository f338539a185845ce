package unnamed;

/**
 * Extra timing and stage fields for one item; every field starts at zero or false.
 */
class Block
  extends ItemState
{
  int timer;
  boolean paused = false;
  int stage = 0;
  int waitTicks;
  boolean locked = false;
  boolean finished = false;
}
