package unnamed;

import android.content.Intent;

public class IntentUtil
{
    /** The string extra, or null when the intent is null or its extras cannot be read. */
    public static String getStringExtra(Intent intent, String name)
    {
        try
        {
            return intent == null ? null : intent.getStringExtra(name);
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }
}
