package unnamed;

import android.content.Context;

/**
 * The minute data under an intraday chart (volumes per minute), from the same intraday reply.
 */
public class MinuteCurveData extends CurveDataBase
{
    public MinuteCurveData(Context context)
    {
        setContext(context);
    }

    public MinuteCurveData(StockInfo stockInfo)
    {
        setStockInfo(stockInfo);
    }
}
