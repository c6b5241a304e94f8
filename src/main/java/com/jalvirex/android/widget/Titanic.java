/*
 * Fades a TitanicTextView between full and 30% opacity every 800 ms, back and forth, until cancel
 * is called.
 */
package com.jalvirex.android.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/**
 * Pulses a TitanicTextView while something loads.
 */
public class Titanic
{
    private ObjectAnimator mAnimator;

    public void start(TitanicTextView textView)
    {
        // Stops any earlier animator first, so only one pulse runs at a time.
        cancel();
        mAnimator = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0.3f);
        mAnimator.setDuration(800);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.start();
    }

    public void cancel()
    {
        if (mAnimator != null)
        {
            mAnimator.cancel();
            // Clearing the field makes a second cancel do nothing.
            mAnimator = null;
        }
    }
}
