package unnamed;

import android.app.Activity;
import android.os.Handler;

/**
 * The page manager of an activity other than the main one: the landscape pages.
 */
public abstract class SecondaryUiManager extends UiManager
{
    /** The action data each page was opened with, by page id. */
    public final android.util.SparseArray<ActionData> actionData = new android.util.SparseArray<>();

    public SecondaryUiManager(Activity activity, Handler handler)
    {
        super(activity, handler);
    }

    public ActionData getActionData(int pageId)
    {
        return actionData.get(pageId);
    }
}
