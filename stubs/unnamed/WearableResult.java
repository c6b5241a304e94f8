// Stand-in for the Mobvoi wearable SDK's data API results (obfuscated, not served by Maven
// Central): AssetResultImpl = status and asset of an asset call, Result = status and count of a
// delete.
package unnamed;

import com.mobvoi.android.common.api.Status;
import com.mobvoi.android.wearable.Asset;

public class WearableResult
{
    public static class AssetResultImpl implements AssetApi.AssetResult
    {
        private final Status status;
        public final Asset asset;

        public AssetResultImpl(Status status, Asset asset)
        {
            this.status = status;
            this.asset = asset;
        }

        @Override
        public Status getStatus()
        {
            return status;
        }
    }

    public static class Result implements ApiResult
    {
        private final Status status;
        public final int count;

        public Result(Status status, int count)
        {
            this.status = status;
            this.count = count;
        }

        @Override
        public Status getStatus()
        {
            return status;
        }
    }
}
