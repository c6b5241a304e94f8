package com.evtanix.android.component;

import unnamed.ItemModel;

/**
 * The in-app browser page (2804); it is opened with a browser entity (ActionData type 19).
 */
public class CommonBrowserLayout
{
    /** The entity of a page to browse: title, URL and flag ("no" keeps the page's own title bar off). */
    public static ItemModel createCommonBrowserEnity(String title, String url, String flag)
    {
        return new ItemModel(title, url, flag);
    }
}
