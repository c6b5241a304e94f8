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
}
