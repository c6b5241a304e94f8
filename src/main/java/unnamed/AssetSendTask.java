/*
 * Wraps sending one asset as a wearable API call: doExecute casts the generic client to
 * WearableClient and calls putAsset with this task as the first argument and Asset.a of the
 * AssetData id. On failure, createFailedResult returns an AssetResultImpl that holds the status
 * and a null asset.
 */
package unnamed;

import android.os.RemoteException;

import com.mobvoi.android.common.api.Status;
import com.mobvoi.android.wearable.Asset;

public class AssetSendTask extends WearableApiCall {

    public final WearableResult parent;
    public final AssetData asset;

    public AssetSendTask(WearableResult parent, AssetData asset) {
        this.parent = parent;
        this.asset = asset;
    }

    @Override
    public ApiResult createFailedResult(Status status) {
        return buildFailureResult(status);
    }

    public void sendAsset(WearableClient client) throws RemoteException {
        client.putAsset(this, Asset.a(asset.getId()));
    }

    @Override
    public void doExecute(WearableApi.Client ta) throws RemoteException {
        sendAsset((WearableClient) ta);
    }

    public AssetApi.AssetResult buildFailureResult(Status status) {
        return new WearableResult.AssetResultImpl(status, null);
    }
}
