/*
 * Query menu list whose title bar only shows a fixed query title read from resources. It adds no
 * refresh button or other side views.
 */
package com.evtanix.android.weituo.kcb;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.plat.android.R;

import unnamed.TitleStruct;

/**
 * 科创板 交易 查询菜单
 *
 */
public class KcbWeituoQueryMenu extends MenuListViewWeituo {
    public KcbWeituoQueryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        title.setTitle(getContext().getResources().getString(R.string.kcb_transaction_title_query));
        return title;
    }
}
