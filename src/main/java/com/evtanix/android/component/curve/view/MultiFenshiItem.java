/*
 * Draws a non-interactive two-part chart for one list row and relays intraday data to one
 * registered receiver. initView stacks an IntradayCurveUnit (weight 68) and a MinuteCurveData
 * (weight 32) in a vertical curveFrame; each has its own graph, scales, highlighter and floater.
 * onForeground makes this view the data receiver of the first IntradayCurveUnit child, and
 * receiveData forwards each CurveDataResult to the listener set through registerDataDataReceive.
 * onBackground pauses that unit's updates, and recoveryCurveUnits refreshes every data child and
 * redraws. The owner is expected to register a listener before calling onForeground.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.AppConstants;
import unnamed.CurveBar;
import unnamed.CurveDataBase;
import unnamed.CurveDataResult;
import unnamed.CurveElement;
import unnamed.CurveHighlighter;
import unnamed.CurveLayout;
import unnamed.CurveMarker;
import unnamed.DataReceiver;
import unnamed.IntradayCurveUnit;
import unnamed.IntradayGraph;
import unnamed.LineGraph;
import unnamed.MinuteCurveData;
import unnamed.ScreenOrientationUtil;

/**
 * 
 * 行情--列表分时图
 * 
 */
public class MultiFenshiItem extends CurveSurfaceView implements DataReceiver {

    public MultiFenshiItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MultiFenshiItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiFenshiItem(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This view never handles a touch itself.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
            // Returning false means the view reports the gesture as unhandled, so it never
            // consumes touches and, under Android's dispatch rules, gets no further events of that
            // gesture.
            onTouchEvent(ev);
            return false;

    }

    @Override
    public void initView() {
        // 分时图形

        int[] dim = ScreenOrientationUtil.DIMENS;

        float density = AppConstants.density;
        // The same rule as the portrait page: 10 px when density is not positive, otherwise 8 *
        // density. Margins below use half of it, e.g. density 2 gives spacing 16 and margins of 8.
        int spacing = 10;

        if (density > 0) {
            spacing = (int) (8 * density);
        }

        IntradayCurveUnit fenshiUnit = new IntradayCurveUnit();
        fenshiUnit.setOrientation(LinearLayout.VERTICAL);
        fenshiUnit.setStockInfo(this.stockInfo);

        CurveLayout.Params fsParams = new CurveLayout.Params();
        fsParams.weight = 68;
        fsParams.width = LayoutParams.MATCH_PARENT;
        fsParams.height = LayoutParams.MATCH_PARENT;
        fenshiUnit.setLayoutParams(fsParams);

        CurveBar infobar = new CurveBar();
        infobar.setGravity(4);
        CurveLayout.Params ibParams = new CurveLayout.Params();
        // The bar's width is taken from the window width at build time.
        ibParams.width = HexinUtils.getWindowWidth();
        ibParams.height = 1;
        ibParams.leftMargin = spacing / 2;
        ibParams.topPadding = dim[24];
        ibParams.bottomPadding = dim[25];
        infobar.setLayoutParams(ibParams);
        infobar.setTextSize((float) dim[4]);
        infobar.setParent((CurveElement) fenshiUnit);

        IntradayGraph fsGraph = new IntradayGraph(CurveCursor.Mode.Cursor, 4, 4);
        CurveLayout.Params dataParams = new CurveLayout.Params();
        dataParams.height = LayoutParams.MATCH_PARENT;
        dataParams.width = LayoutParams.MATCH_PARENT;
        dataParams.leftMargin = spacing / 2;
        dataParams.rightMargin = spacing / 2;
        // Uses AppConstants.density directly, the same value as the local density.
        dataParams.bottomMargin = (int) (10 * AppConstants.density);
        fsGraph.setLayoutParams(dataParams);
        fsGraph.setMinSpacing((int) (3 * AppConstants.density));
        fsGraph.setLineCount(6);
        // The number format depends on stockInfo when initView runs; the line graph uses the same
        // call at 471.
        fsGraph.setFormat(ScreenOrientationUtil.getFormat(stockInfo));
        fsGraph.setListener((CurveElement.Listener) fenshiUnit);
        fsGraph.setParent((CurveElement) fenshiUnit);
        fenshiUnit.addElement(fsGraph);

        // The bar is attached before the graph, so it comes first in the vertical unit, and it is
        // added to the unit only after both attachments.
        fenshiUnit.attachElement((CurveElement) infobar);
        fenshiUnit.attachElement(fsGraph);
        fenshiUnit.addElement(infobar);

        // 左侧坐标区域
        CurveScale fsLeftScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL,
                false, false);
        CurveLayout.Params fslsParams = new CurveLayout.Params();
        // Both vertical scales get 3 * density padding at top and bottom, e.g. 9 px at density 3.
        fslsParams.topPadding = (int) (3 * AppConstants.density);
        fslsParams.bottomPadding = (int) (3 * AppConstants.density);
        fsLeftScale.setLayoutParams(fslsParams);
        fsLeftScale.setParent((CurveElement) fenshiUnit);
        fsLeftScale.setAlign(Paint.Align.LEFT);
        fsLeftScale.setTextSize((float) dim[3]);
        fsGraph.addElement(fsLeftScale);

