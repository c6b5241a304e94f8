// Stand-in for the Mobvoi wearable SDK's wearable API (obfuscated, not served by Maven Central):
// Client = the connected client that runs wearable calls.
package unnamed;

public interface WearableApi
{
    interface Client extends Api.ApiCallback
    {
    }
}
