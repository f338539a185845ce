package unnamed;

/**
 * Sound player: sounds are loaded into numbered slots and played on channels.
 */
public abstract class MenuBar {
    /**
     * True once load has filled the slot.
     */
    public abstract boolean isLoaded(int slot);

    /**
     * Loads resource id into slot, to play loops times; type 0 is wave, 1 MIDI.
     */
    public abstract void load(int slot, int id, int loops, int type);

    public abstract boolean isPlaying(int channel);

    /**
     * slot is a byte, so slots above 127 cannot be played.
     */
    public abstract void play(int channel, byte slot);

    /**
     * Stops one channel, or every channel for -1.
     */
    public abstract void stop(int channel);

    public abstract void setEnabled(boolean enabled);
}
