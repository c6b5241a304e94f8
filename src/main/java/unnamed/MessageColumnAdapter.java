/*
 * Binds message items into list rows and turns row taps into navigation. convert sets the title
 * size and ellipsis by forum, shows the intro and image block only when an image URL exists, and
 * formats createtime through the shared dateFormat. onItemClick first tries the stock-price route
 * read from the decoded ext JSON, then stops for news-group items, otherwise marks the item read,
 * redraws its row and hands the serialized message to the middleware action.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.evtanix.android.component.push.base.MessageData;
import com.evtanix.android.component.push.column.AbstractColumnList;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class MessageColumnAdapter extends BaseQuickAdapter<MessageData, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    public Context context;

    /**
     * The pattern comes from a string resource read through the middleware, and one formatter
     * instance is shared by every row this adapter binds.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat(
            MiddlewareProxy.getHexin().getResources().getString(R.string.message_column_list_date_format));

    public AbstractColumnList columnList;

    public MessageColumnAdapter(int layoutResId, @Nullable List<MessageData> data) {
        super(layoutResId, data);
    }

    public MessageColumnAdapter(@Nullable List<MessageData> data) {
        super(data);
    }

    public MessageColumnAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Sets the formatter's zone, takes the context from the list and registers this adapter as its
     * own click listener.
     */
    public MessageColumnAdapter(AbstractColumnList list, int layoutResId) {
        super(layoutResId);
        // Timestamps are shown in Asia/Shanghai time whatever the device zone is.
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        context = list.getContext();
        columnList = list;
        setOnItemClickListener(this);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageData item) {
        TextView title = (TextView) helper.getView(R.id.view_newsgroup_item_title);

        // News-group titles use the medium font with no ellipsis, while titles from other forums
        // are truncated at the end.
        if (ForumConstants.FORUM_NEWS_GROUP.equals(item.forum)) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimensionPixelSize(R.dimen.weituo_font_size_medium));
            title.setEllipsize(null);
        } else {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                    .getDimensionPixelSize(R.dimen.news_toutiao_list_text_font_title));
            title.setEllipsize(TruncateAt.END);
        }

        title.setText(item.title);
        // read == 1 marks an opened item in the light colour, and any other value gets the theme's
        // unread colour.
        title.setTextColor(item.read == 1 ? context.getResources().getColor(R.color.text_light_color)
                : ThemeManager.getColor(context, R.color.new_black));

        View bottomRela = helper.getView(R.id.view_newsgroup_item_bottom);

        // Rows are recycled, so both branches set visibility; without the GONE branch a reused row
        // would keep the previous item's image block.
        if (!TextUtils.isEmpty(item.attractImg)) {
            bottomRela.setVisibility(View.VISIBLE);

            ImageView imageView = helper.getView(R.id.view_newsgroup_item_img);
            TextView newsIntro = (TextView) helper.getView(R.id.view_newsgroup_item_intro);
            newsIntro.setText(item.intro);
            newsIntro.setTextColor(item.read == 1 ? context.getResources().getColor(R.color.text_light_color)
                    : ThemeManager.getColor(context, R.color.new_black));
            // Shows the error drawable if the image fails to load.
            Glide.with(mContext).load(item.attractImg).error(R.drawable.message_load_error).into(imageView);
        } else {
            bottomRela.setVisibility(View.GONE);
        }

        // createtime is taken as epoch milliseconds, so 0 renders as 08:00 on 1 January 1970 in
        // the Shanghai zone.
        helper.setText(R.id.view_newsgroup_item_source, dateFormat.format(new Date(item.createtime)));

        helper.setTextColor(R.id.view_newsgroup_item_source, context.getResources().getColor(R.color.text_light_color));

        helper.setBackgroundRes(R.id.ll_item, ThemeManager.getDrawableRes(context, R.drawable.view_message_bg_selector));

        helper.setBackgroundColor(R.id.v_divider_line, ThemeManager.getColor(context, R.color.list_divide_color));

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ActionRequest actionRequest = new ActionRequest(1, 2110);

        MessageData data = (MessageData) adapter.getItem(position);

        // 判断是否需要跳转到股价预警页面
        if (tryOpenStockPrice(data.ext, data.content)) {
            return;
        }

        // News-group items end here, so they are never marked read and open no detail page.
        if (ForumConstants.FORUM_NEWS_GROUP.equals(data.forum)) {
            return;
        }
        // The read flag is set before notifyItemChanged so the rebind draws the lighter read
        // colour.
        data.read = 1;

        notifyItemChanged(position);

        // 跳转详情
        executeMessageAction(actionRequest, data);
    }
    
    /**
     * Returns true only when ext decodes from GBK URL encoding into JSON whose msgtype is GJYJ,
     * after opening the stock price page with content; null, empty or malformed ext, or any other
     * msgtype, returns false so the caller goes on.
     */
    private boolean tryOpenStockPrice(String ext, String content) {
        if (ext != null && !"".equals(ext)) {
            String msgType = null;
            try {
                String extDecode = URLDecoder.decode(ext, "GBK");
                JSONObject json = new JSONObject(extDecode);
                if (json.has("msgtype")) {
                    msgType = json.optString("msgtype");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("GJYJ".equals(msgType)) {
                MiddlewareProxy.gotoStockPrice(content);
                return true;
            }
        }
        return false;
    }

    /**
     * Serializes the whole item with Gson under "message", passes its title separately, wraps both
     * as action data and runs the request through the middleware.
     */
    private void executeMessageAction(ActionRequest actionRequest, MessageData data) {
        Bundle bundle = new Bundle();

        String json = new Gson().toJson(data, MessageData.class);

        bundle.putString("message", json);
        bundle.putString("title", data.title);

        actionRequest.setParam(new ActionData(12, bundle));

        MiddlewareProxy.executorAction(actionRequest);
    }

}
