package com.evtanix.android.weituo.hkustrade.view;

/**
 * The lines of a US order's confirm text: each a key (what) and its value.
 */
public class WeituoUsWithdrawalsView
{
    public static class ItemModel
    {
        public String key;
        public String value;

        public void setKey(String key)
        {
            this.key = key;
        }

        public void setValue(String value)
        {
            this.value = value;
        }
    }
}
