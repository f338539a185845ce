/*
 * Per-screen frame settings. copyFrom copies every field one by one, so a field added here must be
 * copied there too.
 */
package unnamed;

public class FrameOptions {
    public long delayMillis = 10L;
    public boolean loop = false;
    public boolean visible = true;
    public boolean enabled = true;
    public boolean destroyOnLeave = false;
    public boolean active = true;

    void copyFrom(FrameOptions other) {
        this.delayMillis = other.delayMillis;
        this.loop = other.loop;
        this.visible = other.visible;
        this.enabled = other.enabled;
        this.destroyOnLeave = other.destroyOnLeave;
        this.active = other.active;
    }
}
