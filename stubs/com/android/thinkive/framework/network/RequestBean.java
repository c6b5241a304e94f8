// Stand-in for the hybrid SDK's RequestBean: the fields of one request.
package com.android.thinkive.framework.network;

import java.util.HashMap;

public class RequestBean
{
    private long cacheTimeout;
    private HashMap<String, String> param;
    private int cacheType;
    private int sequence;
    private int protocolType;
    private String urlName;
    private boolean shouldCache;
    private String cacheKey;
    private long startTime;
    private HashMap<String, String> header;

    public long getCacheTimeout()
    {
        return cacheTimeout;
    }

    public void setCacheTimeout(long cacheTimeout)
    {
        this.cacheTimeout = cacheTimeout;
    }

    public HashMap<String, String> getParam()
    {
        return param;
    }

    public void setParam(HashMap<String, String> param)
    {
        this.param = param;
    }

    public int getCacheType()
    {
        return cacheType;
    }

    public void setCacheType(int cacheType)
    {
        this.cacheType = cacheType;
    }

    public int getSequence()
    {
        return sequence;
    }

    public void setSequence(int sequence)
    {
        this.sequence = sequence;
    }

    public int getProtocolType()
    {
        return protocolType;
    }

    public void setProtocolType(int protocolType)
    {
        this.protocolType = protocolType;
    }

    public String getUrlName()
    {
        return urlName;
    }

    public void setUrlName(String urlName)
    {
        this.urlName = urlName;
    }

    public boolean shouldCache()
    {
        return shouldCache;
    }

    public void setShouldCache(boolean shouldCache)
    {
        this.shouldCache = shouldCache;
    }

    public String getCacheKey()
    {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey)
    {
        this.cacheKey = cacheKey;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public HashMap<String, String> getHeader()
    {
        return header;
    }

    public void setHeader(HashMap<String, String> header)
    {
        this.header = header;
    }
}
