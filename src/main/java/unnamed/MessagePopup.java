package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.evtanix.plat.android.R;

/**
 * A plain message dialog with an OK button.
 */
public class MessagePopup
{
    public static void show(Context context, String message)
    {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.button_ok, null).show();
    }
}
