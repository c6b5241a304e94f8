package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A notice tip: the server's text with an OK button.
 */
public class NoticeTipBuilder
{
    public static AlertDialog.Builder create(Activity activity, String content)
    {
        return activity == null ? null : new AlertDialog.Builder(activity).setTitle("温馨提示").setMessage(content)
                .setPositiveButton("确定", null);
    }
}
