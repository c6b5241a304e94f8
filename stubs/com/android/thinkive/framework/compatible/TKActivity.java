// Stand-in for the hybrid SDK's TKActivity: the base Activity with view hooks and task start.
package com.android.thinkive.framework.compatible;

import android.app.Activity;

public abstract class TKActivity extends Activity
{
    public abstract void findViews();

    public abstract void initViews();

    public abstract void setListeners();

    public abstract void initData();

    public boolean enableStatusBarColor()
    {
        return true;
    }

    public void startTask(CallBack.SchedulerCallBack task)
    {
        task.handler(new MessageAction());
    }
}
