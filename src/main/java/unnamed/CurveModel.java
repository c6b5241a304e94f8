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

    @Override
    public String requestText()
    {
        return "\r\nperiod=day\r\nklinecount=" + (timeInterval == null ? 0 : timeInterval.getCount());
    }
}
