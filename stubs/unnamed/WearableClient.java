// Stand-in for the Mobvoi wearable SDK's wearable client (obfuscated, not served by Maven Central).
// No watch can be paired here, so every asset sent fails with Status.NO_DEVICE.
package unnamed;

import com.mobvoi.android.common.api.Status;
import com.mobvoi.android.wearable.Asset;

public class WearableClient implements WearableApi.Client
{
    public void putAsset(WearableApiCall call, Asset asset)
    {
        call.setResult(call.createFailedResult(new Status(Status.NO_DEVICE)));
    }
}
