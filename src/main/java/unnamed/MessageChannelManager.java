/*
 * Keeps a per-account list of selected message channels, stored as JSON in a preference store
 * named by the phone number, and makes channel-list, channel-update and ad requests over HTTP. The
 * constructor opens the store and loads the saved list. fetchChannels keeps the full server list
 * in allChannels, swaps selected entries for fresh copies with the same fid, saves, and hands back
 * only the channels not yet selected. addChannel and removeChannel edit the selected list and save
 * after each change. getUnselectedChannels reads allChannels, which is assigned only on the
 * success path of fetchChannels.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtanix.android.component.mvp.Result;
import com.evtanix.android.component.push.base.AdsData;
import com.evtanix.android.component.push.base.ChannelData;
import com.evtanix.android.component.push.base.ChannelsData;
import com.evtanix.android.dllc.jsonbean.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageChannelManager extends BaseUserSession {
    /**
     * Preference key under which the JSON array of selected channels is written and read.
     */
    public static final String LIST_KEY = "messge_list";
    public PreferenceStore2 cache;
    /**
     * Display order of the user's channels; addChannel inserts at index 0, so the newest addition
     * comes first.
     */
    public ArrayList<ChannelData> selectedChannels;
    public ArrayList<ChannelData> allChannels;

    public MessageChannelManager() {
        // The store name joins a fixed prefix with the phone number, or with "temp" when no phone
        // is known, so each account keeps its own list.
        this.cache = PreferenceStore2.open("message_top_list" + getAccountKey());
        selectedChannels = new ArrayList<ChannelData>();
        loadChannels();
    }

    private String getAccountKey() {
        String accout = getPhone();
        if (TextUtils.isEmpty(accout)) {
            accout = "temp";
        }
        return accout;
    }

    /**
     * Returns true only when a non-empty list was parsed; a missing value, an empty string or "[]"
     * leaves selectedChannels as it was, which is empty right after construction.
     */
    private boolean loadChannels() {
        String json = cache.getString(LIST_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            List<ChannelData> list = new Gson().fromJson(json, new TypeToken<List<ChannelData>>(){}.getType());
            if (list.size() > 0) {
                selectedChannels.clear();
                selectedChannels.addAll(list);
                return true;
            }
        }
        return false;
    }

    private void saveChannels() {
        String json = new Gson().toJson(selectedChannels);
        cache.putString(LIST_KEY, json);
    }

    public ArrayList<ChannelData> getChannels() {
        return selectedChannels;
    }

    /**
     * Copies allChannels and drops every selected entry; the removal matches through
     * ChannelData.equals.
     */
    public ArrayList<ChannelData> getUnselectedChannels() {
        ArrayList<ChannelData> remains = new ArrayList<ChannelData>(allChannels);
        remains.removeAll(selectedChannels);
        return remains;
    }

    public void fetchChannels(String url, final ResultCallback3<ChannelData> callback) {
        HttpClientFactory.get(url)
            .addParam("phone", getPhone())
            .addParam("stationtype", "")
            .addParam("", "")
            .addParam("fundsaccount", getAccount())
            .executeForString(new ResponseCallback<String>() {
                @Override
                public void onFailure(int httpCode, HttpResponse<String> response) {
                    super.onFailure(httpCode, response);
                    callback.onFailure("");
                }

                @Override
                public void onSuccess(int httpCode, HttpResponse<String> response) {
                    Result<List<ChannelsData>> result = new Gson()
                            .fromJson(response.get(), new TypeToken<Result<List<ChannelsData>>>(){}.getType());
                    if (result.r == 1) {
                        List<ChannelsData> list = result.data;
                        if (list != null && list.size() > 0) {
                            // Only the first ChannelsData element is used; any further elements
                            // are ignored.
                            List<ChannelData> newChannels = list.get(0).dataList;
                            if (newChannels != null) {

                                // Replace all with new channels and replace exists as well.
                                ArrayList<ChannelData> replace = new ArrayList<ChannelData>(newChannels);
                                // A separate copy, so the removeAll on newChannels below does not
                                // shrink allChannels.
                                allChannels = new ArrayList<ChannelData>(newChannels);
                                replaceChannels(replace);
                                saveChannels();

                                // Trims the server list in place, so the callback gets only
                                // unselected channels; for example server A,B,C with B selected
                                // yields A,C. When dataList is null the callback receives null and
                                // nothing is stored.
                                newChannels.removeAll(selectedChannels);
                            }
                            callback.onSuccess(httpCode, newChannels);
                        } else {
                            // A missing or empty data array still counts as success, with an empty
                            // list.
                            callback.onSuccess(httpCode, new ArrayList<ChannelData>());
                        }
                    } else {
                        // Any r other than 1 reports failure with an empty message.
                        callback.onFailure("");
                    }
                }
            });
    }

    /**
     * For each server channel, overwrites selected entries with the same non-null fid at their
     * existing positions; server channels without a match are not added, so the selected order is
     * kept.
     */
    private void replaceChannels(List<ChannelData> newChannels) {
        for (ChannelData newChannelData : newChannels) {
            for (ChannelData exist : selectedChannels) {
                String fid = newChannelData.fid;
                if (fid != null && fid.equals(exist.fid)) {
                    int index = selectedChannels.indexOf(exist);
                    // set does not change the list's size, so replacing during the for-each over
                    // selectedChannels does not trigger a ConcurrentModificationException.
                    selectedChannels.set(index, newChannelData);
                }
            }
        }
    }

    /**
     * Saves even when the channel was not in the list.
     */
    public void removeChannel(ChannelData channel) {
        selectedChannels.remove(channel);
        saveChannels();
    }

    /**
     * No duplicate check; adding a channel already present stores it twice.
     */
    public void addChannel(ChannelData channel) {
        selectedChannels.add(0, channel);
        saveChannels();
    }

    /**
     * Posts the channel's appCode and fid with the account fields; r == 1 passes the whole Result
     * on, any other value fails with the server's msg.
     */
    public void requestChannelUpdate(final String url, final ChannelData channel,
                                     final ResultCallback3<Result> callback) {
        PostRequest request = HttpClientFactory
            .post(url)
            .addParam("appcode", channel.appCode)
            .addParam("phone", getPhone())
            .addParam("stationtype", "")
            .addParam("", "")
            .addParam("forum", channel.fid)
            .addParam("fundsaccount", getAccount());
        request.executeForString(new ResponseCallback<String>() {
            @Override
            public void onFailure(int httpCode, HttpResponse<String> response) {
                super.onFailure(httpCode, response);
                callback.onFailure("");
            }

            @Override
            public void onSuccess(int httpCode, HttpResponse<String> response) {
                Result result = new Gson().fromJson(response.get(), new TypeToken<Result>(){}.getType());
                if (result.r == 1) {
                    callback.onSuccess(httpCode, result);
                } else {
                    callback.onFailure(result.msg);
                }
            }
        });
    }

    public void fetchAds(String adsInfoUrl, final ResultCallback3<AdsData.ContentData> callback) {
        HttpClientFactory
            .get(adsInfoUrl)
            .executeForString(new ResponseCallback<String>() {
                @Override
                public void onFailure(int httpCode, HttpResponse<String> response) {
                    super.onFailure(httpCode, response);
                    callback.onFailure("");
                }

                @Override
                public void onSuccess(int httpCode, HttpResponse<String> response) {
                    // Stays true unless flag 0 was delivered, so a parse exception or any other
                    // flag leads to exactly one onFailure call below.
                    boolean error = true;
                    try {
                        AdsData adsData = GsonUtils.getObjectData(response.get(), AdsData.class);
                        if (adsData.getFlag() == 0) {
                            callback.onSuccess(httpCode, adsData.getContent());
                            error = false;
                        }
                    } catch (Exception e) {
                        Logger4.logException(e);
                    }
                    if (error) {
                        callback.onFailure("");
                    }
                }
            });
    }
}
