package com.evtanix.plat.android.rxjava;

/**
 * One firing of a trigger: its name.
 */
public class RxTrigger
{
    public final String name;

    public RxTrigger(String name)
    {
        this.name = name;
    }
}
