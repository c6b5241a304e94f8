package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.weituo.hkustrade.HkUsTransaction;

/**
 * Looks up the market of a stock and hands the completed stock to its listener: a stock without a
 * market goes through StockSearchClient (the stock list, the search URL for the HK/US market in
 * front, then the server's search), which also stores what it finds in the stock list.
 */
public class StockDetailPopup
{
    public interface StockDetailListener
    {
        void dispathStockInfo(StockInfo stockInfo);
    }

    private static final int MSG_MARKET = StockSearchClient.MSG_MARKET_RESULT;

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
        if (found.marketId != null)
        {
            listener.dispathStockInfo(found);
            return;
        }
        found.marketType = MarketType.getCurrentMarket();
        StockSearchClient client = new StockSearchClient(new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                StockInfo result = (StockInfo) msg.obj;
                if (msg.what == MSG_MARKET && !TextUtils.isEmpty(result.marketId))
                {
                    listener.dispathStockInfo(result);
                }
            }
        });
        client.resolveMarketAsync(found, found.marketType == MarketType.MARKET_HK ? HkUsTransaction.APP_HONGKONG
                : HkUsTransaction.APP_USA, MSG_MARKET);
    }
}
