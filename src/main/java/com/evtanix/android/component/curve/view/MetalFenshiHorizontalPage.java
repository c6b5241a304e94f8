/*
 * Builds the landscape intraday chart once, in initView, as a tree of curve elements under the
 * inherited curveFrame. An IntradayCurveUnit bound to this view's stockInfo holds two rows,
 * attached in this order: an info layout wrapping a CurveBar, and a graph layout wrapping an
 * IntradayGraph. Both the bar and the graph are also added to the unit and take it as their
 * parent. The graph in turn carries left and right vertical scales, a horizontal scale and two
 * floaters, each also parented to the unit. Every size and margin comes from
 * ScreenOrientationUtil.DIMENS by index or from AppConstants.density.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import unnamed.AppConstants;
import unnamed.CurveBar;
import unnamed.CurveElement;
import unnamed.CurveLayout;
import unnamed.IntradayCurveUnit;
import unnamed.IntradayGraph;
import unnamed.ScreenOrientationUtil;

/**
 * 贵金属分时横屏
 */
public class MetalFenshiHorizontalPage extends CurveSurfaceView {
    public MetalFenshiHorizontalPage(Context context) {
        super(context);
    }
    
    public MetalFenshiHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MetalFenshiHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public void initView() {
        
        // Shared table of pixel sizes, read by index; indexes 0, 4, 5, 28, 29 and 42 to 45 are
        // used here.
        int[] dim = ScreenOrientationUtil.DIMENS;
        
        float density = AppConstants.density;
        
        // The unit takes whatever stockInfo this view holds at the moment initView runs.
        IntradayCurveUnit fenshiUnit = new IntradayCurveUnit();
        fenshiUnit.setOrientation(LinearLayout.VERTICAL);
        fenshiUnit.setStockInfo(this.stockInfo);
        
        CurveLayout.Params fsParams = new CurveLayout.Params();
        // Weight 90 only matters against siblings, and the unit is the only element curveFrame
        // attaches here.
        fsParams.weight = 90;
        fsParams.width = LayoutParams.MATCH_PARENT;
        fsParams.height = LayoutParams.MATCH_PARENT;
        fenshiUnit.setLayoutParams(fsParams);
        
        // 分时上方信息条区域
        CurveLayout infoLayout = new CurveLayout();
        CurveLayout.Params infoParams = new CurveLayout.Params();
        infoParams.width = LayoutParams.MATCH_PARENT;
        infoParams.height = LayoutParams.WRAP_CONTENT;
        // Density-scaled and truncated to int: density 2 gives 10 px, density 1.5 gives 7 px (7.5
        // truncated).
        infoParams.bottomMargin = (int) (5 * density);
        infoLayout.setLayoutParams(infoParams);

        // 信息条
        CurveBar infobar = new CurveBar();
        CurveLayout.Params ibParams = new CurveLayout.Params();
        ibParams.width = LayoutParams.WRAP_CONTENT;
        ibParams.height = LayoutParams.WRAP_CONTENT;
        ibParams.leftMargin = dim[28];
        // A raw 5 px, not scaled by density as the bottom margin at 56 is.
        ibParams.rightMargin = 5;
        ibParams.topMargin = dim[29];
        infobar.setLayoutParams(ibParams);
        // The bar is added to the unit here and attached to infoLayout on the next lines, so it
        // belongs to the unit and is placed in the info row.
        infobar.setParent((CurveElement) fenshiUnit);
        infobar.setTextSize((float) dim[4]);
        fenshiUnit.addElement(infobar);
        infoLayout.attachElement(infobar);
        
        IntradayGraph fsGraph = new IntradayGraph(CurveCursor.Mode.Cursor, 6, 4);
        CurveLayout.Params dataParams = new CurveLayout.Params();
        dataParams.height = LayoutParams.MATCH_PARENT;
        dataParams.width = LayoutParams.MATCH_PARENT;
        dataParams.rightMargin = dim[45];
        dataParams.leftMargin = dim[28];
        dataParams.topMargin = dim[42];
        dataParams.bottomMargin = dim[43];
        fsGraph.setLayoutParams(dataParams);
        fsGraph.setLineCount(6);
        // The graph reports to the unit through CurveElement.Listener, and the unit is also its
        // parent.
        fsGraph.setListener((CurveElement.Listener) fenshiUnit);
        fsGraph.setParent((CurveElement) fenshiUnit);
        fenshiUnit.addElement(fsGraph);
        
        // 左侧坐标区域
        CurveScale fsLeftScale = new CurveScale(7, CurveScale.ScaleOrientation.VERTICAL, false, false);
        CurveLayout.Params fslsParams = new CurveLayout.Params();
        // The left scale has a fixed width from dim[0]. The right scale and the horizontal scale
        // get default params.
        fslsParams.width = dim[0];
        fslsParams.height = LayoutParams.WRAP_CONTENT;
        fsLeftScale.setLayoutParams(fslsParams);
        fsLeftScale.setParent((CurveElement) fenshiUnit);
        fsLeftScale.setAlign(Paint.Align.LEFT);
        fsLeftScale.setTextSize((float) dim[44]);
        fsGraph.addElement(fsLeftScale);
        
        CurveFloater fsLeftFloater = new CurveFloater(0);
        fsLeftFloater.setParent((CurveElement) fenshiUnit);
        fsLeftFloater.setTextSize((float) dim[5]);
        fsLeftFloater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        fsGraph.addElement(fsLeftFloater);
        
        // 右侧坐标区域
        CurveScale fsRightScale = new CurveScale(7, CurveScale.ScaleOrientation.VERTICAL, false, true);
        fsRightScale.setLayoutParams(new CurveLayout.Params());
        fsRightScale.setParent((CurveElement) fenshiUnit);
        fsRightScale.setInside(true);
        fsRightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        // Two setAlign overloads are called, one taking CurveScale.ScaleAlign and one taking
        // Paint.Align.
        fsRightScale.setAlign(Paint.Align.RIGHT);
        fsRightScale.setTextSize((float) dim[44]);
        fsGraph.addElement(fsRightScale);
        
        // 横坐标区域
        CurveScale hscale = new CurveScale(5, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        hscale.setLayoutParams(new CurveLayout.Params());
        hscale.setParent((CurveElement) fenshiUnit);
        // Labels are hidden, but the text size is still set on the next line.
        hscale.setShowLabels(false);
        hscale.setTextSize((float) dim[44]);
        fsGraph.addElement(hscale);
        
        CurveFloater fsBottomFloater = new CurveFloater(1);
        fsBottomFloater.setParent((CurveElement) fenshiUnit);
        fsBottomFloater.setTextSize((float) dim[5]);
        // Unlike the left floater, which is added to the graph, this floater is attached to the
        // graph.
        fsGraph.attachElement(fsBottomFloater);
        
        // 分时图区域
        CurveLayout graphLayout = new CurveLayout();
        CurveLayout.Params graphParams = new CurveLayout.Params();
        graphParams.width = LayoutParams.MATCH_PARENT;
        graphParams.height = LayoutParams.MATCH_PARENT;
        graphLayout.setLayoutParams(graphParams);
        graphLayout.attachElement(fsGraph);
        
        // The unit is vertical, so the info row is attached first to come before the graph row.
        fenshiUnit.attachElement(infoLayout);
        fenshiUnit.attachElement(graphLayout);
        
        // curveFrame is inherited from CurveSurfaceView and is the root that receives the whole
        // tree.
        curveFrame.setOrientation(LinearLayout.VERTICAL);
        
        CurveLayout.Params mainParams = new CurveLayout.Params();
        mainParams.width = LayoutParams.MATCH_PARENT;
        mainParams.height = LayoutParams.MATCH_PARENT;
        
        curveFrame.setLayoutParams(mainParams);
        curveFrame.attachElement(fenshiUnit);
    }
    
}
