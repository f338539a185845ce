package unnamed;

/**
 * Table of Config.enemyShotSlots input slots, each filled at construction so none is null.
 */
class SlotTable extends ItemState {
    ItemState state = new ItemState();
    InputState2[] slots = new InputState2[Config.enemyShotSlots];
    int bobDirection = 0;
    int bobStep = 0;
    boolean ready = false;
    // Level-file fields of an enemy.
    byte level;
    int delay;
    int speed;
    int range;
    boolean locked;
    int tick, hitState;

    SlotTable() {
        for (int i = 0; i < Config.enemyShotSlots; i++)
            this.slots[i] = new InputState2();
    }
}
