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

    public CurveDataState(String code, String market, StuffTableStruct table)
    {
        super(code, market, table);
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
