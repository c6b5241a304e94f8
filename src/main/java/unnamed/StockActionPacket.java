package unnamed;

/**
 * A parameter carrying the stock a page shows.
 */
public class StockActionPacket extends ActionPacket
{
    public StockActionPacket(int type, StockInfo stockInfo)
    {
        super(type, stockInfo);
    }
}
