/*
 * Trading screen for the "hlt" variant of the older transaction component. requestData sends one
 * fixed request tagged type*hlt, getRequestParams supplies separate buy and sell parameter
 * strings, and the title depends on a function-config switch.
 */
package com.evtanix.android.weituo.hlt;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.weituo.component.TransactionOld;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.TitleStruct;

public class TransactionHLT extends TransactionOld {
	public static final String TAG = "TransactionHLT";

	public TransactionHLT(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void requestData() {
		MiddlewareProxy.request(2605, 1808, getInstanceId(),
				"ctrlcount=1\nctrlid_0=2212\nctrlvalue_0=type*hlt|");
	}

	public TransactionHLT(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// weituo_transation_page_title配置为10000时给出标题，否则使用默认标题栏并显示返回按钮
	@Override
	public TitleStruct getTitleStruct() {
		// When the key is missing, getInt returns 0, so the default title bar with the back button
		// is used.
		if (MiddlewareProxy.getFunctionManager().getInt(
				"weituo_transation_page_title", 0) == 10000) {
			TitleStruct titleStruct = new TitleStruct();
			titleStruct.setTitle(getContext().getResources().getString(
					R.string.hlt_name));
			return titleStruct;
		} else {
			titleBuilder.setBackVisible(true);
			titleBuilder.setRightVisible(false);
			titleBuilder.setTitleText(null);
			return titleBuilder.build(getContext(), titleView);
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public String getRequestParams(boolean isBuy) {
		// Each string is a set of newline-separated key=value pairs. ctrlcount must equal the
		// number of ctrlid_N/ctrlvalue_N pairs: 2 for buy and 1 otherwise.
		if (isBuy)
			return "reqctrl=2001\nctrlcount=2\nctrlid_0=36641\nctrlvalue_0=1\nctrlid_1=2213\nctrlvalue_1=hlt";
		return "reqctrl=4626\nctrlcount=1\nctrlid_0=2213\nctrlvalue_0=hlt";
	}

	@Override
	public String getTAG() {
		return "TransactionHLT";
	}

}
