package com.yolanda.nohttp.error;

/**
 * Stands in for the nohttp library's TimeoutError (com.yolanda.nohttp.error).
 */
public class TimeoutError extends Exception
{
    public TimeoutError(String message)
    {
        super(message);
    }
}
