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
}
