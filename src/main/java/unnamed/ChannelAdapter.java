/*
 * Swipeable channel list adapter. convert binds each ChannelData row (title, latest message, time,
 * icon, unread badge) and registers its subject and swipe buttons, so their clicks arrive in
 * onItemChildClick. Header views added through addItemHeader offer unset-top instead of set-top;
 * bindHeader binds them with their own listeners and itemCache tracks their swipe state, while
 * rows use the base class's swipeItemCache. Set-top, unset-top and all-read are all passed to the
 * center, and each of them closes any open swipe menus in both caches through resetSwipeState.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evtanix.android.component.push.base.AbstractSwipeQuickAdapter;
import com.evtanix.android.component.push.base.ChannelData;
import com.evtanix.android.component.push.center.AbstractChannelCenter;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;
import com.sliding.swipe.SwipeLayout;
import com.wbtech.ums.UmsAgent;

public class ChannelAdapter extends AbstractSwipeQuickAdapter<ChannelData, BaseViewHolder> implements
        BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Supplies the Context and receives setTop, unsetTop and allread for both rows and headers.
     */
    public AbstractChannelCenter center;

    public Context context;

    /**
     * Swipe state of the header views.
     */
    public ItemStateCache itemCache = new ItemStateCache(this);

    public ChannelAdapter(AbstractChannelCenter center, int layoutId) {
        super(layoutId);
        // center must be non-null, since its context is read before anything else.
        this.context = center.getContext();
        this.center = center;
        // Registering itself here is what routes clicks on the views passed to addOnClickListener
        // in convert to onItemChildClick.
        setOnItemChildClickListener(this);
    }

    /**
     * Record the click event and open the channel.
     * 
     * @param data
     */
    private void reportItemClick(ChannelData data) {
        // Reports the click event, with the channel's fname as forum_name, before opening the
        // channel.
        String extra = UmsAgent.getExendDataBuilder().addExtend("forum_name", data.fname).build();
        EventReporter.report(context, R.array.event_channelcenter_item_click, extra);

        // 接着走跳转流程
        String item = new Gson().toJson(data, ChannelData.class);
        // The channel travels as Gson JSON inside the action parameter, so the receiver has to
        // parse it back as ChannelData; the numeric codes are passed through unchanged.
        Action action = new ActionRequest(1, 2111);
        action.setParam(new ActionData(63, item));
        MiddlewareProxy.executorAction(action);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final ChannelData data = (ChannelData) adapter.getItem(position);
        if (view.getId() == R.id.swipe_set_top) {// 置顶

            // Open swipe menus are closed first, and the row is removed before center.setTop is
            // called. Both caches bind views by adapter position, and removing a row shifts those
            // positions.
            resetSwipeState();
            adapter.remove(position);
            center.setTop(data);
            refresh();
        } else if (view.getId() == R.id.swipe_all_read) {// 全部已读
            // Unlike set-top, the row stays in place and only the center is told.
            resetSwipeState();
            center.allread(data);
        } else if (view.getId() == R.id.subject) {// 条目
         // 条目点击统计
            reportItemClick(data);

        }
    }

    @Override
    public BaseViewHolder createBaseViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelData data) {
        helper.setText(R.id.tv_forum_title, data.fname);
        helper.setText(R.id.tv_forum_sub_title, HexinUtils.getNonNull(data.msgtitle, "暂无消息"));
        helper.setText(R.id.tv_forum_time,
                data.msgtime == 0 || data.msgtime == -1 ? "" : TimeFormatter.format(data.msgtime));
        helper.setTextColor(R.id.tv_forum_title, ThemeManager.getColor(context, R.color.text_dark_color));
        helper.setTextColor(R.id.tv_forum_sub_title, ThemeManager.getColor(context, R.color.text_light_color));
        helper.setTextColor(R.id.tv_forum_time, ThemeManager.getColor(context, R.color.text_light_color));
        helper.setBackgroundRes(R.id.subject,
                ThemeManager.getDrawableRes(context, R.drawable.view_message_bg_selector));
        helper.setBackgroundColor(R.id.v_divider_line,
                ThemeManager.getColor(context, R.color.list_divide_color));
        // Both lookups return the same SwipeLayout; dragging from its right edge pulls out the
        // swipe_layout child.
        SwipeLayout swipe = (SwipeLayout) helper.getView(R.id.swipe);
        SwipeLayout swipeLayout = (SwipeLayout) helper.getView(R.id.swipe);
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipe.findViewById(R.id.swipe_layout));

        // 添加点击监听
        helper.addOnClickListener(R.id.swipe_all_read);
        helper.addOnClickListener(R.id.swipe_set_top);
        helper.addOnClickListener(R.id.subject);

        // load item logo.
        if (TextUtils.isEmpty(data.path)) {
            // An empty or null path shows the default icon without Glide; otherwise the same icon
            // serves as the placeholder and as the image on a load error.
            helper.setImageResource(R.id.imgv_forum_icon, R.drawable.forum_item_default_icon);
        } else {
            Glide.with(context).load(data.path)
            .placeholder(R.drawable.forum_item_default_icon)
            .error(R.drawable.forum_item_default_icon)
            .into((ImageView) helper.getView(R.id.imgv_forum_icon));
        }

        // unread message number.
        if (data.number > 0) {
            helper.setVisible(R.id.tv_unread_num, true);
            // Counts above 99 show a string resource and counts from 1 to 99 show the number
            // itself, so 42 shows 42; headers use a literal 99+ instead.
            helper.setText(R.id.tv_unread_num, data.number > 99 
                    ? context.getResources().getString(R.string.channel_center_list_item_unread_num)
                    : ("" + data.number));
        } else {// 没有未读消息不显示
            helper.setVisible(R.id.tv_unread_num, false);
        }

        // Row swipe state is kept in the base class's swipeItemCache under the adapter position,
        // separate from the header cache.
        swipeItemCache.bindView(helper.itemView, helper.getAdapterPosition());
    }

    private void clearSwipeCache() {
        clearCache(itemCache);
    }

    private void clearBaseItemCache() {
        clearCache(swipeItemCache);
    }

    /**
     * Clears both caches because an open menu can sit on a header or on a row.
     */
    private void resetSwipeState() {
        clearSwipeCache();
        clearBaseItemCache();
    }

    private void clearCache(ItemStateCache cache) {
        // closeAllItems is skipped when nothing is open.
        if (cache.getOpenItems().size() > 0) {
            cache.closeAllItems();
        }
    }

    /**
     * Order matters: the swipe layout is set up, the data is bound and the header is registered in
     * itemCache at the given position, all before addHeaderView, whose result is returned.
     */
    public int addItemHeader(final View header, final ChannelData data, int position) {
        setupSwipeHeader(header);
        bindHeader(header, data);
        itemCache.bindView(header, position);
        return addHeaderView(header, position);
    }

    /**
     * Initialize the swipe layout.
     * 
     * @param header
     *            The header view that contains the swipe layout.
     */
    private View setupSwipeHeader(View header) {
        SwipeLayout swipe = (SwipeLayout) header.findViewById(R.id.swipe);
        swipe.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipe.addDrag(SwipeLayout.DragEdge.Right, swipe.findViewById(R.id.swipe_layout));

        // bindHeader, which addItemHeader calls next, replaces this color with a drawable selector
        // on the same view.
        header.findViewById(R.id.subject).setBackgroundColor(
                ThemeManager.getColor(context, R.color.new_firstpage_node_bg));
        return header;
    }

    private void bindHeader(View header, final ChannelData data) {
        final View h = header;

        // header layout click.
        View subjectView = header.findViewById(R.id.subject);
        subjectView.setBackgroundResource(ThemeManager.getDrawableRes(context,
                R.drawable.view_message_top_bg_selector));
        // Headers get direct listeners because convert never binds them, so their clicks never
        // reach onItemChildClick.
        subjectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportItemClick(data);
            }
        });

        // forum name
        TextView channeltitle = (TextView) header.findViewById(R.id.tv_forum_title);
        channeltitle.setText(data.fname);
        channeltitle.setTextColor(ThemeManager.getColor(context, R.color.user_center_dark_text));

        // forum subtitle
        TextView channelsubtitle = (TextView) header.findViewById(R.id.tv_forum_sub_title);
        channelsubtitle.setText(HexinUtils.getNonNull(data.msgtitle, "暂无消息"));
        channelsubtitle.setTextColor(ThemeManager.getColor(context,
                R.color.weituo_change_account_title));

        // forum time.
        TextView time = (TextView) header.findViewById(R.id.tv_forum_time);
        time.setText(data.msgtime == 0 || data.msgtime == -1 ? "" : TimeFormatter
                .format(data.msgtime));
        time.setTextColor(ThemeManager.getColor(context, R.color.weituo_change_account_title));

        // header unset-top button click.
        header.findViewById(R.id.swipe_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header is removed before notifying the adapter and telling the center, and
                // swipe menus are closed only afterwards, the reverse of the row set-top order.
                ChannelAdapter.this.removeHeaderView(h);
                ChannelAdapter.this.notifyDataSetChanged();
                center.unsetTop(data);

                resetSwipeState();

            }
        });

        // header all-read button click.
        header.findViewById(R.id.swipe_all_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSwipeState();
                center.allread(data);
            }
        });

        // load item logo.
        ImageView img = (ImageView) header.findViewById(R.id.imgv_forum_icon);
        if (TextUtils.isEmpty(data.path)) {
            img.setImageResource(R.drawable.forum_item_default_icon);
        } else {
            Glide.with(context).load(data.path)
            .placeholder(R.drawable.forum_item_default_icon)
            .error(R.drawable.forum_item_default_icon)
            .into(img);
        }

        // unread message number.(no unread message, hide view)
        if (data.number <= 0) {
            // With no unread messages the badge is hidden with GONE, so it takes no space.
            header.findViewById(R.id.tv_unread_num).setVisibility(View.GONE);
        } else {
            TextView msum = (TextView) header.findViewById(R.id.tv_unread_num);
            msum.setText(data.number > 99 ? "99+" : ("" + data.number));
            msum.setVisibility(View.VISIBLE);
        }
    }

}
