package unnamed;

import android.view.ViewGroup;

/**
 * A single page, and the stock it was last given.
 */
public class RefreshablePage extends BasePageController
{
    public StockInfo stockInfo;

    public RefreshablePage(GroupNode node, ViewGroup container)
    {
        super(node, container);
    }

    @Override
    public void setRuntimeParam(ActionData param)
    {
        if (param != null && param.getData() instanceof StockInfo)
        {
            stockInfo = (StockInfo) param.getData();
        }
        super.setRuntimeParam(param);
    }

    public String getStockCode()
    {
        return stockInfo == null ? null : stockInfo.stockCode;
    }

    public String getStockName()
    {
        return stockInfo == null ? null : stockInfo.stockName;
    }

    public String getMarketId()
    {
        return stockInfo == null ? null : stockInfo.marketId;
    }

    /** Drops the page's requests before it is shown again. */
    public void prepareRefresh()
    {
        onBackground();
    }

    /** The market id of the page's stock as a number, 0 when it has none. */
    public int getMarketType()
    {
        return stockInfo == null || stockInfo.marketId == null || !stockInfo.marketId.matches("\\d+") ? 0
                : Integer.parseInt(stockInfo.marketId);
    }

    /** The kind of the page's stock; a StockInfo carries none, so 0. */
    public int getStockType()
    {
        return 0;
    }

    /** The frame id of the page: its page id. */
    public int getFrameId()
    {
        return getPageId();
    }
}
