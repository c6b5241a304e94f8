package unnamed;

/**
 * What the stock pages keep from one opening to the next: the chart tab chosen. Reset, the next
 * stock page opens on its first tab.
 */
public class StockPageState
{
    public static int chartTab;

    public static void reset()
    {
        chartTab = 0;
    }
}
