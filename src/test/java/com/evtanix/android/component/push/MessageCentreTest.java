/*
 * Exercises the message centre. From the first page's user-centre grid, one test opens the channel
 * list and checks the stock-alert channel's unread count. It then opens that channel and taps a
 * message to reach the detail page for its stock. Two more tests call the channel fetcher directly
 * and report whether its success or its failure callback ran. The lists are RecyclerViews, so rows
 * are laid out by hand before their views are read.
 */
package com.evtanix.android.component.push;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.StockDetailPage;
import com.evtanix.android.component.push.base.ChannelData;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.MessageChannelManager;
import unnamed.ResultCallback3;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest extends TradePageTest
{
    @Test
    public void channelListsItsMessagesAndAnAlertOpensTheStockPage() throws Exception
    {
        // the first page's user centre opens the message centre
        waitFor(() -> hexin.findViewById(R.id.user_center_grid) != null);
        ((GridView) hexin.findViewById(R.id.user_center_grid)).performItemClick(null, 5, 0);
        ShadowLooper.idleMainLooper();
        RecyclerView channels = (RecyclerView) shownPage().findViewById(R.id.channel_center_list);
        View alerts = row(channels, 0);
        assertEquals("股价预警", ((TextView) alerts.findViewById(R.id.tv_forum_title)).getText().toString());
        assertEquals("2", ((TextView) alerts.findViewById(R.id.tv_unread_num)).getText().toString());
        alerts.findViewById(R.id.subject).performClick();

        RecyclerView messages = (RecyclerView) shownPage().findViewById(R.id.message_column_list);
        // Row 1 of the alert channel's messages is the one tapped. The detail page is awaited
        // rather than asserted at once, and its title is awaited separately after that.
        row(messages, 1).performClick();
        waitFor(() -> shownPage() instanceof StockDetailPage);
        assertEquals("000001", com.evtanix.middleware.MiddlewareProxy.getmRuntimeDataManager().getStockInfo().stockCode);
        TextView title = (TextView) hexin.findViewById(R.id.title_bar_label);
        waitFor(() -> "平安银行".equals(title.getText().toString()));
    }

    @Test
    public void anEmptyChannelListIsASuccess() throws Exception
    {
        // the stand-in's messages of no channel: r=1 with an empty list
        assertEquals("success", fetchChannels("http://127.0.0.1:8888/message/list"));
    }

    @Test
    public void anUnreachableChannelListIsAFailure() throws Exception
    {
        assertEquals("failure", fetchChannels("http://127.0.0.1:1/message/channels"));
    }

    /** Asks for the channel list at url and returns which callback answered. */
    private static String fetchChannels(String url) throws InterruptedException
    {
        // A one-element array lets the anonymous callback hand back its answer, since it can only
        // capture effectively final locals. waitFor then polls until either callback has set it.
        String[] answer = new String[1];
        new MessageChannelManager().fetchChannels(url, new ResultCallback3<ChannelData>()
        {
            @Override
            public void onSuccess(int httpCode, Object data)
            {
                answer[0] = "success";
            }

            @Override
            public void onFailure(String message)
            {
                answer[0] = "failure";
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Waits for the list's row at position and lays the list out so that it has its view. */
    private static View row(RecyclerView list, int position) throws InterruptedException
    {
        waitFor(() -> list.getAdapter().getItemCount() > position);
        // A fixed 480 by 2000 measure and layout makes the layout manager create row views.
        // Without it, findViewByPosition returns null for a position that has no laid-out view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
