package unnamed;

/**
 * A child entry of a quote node that carries a price; the day's high and low are marked.
 */
public class ValueField extends NodeItem
{
    public int price;
    public boolean highPrice;
    public boolean lowPrice;

    public int getPrice()
    {
        return price;
    }

    public boolean isHighPrice()
    {
        return highPrice;
    }

    public boolean isLowPrice()
    {
        return lowPrice;
    }
}
