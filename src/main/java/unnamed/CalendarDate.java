/*
 * Holds a calendar date as public year, month and day fields that stay at -1 until set, plus a
 * week-of-year value and a leap flag. Constructors fill it from explicit values, another instance,
 * epoch milliseconds or a Calendar, and the value-based ones derive weekOfYear through
 * CalendarUtils once the date fields are assigned. Conversion back to a Calendar and string
 * formatting are also handed to CalendarUtils.
 */
package unnamed;

import java.util.Calendar;

/**
 * Date container
 */
public class CalendarDate {
    /**
     * Marks a field as not set; isValid tests year, month and day against it.
     */
    public static final int UNSET = -1;

    public int year = UNSET;
    public int month = UNSET;       //0-11
    public int day = UNSET;         //1-31
    public int weekOfYear = UNSET;
    public boolean leap = false;

    public CalendarDate() {
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        // weekOfYear is computed last because CalendarUtils reads the year, month and day already
        // stored on this object.
        this.weekOfYear = CalendarUtils.computeWeekOfYear(this);
    }

    public CalendarDate(CalendarDate date) {
        // A null source leaves every field at its unset default.
        if (date != null) {
            this.year = date.year;
            this.month = date.month;
            this.day = date.day;
            this.weekOfYear = date.weekOfYear;
            this.leap = date.leap;
        }
    }

    public CalendarDate(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        setFromCalendar(calendar);
    }

    public CalendarDate(Calendar calendar) {
        setFromCalendar(calendar);
    }

    private void setFromCalendar(Calendar calendar) {
        // A null calendar leaves the fields untouched; month keeps Calendar's 0-based numbering,
        // so January is 0.
        if (calendar != null) {
            this.year = calendar.get(Calendar.YEAR);
            this.month = calendar.get(Calendar.MONTH);
            this.day = calendar.get(Calendar.DATE);
            this.weekOfYear = CalendarUtils.computeWeekOfYear(this);
        }
    }

    public void reset() {
        year = UNSET;
        month = UNSET;
        day = UNSET;
        weekOfYear = UNSET;
        leap = false;
    }

    /**
     * Only the three date fields are checked; weekOfYear and leap play no part.
     */
    public boolean isValid() {
        return year != UNSET && month != UNSET && day != UNSET;
    }

    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        CalendarUtils.setCalendar(calendar, this);
        return calendar;
    }

    public boolean isSameDate(CalendarDate date) {
        if (date == null) {
            return false;
        }
        // weekOfYear and leap are ignored, so two dates with equal year, month and day match.
        return year == date.year && month == date.month && day == date.day;
    }

    public String format(String dateFormat) {
        return CalendarUtils.format(this, dateFormat);
    }
}
