/*
 * Base activity that makes the status bar translucent and pads content below it. It forwards
 * permission and activity results to RequestDispatcher and reports pause and resume to
 * EventReporter. A single flag, mSetStatusTranslucent, turns off both the translucent handling in
 * onResume and the padding applied by every setContentView overload. Subclasses must set it before
 * calling setContentView if they want to change the padding.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import unnamed.EventReporter;
import unnamed.RequestDispatcher;

public class TranStatusParentActivity extends Activity
{
    /**
     * Activities whose simple class name equals this value skip the pause and resume reports in
     * this class.
     */
    public static final String PAGE_ACT = "Hexin";

    public boolean mSetStatusTranslucent = true;

    public boolean isSetStatusTranslucent()
    {
        return mSetStatusTranslucent;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 3001 reaches RequestDispatcher; every result still goes to the
        // superclass.
        if (requestCode == 3001)
        {
            RequestDispatcher.getInstance().onActivityResult();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if (!PAGE_ACT.equals(getClass().getSimpleName()))
        {
            EventReporter.reportPause(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        RequestDispatcher.getInstance().onRequestPermissionsResult(requestCode, permissions,
                grantResults);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (!PAGE_ACT.equals(getClass().getSimpleName()))
        {
            EventReporter.reportResume(this);
        }

        // Done on every resume, with the status background chosen by whether the user is VIP.
        if (isSetStatusTranslucent())
        {
            MiddlewareProxy.statusTranslucent(this);
            MiddlewareProxy.changeStatusBackgroud(this, HexinUtils.isUserVIP());
        }
    }


    /**
     * 加载布局并设置状态栏填充
     */
    @Override
    public void setContentView(int resId)
    {

        LayoutInflater inflater = getLayoutInflater();

        // Inflated without a parent so the root can be padded before it is installed.
        View contentView = inflater.inflate(resId, null);
        setStatusPadding(contentView);
        super.setContentView(contentView);
    }

    /**
     * 设置状态栏的填冲状态 需要在版本高于4.4的情况下 设置状态栏填充
     */
    public void setStatusPadding(View view)
    {
        // Does nothing when translucency is off, when the view is null, or below KitKat. Otherwise
        // the top padding becomes the status bar height, and the view's other padding is replaced
        // with zeros.
        if (isSetStatusTranslucent())
        {
            if (view == null)
            {
                return;
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            {
                // 兼容4.4 标题栏沉浸模式问题
                view.setPadding(0, HexinUtils.getStatusBarHeight(view.getContext()), 0, 0);
            }
        }
    }

    public void setFakeStatusBar(boolean visible)
    {
        TextView fakeStatusBar = (TextView) findViewById(R.id.hexin_status_bar);
        // Layouts without the hexin_status_bar view are left untouched.
        if (fakeStatusBar == null)
        {
                return;
        }

        if (visible){
            fakeStatusBar.setVisibility(View.VISIBLE);
            int backgroundId = HexinUtils.isUserVIP() ? R.drawable.titlebar_vip_bg_img : R.drawable.titlebar_normal_bg_img;
            // When shown, the bar is sized to the status bar height and uses the VIP or normal
            // title bar background.
            fakeStatusBar.getLayoutParams().height = HexinUtils.getStatusBarHeight(this);
            fakeStatusBar.setBackgroundResource(ThemeManager.getDrawableRes(this, backgroundId));
        }else {
            fakeStatusBar.setVisibility(View.GONE);
        }
    }

    public void setSetStatusTranslucent(boolean setStatusTranslucent)
    {
        this.mSetStatusTranslucent = setStatusTranslucent;
    }

    @Override
    public void setContentView(View view)
    {
        setStatusPadding(view);
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        setStatusPadding(view);
        super.setContentView(view, params);
    }
}
