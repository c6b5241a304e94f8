package unnamed;

import com.evtanix.android.view.TitleBar;
import com.evtanix.plat.android.R;

/**
 * Gives a page's title bar the app's normal look (not the VIP one the first page may set).
 */
public class ToolbarHelper
{
    public static void bindToolbar(TitleBar titleBar)
    {
        if (titleBar != null)
        {
            titleBar.setBGBitmapRes(R.drawable.titlebar_normal_bg_img);
        }
    }
}
