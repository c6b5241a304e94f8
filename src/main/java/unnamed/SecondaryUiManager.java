package unnamed;

import android.app.Activity;
import android.os.Handler;

/**
 * The page manager of an activity other than the main one: the landscape pages.
 */
public abstract class SecondaryUiManager extends UiManager
{
    public SecondaryUiManager(Activity activity, Handler handler)
    {
        super(activity, handler);
    }
}
