package com.evtanix.android.component.mvp;

/**
 * A server reply: r 1 for success, else msg tells why; data the payload.
 */
public class Result<T>
{
    public int r;
    public String msg;
    public T data;
}
