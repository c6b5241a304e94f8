package unnamed;

import android.text.TextUtils;

import com.evtanix.android.weituo.component.dynamicwt.DynamicDataBean;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.ums.UmsEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;


/**
 * The trade home's configured entries by kind (10 the list, 20 the grid, 25 the content): asked
 * from the server (R.string.wt_firstpage_dynamic_url with type=kind), kept in the preferences
 * and in memory, and parsed into DynamicDataBeans. The server's text is a JSON object whose
 * "data" array holds one object an entry.
 */
public class CacheManager
{
    public static final int[] TYPES = {10, 20, 25};
    private static final String SP_NAME = "sp_weituo_firstpage_dynamic_cache";
    private static final CacheManager instance = new CacheManager();
    private final Map<Integer, String> cache = new ConcurrentHashMap<>();

    public static CacheManager getInstance()
    {
        return instance;
    }

    /** Reads the kept entries into memory. */
    public void loadCache()
    {
        for (int type : TYPES)
        {
            String data = SharedPrefsUtil.getString(HexinApplication.getInstance(), SP_NAME, "type_" + type);
            if (!TextUtils.isEmpty(data))
            {
                cache.put(type, data);
            }
        }
    }

    /** The kept text of the kind, or null. */
    public String getCache(int type)
    {
        return cache.get(type);
    }

    /** Asks the server for each kind (on the thread pool); each text that parses is kept and told to the listener. */
    public void requestData(final DataArriveListener listener)
    {
        final String url = HexinApplication.getInstance().getString(R.string.wt_firstpage_dynamic_url);
        ThreadPool.getExecutor().execute(new Runnable()
        {
            @Override
            public void run()
            {
                for (int type : TYPES)
                {
                    String data = HexinUtils.requestJsonString(url + type);
                    if (parseItems(data) != null)
                    {
                        cache.put(type, data);
                        SharedPrefsUtil.putString(HexinApplication.getInstance(), SP_NAME, "type_" + type, data);
                        listener.notifyDataArrive(type, data);
                    }
                }
            }
        });
    }

    /**
     * The entries of the text: title, content, subtitle, time, remark, url, iconKey, count (the page
     * id), tag (the least app version), label, code and ums (the event id); null when the text is
     * empty, no JSON or has no entry.
     */
    public ArrayList<DynamicDataBean> parseItems(String data)
    {
        if (TextUtils.isEmpty(data))
        {
            return null;
        }
        try
        {
            JSONArray array = new JSONObject(data).getJSONArray("data");
            ArrayList<DynamicDataBean> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject o = array.getJSONObject(i);
                DynamicDataBean bean = new DynamicDataBean();
                bean.mTitle = o.optString("title", null);
                bean.mContent = o.optString("content", null);
                bean.mSubtitle = o.optString("subtitle", null);
                bean.mTime = o.optString("time", null);
                bean.mRemark = o.optString("remark", null);
                bean.mUrl = o.optString("url", null);
                bean.mIconKey = o.optString("iconKey", null);
                bean.mCount = o.optInt("count");
                bean.mTag = o.optString("tag", null);
                bean.mLabel = o.optString("label", null);
                bean.mCode = o.optString("code", null);
                bean.mUmsEvent = o.has("ums") ? new UmsEvent(o.getString("ums"), bean.mTitle) : null;
                items.add(bean);
            }
            return items.isEmpty() ? null : items;
        }
        catch (JSONException e)
        {
            return null;
        }
    }
}
