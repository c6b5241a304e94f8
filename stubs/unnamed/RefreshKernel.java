// Stand-in for SmartRefreshLayout's api.RefreshKernel (the refresh layout's kernel handed to a header or footer), not served by Maven Central;
// RefreshComponent only names it.
package unnamed;

public interface RefreshKernel
{
}
