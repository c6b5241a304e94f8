package unnamed;

/**
 * A stock-option contract: code, name, its market (type and name: "上"/"233" Shanghai, others
 * Shenzhen) and whether it is a call ("C") or a put ("P").
 */
public class OptionContract extends StockInfo
{
    public int marketType;
    public String optionType;

    public OptionContract(String stockName, String stockCode, int marketType, String marketName, String optionType)
    {
        super(stockName, stockCode, String.valueOf(marketType));
        this.marketType = marketType;
        this.marketName = marketName;
        this.optionType = optionType;
    }

    /** "C" for a call, "P" for a put. */
    public String getOptionType()
    {
        return optionType;
    }
}
