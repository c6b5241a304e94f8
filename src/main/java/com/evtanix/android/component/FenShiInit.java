/*
 * A ScrollView that, on each measure, resizes its child with id fenshi to almost the full height
 * given by the parent's measure spec. How much it subtracts depends on character 12 of the current
 * user's flag string.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.AppConstants;
import unnamed.UserInfo;

public class FenShiInit extends ScrollView {

	public View fenshiView = null;

	/**
	 * @param context
	 *            context
	 * @param attrs
	 *            attrs
	 */
	public FenShiInit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param context
	 *            context
	 */
	public FenShiInit(Context context) {
		super(context);
	}

	/**
	 * @param context
	 *            context
	 * @param attrs
	 *            attrs
	 * @param defStyle
	 *            defStyle
	 */
	public FenShiInit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Looked up after inflation because onMeasure reads its layout params on every pass.
		fenshiView = findViewById(R.id.fenshi);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measedHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		LinearLayout.LayoutParams fLp = (LinearLayout.LayoutParams) fenshiView
				.getLayoutParams();
		fenshiView.requestLayout();

		// 根据用户第12位标志位决定分时区域的高度
		boolean isFlagEnabled = isFlagEnabled(12);
		if (!isFlagEnabled) {
			fLp.height = measedHeight
					- (int) (AppConstants.density * (2 + 1));
		} else {
			fLp.height = measedHeight - 40;
		}
	}

	/**
	 * 检查指定位置的标志位是否被打开
	 *
	 * @param bit
	 *            指定的标志位
	 * @return 是否打开
	 */
	private boolean isFlagEnabled(int bit) {
		// Example: flags "0000000000001" have length 13 and charAt(12) is '1', so the result is
		// true. A shorter string, no user info or null flags give false.
		if (bit < 0) {
			return false;
		}
		UserInfo userinfo = MiddlewareProxy.getUserInfo();
		String userFlags = null;
		if (userinfo != null) {
			userFlags = userinfo.getUserFlags();
		}
		if ((userFlags != null ? userFlags.length() : 0) <= bit) {
			return false;
		} else {
			return userFlags.charAt(bit) == '1';
		}

	}
}
