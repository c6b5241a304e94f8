package unnamed;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

/**
 * Page ids of the trading pages: the trade home a login leads to.
 */
public class TradePageConfig
{
    public static int getHomePageId()
    {
        return HexinApplication.getInstance().getResources().getInteger(R.integer.weituo_home_page_id);
    }

    public static int getFirstPageId()
    {
        return HexinApplication.getInstance().getResources().getInteger(R.integer.weituo_first_page_id);
    }

    public static int getSecondPageId()
    {
        return HexinApplication.getInstance().getResources().getInteger(R.integer.weituo_second_page_id);
    }
}
