/*
 * A plain TextView subclass, inflated from layout XML, that serves as the view Titanic pulses.
 */
package com.jalvirex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text that Titanic animates.
 */
public class TitanicTextView extends TextView
{
    public TitanicTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
