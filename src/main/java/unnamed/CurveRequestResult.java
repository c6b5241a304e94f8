package unnamed;

/**
 * The data a chart request got, as handed back with a price-adjustment change.
 */
public class CurveRequestResult
{
    public final CurveDataSeries dataSeries;

    public CurveRequestResult(CurveDataSeries dataSeries)
    {
        this.dataSeries = dataSeries;
    }

    public CurveDataSeries getDataSeries()
    {
        return dataSeries;
    }
}
