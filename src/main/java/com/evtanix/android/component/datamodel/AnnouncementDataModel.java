package com.evtanix.android.component.datamodel;

/**
 * One announcement of the first page's announcement node (JSON): type 0 is a popup; popType 0
 * once, 1 each launch (with "not today"), 2 once a day; times in ms; jumpFlag 1: OK only.
 */
public class AnnouncementDataModel
{
    public long id;
    public int type;
    public int popType;
    public int jumpFlag;
    public String title;
    public String content;
    public String buttonText;
    public String buttonUrl;
    public String minVersion;
    public String androidVersion;
    public long startTime;
    public long endTime;
}
