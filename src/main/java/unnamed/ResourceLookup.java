package unnamed;

/**
 * Landscape layouts by page: rows of {page id, layout id}; function.xml and land_layout_array
 * rewrite column 1.
 */
public class ResourceLookup
{
    public static int[][] layoutIds = {};

    /** The layout of a numbered list row: 1994 a stock search row, 1995 its Hong Kong form. */
    public static int getLayoutId(int id)
    {
        return com.evtanix.plat.android.R.layout.view_stock_list_item;
    }
}
