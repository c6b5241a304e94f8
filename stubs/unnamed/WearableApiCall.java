// Stand-in for the Mobvoi wearable SDK's wearable call (obfuscated, not served by Maven Central):
// run on a wearable client (doExecute); a failed status gives createFailedResult.
package unnamed;

import android.os.RemoteException;

import com.mobvoi.android.common.api.Status;

public abstract class WearableApiCall extends ResultHolder
{
    public abstract ApiResult createFailedResult(Status status);

    public abstract void doExecute(WearableApi.Client client) throws RemoteException;

    @Override
    public ApiResult onStatusResult(Status status)
    {
        return createFailedResult(status);
    }

    @Override
    public void onResult(Api.ApiCallback client) throws RemoteException
    {
        doExecute((WearableApi.Client) client);
    }
}
