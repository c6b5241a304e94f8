/*
 * Page node that supplies its layout resource id and reports page type 5 to the base page.
 */
package unnamed;

public class StockToBankPageNode extends BaseLayoutPage {

    @Override
    public int getLayoutId() {
        return com.evtanix.plat.android.R.layout.firstpage_node_stock_to_bank;
    }

    @Override
    public int getPageType() {
        return 5;
    }
}
