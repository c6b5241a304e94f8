package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows tip dialogs on an activity.
 */
public class TipDialogFactory
{
    private final Activity activity;

    private TipDialogFactory(Activity activity)
    {
        this.activity = activity;
    }

    public static TipDialogFactory with(Activity activity)
    {
        return new TipDialogFactory(activity);
    }

    public void show(AlertDialog.Builder builder)
    {
        if (activity != null && !activity.isFinishing() && builder != null)
        {
            builder.show();
        }
    }
}
