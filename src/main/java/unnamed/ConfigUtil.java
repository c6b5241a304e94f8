package unnamed;

/**
 * Chart settings read from the data.
 */
public class ConfigUtil
{
    /** The points of the intraday axis as the reply gives them (0: not given). */
    public static int getHorizontalPointCount(CurveDataSeries series)
    {
        return series == null ? 0 : series.getTotalPoint();
    }
}
