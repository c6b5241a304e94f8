// Stand-in for the hybrid SDK's TimeUtils (default format yyyy-MM-dd HH:mm:ss).
package com.android.thinkive.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils
{
    private static SimpleDateFormat defaultFormat()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    public static Date getNowDate()
    {
        return new Date();
    }

    public static String getNowString()
    {
        return getNowString(defaultFormat());
    }

    public static String getNowString(SimpleDateFormat format)
    {
        return format.format(new Date());
    }

    public static Date string2Date(String time)
    {
        try
        {
            return defaultFormat().parse(time);
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    /**
     * The date timeSpan units (of unit milliseconds) after the given time.
     */
    public static Date getDate(String time, long timeSpan, int unit)
    {
        return new Date(string2Date(time).getTime() + timeSpan * unit);
    }
}
