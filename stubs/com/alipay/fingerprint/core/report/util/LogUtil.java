// Stand-in for the Alipay fingerprint SDK's log helper (LogUtil), which Maven Central does not
// serve: isBlank = null or only white space; toLogContent = the log text as sent (trimmed).
package com.alipay.fingerprint.core.report.util;

public class LogUtil
{
    public static boolean isBlank(String text)
    {
        return text == null || text.trim().length() == 0;
    }

    public static String toLogContent(String text)
    {
        return text.trim();
    }
}
