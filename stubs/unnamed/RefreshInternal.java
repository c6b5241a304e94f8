// Stand-in for SmartRefreshLayout's api.RefreshInternal (the base of a header or footer), not served by Maven Central;
// RefreshComponent only names it.
package unnamed;

public interface RefreshInternal
{
}
