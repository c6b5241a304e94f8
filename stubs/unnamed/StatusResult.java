// Stand-in for the Mobvoi location SDK's result type (obfuscated, not served by Maven Central):
// a result that is only a status.
package unnamed;

public interface StatusResult extends ApiResult
{
}
