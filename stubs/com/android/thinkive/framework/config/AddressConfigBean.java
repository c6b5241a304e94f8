// Stand-in for the hybrid SDK's AddressConfigBean: one <server> of socket_address.xml and its routing state.
package com.android.thinkive.framework.config;

import com.android.thinkive.framework.speed.IRoute;

import java.util.ArrayList;

public class AddressConfigBean
{
    private String name;
    private String description;
    private String lbMode;
    private String lbModeDescription;
    private String vityifyMode;
    private String vityifyModeDescription;
    private String clientCerPath;
    private String serverCerPath;
    private String rsaPrivatePath;
    private String refServerName;
    private String socketType;
    private String speedPath;
    private String functionConfig;
    private boolean route;
    private IRoute router;
    private ArrayList<String> domainList;
    private ArrayList<String> value;
    private ArrayList<String> validValue;
    private String priorityValue;
    private long prioritySpentMillis;
    private long priorityLevel;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getLbMode()
    {
        return lbMode;
    }

    public void setLbMode(String lbMode)
    {
        this.lbMode = lbMode;
    }

    public void setLbModeDescription(String lbModeDescription)
    {
        this.lbModeDescription = lbModeDescription;
    }

    public void setVityifyMode(String vityifyMode)
    {
        this.vityifyMode = vityifyMode;
    }

    public void setVityifyModeDescription(String vityifyModeDescription)
    {
        this.vityifyModeDescription = vityifyModeDescription;
    }

    public void setClientCerPath(String clientCerPath)
    {
        this.clientCerPath = clientCerPath;
    }

    public void setServerCerPath(String serverCerPath)
    {
        this.serverCerPath = serverCerPath;
    }

    public void setRsaPrivatePath(String rsaPrivatePath)
    {
        this.rsaPrivatePath = rsaPrivatePath;
    }

    public String getRefServerName()
    {
        return refServerName;
    }

    public void setRefServerName(String refServerName)
    {
        this.refServerName = refServerName;
    }

    public void setSocketType(String socketType)
    {
        this.socketType = socketType;
    }

    public void setSpeedPath(String speedPath)
    {
        this.speedPath = speedPath;
    }

    public void setFunctionConfig(String functionConfig)
    {
        this.functionConfig = functionConfig;
    }

    public boolean isRoute()
    {
        return route;
    }

    public void setRoute(boolean route)
    {
        this.route = route;
    }

    public IRoute getRouter()
    {
        return router;
    }

    public void setRouter(IRoute router)
    {
        this.router = router;
    }

    public void setDomainList(ArrayList<String> domainList)
    {
        this.domainList = domainList;
    }

    public ArrayList<String> getValue()
    {
        return value;
    }

    public void setValue(ArrayList<String> value)
    {
        this.value = value;
    }

    public void setValidValue(ArrayList<String> validValue)
    {
        this.validValue = validValue;
    }

    public String getPriorityValue()
    {
        return priorityValue;
    }

    public void setPriorityValue(String priorityValue)
    {
        this.priorityValue = priorityValue;
    }

    public long getPrioritySpentMillis()
    {
        return prioritySpentMillis;
    }

    public void setPrioritySpentMillis(long prioritySpentMillis)
    {
        this.prioritySpentMillis = prioritySpentMillis;
    }

    public long getPriorityLevel()
    {
        return priorityLevel;
    }

    public void setPriorityLevel(long priorityLevel)
    {
        this.priorityLevel = priorityLevel;
    }

    @Override
    public String toString()
    {
        return name + "=" + value + " (" + priorityValue + ")";
    }
}
