package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The status bar's icons: dark on a light theme, light on a dark one.
 */
public class StatusBarStyle
{
    public static void apply(Activity activity, boolean lightTheme)
    {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (lightTheme)
        {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        else
        {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
