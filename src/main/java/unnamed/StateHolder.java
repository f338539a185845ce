package unnamed;

/**
 * Item state that also carries its own animation set, created new for each instance.
 */
class StateHolder extends ItemState {
  AnimationSet settings;

  StateHolder() {
    settings = new AnimationSet();
  }

}
