package unnamed;

import android.content.Context;

/**
 * The files of the user's passport (login) data.
 */
public class PassportManager
{
    public static boolean deleteFile(Context context, String name)
    {
        return context != null && context.deleteFile(name);
    }
}
