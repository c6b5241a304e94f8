// Stand-in for the nohttp library's UnKnownHostError (not served by Maven Central).
package com.yolanda.nohttp.error;

public class UnKnownHostError extends Exception
{
    public UnKnownHostError(String message)
    {
        super(message);
    }
}
