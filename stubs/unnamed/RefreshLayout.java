// Stand-in for SmartRefreshLayout's api.RefreshLayout (the refresh layout that drives headers and footers), not served by Maven Central;
// RefreshComponent only names it.
package unnamed;

public interface RefreshLayout
{
}
