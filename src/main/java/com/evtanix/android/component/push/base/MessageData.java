package com.evtanix.android.component.push.base;

/**
 * A message of a channel: its forum, title, intro and picture, content, creation time (epoch
 * milliseconds), read flag (1 read) and extra data (URL-encoded JSON, msgtype "GJYJ" for a price
 * alert, whose content is the stock code).
 */
public class MessageData
{
    public String id;
    public String forum;
    public String title;
    public String intro;
    public String attractImg;
    public String content;
    public long createtime;
    public int read;
    public String ext;
}
