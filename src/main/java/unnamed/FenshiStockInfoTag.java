package unnamed;

/**
 * One tag drawn after the stock code of the intraday header: its text and its colour resource.
 */
public class FenshiStockInfoTag
{
    public final String text;
    public final int color;

    public FenshiStockInfoTag(String text, int color)
    {
        this.text = text;
        this.color = color;
    }
}