        // 右侧坐标区域
        CurveScale fsRightScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL,
                false, true);
        CurveLayout.Params fsRightScaleParams = new CurveLayout.Params();
        fsRightScaleParams.topPadding = (int) (3 * AppConstants.density);
        fsRightScaleParams.bottomPadding = (int) (3 * AppConstants.density);
        fsRightScale.setLayoutParams(fsRightScaleParams);
        fsRightScale.setParent((CurveElement) fenshiUnit);
        fsRightScale.setInside(true);
        fsRightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        // Only the right scale is limited to one decimal.
        fsRightScale.setDecimals(1);
        fsRightScale.setTextSize((float) dim[3]);
        fsGraph.addElement(fsRightScale);

        // 横坐标区域
        CurveScale xScale = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL, true,
                false);
        xScale.setLayoutParams(new CurveLayout.Params());
        xScale.setParent((CurveElement) fenshiUnit);
        xScale.setShowLabels(false);
        xScale.setTextSize((float) dim[3]);
        fsGraph.addElement(xScale);

        // 高亮
        CurveFloater floater = new CurveFloater(0);
        floater.setParent((CurveElement) fenshiUnit);
        floater.setPrecision(2);
        floater.setShowValue(true);
        // A highlighter bound to the graph is added before the floater, which shows values at
        // precision 2.
        fsGraph.addElement(new CurveHighlighter(fsGraph));
        floater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floater.setTextSize((float) dim[5]);
        fsGraph.addElement(floater);

        // stockInfo goes in through the constructor and again through setStockInfo.
        MinuteCurveData minuteCurveData = new MinuteCurveData(stockInfo);
        minuteCurveData.setOrientation(LinearLayout.VERTICAL);
        minuteCurveData.setStockInfo(stockInfo);

        CurveLayout.Params fsnParams = new CurveLayout.Params();
        fsnParams.weight = 32;
        fsnParams.width = LayoutParams.MATCH_PARENT;
        fsnParams.height = LayoutParams.MATCH_PARENT;
        fsnParams.leftMargin = 2;
        minuteCurveData.setLayoutParams(fsnParams);

        // The lower part uses LineGraph in Line cursor mode with 4 lines, not an IntradayGraph.
        LineGraph lineGraph = new LineGraph(CurveCursor.Mode.Line, 2, 4);
        CurveLayout.Params lgParams = new CurveLayout.Params();
        lgParams.height = LayoutParams.MATCH_PARENT;
        lgParams.width = LayoutParams.MATCH_PARENT;
        lgParams.topMargin = (int) (8 * density);
        lgParams.bottomMargin = 1;
        lgParams.leftMargin = spacing / 2;
        lgParams.rightMargin = spacing / 2;
        lineGraph.setLayoutParams(lgParams);
        lineGraph.setFormat(ScreenOrientationUtil.getFormat(stockInfo));
        lineGraph.setLineCount(4);
        lineGraph.setParent((CurveElement) minuteCurveData);
        lineGraph.setListener((CurveElement.Listener) minuteCurveData);
        lineGraph.setAutoHide(false);
        // The line graph is both attached to and added to minuteCurveData, which is its parent and
        // its listener.
        minuteCurveData.attachElement(lineGraph);
        minuteCurveData.addElement(lineGraph);

        CurveBar infoBarN = new CurveBar();
        CurveLayout.Params infoMinuteParams = new CurveLayout.Params();
        infoMinuteParams.width = LayoutParams.MATCH_PARENT;
        infoMinuteParams.height = LayoutParams.WRAP_CONTENT;
        infoMinuteParams.leftMargin = 5;
        infoMinuteParams.topPadding = dim[22];
        infoMinuteParams.bottomPadding = dim[23];
        infoBarN.setLayoutParams(infoMinuteParams);
        infoBarN.setParent((CurveElement) minuteCurveData);
        infoBarN.setVisible(true);
        infoBarN.setTextSize((float) dim[4]);
        // This second bar is added to the line graph rather than to minuteCurveData.
        lineGraph.addElement(infoBarN);

        // infoBarN is cast to a data listener, so minuteCurveData reports data changes to it.
        minuteCurveData.setDataListener((CurveDataBase.DataListener) infoBarN);

        CurveScale fsYScaleN = new CurveScale(
                1, CurveScale.ScaleOrientation.VERTICAL, true,
                false);
        CurveLayout.Params fslsParamsN = new CurveLayout.Params();
        fsYScaleN.setLayoutParams(fslsParamsN);
        fsYScaleN.setParent((CurveElement) minuteCurveData);
        fsYScaleN.setAlign(CurveScale.ScaleAlign.RIGHT);
        fsYScaleN.setAlign(Paint.Align.RIGHT);
        // The single-step scale is right-aligned through both setAlign overloads and set mirrored.
        fsYScaleN.setMirrored(true);
        fsYScaleN.setTextSize((float) dim[3]);
        lineGraph.addElement(fsYScaleN);

        CurveMarker fsMarkerN = new CurveMarker();
        fsMarkerN.setParent((CurveElement) minuteCurveData);
        CurveLayout.Params fsMarkerParamsN = new CurveLayout.Params();
        fsMarkerN.setLayoutParams(fsMarkerParamsN);

        lineGraph.addElement(fsMarkerN);

        // 高亮
        CurveFloater floaterN = new CurveFloater(0);
        floaterN.setParent((CurveElement) minuteCurveData);
        floaterN.setPrecision(2);
        floaterN.setShowValue(true);
        lineGraph.addElement(new CurveHighlighter(lineGraph));
        floaterN.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floaterN.setTextSize((float) dim[5]);
        lineGraph.addElement(floaterN);

        curveFrame.setOrientation(LinearLayout.VERTICAL);

        CurveLayout.Params mainParams = new CurveLayout.Params();
        mainParams.width = LayoutParams.MATCH_PARENT;
        mainParams.height = LayoutParams.MATCH_PARENT;

        curveFrame.setLayoutParams(mainParams);
        // The intraday unit is attached before minuteCurveData, so it comes first in the vertical
        // frame.
        curveFrame.attachElement(fenshiUnit);
        curveFrame.attachElement(minuteCurveData);
    }

    @Override
    public void receiveData(Object obj) {
        // Only CurveDataResult objects pass on; anything else, or data arriving with no listener
        // registered, is dropped.
        if (obj instanceof CurveDataResult) {
            if (listener != null) {
                listener.receiveData(obj);
            }
        }
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The background color is set once the view has been inflated.
        setBgColorRes(R.color.new_while);
    }
    
    @Override
    public void onForeground() {
        super.onForeground();
        // Only the first IntradayCurveUnit child is hooked, and nothing is hooked while the
        // inherited curveData is null.
        for (CurveElement unit : curveFrame.getChildren()) {
            if (unit instanceof IntradayCurveUnit && curveData != null) {
                CurveDataBase tmp = (CurveDataBase) unit;
                tmp.setDataReceiver((DataReceiver) this);
                break;
            }
        }
    }

    /**
     * Only one receiver at a time; see registerDataDataReceive.
     */
    public DataReceiver listener;


    public void registerDataDataReceive(DataReceiver dataReceiver) {
        // First registration wins: a second call is ignored until removeDataDataReceive clears the
        // slot.
        if (listener == null) {
            listener = dataReceiver;
        }
    }

    public void removeDataDataReceive() {
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Pauses updates of the first IntradayCurveUnit only. The data receiver set in
        // onForeground and the listener stay in place.
        for (CurveElement unit : curveFrame.getChildren()) {
            if (unit instanceof IntradayCurveUnit) {
                CurveDataBase tmp = (CurveDataBase) unit;
                tmp.pauseUpdates();
                break;
            }
        }
    }
    
    public void recoveryCurveUnits(){
        for (CurveElement unit : curveFrame.getChildren()) {
            // Every CurveDataBase child is refreshed, the minute data as well as the intraday
            // unit, and then one redraw is requested.
            if (unit instanceof CurveDataBase) {
                ((CurveDataBase) unit).refresh();
            }
        }
        notifyDraw();
    }
    
}
