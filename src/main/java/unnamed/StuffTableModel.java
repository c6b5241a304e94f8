package unnamed;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * The rows of a table reply, read by column id.
 */
public class StuffTableModel
{
    public int[] ids;
    public String[][] values;
    public int rowCount;
    public int totalRows;
    /** The list row of the first row held (a paged reply holds a block of the list). */
    public int firstIndex;
    /** Rows shown before the table's rows. */
    public int prefixCount;

    public StuffTableModel(StuffTableStruct struct, int[] ids)
    {
        this.ids = ids;
        rowCount = struct.getRow();
        totalRows = rowCount;
        values = new String[ids.length][];
        for (int i = 0; i < ids.length; i++)
        {
            values[i] = struct.getData(ids[i]);
        }
    }

    public int getRowCount()
    {
        return rowCount;
    }

    /** Shows only the first limit rows. */
    public void setRowLimit(int limit)
    {
        rowCount = limit;
    }

    public String getValueById(int row, int id)
    {
        for (int i = 0; i < ids.length; i++)
        {
            if (ids[i] == id && values[i] != null && row >= 0 && row < values[i].length)
            {
                return values[i][row];
            }
        }
        return null;
    }

    public String getItemValue(int row, int id)
    {
        return getValueById(row, id);
    }

    public int getPrefixCount()
    {
        return prefixCount;
    }
}
