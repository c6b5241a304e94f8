// Stand-in for the nohttp library's RequestMethod (not served by Maven Central): the HTTP methods,
// and which of them send a body.
package com.yolanda.nohttp;

public enum RequestMethod
{
    GET, POST, PUT, DELETE, HEAD, PATCH, OPTIONS, TRACE;

    public boolean allowRequestBody()
    {
        return this == POST || this == PUT || this == PATCH || this == DELETE;
    }
}
