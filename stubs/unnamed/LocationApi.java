// Stand-in for the Mobvoi location SDK's location service connection (obfuscated, not served by
// Maven Central): asks location updates for a task, or runs a task with a result converter.
package unnamed;

import android.os.Looper;
import android.os.RemoteException;

import com.mobvoi.android.location.internal.LocationRequestInternal;

public interface LocationApi extends w61.b
{
    void requestLocationUpdates(StatusTask task, LocationRequestInternal request, LocationUpdateListener listener, Looper looper) throws RemoteException;

    void submit(StatusTask task, b91 converter) throws RemoteException;
}
