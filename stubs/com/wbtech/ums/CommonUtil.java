// Stand-in for the Cobub (wbtech UMS) analytics SDK's CommonUtil: the top activity's name and the
// local store of records waiting to be sent (one JSON object a line in files/ums_<type>).
package com.wbtech.ums;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import org.json.JSONObject;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class CommonUtil
{
    public static String getActivityName(Context context)
    {
        if (context instanceof Activity)
        {
            return context.getClass().getName();
        }
        try
        {
            List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
            return tasks.get(0).topActivity.getClassName();
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static void saveInfoToFileinMain(String type, JSONObject info, Context context)
    {
        try (FileOutputStream out = context.openFileOutput("ums_" + type, Context.MODE_APPEND))
        {
            out.write((info + "\n").getBytes(StandardCharsets.UTF_8));
        }
        catch (Exception e)
        {
            CobubLog.e("CommonUtil", e);
        }
    }
}
