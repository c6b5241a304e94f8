package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's display settings.
 */
public class ScreenManager
{
    private static final ScreenManager instance = new ScreenManager();

    public static ScreenManager getInstance()
    {
        return instance;
    }

    public void open(Context context)
    {
        openWithFlag(context, false);
    }

    /** newTask: start the settings in a task of their own. */
    public void openWithFlag(Context context, boolean newTask)
    {
        Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
        if (newTask)
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
