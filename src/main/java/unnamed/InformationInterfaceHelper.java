/*
 * Singleton that picks the information interface mode and appends an access key to URLs. The
 * context from the first getInstance call is stored statically, and later contexts are ignored.
 * Modes are checked in priority order: V3 from QsConfigManager, then the v2 boolean resource, then
 * legacy.
 */
package unnamed;

import android.content.Context;

import com.evtanix.app.QsConfigManager;
import com.evtanix.plat.android.R;

public class InformationInterfaceHelper {
    public static final int MODE_LEGACY = 1;
    public static final int MODE_V2 = 2;
    public static final int MODE_PRO = 3;

    public static Context context;
    public static InformationInterfaceHelper instance;

    public static InformationInterfaceHelper getInstance(Context ctx) {
        if (instance == null) {
            synchronized (InformationInterfaceHelper.class) {
                if (instance == null) {
                    context = ctx;
                    instance = new InformationInterfaceHelper();
                }
            }
        }
        return instance;
    }

    public int getInterfaceMode() {
        if (QsConfigManager.getInstance().isUseV3()) {
            return MODE_PRO;
        } else if (context.getResources().getBoolean(R.bool.use_v2_information_interface)) {
            return MODE_V2;
        } else {
            return MODE_LEGACY;
        }
    }

    public String appendAccessKey(String url) {
        // Appends with & rather than ?, so url must already hold a query; path?id=1 becomes
        // path?id=1&accessKey= plus the resource string.
        return url + "&accessKey=" + context.getResources().getString(R.string.zixun_filter_qs_accesskey);
    }
}
