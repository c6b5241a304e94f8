package com.evtanix.android.component.ad;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import unnamed.SharedPrefsUtil;
import unnamed.UrlParamParser;

/**
 * The ads of the app's sales channel: the channel's ad page (channel_ad_url with the flag) opens
 * in the browser page, once for each flag.
 */
public class ChannelAd
{
    private static final ChannelAd instance = new ChannelAd();

    public static ChannelAd getInstance()
    {
        return instance;
    }

    public void showChannelAds(String flag)
    {
        HexinApplication context = HexinApplication.getInstance();
        SharedPrefsUtil.saveInt(context, "_sp_channelad_show" + flag, "sp_channelad_show", 1);
        UrlParamParser.handleUrl(context.getString(R.string.channel_ad_url, flag), context.getString(R.string.ad_yunying_title), 2804);
    }
}
