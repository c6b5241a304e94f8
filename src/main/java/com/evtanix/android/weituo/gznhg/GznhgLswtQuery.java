/*
 * Works the same as GznhgLsCjQuery with its own frame and page ids, set in an overridden
 * init(context, attrs) instead of the constructor. The view has only the attrs constructor, and it
 * adds the same "gznhg" request field and refresh icon.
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

public class GznhgLswtQuery extends WeiTuoQueryComponentBaseDate {

	public GznhgLswtQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init(Context context, AttributeSet attrs) {
		// super.init runs first, so these ids override whatever the base init assigns.
		super.init(context, attrs);
		FRAME_ID = 3000;// 查询请求的frameid
		PAGE_ID = 20507;
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct tt = new TitleStruct();
		View menu = ViewFactory.createImageView(getContext(),
				R.drawable.hk_refresh_img);
		// Same tag as the refresh icon in GznhgLsCjQuery.
		menu.setTag("hexintj_shuaxin");
		menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GznhgLswtQuery.refreshData(GznhgLswtQuery.this);
			}
		});
		tt.setRightView(menu);
		return tt;
	}

	@Override
	public void appendRequestParams(RequestPacket requestPacket) {
		// Key 2109 with "gznhg" goes into every query packet this view sends.
		requestPacket.put(2109, "gznhg");
	}
	
	public static void refreshData(GznhgLswtQuery component) {
		component.requestRefresh();
	}

}
