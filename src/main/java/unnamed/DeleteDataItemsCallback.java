/*
 * Wearable callback that turns a delete-data-items response into a WearableResult.Result and hands
 * it to the stored result holder.
 */
package unnamed;

import android.os.RemoteException;

import com.mobvoi.android.common.api.Status;
import com.mobvoi.android.wearable.internal.DeleteDataItemsResponse;

public class DeleteDataItemsCallback extends AbstractWearableCallbacks {
  public final ApiClient apiClient;
  public final ResultHolder resultHolder;

  public DeleteDataItemsCallback(ApiClient apiClient, ResultHolder resultHolder) {
    this.apiClient = apiClient;
    this.resultHolder = resultHolder;
  }

  @Override
  public void onDeleteDataItemsResponse(DeleteDataItemsResponse rsp) throws RemoteException {
    // The Status is built from rsp.X and paired with rsp.Y in the result.
    this.resultHolder.setResult(new WearableResult.Result(new Status(rsp.X), rsp.Y));
  }
}
