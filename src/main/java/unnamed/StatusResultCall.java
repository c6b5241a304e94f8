/*
 * Wraps a request holder and a result converter as a status task. execute casts the client to
 * LocationApi and submits this task together with the converter, and createResult hands the given
 * Status back unchanged.
 */
package unnamed;

import android.os.RemoteException;

import com.mobvoi.android.common.api.Status;

public class StatusResultCall extends StatusTask {
    public final h91 requestHolder;
    public final b91 resultConverter;

    public StatusResultCall(h91 requestHolder, b91 resultConverter) {
        this.requestHolder = requestHolder;
        this.resultConverter = resultConverter;
    }

    @Override
    public StatusResult createResult(Status r) {
        return toStatus(r);
    }

    public void dispatchRequest(LocationApi locationApi) throws RemoteException {
        locationApi.submit(this, this.resultConverter);
    }

    @Override
    public void execute(w61.b client) throws RemoteException {
        dispatchRequest((LocationApi) client);
    }

    public Status toStatus(Status status) {
        return status;
    }
}
