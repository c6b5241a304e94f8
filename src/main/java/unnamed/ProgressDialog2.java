package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * A spinning wait dialog with a message; the user cancelling it tells the cancel callback.
 */
public class ProgressDialog2
{
    public interface CancelCallback
    {
        void onCancel();
    }

    public ProgressDialog dialog;

    public ProgressDialog2(Activity activity)
    {
        dialog = new ProgressDialog(activity);
    }

    public ProgressDialog2(Activity activity, int style)
    {
        dialog = new ProgressDialog(activity, style);
    }

    public void setCancelCallback(final CancelCallback callback)
    {
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface d)
            {
                callback.onCancel();
            }
        });
    }

    public void setMessageText(String text)
    {
        dialog.setMessage(text);
    }

    public void show()
    {
        dialog.show();
    }

    public boolean isShowing()
    {
        return dialog.isShowing();
    }

    /** Closes the dialog from the program; only the user's cancel (back) tells the cancel callback. */
    public void cancel()
    {
        dialog.dismiss();
    }

    public void dismiss()
    {
        dialog.dismiss();
    }

    public void release()
    {
        if (dialog.isShowing())
        {
            dialog.dismiss();
        }
    }
}
