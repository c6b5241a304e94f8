// Stand-in for the Mobvoi wearable SDK's API client (obfuscated, not served by Maven Central):
// dispatch runs a call and gives it its result; the connection callbacks.
package unnamed;

import android.os.RemoteException;

public interface ApiClient extends Api.ApiCallback
{
    interface ConnectionCallbacks
    {
    }

    interface OnConnectionFailedListener
    {
    }

    void dispatch(ResultHolder call) throws RemoteException;
}
