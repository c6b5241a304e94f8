package com.yolanda.nohttp.error;

/**
 * Stands in for the nohttp library's NetworkError (com.yolanda.nohttp.error).
 */
public class NetworkError extends Exception
{
    public NetworkError(String message)
    {
        super(message);
    }
}
