/*
 * Wearable callback that logs each status result and passes it on to the result holder.
 */
package unnamed;

import android.os.RemoteException;

import com.mobvoi.android.common.api.Status;

public class StatusResultCallback extends AbstractWearableCallbacks {
  public final ApiClient client;
  public final ResultHolder callback;

  public StatusResultCallback(ApiClient client, ResultHolder callback) {
    this.client = client;
    this.callback = callback;
  }

  @Override
  public void onStatusResult(Status status) throws RemoteException {
    com.mobvoi.a.a.a("WearableAdapter", "set status rsp, status = " + status);
    // The Status must also be an ApiResult, or this cast throws ClassCastException.
    callback.setResult((ApiResult) status);
  }
}
