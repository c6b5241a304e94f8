// Stand-in for the nohttp library's TimeoutError (not served by Maven Central).
package com.yolanda.nohttp.error;

public class TimeoutError extends Exception
{
    public TimeoutError(String message)
    {
        super(message);
    }
}
