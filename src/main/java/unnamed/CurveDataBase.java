package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A chart unit that owns one stock's curve data: its request (through the chart controller,
 * CurveCtrl: page 1236 intraday or 1237 K-line, the stock code and market), the data that comes back
 * to it, and the chosen point (the cursor); it tells the elements linked to it. Its children are
 * laid out as a CurveLayout.
 */
public class CurveDataBase extends CurveLayout implements DataReceiver, CurveElement.Listener
{
    public static final int PAGE_ID = 1236;

    /** Told when new data has arrived. */
    public interface DataListener
    {
        void onDataChanged(CurveDataBase base);
    }

    /** The points shown: the first, the one after the last, and their number. */
    public static class Range
    {
        public final int start, end, count;

        public Range(int start, int end, int count)
        {
            this.start = start;
            this.end = end;
            this.count = count;
        }

        public int getStart()
        {
            return start;
        }

        public int getEnd()
        {
            return end;
        }

        public int getCount()
        {
            return count;
        }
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
    public CurveRequestStruct requestStruct;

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

    /** Its request for the chart controller, with the stock it has now; the data comes back to it. */
    public CurveRequestStruct getRequestStruct()
    {
        if (requestStruct == null)
        {
            requestStruct = new CurveRequestStruct(pageId, this);
        }
        requestStruct.pageId = pageId;
        requestStruct.params.clear();
        if (stockInfo != null)
        {
            requestStruct.params.put("stockcode", stockInfo.stockCode);
            requestStruct.params.put("market", String.valueOf(stockInfo.marketId));
        }
        requestParams(requestStruct.params);
        return requestStruct;
    }

    /** Parameters a kind of unit adds to the request. */
    public void requestParams(HashMap<String, String> params)
    {
    }

    @Override
    public void receiveData(Object data)
    {
        if (data instanceof CurveDataResult)
        {
            onDataArrival((CurveDataResult) data);
        }
    }

    @Override
    public void onDataArrival(CurveDataResult result)
    {
        if (paused || stockInfo == null || result.getDataState() == null)
        {
            return;
        }
        series = result.getDataState();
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
            dataReceiver.receiveData(result);
        }
        redraw();
    }

    /** Takes no data until asked again. */
    public void pauseUpdates()
    {
        paused = true;
    }

    public CurveDataState getDataState()
    {
        return series instanceof CurveDataState ? (CurveDataState) series : null;
    }

    public Range getRange()
    {
        int n = getPointCount();
        return new Range(0, n, n);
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

    public void refreshView()
    {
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
