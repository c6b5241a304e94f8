// Stand-in for the hybrid SDK's ServerSiteBean: one site (ip, port, push port) of an updated server.
package com.android.thinkive.framework.site;

public class ServerSiteBean
{
    private final String ip;
    private final String port;
    private final String pushPort;

    public ServerSiteBean(String ip, String port, String pushPort)
    {
        this.ip = ip;
        this.port = port;
        this.pushPort = pushPort;
    }

    public String getIp()
    {
        return ip;
    }

    public String getPort()
    {
        return port;
    }

    public String getPushPort()
    {
        return pushPort;
    }
}
