package com.evtanix.android.weituo.ggqq;

import java.util.HashMap;
import java.util.Map;

/**
 * One row of the option holdings: its values by field id (3950 contract code, 3951 name, 3952
 * volume, 3953 closable volume, 3955 position type 权利仓|备兑仓|义务仓, 3956 C|P, 3957 market type).
 */
public class StockOptionChicangView
{
    public static class ItemModel
    {
        public final Map<Integer, String> values = new HashMap<Integer, String>();

        public String getValue(int id)
        {
            return values.get(id);
        }
    }
}
