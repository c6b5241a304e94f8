package unnamed;

/**
 * A stock: name, code and market id.
 */
public class StockInfo
{
    public String stockName;
    public String stockCode;
    public String marketId;

    public StockInfo(String stockName, String stockCode, String marketId)
    {
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.marketId = marketId;
    }
}
