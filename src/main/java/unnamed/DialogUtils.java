/*
 * Small helpers that build and immediately show single-button Android alert dialogs. The three
 * checked helpers silently do nothing when any argument is null. showMessageDialog checks nothing
 * and lets the caller choose the button text, click handler and dismiss handler. dismissDialog
 * closes a dialog returned by the others.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.evtanix.plat.android.R;

public class DialogUtils {
    /**
     * Returns the shown dialog, or null when the context, title or message is null, so callers
     * must null-check before using it.
     */
    public static Dialog createAlertDialog(Context context, String title, String message) {
        Dialog dialog = null;
        if (context != null && title != null && message != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.button_ok, null);
            // show() creates and displays the dialog in one step; the OK button has a null
            // listener, so pressing it only closes the dialog.
            dialog = builder.show();
        }
        return dialog;
    }

    public static void showAlert(Context context, String title, String message) {
        if (context != null && title != null && message != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.button_ok, null);
            builder.show();
        }
    }

    public static void showIconAlert(Context context, Drawable icon, String title, String message) {
        // Unlike showAlert, a null icon also suppresses the dialog entirely.
        if (context != null && title != null && message != null && icon != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(icon);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.button_ok, null);
            builder.show();
        }
    }

    /** A message with one button (okText, or button_ok when null); onDismiss runs however it closes. */
    public static Dialog showMessageDialog(Context context, String title, String message, String okText,
            DialogInterface.OnClickListener onOk, DialogInterface.OnDismissListener onDismiss) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // A null okText falls back to the shared OK string resource; onOk may be null, in which
        // case the button only closes the dialog.
        if (okText != null) {
            builder.setPositiveButton(okText, onOk);
        } else {
            builder.setPositiveButton(R.string.button_ok, onOk);
        }
        builder.setOnDismissListener(onDismiss);
        return builder.show();
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            // cancel rather than dismiss, so any cancel listener on the dialog also runs before it
            // closes; a null dialog is ignored.
            dialog.cancel();
        }
    }
}
