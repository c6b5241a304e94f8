// Stand-in for the Mobvoi SDK's search parameter (a key and a value), which Maven Central does not serve.
package com.mobvoi.android.search;

public class ParamItem
{
    public final String key;
    public final String value;

    public ParamItem(String key, String value)
    {
        this.key = key;
        this.value = value;
    }
}
