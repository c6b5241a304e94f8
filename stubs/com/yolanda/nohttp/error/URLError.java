package com.yolanda.nohttp.error;

/**
 * Stands in for the nohttp library's URLError (com.yolanda.nohttp.error).
 */
public class URLError extends Exception
{
    public URLError(String message)
    {
        super(message);
    }
}
