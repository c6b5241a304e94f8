/*
 * A query component whose constructors only set its request and function numbers, and whose title
 * comes from a string resource.
 */
package com.evtanix.android.weituo.zxqygz;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.weituo.base.WeiTuoQueryComponentBase;
import com.evtanix.plat.android.R;

import unnamed.TitleStruct;

/**
 * 投资者类型信息查询
 */
public class ZXGZTzzlxxxQuery extends WeiTuoQueryComponentBase {

	public ZXGZTzzlxxxQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ZXGZTzzlxxxQuery(Context context) {
		super(context);
		init();
	}

	private void init() {
		// init runs after super(...) in both constructors, so these numbers are what the fields
		// hold once construction ends.
		this.frameId = 3295;// 请求id
		this.pageId = 21808;// 功能号
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		// 设置标题名称
		titleStruct.setTitle(getResources().getString(R.string.zxqygz_tzzlx_query_title));
		return titleStruct;
	}

}
