package unnamed;

/**
 * Checks on a stock's market.
 */
public class MarketChecker
{
    /**
     * Whether the stock is a new-third-board index shown with static (closing) data. The broker
     * configuration lists those indexes and is not loaded in this build yet, so none is.
     */
    public static boolean isSupported(int marketType, int stockType)
    {
        return false;
    }

    /** Whether the stock is a bond: codes 10-13 (Shanghai and Shenzhen bonds and convertibles). */
    public static boolean isBondStock(StockInfo stock)
    {
        String code = stock == null ? null : stock.stockCode;
        return code != null && code.length() == 6 && code.charAt(0) == '1' && code.charAt(1) >= '0' && code.charAt(1) <= '3';
    }
}
