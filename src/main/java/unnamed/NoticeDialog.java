package unnamed;

import android.app.Dialog;

import com.evtanix.plat.android.hxdialog.base.DismissTag;

/**
 * A notice shown over the pages: its dialog (none for an empty notice), priority and option key,
 * the listener told when it is dismissed and the provider of the reason.
 */
public class NoticeDialog
{
    public final Dialog dialog;
    public int priority;
    public boolean replaceLower;
    public boolean once;
    public int optionKey;
    public DismissListener dismissListener;
    public DismissTagProvider dismissTagProvider;

    public NoticeDialog(Dialog dialog)
    {
        this.dialog = dialog;
    }

    public NoticeDialog setPriority(int priority, boolean replaceLower)
    {
        this.priority = priority;
        this.replaceLower = replaceLower;
        return this;
    }

    public NoticeDialog setOption(boolean once, int optionKey)
    {
        this.once = once;
        this.optionKey = optionKey;
        return this;
    }

    public NoticeDialog setDismissListener(DismissListener listener)
    {
        dismissListener = listener;
        return this;
    }

    public NoticeDialog setDismissTagProvider(DismissTagProvider provider)
    {
        dismissTagProvider = provider;
        return this;
    }

    /** Its level among the notices; whether a timer (not the user) brought it. */
    public int level;
    public boolean fromTimer;

    public NoticeDialog setLevel(int level)
    {
        this.level = level;
        return this;
    }

    public NoticeDialog setFromTimer(boolean fromTimer)
    {
        this.fromTimer = fromTimer;
        return this;
    }

    public DismissTag getDismissTag()
    {
        return dismissTagProvider == null ? DismissTag.RESUME : dismissTagProvider.getDismissTag(this, dialog);
    }

    /** Shows the dialog; its dismissal is told to the listener (without one the dialog keeps its own). */
    public void show()
    {
        if (dialog == null)
        {
            return;
        }
        if (dismissListener != null)
        {
            dialog.setOnDismissListener(d -> dismissListener.onDismiss(this, dialog));
        }
        dialog.show();
    }
}
