// Stand-in for the Mobvoi wearable SDK's API description (obfuscated, not served by Maven Central):
// ClientBuilder makes the client of an API; ApiCallback = a connected client that runs calls.
package unnamed;

import android.content.Context;
import android.os.Looper;

public class Api
{
    public interface ApiCallback
    {
    }

    public interface ClientBuilder<C>
    {
        int getPriority();

        C buildClient(Context context, Looper looper, ApiClient.ConnectionCallbacks callbacks, ApiClient.OnConnectionFailedListener listener);
    }
}
