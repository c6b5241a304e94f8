/*
 * Builds the channel list once the layout is inflated, then on every foreground makes a new
 * MessageChannelManager, shows what it already holds and asks the server for the channel list and
 * the ad. Pinned channels from getChannels become headers, and the rest from getUnselectedChannels
 * become rows. showChannels rebuilds both from the manager, so it can be called again after any
 * change. Pinning, unpinning and marking read go through the three abstract methods, and
 * ChannelCenter redraws with showChannels after each.
 */
package com.evtanix.android.component.push.center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.push.base.AdsData;
import com.evtanix.android.component.push.base.ChannelData;
import com.evtanix.plat.android.R;

import java.util.List;

import unnamed.ChannelAdapter;
import unnamed.MessageChannelManager;
import unnamed.PageComponent;
import unnamed.ResultCallback3;

/**
 * The message centre's channel list: the user's pinned channels on top (headers), the others
 * below, each with its newest message and unread count, and the centre's ad. Asks the channel list
 * each time it shows; pinning, unpinning and marking a channel read are the subclass's.
 */
public abstract class AbstractChannelCenter extends LinearLayout implements PageComponent
{
    /**
     * Replaced on every onForeground, so showChannels always reads the lists of the current visit;
     * it is null until the page first comes to the foreground.
     */
    protected MessageChannelManager manager;
    protected ChannelAdapter adapter;
    /**
     * Shows the ad's title when the ad request succeeds and is hidden when it fails.
     */
    protected TextView adView;

    public AbstractChannelCenter(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The views are looked up here rather than in the constructor because an inflated layout's
        // children exist only once inflation has finished.
        adView = (TextView) findViewById(R.id.channel_center_ad);
        RecyclerView list = (RecyclerView) findViewById(R.id.channel_center_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ChannelAdapter(this, R.layout.view_channel_center_item);
        list.setAdapter(adapter);
    }

    @Override
    public void onForeground()
    {
        manager = new MessageChannelManager();
        // Draws before any reply, so the pinned headers show at once; rows wait until allChannels
        // is known.
        showChannels();
        manager.fetchChannels(getContext().getString(R.string.message_channel_list_url), new ResultCallback3<ChannelData>()
        {
            @Override
            public void onSuccess(int httpCode, Object data)
            {
                // The reply's data is not read here; showChannels reads the updated lists back
                // from the manager.
                showChannels();
            }

            @Override
            public void onFailure(String message)
            {
                // On failure whatever was already drawn stays, and only a short toast is added.
                Toast.makeText(getContext(), R.string.channel_center_load_failed, Toast.LENGTH_SHORT).show();
            }
        });
        manager.fetchAds(getContext().getString(R.string.message_channel_ads_url), new ResultCallback3<AdsData.ContentData>()
        {
            @Override
            public void onSuccess(int httpCode, Object data)
            {
                adView.setText(((AdsData.ContentData) data).title);
                adView.setVisibility(VISIBLE);
            }

            @Override
            public void onFailure(String message)
            {
                adView.setVisibility(GONE);
            }
        });
    }

    /** The pinned channels as headers, the others (once the list is known) as rows. */
    protected void showChannels()
    {
        // Every call adds all pinned channels again, so the old headers must go first or each
        // refresh would stack another copy.
        adapter.removeAllHeaderView();
        List<ChannelData> pinned = manager.getChannels();
        for (int i = 0; i < pinned.size(); i++)
        {
            // Each pinned channel gets its own inflated row and its index in the pinned list; for
            // example, three pinned channels get header positions 0, 1 and 2.
            adapter.addItemHeader(LayoutInflater.from(getContext()).inflate(R.layout.view_channel_center_item, null),
                    pinned.get(i), i);
        }
        // While allChannels is null the rows are left as they were, and only the headers change.
        if (manager.allChannels != null)
        {
            adapter.setNewData(manager.getUnselectedChannels());
        }
    }

    public abstract void setTop(ChannelData data);

    public abstract void unsetTop(ChannelData data);

    public abstract void allread(ChannelData data);
}
