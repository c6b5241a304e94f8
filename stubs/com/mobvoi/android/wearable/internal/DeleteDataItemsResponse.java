// Stand-in for the Mobvoi wearable SDK's delete reply (DeleteDataItemsResponse), which Maven
// Central does not serve: X = the status code, Y = how many data items were deleted.
package com.mobvoi.android.wearable.internal;

public class DeleteDataItemsResponse
{
    public final int X;
    public final int Y;

    public DeleteDataItemsResponse(int statusCode, int deleted)
    {
        X = statusCode;
        Y = deleted;
    }
}
