package unnamed;

/**
 * What a click statistic tells of the tap: the page it leads to, the stock code and the target's name.
 */
public class RequestParam
{
    public final String toPage;
    public final String stockCode;
    public final String target;

    public RequestParam(String toPage)
    {
        this(toPage, null, null);
    }

    public RequestParam(String toPage, String stockCode, String target)
    {
        this.toPage = toPage;
        this.stockCode = stockCode;
        this.target = target;
    }

    @Override
    public String toString()
    {
        return "to=" + toPage + (stockCode == null ? "" : ",code=" + stockCode) + (target == null ? "" : ",target=" + target);
    }
}
