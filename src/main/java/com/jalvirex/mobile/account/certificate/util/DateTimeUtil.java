/*
 * Formats, parses, shifts and compares dates held as "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss"
 * strings, using Calendar arithmetic in the device's default time zone and locale. Each method
 * builds its own SimpleDateFormat and Calendar, so no state is shared and calls may come in any
 * order. Failure handling differs by method. Some log through Log.e and return null or false, and
 * compareDate falls back to the current time. getDayOfWeek and the String dateAdd parse by
 * splitting text and have no try, so bad input throws to the caller.
 */
package com.jalvirex.mobile.account.certificate.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 时间 处理 工具类
 * 
 * @description 提供日期的相关工具方法
 */
public class DateTimeUtil
{
    /**
     * 得到当前日期，并在其后拼接指定的时间
     * 
     * @param time
     *            拼接在日期后的时间
     * @return String
     */
	public static String getDate(String time){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String strandDate = dateFormat.format(new Date(System.currentTimeMillis()));
		
		// Only the date part of now is formatted. The time argument is appended after one space
		// without any check, so "08:00:00" yields a full "yyyy-MM-dd HH:mm:ss" string and a null
		// time appends the text "null".
		return strandDate+" "+time;
	}

	/**
	 * 得到前N天数的日期时间
	 * 
	 * @param days
	 *            今日的前n天
	 * @return String
	 */
	public static String getStatetime(int days)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try
		{
			Calendar calendar = Calendar.getInstance();
			// A positive days moves back and a negative one moves forward. Calendar carries across
			// month and year ends, and the clock time of now is kept.
			calendar.add(Calendar.DAY_OF_MONTH, -days);
			return dateFormat.format(calendar.getTime()).toString().trim();
		}catch (Exception e){
            Log.e("TimeTool.getStatetime", e.getMessage());
        }
		// Reached only when formatting throws; callers must be ready for null.
		return null;
	}

	/**
	 * 得到前N天数的日期时间
	 * 
	 * @param days
	 *            今日的前n天
	 * @return String
	 */
	public static String getDatetime(String time,int days)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try
		{
			Calendar calendar = Calendar.getInstance();
			// SimpleDateFormat is lenient by default, so out-of-range fields roll over into the
			// next unit instead of failing. Text that does not match the pattern throws
			// ParseException, and the catch turns that into null.
			calendar.setTime(dateFormat.parse(time));
			calendar.add(Calendar.DAY_OF_MONTH, -days);
			return dateFormat.format(calendar.getTime()).toString().trim();
		}catch (Exception e){
			Log.e("TimeTool.getStatetime", e.getMessage());
		}
		return null;
	}
	
	

    /**
     * 将时间转换为距当前时间的描述，例如“3分钟前”
     * 
     * @param time
     *            格式为“yyyy-MM-dd HH:mm:ss”的时间
     * @description 超过一周时返回原始时间字符串，解析失败时返回空
     * 
     * @return String
     */
    public static String dateFormatTool(String time)
    {
        String dateConverStr = time;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Now is formatted and then parsed back so both instants lose their milliseconds, and the
        // difference below is a whole number of seconds.
        String nowDateStr = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        try
        {
            Date createDate = simpleDateFormat.parse(time);
            Date nowDate = simpleDateFormat.parse(nowDateStr);
            // 偏移的毫秒数
            long offsetMilliSecondsLong = nowDate.getTime() - createDate.getTime();
            // 偏移的秒数
            long offsetSecondsLong = Math.abs(offsetMilliSecondsLong / 1000);

            // Math.abs makes a time ahead of now read like one behind it, so five minutes ahead
            // also gives "5分钟前". Each later branch divides down to its unit and truncates: 125
            // seconds gives 125 / 60 = 2, "2分钟前", and 90000 seconds falls in the day range, giving
            // 90000 / 86400 = 1, "1天前".
            if (offsetSecondsLong == 0L)
            {
                dateConverStr = "刚刚";
            }
            else if (offsetSecondsLong > 0L && offsetSecondsLong < 60L)
            {
                dateConverStr = new StringBuilder().append(Long.toString(offsetSecondsLong)).append("秒前").toString();
            }
            else if (offsetSecondsLong >= 60L && offsetSecondsLong < 3600L)
            {
                dateConverStr = new StringBuilder().append(Long.toString(offsetSecondsLong / 60L)).append("分钟前").toString();
            }
            else if (offsetSecondsLong >= 3600L && offsetSecondsLong < 86400L)
            {
                dateConverStr = new StringBuilder().append(Long.toString(offsetSecondsLong / 60L / 60L)).append("小时前").toString();
            }
            else if (offsetSecondsLong >= 86400L && offsetSecondsLong <= 604800L)
            {
                // The 604800-second bound is seven days and inclusive, so exactly seven days still
                // yields "7天前".
                dateConverStr = new StringBuilder().append(Long.toString(offsetSecondsLong / 60L / 60L / 24L)).append("天前").toString();
            }
            else if (offsetSecondsLong <= 604800L)
            {
                dateConverStr = null;
            }
            // Offsets above 604800 seconds match none of the branches above, so dateConverStr
            // still holds the input string and it is returned unchanged.
            return dateConverStr;
        }
        catch (Exception e)
        {
            Log.e("TimeTool.dateFormatTool", e.getMessage());
        }
        // Reached after a ParseException, so an unparsable time yields null.
        return null;
    }

    /**
     * 比较两个日期的大小
     * 
     * @param c1
     *            格式为“yyyy-MM-dd HH:mm:ss”的时间
     * @param c2
     *            格式为“yyyy-MM-dd HH:mm:ss”的时间
     * @return boolean c1早于c2时为true
     * 
     * */
    public static boolean dateCompare(String c1, String c2)
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        try
        {
            cal1.setTime(simpleDateFormat.parse(c1));
            cal2.setTime(simpleDateFormat.parse(c2));
        }
        catch (ParseException e)
        {
            Log.e("比较日期出错", e.getMessage());
            return false;
        }
        // True only when c1 is strictly earlier. Equal instants and parse failures both return
        // false, so false alone does not tell them apart.
        int result = cal1.compareTo(cal2);
        if (result == 0)
        {
            Log.e("c1相等c2", "-------");
            return false;
        }
        else if (result < 0)
        {
            Log.e("c1小于c2", "-------");
            return true;
        }
        else
        {
            Log.e("c1大于c2", "-------");
            return false;
        }
    }

    /**
     * 比较两个日期的大小
     * 
     * @param c1
     *            格式为“yyyy-MM-dd HH:mm:ss”的时间
     * @param c2
     *            格式为“yyyy-MM-dd HH:mm:ss”的时间
     * @return int
     * 
     * */
    public static int compareDate(String c1, String c2)
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        try
        {
            calendar1.setTime(simpleDateFormat.parse(c1));
            calendar2.setTime(simpleDateFormat.parse(c2));
        }
        catch (ParseException e)
        {
            // A failure on c1 skips parsing c2 as well, so each calendar keeps the instant
            // captured by its getInstance call.
            Log.e("比较日期出错", e.getMessage());
        }
        // Returns Calendar.compareTo's sign: negative when c1 is earlier, zero when equal,
        // positive when later.
        return calendar1.compareTo(calendar2);
    }
    
    /**
     * Takes year, month and day from the text before the first space and ignores any time part.
     * Returns Calendar.DAY_OF_WEEK, from 1 for Sunday to 7 for Saturday.
     */
    public static int getDayOfWeek(String time)
    {
        Integer y = Integer.valueOf(time.split("-")[0]);
        Integer M = Integer.valueOf(time.split("-")[1]);
        Integer d = Integer.valueOf(time.split("-")[2].split(" ")[0]);
        
        // GregorianCalendar months are zero-based, so the parsed month 1 becomes 0.
        GregorianCalendar gc = new GregorianCalendar(y, M - 1, d);
        
        return gc.get(Calendar.DAY_OF_WEEK);
    }
    

    /**
     * 日期或时间在原始时间上增加偏移量
     * 
     * @param originalDate
     *            原始时间
     * @param dateType
     *            时间日期类型, Calendar.YEAR, Calendar.MONTH...
     * @param offsetAmout
     *            偏移量
     * @param isDataAndTime
     *            是否要精准到时间
     * 
     * @return String 如果是日期则为yyyy-MM-dd，如果是日期和时间，则为yyyy-MM-dd HH:mm:ss 最小到秒级别
     * 
     * */
    public static String dateAdd(Date originalDate, int dateType, int offsetAmout, boolean isDataAndTime)
    {
        String formatString = isDataAndTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        // Date.getYear() 返回的是减去1900后的年份
        GregorianCalendar gc = new GregorianCalendar( originalDate.getYear() + 1900, originalDate.getMonth(), originalDate.getDate(),originalDate.getHours(),originalDate.getMinutes(),originalDate.getSeconds() );
        gc.add(dateType, offsetAmout);
        // The time takes part in the shift even when only the date is printed, so adding 20 hours
        // at 08:30:15 moves the printed date forward by one day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatString);
        String offsetDateStr = simpleDateFormat.format(gc.getTime());
        return offsetDateStr;
    }
    
    /**
     * Same result as the Date overload, but it splits the text on "-", " " and ":" instead of
     * using a formatter. Nothing is caught, so malformed input throws NumberFormatException or
     * ArrayIndexOutOfBoundsException.
     */
    public static String dateAdd(String originalDate, int dateType, int offsetAmout, boolean isDataAndTime)
    {
        String formatString = isDataAndTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        GregorianCalendar gc;
        
        Integer y = Integer.valueOf(originalDate.split("-")[0]);
        Integer M = Integer.valueOf(originalDate.split("-")[1]);
        Integer d = Integer.valueOf(originalDate.split("-")[2].split(" ")[0]);
        
        Integer h = 0;
        Integer m = 0;
        Integer s = 0;
        if(isDataAndTime){
            // For a time part "08:30:15", split(":") yields the text up to the hour, then "30" and
            // "15". Index 1 is therefore minutes and index 2 seconds, while the hour comes from
            // the text after the first space.
            h = Integer.valueOf(originalDate.split(" ")[1].split(":")[0]);
            m = Integer.valueOf(originalDate.split(":")[1]);
            s = Integer.valueOf(originalDate.split(":")[2]);
            gc = new GregorianCalendar(y, M - 1, d, h, m, s);
        }else{
            // Without isDataAndTime any time text is ignored and the calendar starts at midnight,
            // so hour or minute shifts count from 00:00:00.
            gc = new GregorianCalendar(y, M - 1, d);
        }
        
        
       
        // add carries into larger fields, so adding 90 with Calendar.MINUTE to 08:30:15 gives
        // 10:00:15.
        gc.add(dateType, offsetAmout);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatString);
        String offsetDateStr = simpleDateFormat.format(gc.getTime());
        return offsetDateStr;
    }
    

}
