package unnamed;

/**
 * One stock of a hot sector: market, code, name and its change with the colour to show it in.
 */
public class SectorStock
{
    public String marketId;
    public String stockCode;
    public String stockName;
    public String changeRate;
    public int changeColor;
}
