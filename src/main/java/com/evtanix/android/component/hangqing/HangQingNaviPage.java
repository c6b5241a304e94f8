package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.plat.android.R;

import unnamed.CloseClickListener;
import unnamed.SharedPrefsUtil;

/**
 * The quotes tab (6630): the HK-connect login tip over the sub-tab bar of the market pages. The
 * tip shows while no trade account is logged in, unless it was closed today; closing it records
 * the time, so it stays away for the rest of the day.
 */
public class HangQingNaviPage extends LinearLayout implements CloseClickListener
{
    private HangQingGgtLoginTip tip;

    public HangQingNaviPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        tip = (HangQingGgtLoginTip) findViewById(R.id.ggt_login_tip);
        tip.setCloseListener(this);
        tip.setVisibility(tip.isNeedShowTip() && !tip.isClickCloseToday() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClose()
    {
        SharedPrefsUtil.putLong(getContext(), "_sp_login_record_state", "show_ggt_login_tip", System.currentTimeMillis());
        tip.setVisibility(View.GONE);
    }
}
