package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * The points of one stock's curve reply: the time of each point and, per field id, its values
 * (an empty or unreadable cell is INVALID), with the reply's extra fields.
 */
public class CurveDataSeries
{
    public static final double INVALID = Integer.MIN_VALUE;
    public static final int TIME = 1;
    public static final int PRICE = 10;
    public static final int CLOSE = 11;
    public static final int VOLUME = 13;
    public static final int PRE_CLOSE = 6;
    /** Extra field: the number of points of the whole axis (242 for a day of the A-share market). */
    public static final int TOTAL_POINT = 36860;

    /** A day in minutes, the unit of a K-line period. */
    public static final int DAY = 1440;

    public final String code;
    /** The K-line period in minutes (0: the intraday minutes). */
    public int period;
    /** The points handed to the chart (all unless set). */
    public int dispatchLength = -1;
    public final String market;
    public String[] times = new String[0];
    public final Map<Integer, double[]> values = new HashMap<>();
    public final Map<Integer, Object> ext = new HashMap<>();

    public CurveDataSeries(String code, String market, StuffTableStruct table)
    {
        this.code = code;
        this.market = market;
        if (table.getData(TIME) != null)
        {
            times = table.getData(TIME);
        }
        for (int id : table.getTableHeadId())
        {
            String[] cells = table.getData(id);
            double[] v = new double[cells == null ? 0 : cells.length];
            for (int i = 0; i < v.length; i++)
            {
                v[i] = parse(cells[i]);
            }
            values.put(id, v);
        }
        ext.putAll(table.extData);
    }

    static double parse(Object text)
    {
        try
        {
            return text == null ? INVALID : Double.parseDouble(text.toString().trim());
        }
        catch (NumberFormatException e)
        {
            return INVALID;
        }
    }

    public String getCode()
    {
        return code;
    }

    public String getMarket()
    {
        return market;
    }

    public int size()
    {
        return times.length;
    }

    public int getPeriod()
    {
        return period;
    }

    public int getDataLength()
    {
        return size();
    }

    public void setDispatchLength(int length)
    {
        dispatchLength = length;
    }

    /** The time axis of the data: its total points (getTotalPoint). */
    public CurveDataSeries getAxisData()
    {
        return this;
    }

    public double[] getValues(int id)
    {
        return values.get(id);
    }

    /** The reply's extra fields, or null when it had none. */
    public CurveDataSeries getJsonData()
    {
        return ext.isEmpty() ? null : this;
    }

    public double optExtDouble(int id)
    {
        return parse(ext.get(id));
    }

    public int getTotalPoint()
    {
        double n = optExtDouble(TOTAL_POINT);
        return n == INVALID ? 0 : (int) n;
    }

    public double getPreClose()
    {
        return optExtDouble(PRE_CLOSE);
    }
}
