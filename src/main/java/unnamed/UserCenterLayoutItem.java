/*
 * Fixes the user-center page to its list layout resource and a column count of five.
 */
package unnamed;

import com.evtanix.plat.android.R;

/**
 * 用户中心功能tab
 */
public class UserCenterLayoutItem extends BaseLayoutPage {

    @Override
    public int getLayoutId() {
        return R.layout.firstpage_node_user_center_list;
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

}
