/*
 * Asks a location connection to start sending updates for a stored request to a listener on a
 * given Looper. executeOn requires the connection to be a LocationApi, or the cast throws
 * ClassCastException. The options are wrapped in LocationRequestInternal, and this task is passed
 * as the first argument.
 */
package unnamed;

import android.os.Looper;
import android.os.RemoteException;

import com.mobvoi.android.common.api.Status;
import com.mobvoi.android.location.internal.LocationRequestInternal;

public class MobvoiLocationTask extends StatusTask {
    public final LocationServiceClient client;
    public final LocationRequestOptions locationRequest;
    public final LocationUpdateListener listener;
    public final Looper looper;

    public MobvoiLocationTask(LocationServiceClient client, LocationRequestOptions locationRequest, LocationUpdateListener listener, Looper looper) {
        this.client = client;
        this.locationRequest = locationRequest;
        this.listener = listener;
        this.looper = looper;
    }

    public void execute(LocationApi client) throws RemoteException {
        client.requestLocationUpdates(this, new LocationRequestInternal(this.locationRequest), this.listener, this.looper);
    }

    @Override
    public void executeOn(RemoteApi.Connection connection) throws RemoteException {
        execute((LocationApi) connection);
    }

    public Status checkStatus(Status status) {
        return status;
    }

    @Override
    public ApiResult createFailedResult(Status status) {
        // A failure result is the Status itself, passed through checkStatus unchanged.
        return checkStatus(status);
    }
}
