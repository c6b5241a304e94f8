package com.evtanix.android.component.push.base;

import java.util.List;

/**
 * One group of the channel list reply: its channels.
 */
public class ChannelsData
{
    public List<ChannelData> dataList;
}
