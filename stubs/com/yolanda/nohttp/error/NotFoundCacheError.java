package com.yolanda.nohttp.error;

/**
 * Stands in for the nohttp library's NotFoundCacheError (com.yolanda.nohttp.error).
 */
public class NotFoundCacheError extends Exception
{
    public NotFoundCacheError(String message)
    {
        super(message);
    }
}
