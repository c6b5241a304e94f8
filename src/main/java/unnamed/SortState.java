package unnamed;

/**
 * The sort of one table: order (0 descending, 1 ascending), sort column id and name, the request
 * text that asks the server for it, and the market id.
 */
public class SortState
{
    public int order;
    public int colId;
    public String colName;
    public String sortStr;
    public int marketId;

    public SortState(int order, int colId, String colName, String sortStr, int marketId)
    {
        this.order = order;
        this.colId = colId;
        this.colName = colName;
        this.sortStr = sortStr;
        this.marketId = marketId;
    }

    public void update(int order, int colId, String colName, String sortStr)
    {
        this.order = order;
        this.colId = colId;
        this.colName = colName;
        this.sortStr = sortStr;
    }
}
