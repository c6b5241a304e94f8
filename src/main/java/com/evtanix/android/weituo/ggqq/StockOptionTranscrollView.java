/*
 * Wraps a stock-option list in a scroll view that hands its top-view show and hide requests to the
 * parent frame layout. When the user pulls down at the top, it opens the curve component. The Y
 * position at touch-down is recorded during interception and compared on release in onTouchEvent,
 * so these two handlers share touchDownY. Child views are bound in onFinishInflate and must exist
 * before any touch or layout query.
 */
package com.evtanix.android.weituo.ggqq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.view.AbstractScrollView;
import com.evtanix.plat.android.R;

import unnamed.AppConstants;

public class StockOptionTranscrollView extends AbstractScrollView {
    public View stockOptionList;
    /**
     * This is written on ACTION_DOWN in onInterceptTouchEvent and read on release, so it holds the
     * start point of the current gesture.
     */
    public float touchDownY;
    public StockOptionCurveComponent curveComponent;
    public static final String TAG = "StockOptionTranscrollView";
    /**
     * The threshold is in dp and is scaled by AppConstants.density when compared, so at density 3
     * it needs a pull longer than 120px.
     */
    public static final float SWIPE_THRESHOLD_DP = 40;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // curveSurfaceView is a field of AbstractScrollView, bound here along with this class's
        // own views.
        curveSurfaceView = (CurveSurfaceView) findViewById(R.id.fenshi);
        stockOptionList = findViewById(R.id.stock_option_list);
        curveComponent = (StockOptionCurveComponent) findViewById(R.id.sopcurvecomp);
    }

    /**
     * @param context
     * @param attrs
     * @param defStyle
     */
    public StockOptionTranscrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param context
     * @param attrs
     */
    public StockOptionTranscrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param context
     */
    public StockOptionTranscrollView(Context context) {
        super(context);
    }

    /**
     * Returns null unless the direct parent is a StockOptionTransFrameLayout, so both showTopView
     * and dismissTopView do nothing in any other container.
     */
    private StockOptionTransFrameLayout getFrameLayout() {
        if (getParent() instanceof StockOptionTransFrameLayout) {
            return (StockOptionTransFrameLayout) getParent();
        }
        return null;
    }

    @Override
    public void dismissTopView(int millis) {
        StockOptionTransFrameLayout layout = getFrameLayout();

        if (layout != null) {
            layout.showTopView(false, millis);
        }
    }

    @Override
    public int[] initViewTops() {
        if (viewTops == null) {
            viewTops = new int[1];
        }
        // The array is created once with a single slot and then refreshed with the list's current
        // top on each call.
        viewTops[0] = stockOptionList.getTop();
        return viewTops;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down position is taken during interception because it passes through here before
        // child views can consume the gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pulling down far enough at the top opens the curve view
        if ((ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP)
                && getScrollY() <= 0
        ) {
            // The curve opens only on release or cancel while scrolled to the top, with a downward
            // drag past the threshold, and only if it is not already open. The event still goes to
            // the superclass either way.
            if (ev.getY() - touchDownY > SWIPE_THRESHOLD_DP * AppConstants.density) {
                if (!curveComponent.isCurveOpen()) {
                    curveComponent.showCurveViewIfComponentVisible();
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void showTopView(int millis) {
        StockOptionTransFrameLayout layout = getFrameLayout();

        if (layout != null) {
            layout.showTopView(true, millis);
        }
    }
}
