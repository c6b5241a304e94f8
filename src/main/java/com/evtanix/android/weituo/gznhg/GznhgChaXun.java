/*
 * A query menu built on WeituoChaXun's list: onFinishInflate fills the adapter from two parallel
 * array resources of titles and page ids, and onForeground installs a click listener that opens
 * the tapped item's page with a fixed parameter. getTitleStruct returns null.
 */
package com.evtanix.android.weituo.gznhg;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.view.ListMenu;
import com.evtanix.android.weituo.component.WeituoChaXun;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionPacket;
import unnamed.ActionRequest;
import unnamed.TitleStruct;

/**
 * 国债逆回购查询界面
 * 
 * 
 */
public class GznhgChaXun extends WeituoChaXun {

	public GznhgChaXun(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GznhgChaXun(Context context) {
		super(context);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		Resources res = getContext().getResources();
		chaxunPageTitle = res.getStringArray(R.array.weituo_gznhg_chaxun_item_names);
		chaxunPageId = res.getIntArray(R.array.weituo_gznhg_chaxun_item_pageids);
		// The loop indexes both arrays by the title count, so the page id array needs at least as
		// many entries.
		int itemCount = chaxunPageTitle.length;
		ListMenu.ListItem[] listdata = new ListMenu.ListItem[itemCount];
		for (int i = 0; i < itemCount; i++) {
			// -1 and false are passed as they stand; each item carries its page id for the click
			// handler.
			listdata[i] = new ListMenu.ListItem(chaxunPageTitle[i], -1, chaxunPageId[i], false);
		}
		adapter.setItems(listdata);
	}

	@Override
	public void onForeground() {
		super.onForeground();
		// The listener is set again on each foreground; it reads the item back by position and
		// sends request type 0 with a type 5 packet holding 4643.
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListMenu.ListItem item = (ListMenu.ListItem) adapter.getItem(position);
				ActionRequest action = new ActionRequest(0, item.pageId);
				action.setParam(new ActionPacket(5, Integer.valueOf(4643)));
				MiddlewareProxy.executorAction(action);
			}
		});
	}

	@Override
	public TitleStruct getTitleStruct() {
		return null;
	}

}
