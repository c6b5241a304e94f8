package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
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
    private final Context context;

    public ProgressDialog2(Context context)
    {
        this.context = context;
        dialog = new ProgressDialog(context);
    }

    public ProgressDialog2(Context context, int style)
    {
        this.context = context;
        dialog = new ProgressDialog(context, style);
    }

    public Context getContext()
    {
        return context;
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

    /** Shows or hides (View.GONE) the user's way to close the dialog. */
    public void setCloseVisibility(int visibility)
    {
        dialog.setCancelable(visibility == android.view.View.VISIBLE);
    }
}
