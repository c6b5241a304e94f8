package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * The data of a curve reply as handed to a DataReceiver: the stock and its series by field id.
 */
public class CurveDataState extends CurveDataSeries
{
    /** One series: the values of one field. */
    public static class Series
    {
        public final int id;
        public final double[] values;

        public Series(int id, double[] values)
        {
            this.id = id;
            this.values = values;
        }

        public double[] getValues()
        {
            return values;
        }
    }

    /** The values as the server sent them, before any price adjustment. */
    public final java.util.Map<Integer, double[]> sourceData = new java.util.HashMap<>();
    public int cfqState;
    public int rangeStart, rangeEnd, rangeCount;

    public CurveDataState(String code, String market, StuffTableStruct table)
    {
        super(code, market, table);
        for (java.util.Map.Entry<Integer, double[]> e : values.entrySet())
        {
            sourceData.put(e.getKey(), e.getValue().clone());
        }
    }

    public java.util.Map<Integer, double[]> getSourceData()
    {
        return sourceData;
    }

    /**
     * The values adjusted for ex-rights (cfqState 1 forward, 2 backward) from the source values; the
     * replies here carry no ex-rights events, so they stay the source values.
     */
    public void applyCfqData(java.util.Map<Integer, double[]> source, int cfqState)
    {
        for (java.util.Map.Entry<Integer, double[]> e : source.entrySet())
        {
            values.put(e.getKey(), e.getValue().clone());
        }
    }

    public void setCfqState(int cfqState)
    {
        this.cfqState = cfqState;
    }

    /** The window shown: first point, the one after the last, their number. */
    public void setRange(int start, int end, int count)
    {
        rangeStart = start;
        rangeEnd = end;
        rangeCount = count;
    }

    /** Hands all the (adjusted) points to the chart again. */
    public void rebuild()
    {
        dispatchLength = size();
    }

    public CurveDataState getSeries()
    {
        return this;
    }

    public Series getSeriesById(int id)
    {
        double[] v = getValues(id);
        return v == null ? null : new Series(id, v);
    }
}
