/*
 * Measures the milliseconds between successive tick calls, read back through getDelta. reset
 * zeroes the delta and restarts timing from now. For example, ticks at 1000 ms and 1033 ms give a
 * delta of 33.
 */
package unnamed;

public class FrameTimer
{
    private int windowMillis = 1000;
    private int frames;
    private long startTime;
    private long lastTime;
    private int deltaMillis;

    public FrameTimer()
    {
        reset();
    }

    public void reset()
    {
        frames = 0;
        startTime = (this.lastTime = System.currentTimeMillis());
        deltaMillis = 0;
    }

    public int getDelta()
    {
        return deltaMillis;
    }

    public void tick()
    {
        long now = System.currentTimeMillis();
        deltaMillis = (int)(now - lastTime);
        lastTime = now;
        frames += 1;
        if (now - startTime > windowMillis)
        {
            frames = 0;
            startTime = now;
        }
    }
}
