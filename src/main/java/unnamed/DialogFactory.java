package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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
        return fill(new CustomDialog(context), title, message, cancel, ok);
    }

    /** The same as create, as a notice dialog. */
    public static NoticeDialog2 createDialog(Context context, String title, CharSequence message, String cancel, String ok)
    {
        return fill(new NoticeDialog2(context), title, message, cancel, ok);
    }

    private static <T extends CustomDialog> T fill(T dialog, String title, CharSequence message, String cancel, String ok)
    {
        Context context = dialog.getContext();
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
        return createOneButtonDialog(context, title, message, ok);
    }

    /**
     * A dialog with a title, the given content view and one button (cancel_btn) with the given text.
     */
    public static CustomDialog createDialog(Context context, String title, View content, String button)
    {
        CustomDialog dialog = create(context, title, null, button, null);
        View root = dialog.findViewById(R.id.dialog_content);
        ViewGroup parent = (ViewGroup) root.getParent();
        parent.removeView(root);
        parent.addView(content, 1);
        dialog.findViewById(R.id.ok_btn).setVisibility(View.GONE);
        return dialog;
    }

    /** A dialog of the given view, which holds its own buttons; TipDialogFactory can queue it. */
    public static PriorityDialog createDialog(Context context, View content)
    {
        PriorityDialog dialog = new PriorityDialog(context);
        dialog.setContentView(content);
        return dialog;
    }

    /** A dialog with a title, a message and only the OK button (ok_btn). */
    public static CustomDialog createOneButtonDialog(Context context, String title, CharSequence message, String ok)
    {
        CustomDialog dialog = create(context, title, message, null, ok);
        dialog.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
        return dialog;
    }

    public static CustomDialog createTwoButtonDialog(Context context, String title, CharSequence message, String cancel,
            String ok)
    {
        return create(context, title, message, cancel, ok);
    }

    /** A dialog with a title, the given content view, a cancel button and an OK button. */
    public static CustomDialog createDialog(Context context, String title, View content, String cancel, String ok,
            boolean cancelable)
    {
        CustomDialog dialog = create(context, title, null, cancel, ok);
        View root = dialog.findViewById(R.id.dialog_content);
        ViewGroup parent = (ViewGroup) root.getParent();
        parent.addView(content, parent.indexOfChild(root));
        parent.removeView(root);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /** A tap on a dialog's button, with the dialog. */
    public interface ButtonListener
    {
        void onClick(View view, android.app.Dialog dialog);
    }
}
