/*
 * An ItemState that also owns an AnimationSet made at construction.
 */
package unnamed;

class StateHolder extends ItemState {
  AnimationSet animations;

  StateHolder() {
    animations = new AnimationSet();
  }

}
