// Stand-in for the Mobvoi wearable SDK's pending call (obfuscated, not served by Maven Central): a
// call that a client runs (onResult), whose result is set when it ends; onStatusResult = the result
// a failed status gives.
package unnamed;

import android.os.RemoteException;

import com.mobvoi.android.common.api.Status;

public abstract class ResultHolder
{
    private ApiResult result;

    public void setResult(ApiResult result)
    {
        this.result = result;
    }

    public ApiResult getResult()
    {
        return result;
    }

    public abstract ApiResult onStatusResult(Status status);

    public abstract void onResult(Api.ApiCallback client) throws RemoteException;
}
