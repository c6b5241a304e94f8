package com.evtanix.android.component.push.base;

/**
 * The message centre's ad reply: flag 0 for success and the ad's content.
 */
public class AdsData
{
    private int flag;
    private ContentData content;

    public int getFlag()
    {
        return flag;
    }

    public ContentData getContent()
    {
        return content;
    }

    /** An ad: its text and the page it links to. */
    public static class ContentData
    {
        public String title;
        public String url;
    }
}
