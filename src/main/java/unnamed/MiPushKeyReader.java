/*
 * Reads the push SDK's app id and key from the application's manifest meta-data and wraps them in
 * a PushKey with its vendor constant. Empty values are only logged and are still returned; null
 * comes back only when the package lookup fails.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evtanix.service.push.entity.PushKey;

/**
 * 小米推送key读取工具
 */
public class MiPushKeyReader {
    public static PushKey readPushKey(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String appid = appInfo.metaData.getString("com.xiaomi.mipush.sdk.appid");
            String appkey = appInfo.metaData.getString("com.xiaomi.mipush.sdk.appkey");
            if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)) {
                PushLogger.error("appid为空" + " || " + "appkey为空");
            }
            return new PushKey(PushKey.VENDOR.MIUI, appid, appkey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
