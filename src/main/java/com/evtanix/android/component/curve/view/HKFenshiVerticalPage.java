/*
 * Builds a portrait intraday page from two component trees added to rootFrame. The first is an
 * IntradayCurveUnit with a legend title bar and an IntradayGraph carrying left, right and bottom
 * scales. The second is a MinuteCurveData with a LineGraph carrying its own legend, a reversed
 * right-aligned scale and a spacer. Each graph, legend and scale is linked to the data unit it
 * draws, and the unit links back to its graph and legend. All components are local to initView, so
 * nothing stays on the page for later updates.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;

import unnamed.AppConstants;
import unnamed.CurveLayout;
import unnamed.CurveLegend;
import unnamed.CurveSpacer;
import unnamed.IntradayCurveUnit;
import unnamed.IntradayGraph;
import unnamed.LineGraph;
import unnamed.MinuteCurveData;
import unnamed.ScreenOrientationUtil;

/**
 * Only initView adds behaviour; the three constructors pass straight through to CurveSurfaceView.
 */
public class HKFenshiVerticalPage extends CurveSurfaceView {

    public HKFenshiVerticalPage(Context context) {
        super(context);
    }

    public HKFenshiVerticalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKFenshiVerticalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {

        // scale table
        int[] curveSize = ScreenOrientationUtil.dimens;

        float screenFactor = AppConstants.density;

        // Margin base of 8 dp, or 10 when density is not positive. Density 2.0 gives 16 (halves of
        // 8), density 1.5 gives (int) 12.0 = 12 (halves of 6), and density 0 gives 10 (halves of
        // 5).
        int leftPadding = (int) (screenFactor > 0.0f ? screenFactor * 8 : 10.0f);


        // main view

        IntradayCurveUnit mainPanel = new IntradayCurveUnit();

        mainPanel.setMode(1);

        mainPanel.setContext(context);

        CurveLayout.Params mainPanelParams = new CurveLayout.Params();

        mainPanelParams.rowHeight = 68;
        mainPanelParams.width = LayoutParams.FILL_PARENT;
        mainPanelParams.height = LayoutParams.FILL_PARENT;

        mainPanel.setLayoutParams(mainPanelParams);

        CurveLegend legend = new CurveLegend();
        legend.setOrientation(4);

        CurveLayout.Params legendParams = new CurveLayout.Params();
        legendParams.width = LayoutParams.WRAP_CONTENT;
        legendParams.height = 1;
        legendParams.left = leftPadding;
        legendParams.paddingLeft = (int) (5 * screenFactor);
        legendParams.paddingRight = (int) (2 * screenFactor);

        legend.setLayoutParams(legendParams);
        legend.setTextSize(curveSize[4]);
        legend.link(mainPanel);

        CurveLayout titleBar = new CurveLayout();
        CurveLayout.Params titleBarParams = new CurveLayout.Params();
        titleBarParams.width = LayoutParams.MATCH_PARENT;
        titleBarParams.height = LayoutParams.WRAP_CONTENT;
        titleBar.setLayoutParams(titleBarParams);
        titleBar.addChild(legend);

        IntradayGraph mainGraph = new IntradayGraph(CurveCursor.Mode.Cursor, 4, 4);

        CurveLayout.Params mainGraphParams = new CurveLayout.Params();
        mainGraphParams.height = LayoutParams.FILL_PARENT;
        mainGraphParams.width = LayoutParams.FILL_PARENT;
        // The graph's left and bottom margins are half of leftPadding by integer division, and its
        // right margin is 10 dp.
        mainGraphParams.left = leftPadding / 2;
        mainGraphParams.bottom = leftPadding / 2;
        mainGraphParams.right = (int) (10 * AppConstants.density);

        mainGraph.setLayoutParams(mainGraphParams);
        mainGraph.setPadding((int) (3 * AppConstants.density));


        mainGraph.setColorScheme(ScreenOrientationUtil.getLineColors(context));
        mainGraph.setGridCount(6);

        mainGraph.setListener(mainPanel);
        mainGraph.link(mainPanel);
        mainPanel.link(mainGraph);

        mainPanel.addChild(titleBar);
        mainPanel.addChild(mainGraph);
        // legend was linked to mainPanel earlier; this call links the panel back to it, after both
        // children have been added.
        mainPanel.link(legend);

        // scales top left
        CurveScale topLeftScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);

        CurveLayout.Params topLeftScaleParams = new CurveLayout.Params();
        topLeftScaleParams.paddingLeft = (int) (3 * AppConstants.density);
        topLeftScaleParams.paddingRight = (int) (3 * AppConstants.density);
        topLeftScale.setLayoutParams(topLeftScaleParams);
        topLeftScale.link(mainPanel);
        topLeftScale.setAlign(Paint.Align.LEFT);
        topLeftScale.setTextSize(curveSize[3]);
        mainGraph.addElement(topLeftScale);

