/*
 * Static logging facade over android.util.Log, reached by reflection with a level name such as "d"
 * or "wtf" as the method name. Plain calls go through stringify and logChunked, which splits long
 * text into pieces of at most MAX_LOG_LENGTH characters. Throwable calls go through
 * invokeLogWithThrowable in one piece. The wrapper methods produce output only after
 * setEnabled(true), and all calls share the static tag.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.Method;

public class Logger2 
{
    public static final String LEVEL_VERBOSE = "v";
	public static final String LEVEL_DEBUG = "d";
	public static final String LEVEL_INFO = "i";
	public static final String LEVEL_WARN = "w";
	public static final String LEVEL_ERROR = "e";
	public static final String LEVEL_WTF = "wtf";
    
    public static final int MAX_LOG_LENGTH = 3000;

	public static String tag = "NoHttp";
	/**
	 * Defaults to false, so nothing is logged through the wrappers until setEnabled(true).
	 */
	public static boolean enabled;
	
	public static void setTag(String tag)
	{
		Logger2.tag = tag;
	}
	
	/**
	 * Turns null into the text "null" so later length and substring calls never get a null
	 * message.
	 */
	public static String stringify(Object obj)
	{
		if (obj == null)
		{
			return "null";
		}
		else
		{
			return obj.toString();
		}
	}
	
	public static void infoThrowable(Throwable throwable)
	{
		infoWithThrowable(throwable, "");
	}
	
	public static void infoWithThrowable(Throwable throwable, Object obj)
	{
		logObjectWithThrowable(LEVEL_INFO, obj, throwable);
	}
	
	public static void debugThrowable(Throwable throwable)
	{
		debugWithThrowable(throwable, "");
	}
	
	public static void debugWithThrowable(Throwable throwable, Object obj)
	{
		logObjectWithThrowable(LEVEL_DEBUG, obj, throwable);
	}
	
	public static void verboseThrowable(Throwable throwable)
	{
		verboseWithThrowable(throwable, "");
	}
	
	public static void verboseWithThrowable(Throwable throwable, Object obj)
	{
		logObjectWithThrowable(LEVEL_VERBOSE, obj, throwable);
	}
	
	public static void warnThrowable(Throwable throwable)
	{
		warnWithThrowable(throwable, "");
	}
	
	public static void warnWithThrowable(Throwable throwable, String obj)
	{
		logObjectWithThrowable(LEVEL_WARN, obj, throwable);
	}
	
	public static void wtfThrowable(Throwable throwable)
	{
		wtfWithThrowable(throwable, "");
	}
	
	public static void wtfWithThrowable(Throwable throwable, String obj)
	{
		logObjectWithThrowable(LEVEL_WTF, obj, throwable);
	}
	
	public static void errorThrowable(Throwable throwable)
	{
		errorWithThrowable(throwable, "");
	}
	
	public static void errorWithThrowable(Throwable throwable, String obj)
	{
		logObjectWithThrowable(LEVEL_ERROR, obj, throwable);
	}
	
	public static void info(Object obj)
	{
		logObject(LEVEL_INFO, obj);
	}
	
	public static void debug(Object obj)
	{
		logObject(LEVEL_DEBUG, obj);
	}
	
	public static void verbose(Object obj)
	{
		logObject(LEVEL_VERBOSE, obj);
	}
	
	public static void warn(String obj)
	{
		logObject(LEVEL_WARN, obj);
	}
	
	public static void wtf(String obj)
	{
		logObject(LEVEL_WTF, obj);
	}
	
	public static void error(Object obj)
	{
		logObject(LEVEL_ERROR, obj);
	}
	
	public static void invokeLogWithThrowable(String level, String tag, String msg, Throwable throwable)
	{
		if (Logger2.enabled) 
		{
			try 
			{
				// The level string is used as the Log method name, so it must be one of the LEVEL_
				// constants; otherwise the lookup fails and the fallback prints.
				Method m = Log.class.getMethod(level, String.class, String.class, Throwable.class);
				m.setAccessible(true);
				m.invoke(null, tag, msg, throwable);
			} 
			catch (Exception e) 
			{
				// Any reflection failure, for example when not running on Android, falls back to
				// standard output and drops the throwable.
				System.out.println(tag + ": " + msg);
			}
		}
	}
	
	/**
	 * Unlike invokeLogWithThrowable this does not check enabled; logChunked does that before
	 * calling it.
	 */
	public static void invokeLog(String level, String tag, String msg)
	{
		try 
		{
			Method m = Log.class.getMethod(level, String.class, String.class);
			m.setAccessible(true);
			m.invoke(null, tag, msg);
		} 
		catch (Exception e) 
		{
			System.out.println(tag + ": " + msg);
		}
	}
	
	public static void logChunked(String level, String tag, String msg)
	{			
		if (Logger2.enabled) 
		{				
			int len = msg.length();
			
			// With an empty message the chunk count below would be 0 and nothing would print, so
			// it is logged once as is.
			if (len == 0)
			{
				invokeLog(level, tag, msg);
				
				return;
			}
			
			// Ceiling division: 7000 characters give 2 full chunks plus 1 for the remainder, so 3
			// chunks of 3000, 3000 and 1000.
			int chunks = len / MAX_LOG_LENGTH + (len % MAX_LOG_LENGTH > 0 ? 1 : 0);
			
			for (int i = 0; i < chunks; i++)
			{
				// Only the last chunk can be shorter, so it takes the rest of the string.
				if (len >= (i + 1) * MAX_LOG_LENGTH)
				{
					invokeLog(level, tag, msg.substring(i * MAX_LOG_LENGTH, (i + 1) * MAX_LOG_LENGTH));
				}
				else
				{
					invokeLog(level, tag, msg.substring(i * MAX_LOG_LENGTH));
				}
			}
		}
	}
	
	public static void logObject(String level, Object obj)
	{
		logChunked(level, tag, stringify(obj));
	}
	
	public static void logWithThrowable(String level, String tag, String msg, Throwable throwable)
	{
		invokeLogWithThrowable(level, tag, msg, throwable);
	}
	
	public static void logObjectWithThrowable(String level, Object obj, Throwable throwable)
	{
		logWithThrowable(level, tag, stringify(obj), throwable);
	}
		
	public static void setEnabled(boolean enabled) 
	{
		Logger2.enabled = enabled;
	}	
}
