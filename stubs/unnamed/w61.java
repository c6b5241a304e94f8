// Stand-in for the Mobvoi location SDK's client type `w61` (obfuscated, not served by Maven
// Central): b = a connected client, the same as RemoteApi.Connection.
package unnamed;

public class w61
{
    public interface b extends RemoteApi.Connection
    {
    }
}
