// Stand-in for the Mobvoi location SDK's remote API (obfuscated, not served by Maven Central):
// Connection = the connection to the location service that runs a task.
package unnamed;

public interface RemoteApi
{
    interface Connection
    {
    }
}
