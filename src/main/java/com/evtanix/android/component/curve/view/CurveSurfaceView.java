package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.evtanix.android.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActionData;
import unnamed.BaseCurveView;
import unnamed.CurveController;
import unnamed.CurveCtrl;
import unnamed.CurveDataBase;
import unnamed.CurveElement;
import unnamed.CurveLayout;
import unnamed.CurveView;
import unnamed.PageComponent;
import unnamed.StockInfo;

/**
 * A chart page or part: initView builds its chart in rootFrame (curveFrame, the same frame); it
 * is laid out on the view's size and drawn on its canvas, its data units request the stock given
 * to the page, and touches go to the graph under them.
 */
public abstract class CurveSurfaceView extends FrameLayout implements PageComponent, CurveView
{
    public Context context;
    public CurveLayout rootFrame;
    public CurveLayout curveFrame;
    public StockInfo stockInfo;
    public Map<String, Object> cache;
    /** The chart's data units, found once initView has built it. */
    public List<CurveDataBase> curveData;
    public boolean mForbidKlineZoomUpAndDown;
    /** The chart's page key with the chart controller (CurveCtrl), once bound. */
    public String curveKey;
    /** Runs view updates on the main thread. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public CurveSurfaceView(Context context)
    {
        this(context, null);
    }

    public CurveSurfaceView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CurveSurfaceView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        rootFrame = curveFrame = new CurveLayout();
        setWillNotDraw(false);
    }

    public abstract void initView();

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        initView();
        curveData = getDataUnits();
    }

    /** Every element of the chart, children before their decorations. */
    public List<CurveElement> getElements()
    {
        List<CurveElement> all = new ArrayList<>();
        collect(rootFrame, all);
        return all;
    }

    private static void collect(CurveElement e, List<CurveElement> all)
    {
        if (all.contains(e))
        {
            return;
        }
        all.add(e);
        if (e instanceof CurveLayout)
        {
            for (CurveElement c : ((CurveLayout) e).getChildren())
            {
                collect(c, all);
            }
        }
        for (CurveElement c : e.elements)
        {
            collect(c, all);
        }
    }

    public List<CurveDataBase> getDataUnits()
    {
        List<CurveDataBase> units = new ArrayList<>();
        for (CurveElement e : getElements())
        {
            if (e instanceof CurveDataBase)
            {
                units.add((CurveDataBase) e);
            }
        }
        return units;
    }

    public void setStockInfo(StockInfo stockInfo)
    {
        this.stockInfo = stockInfo;
        for (CurveDataBase unit : curveData)
        {
            unit.setStockInfo(stockInfo);
        }
    }

    @Override
    public void parseRuntimeParam(ActionData param)
    {
        if (param != null && param.getData() instanceof StockInfo)
        {
            setStockInfo((StockInfo) param.getData());
        }
    }

    /** Each data unit requests its stock's data, to be drawn here. */
    public void request()
    {
        requestData();
    }

    /** Bound to the chart controller (once), each data unit's request for its stock goes through it. */
    public void requestData()
    {
        CurveCtrl ctrl = CurveCtrl.getInstance();
        if (curveKey == null)
        {
            ctrl.bindCurveView(this);
        }
        for (CurveDataBase unit : curveData)
        {
            unit.host = this;
            unit.paused = false;
            ctrl.addCurveRequest(curveKey, unit.getRequestStruct());
        }
        ctrl.sendCurveRequest(curveKey);
    }

    @Override
    public void notifyCurveCtrlInitComplete(String uniqueId, CurveController controller, boolean isNew)
    {
        curveKey = uniqueId;
    }

    @Override
    public void notifyCFQChanage()
    {
        notifyDraw();
    }

    /** The chart's data (a DispatchOption page's own request() is made by its page controller). */
    @Override
    public void onForeground()
    {
        requestData();
    }

    @Override
    public void onBackground()
    {
        for (CurveDataBase unit : curveData)
        {
            unit.pauseUpdates();
        }
        if (curveKey != null)
        {
            CurveCtrl.getInstance().pauseCurve(curveKey);
        }
    }

    /** The chart's page with the controller goes too. */
    @Override
    public void onRemove()
    {
        onBackground();
        if (curveKey != null)
        {
            CurveCtrl.getInstance().onCurveRemove(curveKey, this);
            curveKey = null;
        }
    }

    public void notifyDraw()
    {
        postInvalidate();
    }

    public void setBgColorRes(int colorRes)
    {
        setBackgroundColor(ThemeManager.getColor(getContext(), colorRes));
    }

    /** The page id of the landscape frame showing this chart (only a landscape page keeps it). */
    public void setmCurLandFrameid(int frameId)
    {
    }

    public void setmForbidKlineZoomUpAndDown(boolean forbid)
    {
        mForbidKlineZoomUpAndDown = forbid;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        rootFrame.layout(0, 0, right - left, bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        rootFrame.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        for (CurveElement e : getElements())
        {
            if (e instanceof BaseCurveView && (((BaseCurveView) e).isInRange(event.getX(), event.getY())
                    || event.getAction() != MotionEvent.ACTION_DOWN) && ((BaseCurveView) e).onTouchEvent(event))
            {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
