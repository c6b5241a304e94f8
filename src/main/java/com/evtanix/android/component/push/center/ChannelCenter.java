/*
 * Carries out the channel actions on the inherited manager. Pinning and unpinning change the
 * manager's pinned list and redraw at once. Marking read waits for the server's reply before
 * zeroing the count and redrawing, and on failure it shows the reply's message or a default text.
 */
package com.evtanix.android.component.push.center;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import com.evtanix.android.component.mvp.Result;
import com.evtanix.android.component.push.base.ChannelData;
import com.evtanix.plat.android.R;

import unnamed.ResultCallback3;

/**
 * The message centre page: a pinned channel is kept in the user's top list; "all read" is told to
 * the server, and the channel's unread count then drops to none.
 */
public class ChannelCenter extends AbstractChannelCenter
{
    public ChannelCenter(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setTop(ChannelData data)
    {
        // showChannels rebuilds headers and rows from the manager, so the channel moves from the
        // rows to the headers in one redraw.
        manager.addChannel(data);
        showChannels();
    }

    @Override
    public void unsetTop(ChannelData data)
    {
        manager.removeChannel(data);
        showChannels();
    }

    @Override
    public void allread(final ChannelData data)
    {
        manager.requestChannelUpdate(getContext().getString(R.string.message_channel_read_url), data,
                new ResultCallback3<Result>()
                {
                    @Override
                    public void onSuccess(int httpCode, Object result)
                    {
                        // The count is zeroed only after the server accepted the request, so a
                        // failed request leaves the shown count unchanged.
                        data.number = 0;
                        showChannels();
                    }

                    @Override
                    public void onFailure(String message)
                    {
                        // An empty message falls back to the default load-failure text, so the
                        // toast is never blank.
                        Toast.makeText(getContext(), message.isEmpty()
                                ? getContext().getString(R.string.channel_center_load_failed) : message,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
