// Stand-in for the hybrid SDK's CallBack: a task that TKActivity.startTask runs.
package com.android.thinkive.framework.compatible;

public class CallBack
{
    public interface SchedulerCallBack
    {
        void handler(MessageAction action);
    }
}
