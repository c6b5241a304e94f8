/*
 * Builds the portrait intraday chart under the inherited curveFrame and records a behavior string
 * each time runtime parameters are parsed. initView puts an IntradayCurveUnit at weight 100 with
 * two attached children, an info layout wrapping a CurveBar and then the IntradayGraph itself with
 * no wrapper layout. Two vertical scales, a horizontal scale and a floater hang off the graph.
 * Margins here are mostly density-scaled values, not DIMENS entries, while text sizes come from
 * DIMENS.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionData;
import unnamed.AppConstants;
import unnamed.CurveBar;
import unnamed.CurveElement;
import unnamed.CurveLayout;
import unnamed.IntradayCurveUnit;
import unnamed.IntradayGraph;
import unnamed.ScreenOrientationUtil;

/**
 * 贵金属分时竖屏
 */
public class MetalFenshiVerticalPage extends CurveSurfaceView {
    /**
     * Passed to MiddlewareProxy.saveBehaviorStr on every parseRuntimeParam call.
     */
    public static final String behaviorId = "page_fenshi.su.gegu.41";
    
    public MetalFenshiVerticalPage(Context context) {
        super(context);
    }
    
    public MetalFenshiVerticalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MetalFenshiVerticalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public void initView() {
        
        int[] dim = ScreenOrientationUtil.DIMENS;
        
        float density = AppConstants.density;
        // Falls back to 10 px when density is zero or negative. Otherwise it is 8 * density,
        // truncated: density 3 gives 24, density 2.75 gives 22.
        int spacing = 10;
        
        if (density > 0) {
            spacing = (int) (8 * density);
        }
        
        IntradayCurveUnit fenshiUnit = new IntradayCurveUnit();
        fenshiUnit.setOrientation(LinearLayout.VERTICAL);
        fenshiUnit.setStockInfo(this.stockInfo);
        
        CurveLayout.Params fsParams = new CurveLayout.Params();
        fsParams.weight = 100;
        fsParams.width = LayoutParams.MATCH_PARENT;
        fsParams.height = LayoutParams.MATCH_PARENT;
        fenshiUnit.setLayoutParams(fsParams);
        
        CurveBar infobar = new CurveBar();
        CurveLayout.Params ibParams = new CurveLayout.Params();
        ibParams.width = LayoutParams.WRAP_CONTENT;
        ibParams.height = LayoutParams.WRAP_CONTENT;
        ibParams.leftMargin = spacing;
        // These paddings have no fallback, so with a density of 0 they become 0 px, unlike
        // spacing.
        ibParams.topPadding = (int) (5 * density);
        ibParams.bottomPadding = (int) (2 * density);
        infobar.setLayoutParams(ibParams);
        infobar.setTextSize((float) dim[4]);
        infobar.setParent((CurveElement) fenshiUnit);
        
        CurveLayout infoLayout = new CurveLayout();
        CurveLayout.Params infoParams = new CurveLayout.Params();
        infoParams.width = LayoutParams.MATCH_PARENT;
        infoParams.height = LayoutParams.WRAP_CONTENT;
        infoLayout.setLayoutParams(infoParams);

        // The bar is attached to infoLayout before the unit attaches infoLayout. The bar is added
        // to the unit only at 244, after both attachments.
        infoLayout.attachElement(infobar);
        
        IntradayGraph fsGraph = new IntradayGraph(CurveCursor.Mode.Cursor, 6, 4);
        CurveLayout.Params dataParams = new CurveLayout.Params();
        dataParams.height = LayoutParams.MATCH_PARENT;
        dataParams.width = LayoutParams.MATCH_PARENT;
        dataParams.leftMargin = spacing;
        dataParams.rightMargin = spacing;
        dataParams.topMargin = (int) (3 * density);
        // A bottom margin of 24 * density leaves a strip under the graph, e.g. 72 px at density 3.
        dataParams.bottomMargin = (int) (24 * density);
        fsGraph.setLayoutParams(dataParams);
        fsGraph.setLineCount(6);
        fsGraph.setListener((CurveElement.Listener) fenshiUnit);
        fsGraph.setParent((CurveElement) fenshiUnit);
        fenshiUnit.addElement(fsGraph);
        
        fenshiUnit.attachElement(infoLayout);
        // The graph is attached straight to the unit, after infoLayout, so in the vertical unit it
        // sits below the info row.
        fenshiUnit.attachElement(fsGraph);
        fenshiUnit.addElement(infobar);
        
        // 左侧坐标区域
        CurveScale fsLeftScale = new CurveScale(7, CurveScale.ScaleOrientation.VERTICAL, false, false);
        // Default params with no width are used here, where the landscape page gives the left
        // scale a fixed width.
        fsLeftScale.setLayoutParams(new CurveLayout.Params());
        fsLeftScale.setParent((CurveElement) fenshiUnit);
        fsLeftScale.setAlign(Paint.Align.LEFT);
        fsLeftScale.setTextSize((float) dim[3]);
        fsGraph.addElement(fsLeftScale);
        
        // 右侧坐标区域
        CurveScale fsRightScale = new CurveScale(7, CurveScale.ScaleOrientation.VERTICAL, false, true);
        fsRightScale.setLayoutParams(new CurveLayout.Params());
        fsRightScale.setParent((CurveElement) fenshiUnit);
        fsRightScale.setInside(true);
        // Only the CurveScale.ScaleAlign overload is set here; Paint.Align is not.
        fsRightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        fsRightScale.setTextSize((float) dim[3]);
        fsGraph.addElement(fsRightScale);
        
        // 横坐标区域
        CurveScale xScale = new CurveScale(5, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        xScale.setLayoutParams(new CurveLayout.Params());
        xScale.setParent((CurveElement) fenshiUnit);
        xScale.setShowLabels(false);
        xScale.setTextSize((float) dim[3]);
        fsGraph.addElement(xScale);
        
        CurveFloater floater = new CurveFloater(1);
        floater.setParent((CurveElement) fenshiUnit);
        floater.setTextSize((float) dim[5]);
        // The floater is attached to the graph, not added to it as the scales are.
        fsGraph.attachElement(floater);
        
        curveFrame.setOrientation(LinearLayout.VERTICAL);
        
        CurveLayout.Params mainParams = new CurveLayout.Params();
        mainParams.width = LayoutParams.MATCH_PARENT;
        mainParams.height = LayoutParams.MATCH_PARENT;
        
        curveFrame.setLayoutParams(mainParams);
        curveFrame.attachElement(fenshiUnit);
    }
    
    @Override
    public void parseRuntimeParam(ActionData data) {
        // The parent's parsing runs first, and then the behavior id is recorded.
        super.parseRuntimeParam(data);
        MiddlewareProxy.saveBehaviorStr(behaviorId);
    }
    
}
