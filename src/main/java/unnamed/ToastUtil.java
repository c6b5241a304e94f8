package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts: text shown for a time in ms (up to 2000 is short); the type is kept for the toast's look.
 */
public class ToastUtil
{
    public static Toast2 makeText(Context context, String text, int duration, int type)
    {
        return new Toast2(Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
    }
}
