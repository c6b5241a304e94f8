package unnamed;

/**
 * A table page's answers to the restore button of its header and to a row tap.
 */
public interface TableExtras
{
    /** The header's restore button: back to the default columns and sort, and asks again. */
    void defaultRequest();

    void reportSortClick(StockInfo data, int row);
}
