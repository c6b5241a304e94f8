package com.evtanix.service.push.entity;

/**
 * A phone maker's push registration: the maker and the app's id and key with it.
 */
public class PushKey
{
    public enum VENDOR
    {
        MIUI
    }

    public final VENDOR vendor;
    public final String appId;
    public final String appKey;

    public PushKey(VENDOR vendor, String appId, String appKey)
    {
        this.vendor = vendor;
        this.appId = appId;
        this.appKey = appKey;
    }
}
