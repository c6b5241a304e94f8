package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

/**
 * A toast drawn as a window of its own: its view is added to the window manager when shown and
 * removed when hidden (hideRunnable hides it when its time is up).
 */
public class BaseToast
{
    protected final WindowManager windowManager;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final Runnable hideRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            hide();
        }
    };

    private WindowManager.LayoutParams layoutParams;
    private View contentView;
    private boolean showing;

    public BaseToast(Context context)
    {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setLayoutParams(WindowManager.LayoutParams layoutParams)
    {
        this.layoutParams = layoutParams;
    }

    public void setContentView(View view)
    {
        contentView = view;
    }

    public void setGravity(int gravity)
    {
        layoutParams.gravity = gravity;
    }

    public void show()
    {
        if (contentView != null && !showing)
        {
            windowManager.addView(contentView, layoutParams);
            showing = true;
        }
    }

    public void hide()
    {
        if (showing)
        {
            windowManager.removeView(contentView);
            showing = false;
        }
    }
}
