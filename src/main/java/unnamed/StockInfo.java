package unnamed;

/**
 * A stock: name, code, market id and pinyin.
 */
public class StockInfo
{
    public String stockName;
    public String stockCode;
    public String marketId;
    public String pinyin;
    /** A broker app's code (its package) and extra code, when this names a broker app. */
    public String qsCode;
    public String qsExtraCode;
    /** A volume to order that a page hands to the order form with the stock (0: none). */
    public int volume;

    public StockInfo()
    {
    }

    public StockInfo(String stockName, String stockCode)
    {
        this(stockName, stockCode, null);
    }

    public StockInfo(String stockName, String stockCode, String marketId)
    {
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.marketId = marketId;
    }

    public StockInfo(String stockName, String stockCode, String marketId, String pinyin)
    {
        this(stockName, stockCode, marketId);
        this.pinyin = pinyin;
    }

    public boolean hasMarket()
    {
        return com.evtanix.util.HexinUtils.isMarketIdAvailable(marketId);
    }

    /** The market's place in the search order, and its name. */
    public int marketOrder;
    public String marketName;
    /** The kind of market the stock is looked up in (MarketType: 4 Hong Kong, 3 US). */
    public int marketType;

    /** Whether the name can be looked up in the local stock list: code and market are given. */
    public boolean needsNameLookup()
    {
        return stockCode != null && stockCode.length() > 0 && hasMarket();
    }

    /** A stock with a code. */
    public boolean isValid()
    {
        return stockCode != null && stockCode.length() > 0;
    }
}
