package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog of the app's look, with its buttons ok_btn and cancel_btn.
 */
public class CustomDialog extends Dialog
{
    public CustomDialog(Context context)
    {
        super(context);
    }
}
