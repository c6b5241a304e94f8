// Stand-in for the Mobvoi location SDK's request holder `h91` (obfuscated, not served by Maven
// Central).
package unnamed;

public class h91
{
}
