package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app stores them.
 */
public class DateUtil
{
    /** Whether the date (yyyy-MM-dd when withDash, else yyyyMMdd) is today. */
    public static boolean isToday(String date, boolean withDash)
    {
        return new SimpleDateFormat(withDash ? "yyyy-MM-dd" : "yyyyMMdd", Locale.US).format(new Date()).equals(date);
    }

    /** The date (yyyy-MM-dd) the given number of days from today. */
    public static String getDateString(int days)
    {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.add(java.util.Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /** The time in ms of the date in the given pattern, or 0 when it does not parse. */
    public static long parseToMillis(String date, String pattern)
    {
        try
        {
            return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime();
        }
        catch (java.text.ParseException e)
        {
            return 0;
        }
    }

    /** Now in the given pattern. */
    public static String formatNow(String pattern)
    {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** Now in ms. */
    public static long getCurrentTime()
    {
        return System.currentTimeMillis();
    }
}
