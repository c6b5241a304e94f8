package com.yolanda.nohttp.error;

/**
 * Stands in for the nohttp library's UnKnownHostError (com.yolanda.nohttp.error).
 */
public class UnKnownHostError extends Exception
{
    public UnKnownHostError(String message)
    {
        super(message);
    }
}
