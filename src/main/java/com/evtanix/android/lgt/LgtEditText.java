/*
 * Catches the back key before the soft keyboard takes it and hands it to an optional listener;
 * with no listener set, the key behaves as usual.
 */
package com.evtanix.android.lgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * The post editor's text field: the back key, which the keyboard would take first, goes to its
 * listener.
 */
public class LgtEditText extends EditText
{
    public interface OnBackKeyListener
    {
        void onBackKey();
    }

    private OnBackKeyListener onBackKeyListener;

    public LgtEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setOnBackKeyListener(OnBackKeyListener listener)
    {
        onBackKeyListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event)
    {
        // Only the key-up half is caught, so the listener runs once per press; the matching down
        // event still goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onBackKeyListener != null)
        {
            onBackKeyListener.onBackKey();
            // Returning true consumes the up event, so it is not passed on to the keyboard.
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
