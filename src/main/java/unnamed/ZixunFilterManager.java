/*
 * Keeps process-wide lists of hidden seq values and hidden source values, loaded from a JSON
 * config, and uses them to filter Labeled items. applyConfig replaces both lists from the
 * Hide_ZXSeq and Hide_ZXSource arrays. filterItems gives CollectionFilter a condition that is true
 * for items whose seq or source is listed. When both lists are empty it returns the input list as
 * is.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZixunFilterManager {
    public static final String TAG = "ZixunFilterManager";
    public static final String HIDE_SEQ_KEY = "Hide_ZXSeq";
    public static final String HIDE_SOURCE_KEY = "Hide_ZXSource";
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    public static volatile ZixunFilterManager instance;
    public List<String> hiddenSources;
    public List<String> hiddenSeqs;

    public ZixunFilterManager() {
        this.hiddenSources = new ArrayList();
        this.hiddenSeqs = new ArrayList();
    }

    public static ZixunFilterManager getInstance() {
        if (instance == null) {
            synchronized (ZixunFilterManager.class) {
                if (instance == null) {
                    instance = new ZixunFilterManager();
                }
            }
        }
        return instance;
    }

    private boolean hasHiddenItems() {
        return hiddenSeqs.size() > 0 || hiddenSources.size() > 0;
    }

    private void loadHiddenConfig(JSONObject config) {
        if (config != null) {
            try {
                JSONArray hides = config.optJSONArray(HIDE_SEQ_KEY);
                JSONArray blocks = config.optJSONArray(HIDE_SOURCE_KEY);
                // Both lists are cleared before refilling, so a missing key leaves its list empty.
                // A null config keeps the previous lists, and a JSONException partway through
                // leaves them partly filled.
                this.hiddenSeqs.clear();
                this.hiddenSources.clear();
                if (hides != null) {
                    for (int i = 0; i < hides.length(); i++) {
                        this.hiddenSeqs.add((String) hides.get(i));
                    }
                }
                if (blocks != null) {
                    for (int i2 = 0; i2 < blocks.length(); i2++) {
                        this.hiddenSources.add((String) blocks.get(i2));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void applyConfig(JSONObject config) {
        loadHiddenConfig(config);
    }

    public <T extends Labeled> List<T> filterItems(List<T> items) {
        // When nothing is hidden, the same list object is returned and no filter runs.
        return hasHiddenItems() ? CollectionFilter.filter(items, new FilterCondition<T>() {
            @Override
            public boolean matches(T item) {
                return hiddenSeqs.contains(item.getSeq()) || hiddenSources.contains(item.getSource());
            }
        }) : items;
    }
}
