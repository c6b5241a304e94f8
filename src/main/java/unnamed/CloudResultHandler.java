/*
 * Turns messages posted to this Android Handler into result callbacks for two kinds of cloud
 * search. Only messages whose what equals 0x20000 are handled. arg1 chooses between the search
 * branch (10001) and the detail branch (10002), and arg2 carries a status code. On status 0, the
 * JSON text from CloudManager.a(manager, code) is parsed into a result object before the callback;
 * any other status is passed on with a null result.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudResultHandler extends Handler {

    public CloudResultHandler(CloudManager cloudManager) {
        this.manager = cloudManager;
    }

    public final CloudManager manager;

    @Override
    public void handleMessage(Message msg) {
        // Nothing is delivered while CloudManager.a(manager) yields null.
        if(null == CloudManager.a(manager))
            return;

        if (msg.what == 0x20000 && null != CloudManager.b(manager)) {
            switch (msg.arg1) {
            case 10001:
                CloudSearchResult cloudSearchResult = null;
                // Example: arg2 = 3 skips parsing and calls onGetSearchResult(null, 3); arg2 = 0
                // with text that fails to parse calls onGetSearchResult(null, -1) and returns
                // without the second callback.
                if (msg.arg2 == 0) {
                    String searchResult = CloudManager.a(manager, 10001);
                    cloudSearchResult = new CloudSearchResult();
                    try {
                        cloudSearchResult.a(new JSONObject(searchResult));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CloudManager.b(manager).onGetSearchResult(null, -1);
                        return;
                    }
                }
                CloudManager.b(manager).onGetSearchResult(cloudSearchResult, msg.arg2);
                break;
            case 10002:
                DetailSearchResult detailSearchResult = null;
                // Same status rule as the search branch, delivered through onGetDetailSearchResult
                // instead.
                if (msg.arg2 == 0) {
                    String detailSearchString = CloudManager.a(manager, 10002);
                    detailSearchResult = new DetailSearchResult();
                    try {
                        detailSearchResult.a(new JSONObject(detailSearchString));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CloudManager.b(manager).onGetDetailSearchResult(null, -1);
                        return;
                    }
                }
                CloudManager.b(manager).onGetDetailSearchResult(detailSearchResult, msg.arg2);
                break;
            default:
                break;
            }
        }
    }

}
