package com.evtanix.plat.android;

/**
 * The main Activity: the tab host frame of TabActivity.
 */
public class Hexin extends TabActivity
{
    @Override
    public boolean handleTabClick(int mainIndex, int subIndex)
    {
        selectTab(subIndex);
        return true;
    }
}
