// Stand-in for the hybrid SDK's MessageAction handed to a scheduled task.
package com.android.thinkive.framework.compatible;

public class MessageAction
{
}
