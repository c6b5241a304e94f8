/*
 * Shows a message dialog whose single OK button calls the given listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.evtanix.plat.android.R;

/**
 * A message with one OK button; the button runs the given listener (which closes the dialog).
 */
public class ConfirmDialogs
{
    public static Dialog show(Context context, String message, final DialogInterface.OnClickListener onOk)
    {
        final CustomDialog dialog = DialogFactory.createOneButtonDialog(context, null, message,
                context.getString(R.string.button_ok));
        // This replaces the button's click handling, so the dialog closes only when onOk dismisses
        // it.
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener receives the dialog and BUTTON_POSITIVE, as a standard
                // DialogInterface click would supply.
                onOk.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
        dialog.show();
        // The dialog is returned already shown, so the caller can dismiss it later.
        return dialog;
    }
}
