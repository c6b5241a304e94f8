package unnamed;

import android.widget.Toast;

/**
 * A toast that can be shown and cancelled.
 */
public class Toast2
{
    public final Toast toast;

    public Toast2(Toast toast)
    {
        this.toast = toast;
    }

    public void show()
    {
        toast.show();
    }

    public void cancel()
    {
        toast.cancel();
    }

    public void setGravity(int gravity)
    {
        toast.setGravity(gravity, 0, 0);
    }
}
