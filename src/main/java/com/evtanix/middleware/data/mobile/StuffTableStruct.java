package com.evtanix.middleware.data.mobile;

import java.util.HashMap;

import unnamed.UiMessage;

/**
 * A table reply: columns by field id, each with its head, its row values and their colours, and
 * extra values by id.
 */
public class StuffTableStruct extends UiMessage
{
    public String caption;
    public int row;
    public int[] tableHeadId = new int[0];
    public String[] tableHead = new String[0];
    public HashMap<Integer, String[]> data = new HashMap<Integer, String[]>();
    public HashMap<Integer, int[]> dataColor = new HashMap<Integer, int[]>();
    public HashMap<Integer, Object> extData = new HashMap<Integer, Object>();

    public String getCaption()
    {
        return caption;
    }

    public int getRow()
    {
        return row;
    }

    public int[] getTableHeadId()
    {
        return tableHeadId;
    }

    public String[] getTableHead()
    {
        return tableHead;
    }

    public String[] getData(int id)
    {
        return data.get(id);
    }

    public int[] getDataColor(int id)
    {
        return dataColor.get(id);
    }

    public Object getExtData(int id)
    {
        return extData.get(id);
    }

    /** The number of columns. */
    public int getCol()
    {
        return tableHeadId.length;
    }
}
