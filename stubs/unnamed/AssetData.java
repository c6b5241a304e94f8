// Stand-in for the Mobvoi wearable SDK's asset entry (obfuscated, not served by Maven Central):
// the id of an asset to send.
package unnamed;

public class AssetData
{
    private final String id;

    public AssetData(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }
}
