package unnamed;

/**
 * Facts about a stock that pages branch on.
 */
public class PageUtils
{
    /** A STAR-market (kcb) stock: Shanghai codes 688xxx and 689xxx. */
    public static boolean isKcbStock(StockInfo stockInfo)
    {
        String code = stockInfo == null ? null : stockInfo.stockCode;
        return code != null && code.length() == 6 && (code.startsWith("688") || code.startsWith("689"));
    }
}
