/*
 * Shows one channel's messages. parseRuntimeParam reads the channel from the page parameter, and
 * each onForeground asks the subclass's URL for that channel's messages and hands them to the
 * adapter. The request carries the channel's fid as forum and the session's phone. The reply is a
 * Result whose r is 1 on success. Nothing is requested until a channel has been parsed.
 */
package com.evtanix.android.component.push.column;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtanix.android.component.mvp.Result;
import com.evtanix.android.component.push.base.ChannelData;
import com.evtanix.android.component.push.base.MessageData;
import com.evtanix.plat.android.R;

import java.util.List;

import unnamed.ActionData;
import unnamed.BaseUserSession;
import unnamed.HttpClientFactory;
import unnamed.HttpResponse;
import unnamed.MessageColumnAdapter;
import unnamed.PageComponent;
import unnamed.ResponseCallback;

/**
 * A channel's message list: the channel comes as the page's parameter (ActionData 63, the channel
 * as JSON) and its messages are asked from the subclass's URL.
 */
public abstract class AbstractColumnList extends LinearLayout implements PageComponent
{
    /**
     * Set only by parseRuntimeParam; it stays null when no parameter of the right type came, and
     * onForeground then does nothing.
     */
    protected ChannelData channel;
    protected MessageColumnAdapter adapter;

    public AbstractColumnList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        RecyclerView list = (RecyclerView) findViewById(R.id.message_column_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MessageColumnAdapter(this, R.layout.view_message_column_item);
        list.setAdapter(adapter);
    }

    @Override
    public void parseRuntimeParam(ActionData param)
    {
        // Parameters of any other type are ignored, keeping any channel parsed before.
        if (param != null && param.getType() == 63)
        {
            // The data is cast to String, so this parameter type must carry the channel as JSON
            // text.
            channel = new Gson().fromJson((String) param.getData(), ChannelData.class);
        }
    }

    @Override
    public void onForeground()
    {
        if (channel == null)
        {
            return;
        }
        BaseUserSession user = new BaseUserSession();
        // The channel is named by its fid, the same id the channel list reply gives.
        HttpClientFactory.get(getListUrl()).addParam("forum", channel.fid).addParam("phone", user.getPhone())
                .executeForString(new ResponseCallback<String>()
                {
                    @Override
                    public void onFailure(int httpCode, HttpResponse<String> response)
                    {
                        super.onFailure(httpCode, response);
                        Toast.makeText(getContext(), R.string.channel_center_load_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(int httpCode, HttpResponse<String> response)
                    {
                        Result<List<MessageData>> result = new Gson().fromJson(response.get(),
                                new TypeToken<Result<List<MessageData>>>(){}.getType());
                        // Any r other than 1 is treated as a failure, so the user sees the same
                        // toast as for a network error and the list keeps its old rows.
                        if (result.r == 1)
                        {
                            adapter.setNewData(result.data);
                        } else
                        {
                            // Calling onFailure directly reuses the failure path for a reply that
                            // arrived but reported an error.
                            onFailure(httpCode, response);
                        }
                    }
                });
    }

    /**
     * Each subclass names its list endpoint; it is read again on every request.
     */
    protected abstract String getListUrl();
}
