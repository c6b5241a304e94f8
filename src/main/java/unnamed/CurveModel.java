package unnamed;

import com.evtanix.android.component.curve.view.GzKlineGraph;

/**
 * The K-line unit of a stock: its daily K-lines (page 1237) over a time interval.
 */
public class CurveModel extends CurveDataBase
{
    public GzKlineGraph.TimeInterVal timeInterval;

    public CurveModel()
    {
        pageId = 1237;
    }

    public void setTimeInterval(GzKlineGraph.TimeInterVal interval)
    {
        timeInterval = interval;
    }

    public int getKlineCount()
    {
        return timeInterval == null ? 0 : timeInterval.getCount();
    }

    @Override
    public void requestParams(java.util.HashMap<String, String> params)
    {
        params.put("period", "day");
        params.put("klinecount", String.valueOf(getKlineCount()));
    }
}
