// Stand-in for the Mobvoi location SDK's client (obfuscated, not served by Maven Central).
package unnamed;

public class LocationServiceClient
{
}
