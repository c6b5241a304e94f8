/*
 * Builds a portrait K-line chart page as a tree of curve components. initView creates a CurveModel
 * that holds a legend and a GzKlineGraph, hangs a vertical and a horizontal CurveScale on the
 * graph, and places the model in rootFrame. The legend, the graph and both scales are linked to
 * the model, and the model links back to the legend and the graph, so one data owner sits at the
 * centre. The time interval is held by the page, the graph and the model, and setInterVal updates
 * all three together; initView sets it to HALF_YEAR before the model is attached to rootFrame.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;

import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.AppConstants;
import unnamed.CurveLayout;
import unnamed.CurveLegend;
import unnamed.CurveModel;
import unnamed.CurveTouchListener;
import unnamed.CurveUtil;
import unnamed.ScreenOrientationUtil;

public class GznhgKlineVerticalPage extends CurveSurfaceView {

    /**
     * Kept as a field so setInterVal can reach it after initView; it stays null until initView
     * runs.
     */
    public GzKlineGraph klineGraph;

    public CurveModel curveModel;

    /**
     * Last value passed to setInterVal, matching what the graph and the model were given.
     */
    public GzKlineGraph.TimeInterVal timeInterval;

    public GznhgKlineVerticalPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GznhgKlineVerticalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GznhgKlineVerticalPage(Context context) {
        super(context);
    }

    /**
     * 初始化布局
     */
    @Override
    public void initView() {

        // 分辨率因子
        float screenFactor = AppConstants.density;

        // A new cache is made on every initView call, so a rebuilt view does not share the
        // previous one.
        cache = CurveUtil.newCache();


        // 尺寸表.
        int[] curveSize = ScreenOrientationUtil.dimens;

        curveModel = new CurveModel();
        curveModel.setMode(1);
        curveModel.setContext(context);

        CurveLayout.Params curveModelParams = new CurveLayout.Params();
        curveModelParams.rowHeight = 96;
        curveModelParams.width = LayoutParams.MATCH_PARENT;
        curveModelParams.height = LayoutParams.MATCH_PARENT;

        curveModel.setLayoutParams(curveModelParams);

        // 标题 legend
        CurveLegend legend = new CurveLegend();
        legend.setOrientation(4);

        CurveLayout.Params legendParams = new CurveLayout.Params();
        legendParams.width = HexinUtils.getWindowWidth();
        legendParams.height = 1;
        legendParams.paddingLeft = curveSize[24];
        legendParams.paddingRight = curveSize[25];

        legend.setLayoutParams(legendParams);
        legend.setTextSize(curveSize[4]);
        legend.link(curveModel);

        curveModel.addChild(legend);
        curveModel.link(legend);

        // klineGraph
        klineGraph = new GzKlineGraph(CurveCursor.Mode.Cursor, 4, 4);

        CurveLayout.Params klineParams = new CurveLayout.Params();
        klineParams.height = LayoutParams.FILL_PARENT;
        klineParams.width = LayoutParams.FILL_PARENT;
        klineParams.left = curveSize[28];
        klineParams.bottom = curveSize[45];

        klineGraph.setLayoutParams(klineParams);
        // Padding scales with density: at density 2.0 the graph gets (int) (5 * 2.0) = 10 px.
        klineGraph.setPadding((int) (5 * screenFactor));
        klineGraph.setGridCount(6);
        // The model receives the graph's listener callbacks, and the two link calls below join the
        // graph and the model in both directions.
        klineGraph.setListener(curveModel);

        // kline touchListener
        CurveTouchListener tl = new CurveTouchListener(klineGraph);
        klineGraph.setTouchListener(tl);
        klineGraph.link(curveModel);
        curveModel.link(klineGraph);


        // scale begin.

        // left scale
        CurveScale leftScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true, false);

        CurveLayout.Params leftScaleParams = new CurveLayout.Params();
        leftScaleParams.width = curveSize[0];
        leftScaleParams.height = LayoutParams.WRAP_CONTENT;
        leftScaleParams.paddingLeft = (int) (5 * screenFactor);
        leftScaleParams.paddingRight = (int) (5 * screenFactor);

        leftScale.setLayoutParams(leftScaleParams);
        leftScale.link(curveModel);
        leftScale.setAlign(Paint.Align.LEFT);
        leftScale.setTextSize(curveSize[44]);
        klineGraph.addElement(leftScale);


        CurveScale kLineDragScale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);

        CurveLayout.Params horizontalScaleParams = new CurveLayout.Params();


        kLineDragScale.setLayoutParams(horizontalScaleParams);
        kLineDragScale.link(curveModel);
        // Unlike the left scale, this horizontal scale is inverted; both use text size
        // curveSize[44].
        kLineDragScale.setInverted(true);
        kLineDragScale.setTextSize(curveSize[44]);

        klineGraph.addElement(kLineDragScale);


        // 增加主视图
        curveModel.addChild(klineGraph);

        // Must come after klineGraph and curveModel are assigned above, because setInterVal
        // dereferences both.
        setInterVal(GzKlineGraph.TimeInterVal.HALF_YEAR);

        rootFrame.setMode(1);
        CurveLayout.Params rootFrameParams = new CurveLayout.Params();
        rootFrameParams.width = LayoutParams.MATCH_PARENT;
        rootFrameParams.height = LayoutParams.MATCH_PARENT;


        rootFrame.setLayoutParams(rootFrameParams);
        rootFrame.addChild(curveModel);


    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Applied after inflation on top of the superclass setup;
        // setmForbidKlineZoomUpAndDown(true) turns off up-and-down zooming of the K-line on this
        // page.
        setBgColorRes(R.color.new_while);
        setmForbidKlineZoomUpAndDown(true);
    }

    /**
     * Precondition: initView has run, otherwise klineGraph is null and this throws. The field, the
     * graph and the model are updated in that order so all three agree.
     */
    public void setInterVal(GzKlineGraph.TimeInterVal interVal) {
        timeInterval = interVal;
        klineGraph.setTimeInterval(interVal);
        curveModel.setTimeInterval(interVal);

    }

}
