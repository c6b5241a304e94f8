// Stand-in for the Mobvoi wearable SDK's asset API (obfuscated, not served by Maven Central):
// AssetResult = the result of a call that sends or gets an asset.
package unnamed;

public interface AssetApi
{
    interface AssetResult extends ApiResult
    {
    }
}
