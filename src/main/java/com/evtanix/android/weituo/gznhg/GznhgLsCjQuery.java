/*
 * A date-based query view that reuses WeiTuoQueryComponentBaseDate: it sets its own frame and page
 * ids, adds a fixed "gznhg" field to every request packet, and puts a refresh icon in the title
 * bar that calls requestRefresh.
 */
package com.evtanix.android.weituo.gznhg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.weituo.base.WeiTuoQueryComponentBaseDate;
import com.evtanix.plat.android.R;

import unnamed.RequestPacket;
import unnamed.TitleStruct;
import unnamed.ViewFactory;

/**
 * 历史成交查询界面
 * 
 */
public class GznhgLsCjQuery extends WeiTuoQueryComponentBaseDate {

	public GznhgLsCjQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both constructors call init after super returns, so the ids are set before any later
		// call on the object.
		init();
	}

	public GznhgLsCjQuery(Context context) {
		super(context);
		init();
	}

	private void init() {
		FRAME_ID = 2611;// 查询请求的frameid
		PAGE_ID = 20509;
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct tt = new TitleStruct();
		View menu = ViewFactory.createImageView(getContext(),
				R.drawable.hk_refresh_img);
		menu.setTag("hexintj_shuaxin");
		menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The icon refreshes through the static refreshData helper, which calls
				// requestRefresh.
				GznhgLsCjQuery.refreshData(GznhgLsCjQuery.this);
			}
		});
		tt.setRightView(menu);
		return tt;
	}

	@Override
	public void appendRequestParams(RequestPacket requestPacket) {
		// Key 2109 with "gznhg" is added to each query packet; GznhgLswtQuery adds the same pair.
		requestPacket.put(2109, "gznhg");
	}

	public static void refreshData(GznhgLsCjQuery component) {
		component.requestRefresh();
	}
}
