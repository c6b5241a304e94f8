package com.evtanix.middleware;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evtanix.plat.android.R;
import com.evtanix.plat.android.TranStatusParentActivity;

/**
 * Static entry of the middleware: the state and services that pages and activities reach.
 */
public class MiddlewareProxy
{
    private static int selectTabIndex;

    public static int getSelectTabIndex()
    {
        return selectTabIndex;
    }

    public static void setSelectTabIndex(int index)
    {
        selectTabIndex = index;
    }

    /** Lets the content reach under a transparent status bar; the activity pads it back down. */
    public static void statusTranslucent(Activity activity)
    {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(0);
    }

    /** Shows the fake status bar behind the transparent one, in the VIP or the normal colour. */
    public static void changeStatusBackgroud(Activity activity, boolean isVip)
    {
        if (activity instanceof TranStatusParentActivity)
        {
            ((TranStatusParentActivity) activity).setFakeStatusBar(true);
        }
    }
}
