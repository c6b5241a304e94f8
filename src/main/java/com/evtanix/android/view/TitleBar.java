package com.evtanix.android.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import unnamed.TitleStruct;

/**
 * The page title bar: a back button on the left, the shown page's title (or its own middle view)
 * in the middle, and the page's right view.
 */
public class TitleBar extends RelativeLayout
{
    private final TextView label;
    private final TextView back;
    private final FrameLayout middle;
    private final FrameLayout right;
    private OnBackActionOnTopListener backActionOnTop;

    /** A page that takes the back button first: true when it went back itself. */
    public interface OnBackActionOnTopListener
    {
        boolean onBackAction();
    }
    private final FrameLayout left;

    public TitleBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setBackgroundResource(R.drawable.titlebar_normal_bg_img);
        label = new TextView(context);
        label.setId(R.id.title_bar_label);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(0xFFFFFFFF);
        label.setTextSize(18);
        middle = new FrameLayout(context);
        middle.addView(label, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(middle, params);

        back = new TextView(context);
        back.setId(R.id.title_bar_back);
        back.setText(R.string.title_bar_back);
        back.setGravity(Gravity.CENTER);
        back.setTextColor(0xFFFFFFFF);
        back.setPadding(24, 0, 24, 0);
        back.setOnClickListener(v -> {
            if (backActionOnTop == null || !backActionOnTop.onBackAction())
            {
                ((Activity) getContext()).onBackPressed();
            }
        });
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_LEFT);
        addView(back, params);

        left = new FrameLayout(context);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_LEFT);
        addView(left, params);

        right = new FrameLayout(context);
        right.setId(R.id.title_bar_right);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(right, params);
    }

    public void setLabel(String text)
    {
        label.setText(text);
    }

    /**
     * Shows what the page asks for: no bar when it hides it; its middle view or its title (else
     * the given title); its right view; its left view, else the back button when there is a page to go back to and
     * the page keeps it.
     */
    public void setTitleStruct(TitleStruct title, String defaultTitle, boolean canGoBack)
    {
        setVisibility(title == null || title.isVisible() ? VISIBLE : GONE);
        setLabel(title != null && title.getTitle() != null ? title.getTitle() : defaultTitle);
        show(middle, title == null ? null : title.getMiddleView(), label);
        show(right, title == null ? null : title.getRightView(), null);
        show(left, title == null ? null : title.getLeftView(), null);
        back.setVisibility(canGoBack && (title == null || title.isLeftVisible() && title.getLeftView() == null) ? VISIBLE : GONE);
    }

    private static void show(FrameLayout holder, View view, View fallback)
    {
        holder.removeAllViews();
        View shown = view != null ? view : fallback;
        if (shown != null)
        {
            if (shown.getParent() != null)
            {
                ((ViewGroup) shown.getParent()).removeView(shown);
            }
            holder.addView(shown, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    Gravity.CENTER));
        }
    }

    /** The bar's background image (the first page switches between the normal and the VIP one). */
    public void setBGBitmapRes(int resId)
    {
        setBackgroundResource(resId);
    }

    public void setOnBackActionOnTopListener(OnBackActionOnTopListener listener)
    {
        backActionOnTop = listener;
    }

    public void removeOnBackActionOnTopListener()
    {
        backActionOnTop = null;
    }

    /** The view the page puts at the bar's left, if any. */
    public View getLeftView(unnamed.TitleStruct title)
    {
        return title == null ? null : title.getLeftView();
    }

    /** The right side of the bar, where a page puts its buttons. */
    public FrameLayout getmRightContainer()
    {
        return right;
    }
}
