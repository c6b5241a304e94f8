package com.evtanix.exception;

/**
 * A failure of the app's own data handling.
 */
public class Exception extends java.lang.Exception
{
    public Exception(String message)
    {
        super(message);
    }
}
