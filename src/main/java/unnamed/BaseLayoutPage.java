package unnamed;

/**
 * A first-page node shown from a layout: the layout, its place among the nodes (higher priority
 * first), its page type and how many columns its entries take (0: one row of all entries).
 */
public abstract class BaseLayoutPage
{
    public abstract int getLayoutId();

    public int getPriority()
    {
        return 0;
    }

    public int getPageType()
    {
        return 0;
    }

    public int getColumnCount()
    {
        return 0;
    }
}
