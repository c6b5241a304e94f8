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
    private final java.util.List<NoticeDialog> waiting = new java.util.ArrayList<>();
    private NoticeDialog showing;

    /** The app-wide queue of start-up tip dialogs: one shows at a time, the highest priority first. */
    public static TipDialogFactory getInstance()
    {
        return queue;
    }

    public void addDialog(PriorityDialog dialog)
    {
        add(new NoticeDialog(dialog).setPriority(dialog.priority, false));
    }

    /**
     * The start-up tips a request brings (none for a null request) join the app-wide queue as they
     * arrive; each tells the queue when it closes.
     */
    public void addNotice(io.reactivex.Observable<NoticeDialog> notices)
    {
        if (notices != null)
        {
            notices.subscribe(notice -> {
                final DismissListener own = notice.dismissListener;
                queue.add(notice.setDismissListener((shown, dialog) -> {
                    if (own != null)
                    {
                        own.onDismiss(shown, dialog);
                    }
                    queue.onDialogDismissed();
                }));
            }, error -> Logger4.info("AM_TIP", "start-up tip: " + error));
        }
    }

    private void add(NoticeDialog dialog)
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
            NoticeDialog next = waiting.remove(0);
            if (!ownerGone(next))
            {
                showing = next;
                showing.show();
            }
        }
    }

    private static boolean ownerGone(NoticeDialog notice)
    {
        if (notice.dialog == null)
        {
            return true;
        }
        android.content.Context owner = notice.dialog.getContext();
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
