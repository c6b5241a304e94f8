package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A message time for lists, in Asia/Shanghai time as the message columns show it: the clock time
 * for today, else the date.
 */
public class TimeFormatter
{
    public static String format(long millis)
    {
        TimeZone zone = TimeZone.getTimeZone("Asia/Shanghai");
        Calendar now = Calendar.getInstance(zone);
        Calendar then = Calendar.getInstance(zone);
        then.setTimeInMillis(millis);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        SimpleDateFormat format = new SimpleDateFormat(today ? "HH:mm" : "yyyy-MM-dd");
        format.setTimeZone(zone);
        return format.format(new Date(millis));
    }
}
