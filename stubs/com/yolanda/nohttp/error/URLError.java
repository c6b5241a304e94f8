// Stand-in for the nohttp library's URLError (not served by Maven Central).
package com.yolanda.nohttp.error;

public class URLError extends Exception
{
    public URLError(String message)
    {
        super(message);
    }
}
