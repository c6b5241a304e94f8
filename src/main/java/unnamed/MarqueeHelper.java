package unnamed;

import android.os.SystemClock;

/**
 * The running offset of a marquee: once started it moves left over one cycle of the given
 * length at the given speed (pixels a second), then stands at the start for a pause before the
 * next cycle.
 */
public class MarqueeHelper
{
    public static final long PAUSE_MS = 1500;

    private float distance;
    private float velocity;
    private long startTime;
    private long cycle;
    private boolean started;

    public void reset()
    {
        started = false;
        cycle = 0;
    }

    public void start(float distance, float velocity)
    {
        if (distance <= 0 || velocity <= 0)
        {
            return;
        }
        this.distance = distance;
        this.velocity = velocity;
        startTime = SystemClock.uptimeMillis();
        cycle = 0;
        started = true;
    }

    public boolean isStarted()
    {
        return started;
    }

    public boolean isRunning()
    {
        return started;
    }

    public boolean isFlowing()
    {
        return started && SystemClock.uptimeMillis() > startTime;
    }

    /** Whether a cycle has just ended: the marquee then stands at the start for the pause. */
    public boolean shouldPause()
    {
        if (!started)
        {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        long done = (long) (Math.max(0, now - startTime) * velocity / 1000 / distance);
        if (done > cycle)
        {
            startTime = now + PAUSE_MS;
            cycle = 0;
            return true;
        }
        return false;
    }

    /** The offset now, from 0 to minus the cycle's length. */
    public float getOffset()
    {
        if (!started)
        {
            return 0f;
        }
        long elapsed = Math.max(0, SystemClock.uptimeMillis() - startTime);
        return -((elapsed * velocity / 1000f) % distance);
    }
}
