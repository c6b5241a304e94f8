package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evtanix.plat.android.R;

/**
 * Builds a dialog of a title, a content view and one button whose tap goes to the listener.
 */
public class DialogBuilder
{
    public static Dialog create(Context context, String title, View content, String button,
                                final DialogFactory.ButtonListener listener)
    {
        final CustomDialog dialog = DialogFactory.createDialog(context, title, content, button);
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> listener.onClick(v, dialog));
        return dialog;
    }
}
