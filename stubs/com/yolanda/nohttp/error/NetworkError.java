// Stand-in for the nohttp library's NetworkError (not served by Maven Central).
package com.yolanda.nohttp.error;

public class NetworkError extends Exception
{
    public NetworkError(String message)
    {
        super(message);
    }
}
