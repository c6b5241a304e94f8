package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.plat.android.R;

/**
 * Builds the app's dialogs.
 */
public class DialogFactory
{
    /**
     * A dialog with a title, a message, a cancel button (cancel_btn) and an OK button (ok_btn).
     * The buttons close nothing by themselves; the caller sets their listeners.
     */
    public static CustomDialog create(Context context, String title, CharSequence message, String cancel, String ok)
    {
        CustomDialog dialog = new CustomDialog(context);
        View content = View.inflate(context, R.layout.dialog_two_button, null);
        ((TextView) content.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) content.findViewById(R.id.dialog_content)).setText(message);
        ((Button) content.findViewById(R.id.cancel_btn)).setText(cancel);
        ((Button) content.findViewById(R.id.ok_btn)).setText(ok);
        dialog.setContentView(content);
        return dialog;
    }

    /** A dialog with a title, a message and only the OK button (ok_btn). */
    public static CustomDialog createDialog(Context context, String title, String message, String ok)
    {
        CustomDialog dialog = create(context, title, message, null, ok);
        dialog.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
        return dialog;
    }
}
