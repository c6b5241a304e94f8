package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * The rows of a quote table, read by row and column id.
 */
public class StockDataSet
{
    public int rowCount;
    private final StuffTableStruct table;

    public StockDataSet(StuffTableStruct table)
    {
        this.table = table;
        this.rowCount = table.getRow();
    }

    /** The value in the row of the column, or null where the table has no such column or row. */
    public String getValue(int row, int columnId)
    {
        String[] column = table.getData(columnId);
        return column == null || row >= column.length ? null : column[row];
    }
}
