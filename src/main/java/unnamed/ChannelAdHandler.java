/*
 * Shows channel ads for a flag carried in a pushed JSON message: a nested JSON string under
 * AdControlManager.channelAdKey is parsed, its flag is read, and the ads are shown only when a
 * per-flag shared-preferences value reads 0.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.android.component.ad.ChannelAd;
import com.evtanix.plat.android.HexinApplication;

import org.json.JSONObject;

public class ChannelAdHandler implements ChannelListener {

    @Override
    public void handleData(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject data = new JSONObject(message);
            String adInfo = data.optString(AdControlManager.channelAdKey);
            // A missing or non-JSON nested value makes this constructor throw; the catch below
            // prints it and nothing is shown.
            JSONObject dataObj = new JSONObject(adInfo);
            String flag = dataObj.optString("flag");
            if (!TextUtils.isEmpty(flag)) {
                String spKey = "_sp_channelad_show" + flag;
                int show = SharedPrefsUtil.getInt(HexinApplication.getInstance(), spKey, "sp_channelad_show", 0);
                if (show == 0) {
                    ChannelAd.getInstance().showChannelAds(flag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
