/*
 * Wraps an Android Toast: show goes through ToastUtil's canShow check, while forceShow skips it.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

/**
 * A Toast2 on the system's toast.
 */
public class SystemToast implements Toast2
{
    public final Toast toast;

    public SystemToast(Toast toast)
    {
        this.toast = toast;
    }

    @Override
    public void show()
    {
        if (ToastUtil.getInstance().canShow())
        {
            toast.show();
        }
    }

    @Override
    public void cancel()
    {
        toast.cancel();
    }

    @Override
    public void setGravity(int gravity)
    {
        // The x and y offsets are always zero; only the gravity changes.
        toast.setGravity(gravity, 0, 0);
    }

    @Override
    public void setShowDuration(int duration)
    {
        // Android offers only two durations, so anything above 2000 ms (for example 3000) becomes
        // LENGTH_LONG, and 2000 or less becomes LENGTH_SHORT.
        toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    @Override
    public void setCustomView(View view)
    {
        toast.setView(view);
    }

    @Override
    public void forceShow()
    {
        toast.show();
    }
}
