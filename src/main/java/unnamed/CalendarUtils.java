/*
 * Converts a CalendarDate to a Calendar, its week of the year or formatted text. setCalendar is
 * the shared step: the other two methods call it on a fresh Calendar.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Converts a CalendarDate to and from a Calendar.
 */
public class CalendarUtils
{
    public static int computeWeekOfYear(CalendarDate date)
    {
        if (!date.isValid())
        {
            // An invalid date gives UNSET rather than a week number.
            return CalendarDate.UNSET;
        }
        Calendar calendar = Calendar.getInstance();
        setCalendar(calendar, date);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    public static void setCalendar(Calendar calendar, CalendarDate date)
    {
        // Clearing first drops the current time that getInstance filled in, so the result is
        // midnight of the date with no leftover fields.
        calendar.clear();
        // date.month goes to Calendar unchanged, so Calendar reads it as a zero-based month (0 =
        // January).
        calendar.set(date.year, date.month, date.day);
    }

    public static String format(CalendarDate date, String dateFormat)
    {
        Calendar calendar = Calendar.getInstance();
        setCalendar(calendar, date);
        return new SimpleDateFormat(dateFormat, Locale.CHINA).format(calendar.getTime());
    }
}
