package unnamed;

/**
 * The market group of a stock, as the quote pages number them: 1 HK, 2 US, 3 funds, 4 bonds,
 * 5 indexes, 6 Shanghai/Shenzhen shares; 0 for anything else or no stock.
 */
public class MarketIndexManager
{
    private static final MarketIndexManager INSTANCE = new MarketIndexManager();

    public static MarketIndexManager getInstance()
    {
        return INSTANCE;
    }

    public int getMarketIndex(StockInfo stock)
    {
        if (stock == null || stock.stockCode == null)
        {
            return 0;
        }
        String code = stock.stockCode;
        if (MarketChecker.isMarketIn(stock.marketId, 176, 191))
        {
            return 1;
        }
        if (MarketChecker.isUsMarket(stock.marketId))
        {
            return 2;
        }
        if (MarketChecker.isFundCode(code))
        {
            return 3;
        }
        if (MarketChecker.isBondStock(stock))
        {
            return 4;
        }
        if (MarketChecker.isIndexCode(code))
        {
            return 5;
        }
        return code.matches("\\d{6}") ? 6 : 0;
    }
}
