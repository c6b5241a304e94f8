// Stand-in for the hybrid SDK's ServerAddressUpdateParser: the updated site lists by server id.
package com.android.thinkive.framework.config.parse;

import com.android.thinkive.framework.site.ServerAddressBean;

import java.util.HashMap;

public class ServerAddressUpdateParser
{
    private final HashMap<String, ServerAddressBean> mServers = new HashMap<>();

    public ServerAddressBean getServerAddressUpdateBean(String serverId)
    {
        return mServers.get(serverId);
    }

    public void putRefServer(String serverId, ServerAddressBean bean)
    {
        mServers.put(serverId, bean);
    }
}
