// Stand-in for the Mobvoi wearable SDK's client (obfuscated, not served by Maven Central). No watch
// can be paired here, so each call it dispatches ends with the failed result of Status.NO_DEVICE.
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.mobvoi.android.common.api.Status;

public class ParallelClient implements ApiClient
{
    public ParallelClient(Context context, Looper looper, ApiClient.ConnectionCallbacks callbacks, ApiClient.OnConnectionFailedListener listener)
    {
    }

    @Override
    public void dispatch(ResultHolder call)
    {
        call.setResult(call.onStatusResult(new Status(Status.NO_DEVICE)));
    }
}