        // scales top right
        CurveScale topRightScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);

        CurveLayout.Params topRightScaleParams = new CurveLayout.Params();
        topRightScaleParams.paddingLeft = (int) (3 * AppConstants.density);
        topRightScaleParams.paddingRight = (int) (3 * AppConstants.density);
        topRightScale.setLayoutParams(topRightScaleParams);
        topRightScale.link(mainPanel);
        topRightScale.setShowLabels(true);
        topRightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        topRightScale.setLabelCount(1);
        topRightScale.setTextSize(curveSize[3]);
        mainGraph.addElement(topRightScale);

        // This horizontal scale uses setInverted(false) explicitly and the smaller curveSize[3]
        // text like the other scales here.
        CurveScale horizontalScale = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL, true, false);

        CurveLayout.Params horizontalScaleParams = new CurveLayout.Params();

        horizontalScale.setLayoutParams(horizontalScaleParams);
        horizontalScale.link(mainPanel);
        horizontalScale.setInverted(false);
        horizontalScale.setTextSize(curveSize[3]);
        mainGraph.addElement(horizontalScale);

        // minute data:
        MinuteCurveData minuteData = new MinuteCurveData(context);

        minuteData.setMode(1);
        minuteData.setContext(context);

        CurveLayout.Params minuteDataParams = new CurveLayout.Params();

        minuteDataParams.rowHeight = 32;
        minuteDataParams.width = LayoutParams.FILL_PARENT;
        minuteDataParams.height = LayoutParams.FILL_PARENT;

        minuteData.setLayoutParams(minuteDataParams);


        LineGraph lineGraph = new LineGraph(CurveCursor.Mode.Line, 2, 4);
        CurveLayout.Params lineGraphParams = new CurveLayout.Params();
        lineGraphParams.height = LayoutParams.FILL_PARENT;
        lineGraphParams.width = LayoutParams.FILL_PARENT;
        lineGraphParams.top = (int) (8 * screenFactor);
        // The same half-leftPadding values as mainGraph keep the two graphs' left edges in line.
        lineGraphParams.bottom = leftPadding / 2;
        lineGraphParams.left = leftPadding / 2;

        lineGraph.setGridCount(4);
        lineGraph.setLayoutParams(lineGraphParams);
        lineGraph.link(minuteData);
        lineGraph.setColorScheme(ScreenOrientationUtil.getLineColors(context));
        lineGraph.setListener(minuteData);

        minuteData.addChild(lineGraph);
        minuteData.link(lineGraph);

        CurveLegend legend2 = new CurveLegend();
        legend2.setOrientation(0);

        CurveLayout.Params legendParams2 = new CurveLayout.Params();
        legendParams2.width = LayoutParams.FILL_PARENT;
        legendParams2.height = LayoutParams.WRAP_CONTENT;
        legendParams2.left = 5;

        legendParams2.paddingLeft = curveSize[22];
        legendParams2.paddingRight = curveSize[23];
        legend2.setLayoutParams(legendParams2);
        legend2.link(minuteData);
        // legend2 sizes itself, is registered as minuteData's observer, and is drawn as an element
        // of lineGraph rather than as a child of minuteData.
        legend2.setAutoWidth(true);
        legend2.setTextSize(curveSize[4]);
        minuteData.link(legend2);
        minuteData.setObserver(legend2);
        lineGraph.addElement(legend2);

        CurveScale leftScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);


        CurveLayout.Params leftScaleParams = new CurveLayout.Params();

        leftScale.setLayoutParams(leftScaleParams);
        leftScale.link(minuteData);
        // Both setAlign overloads are called with RIGHT, one for the scale alignment and one for
        // the paint alignment, and the labels are reversed.
        leftScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        leftScale.setAlign(Paint.Align.RIGHT);
        leftScale.setLabelsReversed(true);
        leftScale.setTextSize(curveSize[3]);
        lineGraph.addElement(leftScale);

        CurveSpacer primarySpacer=new CurveSpacer();
        primarySpacer.link(minuteData);
        CurveLayout.Params params=new CurveLayout.Params();
        primarySpacer.setLayoutParams(params);
        // The spacer linked to minuteData is the last element of lineGraph.
        lineGraph.addElement(primarySpacer);


        rootFrame.setMode(1);

        // root frame
        CurveLayout.Params rootFrameParams = new CurveLayout.Params();

        rootFrameParams.width = LayoutParams.FILL_PARENT;
        rootFrameParams.height = LayoutParams.FILL_PARENT;
        rootFrame.setLayoutParams(rootFrameParams);
        // mainPanel goes in before minuteData, so the intraday panel comes first in rootFrame.
        rootFrame.addChild(mainPanel);
        rootFrame.addChild(minuteData);
    }
}
