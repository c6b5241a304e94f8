/*
 * Shows a landscape intraday page with an upper price panel, a lower minute-data line panel and a
 * 港股通 status row. initView builds both component trees and keeps the title, status, refresh-icon
 * and content views as fields. parseRuntimeParam then shows or hides those views depending on the
 * stock's market and the user's login state. request sends a trade-status request only for markets
 * "73" and "153" while isHgtTrading holds. receive posts the reply back through handler, where
 * getTradeStatus turns two flag characters into a label. The page gets a Dispatcher id whenever it
 * sends a request and is removed from Dispatcher in onBackground.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.cache.BitmapCacheManager;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionData;
import unnamed.AppConstants;
import unnamed.BackgroundObserver;
import unnamed.CurveImage;
import unnamed.CurveLayout;
import unnamed.CurveLegend;
import unnamed.CurveSpacer;
import unnamed.CurveText;
import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.IntradayCurveUnit;
import unnamed.IntradayGraph;
import unnamed.LineGraph;
import unnamed.MinuteCurveData;
import unnamed.ScreenOrientationUtil;
import unnamed.SecondaryUiManager;
import unnamed.StockInfo;
import unnamed.UiMessage;
import unnamed.UserInfo;

/**
 * 横屏分时
 */
public class HKFenshiHorizontalPage extends CurveSurfaceView implements DispatchOption, BackgroundObserver.Listener {


    /**
     * Upper panel. It is a field because setComponentVisiable swaps its title and status views
     * after initView.
     */
    public IntradayCurveUnit mainPanel;

    /**
     * Row holding titleView and statusView; it is hidden as a whole for users with trade
     * permission on non-港股通 markets.
     */
    public CurveLayout contentLayout;

    public CurveText titleView;

    /**
     * Written only from the Runnable posted in receive(), which also triggers the redraw.
     */
    public CurveText statusView;

    public CurveImage refreshIcon;

    /**
     * Dispatcher id cached by getInstanceid; it stays 0 until a call succeeds.
     */
    public int instanceid;

    public HKFenshiHorizontalPage(Context context) {
        super(context);
    }

    public HKFenshiHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKFenshiHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sentinel meaning no landscape frame id has been set; request() compares curLandFrameId
     * against it.
     */
    public static int unsetFrameId = -1;

    /**
     * Set through setmCurLandFrameid; request() uses it only in landscape, in place of the current
     * page id.
     */
    public int curLandFrameId = unsetFrameId;

    /**
     * Each call asks Dispatcher.getInstanceId for this page's id again and stores it. On
     * QueueFullException the stack trace is printed and the previously stored id is returned,
     * which is 0 if no call ever succeeded.
     */
    public int getInstanceid() {
        try {
            instanceid = Dispatcher.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceid;
    }

    /**
     * 请求港股通交易状态
     */
    @Override
    public void request() {
        // Nothing is sent when stockInfo is null or its marketId is anything other than "73" or
        // "153"; TextUtils.equals treats a null marketId as unequal.
        if (stockInfo != null && (TextUtils.equals("73", stockInfo.marketId) ||
                TextUtils.equals("153", stockInfo.marketId))) { //只有港股通页面发送请求
            if (isHgtTrading()) { //只有港股通交易才发送请求
                // The frame id falls back to 0 when there is no UI manager or no current page.
                int frameId = 0;
                if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() != null) {
                    frameId = MiddlewareProxy.getUiManager().getCurrentPage().getPageId();
                }
                // In landscape, a frame id given to setmCurLandFrameid wins: with current page
                // 2205 and curLandFrameId 2210 the request goes under 2210, but with
                // curLandFrameId -1 it goes under 2205. In portrait the current page id is always
                // used.
                if (HexinUtils.isLandscape()) {
                    if (curLandFrameId != unsetFrameId) {
                        frameId = curLandFrameId;
                    }
                }
                // The body is CRLF-separated key=value pairs; stockCode "12345" with marketId "73"
                // gives "\r\nstockcode=12345\r\nmarket=73".
                String sendString = "\r\nstockcode=" + stockInfo.stockCode + "\r\nmarket=" + stockInfo.marketId;

                // The request is buffered under frameId with id 1345 and this page's id, then
                // flushed right away. getInstanceid runs on every send, so an id is fetched again
                // even after removeFromQueue.
                MiddlewareProxy.addRequestToBuffer(frameId, 1345, getInstanceid(), sendString);
                MiddlewareProxy.requestFlush(false);

            }
        }
    }

