// Stand-in for the Mobvoi location SDK's result converter `b91` (obfuscated, not served by Maven
// Central).
package unnamed;

public class b91
{
}
