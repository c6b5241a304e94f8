/*
 * First page of the after-hours trading section. It sends no request when initialised. Its title
 * bar holds a help text button that opens the help page in the common browser through
 * TradeLoginGuard.
 */
package com.evtanix.android.weituo.kcb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.view.base.MLinearLayout;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.TitleStruct;
import unnamed.TradeLoginGuard;
import unnamed.ViewFactory;

/**
 * 科创板—盘后交易—首页
 *
 */
public class TranactionAftertradingFirstpage extends MLinearLayout {

    public TranactionAftertradingFirstpage(Context context,
                                           AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty on purpose for this override, so initialising the page sends nothing to the
     * middleware.
     */
    @Override
    public void initRequest() {
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        // The help button opens the help link in the common browser through
        // TradeLoginGuard.buildRequest, with the menu title as its title. The strings are read
        // when the button is tapped, not when the title is built.
        title.setRightView(ViewFactory.createTitleTextView(getContext(), MiddlewareProxy.getUiManager().getActivity(),
                getResources().getString(R.string.help_car), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The arguments 1, 2804 and 19 are passed through as they stand. The
                        // browser entity takes the menu title, the help URL and the flag "no".
                        MiddlewareProxy.executorAction(TradeLoginGuard.buildRequest(1,
                                2804,
                                19,
                                CommonBrowserLayout.createCommonBrowserEnity(
                                        getResources().getString(
                                                R.string.kcb_transaction_menu_title),
                                        getResources().getString(
                                                R.string.transaction_aftertrading_help_url),
                                        "no")));
                    }
                }));
        return title;
    }
}
