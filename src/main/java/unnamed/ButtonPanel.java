/*
 * Plays sounds through MMAPI: load turns a resource's bytes into a realized Player kept in a slot,
 * and play starts a slot's Player on a channel after stopping what that channel held. Channels
 * hold the same Player objects as slots, so a slot playing on two channels is one Player.
 */
package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The MMAPI sound player. A device that cannot play leaves slots empty or calls failing; every
 * such exception is caught so the game goes on silently.
 */
public class ButtonPanel extends MenuBar {
    private static final String[] TYPES = {"audio/x-wav", "audio/midi"};
    private Player[] sounds;
    private Player[] channels;
    private boolean enabled = true;

    public ButtonPanel(Assets host, int count) {
        sounds = new Player[count];
        channels = new Player[count];
    }

    public boolean isLoaded(int slot) {
        return sounds[slot] != null;
    }

    public void load(int slot, int id, int loops, int type) {
        try {
            // Type indexes TYPES, so 0 means wave and 1 MIDI; any failure leaves the slot
            // unchanged.
            Player p = Manager.createPlayer(new ByteArrayInputStream(ResourceManager.readBytes(id)), TYPES[type]);
            p.realize();
            p.setLoopCount(loops);
            sounds[slot] = p;
        } catch (Exception e) {
        }
    }

    public boolean isPlaying(int channel) {
        return channels[channel] != null && channels[channel].getState() == Player.STARTED;
    }

    public void play(int channel, byte slot) {
        if (!enabled || sounds[slot] == null) {
            return;
        }
        stop(channel);
        try {
            // Rewinding lets a slot replay from its start even after stopping midway.
            sounds[slot].setMediaTime(0);
            sounds[slot].start();
            // Set only after start succeeds, so a failed start leaves the channel empty.
            channels[channel] = sounds[slot];
        } catch (Exception e) {
        }
    }

    public void stop(int channel) {
        for (int i = 0; i < channels.length; i++) {
            if ((channel == -1 || channel == i) && channels[i] != null) {
                try {
                    channels[i].stop();
                } catch (Exception e) {
                }
                channels[i] = null;
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
