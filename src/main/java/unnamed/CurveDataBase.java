package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart unit that owns one stock's curve data: it requests it (frame 2205, page 1236 intraday
 * or 1237 K-line, the stock code and market), keeps the reply and the chosen point (the cursor), and tells the elements
 * linked to it. Its children are laid out as a CurveLayout.
 */
public class CurveDataBase extends CurveLayout implements DispatchOption, CurveElement.Listener
{
    public static final int FRAME_ID = 2205;
    public static final int PAGE_ID = 1236;

    /** Told when new data has arrived. */
    public interface DataListener
    {
        void onDataChanged(CurveDataBase base);
    }

    public Context context;
    public StockInfo stockInfo;
    public CurveDataSeries series;
    public final List<float[]> axisPosList = new ArrayList<>();
    /** Points drawn, and the point under the cursor (-1: none). */
    public int drawCount;
    public int cursor = -1;
    public DataListener dataListener;
    public DataReceiver dataReceiver;
    public View host;
    public boolean paused;
    public int pageId = PAGE_ID;

    public void setContext(Context context)
    {
        this.context = context;
    }

    public void setStockInfo(StockInfo stockInfo)
    {
        this.stockInfo = stockInfo;
    }

    public void setDataListener(DataListener listener)
    {
        dataListener = listener;
    }

    public void setObserver(DataListener listener)
    {
        setDataListener(listener);
    }

    public void setDataReceiver(DataReceiver receiver)
    {
        dataReceiver = receiver;
    }

    @Override
    public void link(CurveElement element)
    {
        addElement(element);
    }

    public int getPointCount()
    {
        return series == null ? 0 : series.size();
    }

    public List<float[]> getAxisPosList()
    {
        return axisPosList;
    }

    /** The axis now has total points, of which count hold data. */
    public void resetPoints(int count, int total)
    {
        drawCount = Math.min(count, total);
    }

    @Override
    public void request()
    {
        if (stockInfo == null)
        {
            return;
        }
        paused = false;
        MiddlewareProxy.request(FRAME_ID, pageId, Dispatcher.getInstanceId(this),
                "\r\nstockcode=" + stockInfo.stockCode + "\r\nmarket=" + stockInfo.marketId + requestText(), false, false);
    }

    /** Lines a kind of unit adds to the request. */
    public String requestText()
    {
        return "";
    }

    @Override
    public void receive(UiMessage message)
    {
        if (paused || !(message instanceof StuffTableStruct) || stockInfo == null)
        {
            return;
        }
        CurveDataState state = new CurveDataState(stockInfo.stockCode, stockInfo.marketId, (StuffTableStruct) message);
        series = state;
        for (CurveElement e : elements)
        {
            if (e instanceof BaseCurveView)
            {
                ((BaseCurveView) e).calculateAxisPos2();
            }
        }
        if (dataListener != null)
        {
            dataListener.onDataChanged(this);
        }
        if (dataReceiver != null)
        {
            dataReceiver.receiveData(new CurveDataResult(state));
        }
        redraw();
    }

    /** Stops taking replies until the next request. */
    public void pauseUpdates()
    {
        paused = true;
        Dispatcher.removeInstance(this);
    }

    /** Drops the data and the cursor. */
    public void refresh()
    {
        series = null;
        cursor = -1;
        drawCount = 0;
    }

    /** A tap on the graph's cursor floater (CODE_21) or on the graph (CODE_20) takes the cursor away. */
    @Override
    public void onAction(CurveElement element, int code, MotionEvent event)
    {
        cursor = -1;
        redraw();
    }

    public void redraw()
    {
        if (host != null)
        {
            host.postInvalidate();
        }
    }
}
