/*
 * Adds movement and progress fields to ItemState, with no methods.
 */
package unnamed;

class Block
  extends ItemState
{
  int moveType;
  boolean inView = false;
  int stage = 0;
  int waitTicks;
  boolean movingDown = false;
  boolean finished = false;
}
