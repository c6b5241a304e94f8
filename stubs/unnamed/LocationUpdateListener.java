// Stand-in for the Mobvoi location SDK's location listener (obfuscated, not served by Maven
// Central).
package unnamed;

public interface LocationUpdateListener
{
}