    @Override
    public void receive(UiMessage message) {
        // Only StuffTableStruct replies are handled; every other message is ignored.
        if (message instanceof StuffTableStruct) {
            StuffTableStruct struct = (StuffTableStruct) message;
            // Only the first value of column 34406 is used; a null or empty array leaves the
            // status text unchanged.
            String[] str = struct.getData(34406);
            if (str != null && str.length > 0) {
                final String text = str[0];
                // The text change and notifyDraw both run inside the posted Runnable, in that
                // order, so the redraw picks up the new label.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null first value becomes "", which getTradeStatus maps to "--".
                        statusView.setText(getTradeStatus(text == null ? "" : text));
                        notifyDraw();
                    }
                });
            }
        }
    }

    /**
     * Drops this page from Dispatcher; the next request() obtains an id again through
     * getInstanceid.
     */
    public void removeFromQueue() {
        Dispatcher.removeInstance(this);
    }


    @Override
    public void onBackground() {
        super.onBackground();
        // After the superclass has handled going to the background, the page leaves the dispatch
        // queue.
        removeFromQueue();
    }

    /**
     * Builds mainPanel (title bar, status row, graph area) and minuteData (legend and line graph),
     * then adds both to rootFrame. The fields mainPanel, contentLayout, titleView, statusView and
     * refreshIcon are assigned here and must exist before setComponentVisiable or the receive
     * Runnable uses them.
     */
    @Override
    public void initView() {

        // drawable res.
        Bitmap leftButtonBitmap = BitmapCacheManager.getInstance().getBitmap(getContext(),
                R.drawable.horizon_left_click_bar);
        Bitmap rightButtonBitmap = BitmapCacheManager.getInstance().getBitmap(getContext(),
                R.drawable.horizon_right_click_bar);
        // The themed bitmaps come from ThemeManager, while the two arrow bars come from the shared
        // BitmapCacheManager.
        Bitmap symbolIconBitmap = ThemeManager.getBitmap(getContext(), 0, R.drawable.kline_symbol_pressed);
        Bitmap refreshIconBitmap = ThemeManager.getBitmap(getContext(), 0, R.drawable.fenshi_refresh);


        // size table
        int[] curveSize = ScreenOrientationUtil.dimens;

        // 分辨率因子
        float screenFactor = AppConstants.density;

        mainPanel = new IntradayCurveUnit();

        mainPanel.setMode(1);

        mainPanel.setContext(context);

        CurveLayout.Params mainPanelParams = new CurveLayout.Params();

        mainPanelParams.rowHeight = 65;
        mainPanelParams.width = LayoutParams.FILL_PARENT;
        mainPanelParams.height = LayoutParams.FILL_PARENT;

        mainPanel.setLayoutParams(mainPanelParams);


        CurveLayout titleBar = new CurveLayout();
        CurveLayout.Params titbr=new CurveLayout.Params();
        titbr.width=LayoutParams.FILL_PARENT;
        titbr.height=LayoutParams.WRAP_CONTENT;
        titleBar.setLayoutParams(titbr);

        // The arrow buttons, the symbol icon and refreshIcon all report to mainPanel as listener,
        // each with its own alignment code (13, 14, 15 and 19).
        CurveImage leftButton = new CurveImage(leftButtonBitmap);
        CurveLayout.Params leftButtonParams = new CurveLayout.Params();
        leftButtonParams.width = LayoutParams.WRAP_CONTENT;
        leftButtonParams.height = LayoutParams.WRAP_CONTENT;
        leftButtonParams.left = 20;
        leftButton.setAlignment(13);
        leftButton.setListener(mainPanel);
        leftButton.setLayoutParams(leftButtonParams);
        leftButton.link(mainPanel);
        mainPanel.link(leftButton);

        // title view
        CurveText titleText = new CurveText();
        titleText.setTextSize(curveSize[4]);
        CurveLayout.Params titleViewParams = new CurveLayout.Params();
        titleViewParams.width = LayoutParams.WRAP_CONTENT;
        titleViewParams.height = LayoutParams.WRAP_CONTENT;
        titleViewParams.left = 10;
        titleViewParams.bottom = 10;
        titleViewParams.top = 5;
        titleText.setLayoutParams(titleViewParams);

        titleText.link(mainPanel);
        mainPanel.link(titleText);

        CurveImage rightButton = new CurveImage(rightButtonBitmap);

        CurveLayout.Params rightButtonParams = new CurveLayout.Params();
        rightButtonParams.width = LayoutParams.WRAP_CONTENT;
        rightButtonParams.height = LayoutParams.WRAP_CONTENT;

        rightButton.setAlignment(14);
        rightButton.setListener(mainPanel);
        rightButton.setLayoutParams(rightButtonParams);
        rightButton.link(mainPanel);
        mainPanel.link(rightButton);

        // legend
        CurveLegend legend = new CurveLegend();
        CurveLayout.Params legendParams = new CurveLayout.Params();
        legendParams.width = LayoutParams.WRAP_CONTENT;
        legendParams.height = LayoutParams.WRAP_CONTENT;


        legendParams.left = curveSize[28];
        legendParams.bottom = 5;
        legendParams.top = curveSize[29];

        legend.setLayoutParams(legendParams);
        legend.link(mainPanel);
        legend.setTextSize(curveSize[4]);
        mainPanel.link(legend);


        // symbol icon of the chart unit.
        CurveImage symbolIcon = new CurveImage(symbolIconBitmap);
        CurveLayout.Params symbolParams = new CurveLayout.Params();
        symbolParams.width = curveSize[12];
        symbolParams.height = curveSize[13];
        symbolParams.top = (int) (5 * screenFactor);
        symbolParams.bottom = 10;
        symbolParams.centerHorizontal = true;

        symbolIcon.setLayoutParams(symbolParams);
        symbolIcon.setAlignment(15);
        symbolIcon.setListener(mainPanel);
        // symbolIcon is linked to mainPanel here, but it is added to titleBar only when the new
        // landscape style is off.
        symbolIcon.link(mainPanel);

        // 若为新版行情，则不增加左右滑动按钮
        if (!MiddlewareProxy.isNewLandStyle()) {
            titleBar.addChild(leftButton);
            titleBar.addChild(titleText);
            titleBar.addChild(rightButton);
        }
        titleBar.addChild(legend);
        // 行情新版，不增加小圆点图标
        if (!MiddlewareProxy.isNewLandStyle()) {
            titleBar.addChild(symbolIcon);
        }

        contentLayout = new CurveLayout();
        CurveLayout.Params contentParams = new CurveLayout.Params();
        contentParams.width = LayoutParams.FILL_PARENT;
        contentParams.height = LayoutParams.WRAP_CONTENT;
        contentParams.right = curveSize[40];
        contentParams.top = curveSize[39];

        contentLayout.setLayoutParams(contentParams);

        titleView = new CurveText();
        CurveLayout.Params titleParams = new CurveLayout.Params();
        titleParams.width = LayoutParams.WRAP_CONTENT;
        titleParams.height = LayoutParams.WRAP_CONTENT;

        titleParams.left = curveSize[21];
        titleView.setLayoutParams(titleParams);
        titleView.link(mainPanel);
        // Default text for guests; setComponentVisiable replaces it depending on the market.
        titleView.setText(getResources().getString(R.string.ggt_free));
        titleView.setTextSize(curveSize[4]);
        // mainPanel keeps references to titleView and statusView until setComponentVisiable sets
        // them to null for 港股通 markets or for users with trade permission.
        mainPanel.setTitleView(titleView);

        statusView = new CurveText();
        CurveLayout.Params statusParams = new CurveLayout.Params();
        statusParams.width = LayoutParams.WRAP_CONTENT;
        statusParams.height = LayoutParams.WRAP_CONTENT;
        statusParams.top = (int) (2 * screenFactor);
        statusParams.left = (int) (10 * screenFactor);
        statusView.setLayoutParams(statusParams);
        statusView.link(mainPanel);
        // Status text is 3 smaller than the other labels: with curveSize[4] = 14 it uses 11.
        statusView.setTextSize(curveSize[4] - 3);
        mainPanel.setStatusView(statusView);
        contentLayout.addChild(titleView);
        contentLayout.addChild(statusView);

        IntradayGraph mainGraph = new IntradayGraph(CurveCursor.Mode.Cursor, 4, 4);

        CurveLayout.Params mainGraphParams = new CurveLayout.Params();
        mainGraphParams.height = LayoutParams.FILL_PARENT;
        mainGraphParams.width = LayoutParams.FILL_PARENT;
        mainGraphParams.bottom = 10;
        mainGraphParams.top = curveSize[30];

        mainGraph.setLayoutParams(mainGraphParams);

        mainGraph.setColorScheme(ScreenOrientationUtil.getLineColors(context));
        mainGraph.setGridCount(6);
        mainGraph.setListener(mainPanel);
        mainGraph.link(mainPanel);
        mainPanel.link(mainGraph);

        // scale
        CurveScale leftScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, true, false);

        CurveLayout.Params leftScaleParams = new CurveLayout.Params();
        leftScaleParams.width = curveSize[0];
        leftScaleParams.height = LayoutParams.WRAP_CONTENT;
        leftScale.setLayoutParams(leftScaleParams);
        leftScale.link(mainPanel);
        leftScale.setAlign(Paint.Align.LEFT);
        leftScale.setTextSize(curveSize[44]);
        mainGraph.addElement(leftScale);

        // 右侧的涨跌幅的scale.
        CurveFloater rightFloater = new CurveFloater(0);

        rightFloater.link(mainPanel);

        rightFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);

        rightFloater.setOffset((float) curveSize[5]);
        mainGraph.addElement(rightFloater);

        // refresh icon

        refreshIcon = new CurveImage(refreshIconBitmap);
        CurveLayout.Params refreshIconParams = new CurveLayout.Params();
        refreshIconParams.width = curveSize[11];
        refreshIconParams.height = curveSize[11];

        refreshIconParams.weight = 1;
        refreshIconParams.centerHorizontal = true;
        refreshIconParams.centerVertical = true;
        refreshIconParams.bottom = (int) (2 * screenFactor);
        // The icon has weight 1, is centred both ways and takes the negated curveSize[46] as its
        // right margin. It is a field so setComponentVisiable can show it only to guests and
        // logged-out users on non-港股通 markets.
        refreshIconParams.right = -1 * curveSize[46];

        refreshIcon.setLayoutParams(refreshIconParams);
        refreshIcon.setAlignment(19);
        refreshIcon.setListener(mainPanel);

        CurveLayout mainContent = new CurveLayout();
        CurveLayout.Params mainContentParams = new CurveLayout.Params();
        mainContentParams.width = LayoutParams.FILL_PARENT;
        mainContentParams.height = LayoutParams.FILL_PARENT;

        mainContentParams.left = curveSize[28];

        mainContent.setLayoutParams(mainContentParams);

        // refreshIcon is added before mainGraph, so it comes first among mainContent's children.
        mainContent.addChild(refreshIcon);
        mainContent.addChild(mainGraph);

        // mainPanel stacks the title bar, the title/status row and the graph area in this order.
        mainPanel.addChild(titleBar);
        mainPanel.addChild(contentLayout);
        mainPanel.addChild(mainContent);


        // 分时数据

        MinuteCurveData minuteData = new MinuteCurveData(context);

        minuteData.setMode(1);
        minuteData.setContext(context);

        CurveLayout.Params minuteDataParams = new CurveLayout.Params();

        minuteDataParams.rowHeight = 35;
        minuteDataParams.width = LayoutParams.FILL_PARENT;
        minuteDataParams.height = LayoutParams.FILL_PARENT;

        minuteData.setLayoutParams(minuteDataParams);

        CurveLegend legend2 = new CurveLegend();
        CurveLayout.Params legendParams2 = new CurveLayout.Params();
        legendParams2.width = LayoutParams.FILL_PARENT;
        legendParams2.height = LayoutParams.WRAP_CONTENT;
        legendParams2.right = (int) (3 * screenFactor);
        legendParams2.top = curveSize[41];
        legendParams2.left = curveSize[28];
        legend2.setLayoutParams(legendParams2);
        legend2.link(minuteData);
        legend2.setTextSize(curveSize[4]);
        minuteData.link(legend2);

        // linegraph
        LineGraph lineGraph = new LineGraph(CurveCursor.Mode.Line, 2, 4);

        CurveLayout.Params lineGraphParams = new CurveLayout.Params();
        lineGraphParams.height = LayoutParams.FILL_PARENT;
        lineGraphParams.width = LayoutParams.FILL_PARENT;
        lineGraphParams.top = curveSize[32];
        // The right margin sums two size entries and 2 dp: with curveSize[6] = 40, curveSize[33] =
        // 20 and density 2.0 it is 40 + 20 + 4 = 64.
        lineGraphParams.right = curveSize[6] + curveSize[33] + (int) (2 * screenFactor);
        lineGraphParams.left = curveSize[28];
        lineGraphParams.bottom = 10;

        lineGraph.setColorScheme(ScreenOrientationUtil.getLineColors(context));
        lineGraph.setGridCount(4);
        lineGraph.setLayoutParams(lineGraphParams);
        lineGraph.link(minuteData);
        lineGraph.setListener(minuteData);

        minuteData.link(lineGraph);
        minuteData.addChild(legend2);
        minuteData.addChild(lineGraph);

        // graph scales.
        // left scale of minute data ;
        CurveScale minuteLeftScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayout.Params minuteLeftScaleParams = new CurveLayout.Params();
        minuteLeftScaleParams.width = curveSize[0];
        minuteLeftScaleParams.height = LayoutParams.WRAP_CONTENT;

        minuteLeftScale.setLayoutParams(minuteLeftScaleParams);
        minuteLeftScale.link(minuteData);
        minuteLeftScale.setAlign(Paint.Align.LEFT);
        minuteLeftScale.setTextSize(curveSize[44]);
        lineGraph.addElement(minuteLeftScale);

        // bottom scale . x
        CurveScale bottomScale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveLayout.Params bottomScaleParams = new CurveLayout.Params();

        bottomScale.setLayoutParams(bottomScaleParams);
        bottomScale.link(minuteData);

        bottomScale.setTextSize(curveSize[44]);
        lineGraph.addElement(bottomScale);

        // floaters
        CurveFloater volumeRightFloater = new CurveFloater(1);

        volumeRightFloater.link(minuteData);

        volumeRightFloater.setOffset((float) curveSize[5]);

        volumeRightFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);

        lineGraph.addElement(volumeRightFloater);

        //增加spacer
        CurveSpacer primarySpacer=new CurveSpacer();
        primarySpacer.link(minuteData);
        CurveLayout.Params params=new CurveLayout.Params();
        primarySpacer.setLayoutParams(params);
        // A spacer linked to minuteData is the last element added to lineGraph.
        lineGraph.addElement(primarySpacer);

        rootFrame.setMode(1);

        CurveLayout.Params rootFrameParams = new CurveLayout.Params();

        rootFrameParams.width = LayoutParams.FILL_PARENT;
        rootFrameParams.height = LayoutParams.FILL_PARENT;
        rootFrame.setLayoutParams(rootFrameParams);
        // mainPanel is added before minuteData, so the intraday panel comes first in rootFrame.
        rootFrame.addChild(mainPanel);
        rootFrame.addChild(minuteData);
    }

    /**
     * False when there is no runtime data manager; otherwise HexinUtils.isHGTJiaoYi decides from
     * the trade-state string.
     */
    private boolean isHgtTrading() {
        boolean isHgtTrading = false;
        if (MiddlewareProxy.getmRuntimeDataManager() != null) {
            String tradeState = MiddlewareProxy.getmRuntimeDataManager().getTradeState();
            isHgtTrading = HexinUtils.isHGTJiaoYi(tradeState);
        }
        return isHgtTrading;
    }

    /**
     * False when there is no user or the user is temporary; otherwise permission flag 22 must be
     * set in the user's flags.
     */
    private boolean hasTradePermission() {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        return !(userInfo == null || userInfo.isTempUser()) && HexinUtils.isUserHasPermission(
                userInfo.getPermissionFlags(), 22);
    }

    @Override
    public void parseRuntimeParam(ActionData actiondata) {
        // A null ActionData is ignored entirely, and super.parseRuntimeParam is not called either.
        if (actiondata == null) {
            return;
        }
        int type = actiondata.getType();
        // Type 1 carries a StockInfo, and the views are adjusted from it before
        // super.parseRuntimeParam runs. A null payload makes setComponentVisiable return at once,
        // and a payload of another class throws ClassCastException.
        if (type == 1) {
            StockInfo stockInfo = (StockInfo) actiondata.getData();

            setComponentVisiable(stockInfo);

        }
        super.parseRuntimeParam(actiondata);

        // Only under a SecondaryUiManager, the stored ActionData of the current page then receives
        // the same payload, so it holds the new data.
        if (type == 1 && MiddlewareProxy.getUiManager() != null &&
                MiddlewareProxy.getUiManager().getCurrentPage() != null && (MiddlewareProxy
                .getUiManager() instanceof SecondaryUiManager)) {
            int nPageID = MiddlewareProxy.getUiManager().getCurrentPage().getPageId();
            SecondaryUiManager manage = (SecondaryUiManager) MiddlewareProxy.getUiManager();

            ActionData data = manage.getActionData(nPageID);

            if (data != null) {
                data.setData(actiondata.getData());
            }
        }
    }

    /**
     * Chooses among three layouts: 港股通 market, other market with trade permission, and other
     * market for guests or logged-out users. It dereferences the fields set in initView, so it
     * must run after initView.
     */
    private void setComponentVisiable(StockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        boolean isHgtTrading = isHgtTrading();
        boolean hasTradePermission = hasTradePermission();
        // For market "73" or "153" the status row is shown and refreshIcon is hidden. mainPanel
        // stops tracking the title and status views, and statusView is filled instead by
        // receive().
        if (TextUtils.equals("73", stockInfo.marketId) || TextUtils.equals("153", stockInfo.marketId)) {//港股通页面
            titleView.visibility = View.VISIBLE;
            statusView.visibility = View.VISIBLE;
            contentLayout.visibility = View.VISIBLE;
            titleView.setText(TextUtils.equals("73", stockInfo.marketId) ? "港股通沪市" : "港股通深市");
            titleView.setText(getResources().getString(R.string.ggt));
            refreshIcon.visibility = View.GONE;
            mainPanel.setStatusView(null);
            mainPanel.setTitleView(null);
        } else { //其它页面
            // Users with trade permission 22 see no title, status, refresh icon or content row,
            // and mainPanel tracks none of them.
            if (hasTradePermission) {//已登录
                titleView.visibility = View.GONE;
                refreshIcon.visibility = View.GONE;
                statusView.visibility = View.GONE;

                contentLayout.visibility = View.GONE;
                mainPanel.setStatusView(null);
                mainPanel.setTitleView(null);
            } else {//游客和未登录
                // Guests and users without permission see all four views with the default text,
                // and mainPanel takes both views back.
                titleView.visibility = View.VISIBLE;
                refreshIcon.visibility = View.VISIBLE;
                statusView.visibility = View.VISIBLE;

                contentLayout.visibility = View.VISIBLE;
                titleView.setText(getResources().getString(R.string.ggt_free));
                mainPanel.setStatusView(statusView);
                mainPanel.setTitleView(titleView);
            }
        }
    }

    @Override
    public void setmCurLandFrameid(int frameId) {
        // Takes effect on the next landscape request(); -1 (unsetFrameId) goes back to using the
        // current page id.
        this.curLandFrameId = frameId;
    }

    /**
     * Reads only the first two characters as the buy and sell flags, and only '1' counts as set.
     * "11" gives 正常交易, "10" gives 限制卖出, "01" gives 限制买入, and "00" or "2x" give 限制买卖. Null or
     * anything shorter than two characters stays "--", and extra characters are ignored.
     */
    private String getTradeStatus(String bitCode) {
        String statusTxt = "--";
        if (bitCode != null && bitCode.length() >= 2) {
            boolean isHgtBuy = bitCode.charAt(0) == '1';//标志位0=1：表示港股通标的股可以“买入”
            boolean isHgtSell = bitCode.charAt(1) == '1';//标志位1=1：表示港股通标的股可以“卖出”
            if (isHgtBuy && isHgtSell) {
                statusTxt = "正常交易";
            } else if (isHgtBuy && !isHgtSell) {
                statusTxt = "限制卖出";
            } else if (!isHgtBuy && isHgtSell) {
                statusTxt = "限制买入";
            } else if (!isHgtBuy && !isHgtSell) {
                statusTxt = "限制买卖";
            }
        }
        return statusTxt;
    }

}
