package com.evtanix.plat.android.net;

import unnamed.ServerEntry;

/**
 * The TCP session of the news/CBAS channel; the channel's manager does its own encryption.
 */
public class NewsSocket extends Socket
{
    public NewsSocket(int sessionType, ServerEntry serverInfo)
    {
        super(sessionType, serverInfo);
    }
}
