package unnamed;

/**
 * The intraday unit of a stock page: the day's minute prices of its stock.
 */
public class IntradayCurveUnit extends CurveDataBase
{
}
