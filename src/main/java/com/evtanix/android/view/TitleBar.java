package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

/**
 * The page title bar: the shown page's title in the middle.
 */
public class TitleBar extends RelativeLayout
{
    private final TextView label;

    public TitleBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setBackgroundResource(R.drawable.titlebar_normal_bg_img);
        label = new TextView(context);
        label.setId(R.id.title_bar_label);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(0xFFFFFFFF);
        label.setTextSize(18);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(label, params);
    }

    public void setLabel(String text)
    {
        label.setText(text);
    }
}
