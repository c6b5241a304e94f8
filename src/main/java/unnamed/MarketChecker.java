package unnamed;

/**
 * Checks on a stock's market.
 */
public class MarketChecker
{
    /**
     * Whether the stock of this market and type is a new-third-board index shown with static
     * (closing) data. The first commit names those indexes only by their codes (the broker
     * configuration's xsbjingtaizhishu, read by isXSBStaticIndex); it names no market or stock type
     * of one, so no market and type is one.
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

    /** Whether the stock (a StockInfo or a code) is on the growth board (codes 300/301). */
    public static boolean isCybStock(Object stock)
    {
        String code = stock instanceof StockInfo ? ((StockInfo) stock).stockCode : (String) stock;
        return code != null && (code.startsWith("300") || code.startsWith("301"));
    }

    /** Whether the stock is on the STAR board (codes 688/689). */
    public static boolean isKcbStock(StockInfo stock)
    {
        String code = stock == null ? null : stock.stockCode;
        return code != null && (code.startsWith("688") || code.startsWith("689"));
    }

    /** Whether the market id is of the market type (MarketType: 4 Hong Kong, 3 US). */
    public static boolean isSameMarket(int marketType, String marketId)
    {
        return marketType == MarketType.MARKET_HK ? isMarketIn(marketId, 176, 191)
                : marketType == MarketType.MARKET_US && isUsMarket(marketId);
    }

    /** A US market id (168..175). */
    public static boolean isUsMarket(String marketId)
    {
        return isMarketIn(marketId, 168, 175);
    }

    public static boolean isMarketIn(String marketId, int low, int high)
    {
        try
        {
            int market = Integer.parseInt(marketId.trim());
            return market >= low && market <= high;
        }
        catch (RuntimeException e)
        {
            return false;
        }
    }

    /** Index codes: Shenzhen 399, the board indexes 880, and the 1A/1B Shanghai index codes. */
    public static boolean isIndexCode(String code)
    {
        return code != null && (code.startsWith("399") || code.startsWith("880") || code.startsWith("1A") || code.startsWith("1B"));
    }

    /** Warrants: Shanghai 58, Shenzhen 03. */
    public static boolean isWarrantCode(String code)
    {
        return code != null && code.length() == 6 && (code.startsWith("58") || code.startsWith("03"));
    }

    /** Listed funds: Shenzhen 15/16/18, Shanghai 50/51/52. */
    public static boolean isFundCode(String code)
    {
        return code != null && code.length() == 6 && code.matches("(15|16|18|50|51|52)\\d{4}");
    }

    /** New-third-board indexes shown with static data: the broker configuration lists their codes (xsbjingtaizhishu). */
    public static boolean isXSBStaticIndex(String code)
    {
        java.util.Set<String> codes = com.evtanix.app.QsConfigManager.getInstance().getJingTaiZhiShuSet();
        return code != null && codes != null && codes.contains(code);
    }

    /** Markets the fast order bar does not trade: HK (176..191) and US. */
    public static boolean isExcludedMarket(String marketId)
    {
        return isMarketIn(marketId, 176, 191) || isUsMarket(marketId);
    }
}
