// Stand-in for the nohttp library's NotFoundCacheError (not served by Maven Central).
package com.yolanda.nohttp.error;

public class NotFoundCacheError extends Exception
{
    public NotFoundCacheError(String message)
    {
        super(message);
    }
}
