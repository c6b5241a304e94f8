// Stand-in for the Mobvoi wearable SDK's service callbacks (obfuscated, not served by Maven
// Central): the replies of the wearable service; each does nothing unless overridden.
package unnamed;

import android.os.RemoteException;

import com.mobvoi.android.common.api.Status;
import com.mobvoi.android.wearable.internal.DeleteDataItemsResponse;

public abstract class AbstractWearableCallbacks
{
    public void onDeleteDataItemsResponse(DeleteDataItemsResponse response) throws RemoteException
    {
    }

    public void onStatus(Status status) throws RemoteException
    {
    }

    public void onStatusResult(Status status) throws RemoteException
    {
    }
}
