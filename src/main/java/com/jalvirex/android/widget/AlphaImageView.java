/*
 * Makes a text view fade in and out repeatedly. A timer created by init() in the constructor ticks
 * every 50 ms for three minutes, stepping the alpha by 0.02 each tick. startAlphaAnim() starts the
 * pulsing, and cancelAlphaAnim() stops it and restores full opacity.
 */
package com.jalvirex.android.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlphaImageView extends TextView {
	public float alpha = 1f;
	public boolean isShun = false;
	public CountDownTimer timer;
	
	// 构造
	public AlphaImageView(Context context) {
		this(context, null);
	}

	public AlphaImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AlphaImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void cancelAlphaAnim() {
		timer.cancel();
		alpha = 1f;
		setAlpha(alpha);
	}

	public void init() {
		timer = new CountDownTimer(60 * 3 * 1000, 50) {
			@Override
			public void onTick(long millisUntilFinished) {
				// The direction flips at the ends: isShun is false while fading out from 1 and
				// true while fading back in from about 0.1. Each half cycle takes about 45 ticks,
				// or roughly 2.25 seconds.
				if (alpha >= 1) {
					isShun = false;
				} else if (alpha <= 0.1f) {
					isShun = true;
				}
				if (isShun) {
					alpha += 0.02f;
				} else {
					alpha = alpha - 0.02f;
				}
				setAlpha(alpha);
			}

			@Override
			public void onFinish() {
				setAlpha(1f);
			}
		};
	}

	public void startAlphaAnim() {
		timer.start();
	}
}
