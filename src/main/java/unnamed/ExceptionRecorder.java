package unnamed;

import android.util.Log;

/**
 * Records a failure that the code goes on after.
 */
public class ExceptionRecorder
{
    public static void record(String text)
    {
        Log.w("exception", text);
    }
}
