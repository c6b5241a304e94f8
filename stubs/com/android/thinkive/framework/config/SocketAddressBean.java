// Stand-in for the hybrid SDK's SocketAddressBean: the <servers> element of socket_address.xml.
package com.android.thinkive.framework.config;

import java.util.ArrayList;

public class SocketAddressBean
{
    private String updateUrlName;
    private String updateUrl;
    private String speedUrl;
    private String description;
    private int speedTime = 1000;
    private ArrayList<AddressConfigBean> serverList;

    public void setUpdateUrlName(String updateUrlName)
    {
        this.updateUrlName = updateUrlName;
    }

    public String getUpdateUrl()
    {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl)
    {
        this.updateUrl = updateUrl;
    }

    public String getSpeedUrl()
    {
        return speedUrl;
    }

    public void setSpeedUrl(String speedUrl)
    {
        this.speedUrl = speedUrl;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public int getSpeedTime()
    {
        return speedTime;
    }

    public void setSpeedTime(int speedTime)
    {
        this.speedTime = speedTime;
    }

    public ArrayList<AddressConfigBean> getServerList()
    {
        return serverList;
    }

    public void setServerList(ArrayList<AddressConfigBean> serverList)
    {
        this.serverList = serverList;
    }
}
