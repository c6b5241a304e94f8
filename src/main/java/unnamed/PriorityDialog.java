package unnamed;

import android.content.Context;

/**
 * A dialog queued by TipDialogFactory: the higher its priority, the sooner it shows.
 */
public class PriorityDialog extends CustomDialog
{
    public int priority;

    public PriorityDialog(Context context)
    {
        super(context);
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }
}
