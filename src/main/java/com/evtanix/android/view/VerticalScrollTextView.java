package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Lines of text shown one at a time, flipping to the next every two seconds; a tap on a line is
 * reported with its position.
 */
public class VerticalScrollTextView extends ViewFlipper
{
    public interface OnItemClickListener
    {
        void onItemClick(int position, TextView textView);
    }

    public static final int FLIP_INTERVAL_MS = 2000;

    private OnItemClickListener listener;
    private int textColor = 0xFF333333;

    public VerticalScrollTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL_MS);
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }

    public void setTextColor(int color)
    {
        textColor = color;
    }

    /** Shows the lines, the first one first. */
    public void setWithList(List<String> lines)
    {
        removeAllViews();
        for (int i = 0; lines != null && i < lines.size(); i++)
        {
            final int position = i;
            final TextView line = new TextView(getContext());
            line.setText(lines.get(i));
            line.setTextColor(textColor);
            line.setSingleLine(true);
            line.setOnClickListener(v -> {
                if (listener != null)
                {
                    listener.onItemClick(position, line);
                }
            });
            addView(line);
        }
    }

    /** The same as setWithList; null empties it. */
    public void setNotices(List<String> lines)
    {
        setWithList(lines);
    }

    public void startNowFlipping()
    {
        if (getChildCount() > 1)
        {
            startFlipping();
        }
    }

    /** The position of the line shown. */
    public int getPosition()
    {
        return getDisplayedChild();
    }
}
