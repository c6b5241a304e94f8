/*
 * Result holder that turns every status result into a FailedResult wrapping that status. When
 * onResult runs, it casts the callback to ApiClient and dispatches itself through that client.
 */
package unnamed;

import android.os.RemoteException;

import com.mobvoi.android.common.api.Status;

public class WearableResultCallback extends ResultHolder {
  public final WearableResult delegate;

  public WearableResultCallback(WearableResult delegate) {
    this.delegate = delegate;
  }

  @Override
  public ApiResult onStatusResult(Status status) {
    return createResult(status);
  }

  public void dispatchTo(ApiClient client) throws RemoteException {
    client.dispatch(this);
  }

  public FailedResult createResult(Status status) {
    return new FailedResult(status);
  }

  @Override
  public void onResult(Api.ApiCallback apiCallback) throws RemoteException {
    // The callback must be an ApiClient for this cast to succeed.
    dispatchTo((ApiClient) apiCallback);
  }
}
