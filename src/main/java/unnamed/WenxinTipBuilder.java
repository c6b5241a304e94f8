package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The "温馨提示" tip of a user; it is recorded as seen when confirmed.
 */
public class WenxinTipBuilder
{
    public static AlertDialog.Builder create(Activity activity, final WenxinTipManager manager, final String userName,
                                             final String userId, final String tip)
    {
        if (activity == null)
        {
            return null;
        }
        return new AlertDialog.Builder(activity).setTitle("温馨提示").setMessage(tip)
                .setPositiveButton("确定", (dialog, which) -> manager.saveTipRecord(userId, userName, "true", tip));
    }
}
