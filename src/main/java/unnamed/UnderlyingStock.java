package unnamed;

/**
 * The stock (or ETF) an option contract is written on: its code and name.
 */
public class UnderlyingStock
{
    public final String code;
    public final String name;

    public UnderlyingStock(String code, String name)
    {
        this.code = code;
        this.name = name;
    }
}
