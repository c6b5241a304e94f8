package unnamed;

/**
 * Opens a stock page (the stock goes as parameter 1) for a stock of the given kind and market.
 */
public class StockAction extends ActionRequest
{
    public byte stockType;
    public String market;
    public boolean refresh;

    public StockAction(int mode, int pageId, byte stockType)
    {
        this(mode, pageId, stockType, null);
    }

    public StockAction(int mode, int pageId, byte stockType, String market)
    {
        super(mode, pageId);
        this.stockType = stockType;
        this.market = market;
    }

    public void setPageId(int pageId)
    {
        this.pageId = pageId;
    }

    /** Asks the page to load its data again even when it is already shown. */
    public void setRefresh(boolean refresh)
    {
        this.refresh = refresh;
    }
}
