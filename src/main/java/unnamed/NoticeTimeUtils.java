package unnamed;

import java.util.Calendar;

/**
 * Times of day as the notices name them (hhmm).
 */
public class NoticeTimeUtils
{
    /** The ms from now to today's hhmm (0 when it has passed). */
    public static long delayUntil(int hhmm)
    {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hhmm / 100);
        at.set(Calendar.MINUTE, hhmm % 100);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return Math.max(0, at.getTimeInMillis() - System.currentTimeMillis());
    }
}
