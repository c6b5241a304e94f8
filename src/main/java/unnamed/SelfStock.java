package unnamed;

/**
 * A row of the local stock list as the search reads it back: code, name and market.
 */
public class SelfStock
{
    private final String code;
    private final String name;
    private final String market;

    public SelfStock(String code, String name, String pinyin, String market, String star)
    {
        this.code = code;
        this.name = name;
        this.market = market;
    }

    public SelfStock(String code, String name, String market)
    {
        this(code, name, null, market, null);
    }

    public String getCode()
    {
        return code;
    }

    public String getName()
    {
        return name;
    }

    public String getMarket()
    {
        return market;
    }
}
