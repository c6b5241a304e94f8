// Stand-in for the Mobvoi location SDK's request options (obfuscated, not served by Maven Central).
package unnamed;

public class LocationRequestOptions
{
}
