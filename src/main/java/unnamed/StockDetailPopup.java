package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Looks up the market of a stock in the stock list and hands the completed stock to its listener.
 */
public class StockDetailPopup
{
    public interface StockDetailListener
    {
        void dispathStockInfo(StockInfo stockInfo);
    }

    private StockDetailListener listener;

    public void setListener(StockDetailListener listener)
    {
        this.listener = listener;
    }

    public void request(StockInfo stock)
    {
        if (stock == null || listener == null)
        {
            return;
        }
        StockInfo found = new StockInfo(stock.stockName, stock.stockCode, stock.marketId);
        if (found.marketId == null)
        {
            found.marketId = MiddlewareProxy.getStockMarket(stock.stockCode);
        }
        listener.dispathStockInfo(found);
    }
}
