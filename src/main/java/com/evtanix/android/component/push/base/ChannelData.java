package com.evtanix.android.component.push.base;

/**
 * A message-centre channel (forum) as the channel list gives it: id, name, app code, icon, its
 * newest message's title and time (0 or -1: none) and the number of unread messages.
 */
public class ChannelData
{
    public String fid;
    public String fname;
    public String appCode;
    public String path;
    public String msgtitle;
    public long msgtime;
    public int number;
}
