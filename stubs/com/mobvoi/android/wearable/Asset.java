// Stand-in for the Mobvoi wearable SDK's asset (Asset), which Maven Central does not serve: data
// sent to a watch, named by its id; a(id) makes one.
package com.mobvoi.android.wearable;

public class Asset
{
    public final String id;

    private Asset(String id)
    {
        this.id = id;
    }

    public static Asset a(String id)
    {
        return new Asset(id);
    }
}
