/*
 * Wearable callback that keeps a WearableClient reference and does nothing in onStatus, so every
 * status it receives is dropped.
 */
package unnamed;

import android.os.RemoteException;

import com.mobvoi.android.common.api.Status;

public class EmptyStatusCallback extends AbstractWearableCallbacks {

    public final WearableClient apiClient;

    public EmptyStatusCallback(WearableClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void onStatus(Status status) throws RemoteException {
    }
}
