/*
 * Page whose layout is a fixed first-page market node resource and whose priority is always 100.
 */
package unnamed;

public class DjMarketNode extends BaseLayoutPage
{
    @Override
    public int getLayoutId()
    {
        return com.evtanix.plat.android.R.layout.firstpage_node_market_dj;
    }

    @Override
    public int getPriority()
    {
        return 100;
    }
}
