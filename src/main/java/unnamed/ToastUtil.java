package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts: text shown for a time in ms (up to 2000 is short); the type is kept for the toast's look.
 * Toasts show unless turned off (forceShow shows one all the same).
 */
public class ToastUtil
{
    private static final ToastUtil instance = new ToastUtil();

    public boolean enabled = true;

    public static ToastUtil getInstance()
    {
        return instance;
    }

    public boolean canShow()
    {
        return enabled;
    }

    public static Toast2 makeText(Context context, String text, int duration, int type)
    {
        return new SystemToast(Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
    }
}
