package com.evtanix.middleware.param;

/**
 * The keyed lines a request text can start with (reqctrl=..., reqtype=...).
 */
public enum ParamEnum
{
    Reqctrl("reqctrl"),
    Reqtype("reqtype");

    public final String key;

    ParamEnum(String key)
    {
        this.key = key;
    }
}
