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

    private static final TipDialogFactory queue = new TipDialogFactory(null);
    private final java.util.List<PriorityDialog> waiting = new java.util.ArrayList<>();
    private PriorityDialog showing;

    /** The app-wide queue of start-up tip dialogs: one shows at a time, the highest priority first. */
    public static TipDialogFactory getInstance()
    {
        return queue;
    }

    public void addDialog(PriorityDialog dialog)
    {
        int at = 0;
        while (at < waiting.size() && waiting.get(at).priority >= dialog.priority)
        {
            at++;
        }
        waiting.add(at, dialog);
        showNext();
    }

    /** The dialog that showed has closed: the next one shows. */
    public void onDialogDismissed()
    {
        showing = null;
        showNext();
    }

    /** Shows the next dialog; one whose activity has closed (without dismissing it) no longer holds the queue. */
    private void showNext()
    {
        if (showing != null && ownerGone(showing))
        {
            showing = null;
        }
        while (showing == null && !waiting.isEmpty())
        {
            PriorityDialog next = waiting.remove(0);
            if (!ownerGone(next))
            {
                showing = next;
                showing.show();
            }
        }
    }

    private static boolean ownerGone(PriorityDialog dialog)
    {
        android.content.Context owner = dialog.getContext();
        while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper)
        {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        return owner instanceof Activity && (((Activity) owner).isFinishing() || ((Activity) owner).isDestroyed());
    }

    public void show(AlertDialog.Builder builder)
    {
        if (activity != null && !activity.isFinishing() && builder != null)
        {
            builder.show();
        }
    }
}
