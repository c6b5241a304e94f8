/*
 * Shows two amount fields (total assets and available funds), a toggle that masks them, and two
 * menus that open other pages. Amount data is requested through MiddlewareProxy by request() or by
 * the title's refresh icon. Replies come into receive(), pass synchronously through MessageHandler
 * and end in refreshAssets, which formats the two values and posts them to the UI thread.
 * onPageFinishInflate finds the views and builds the menus, so it must run before onForeground,
 * receive or any click. Grid clicks navigate straight away through executeMenuItem. Clicks on
 * firstMenu go through onItemClick and, for two page ids, through an ActionReceiver that sends its
 * own request first and acts on the notice it gets back.
 */
package com.evtanix.android.weituo.zxqygz;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;
import java.text.DecimalFormat;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionData;
import unnamed.ActionPacket;
import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.Dispatcher;
import unnamed.DispatchOption;
import unnamed.DialogFactory;
import unnamed.FunctionConfig;
import unnamed.NoticeMessage;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.PageNaviAction;
import unnamed.SharedPrefsUtil;
import unnamed.ResultMessage;
import unnamed.TitleStruct;
import unnamed.ThreadUtils;
import unnamed.UiMessage;
import unnamed.ViewFactory;

/**
 * 首页：展示资产信息与业务菜单
 */

public class ZxgzHomePage
        extends LinearLayout
        implements PageComponent, PageLifecycle, DispatchOption, View.OnClickListener, MenuListViewWeituo.IMenuOnItemClick {

    public ZxgzHomePage(Context context) {
        super(context);
    }

    public ZxgzHomePage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZxgzHomePage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //是否隐藏金额信息
    public static final String KEY_IS_VISIBLE = "isVisible";          //参数  控件是否可见
    /**
     * Created lazily by onItemClick and reused after that; onRemove unregisters it from Dispatcher
     * and clears it.
     */
    public ActionReceiver actionReceiver;
    public ImageView visibleToggle;
    public TextView totalAssetsView;
    public TextView availableView;
    public RecyclerView menuRecycler;
    public RelativeLayout assetsLayout;
    public MenuListViewWeituo firstMenu;
    /**
     * Filled by initMenu from the resource array. setData copies it into the adapter's own list,
     * so later changes here reach the grid only through another setData call.
     */
    public List<MenuListViewWeituo.MenuData> menuItems = new ArrayList<>();
    /**
     * Created in initMenu; receive() calls it directly, so onPageFinishInflate must have run
     * before any message arrives.
     */
    public MessageHandler messageHandler;

    /**
     * Column keys that refreshAssets reads from the reply table; only the first value of each
     * column is shown.
     */
    public static final int KEY_TOTAL_ASSETS = 36628; //总资产
    public static final int KEY_AVAILABLE_FUNDS = 36625;     // 可用资金


    /**
     * Request id that ActionReceiver.request sends together with the clicked item's pageId.
     */
    public static final int REQUEST_ID_ACTION = 21799;
    /**
     * Values for visibleState. toggleVisibility only ever assigns MODE_DEFAULT or MODE_VISIBLE;
     * any other stored value is treated like MODE_DEFAULT on the next toggle.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_VISIBLE = 1;
    public static final int MODE_HIDDEN = 2;
    public static final int MODE_EXTRA = 4;
    public static final int MODE_DETAIL = 4;

    /**
     * 数字信息模式
     */
    public int visibleState = MODE_VISIBLE;

    @Override
    public TitleStruct getTitleStruct() {
        // The refresh icon sends the same request as request(), so tapping it reloads the amounts.
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitle(getContext().getString(R.string.zxqygz_homepage_title_name));
        ImageView refreshView = (ImageView) ViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img);
        refreshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MiddlewareProxy.request(3300, 1807, getInstanceid(), "");
            }
        });
        titleStruct.setRightView(refreshView);
        return titleStruct;
    }

    /**
     * Looks up this page's id with Dispatcher so replies reach receive(). If the queue is full it
     * falls back to 0 and the request is still sent.
     */
    private int getInstanceid() {
        int instanceId;
        try {
            instanceId = Dispatcher.getInstanceId(this);
        } catch (QueueFullException e) {
            instanceId = 0;
            e.printStackTrace();
        }
        return instanceId;
    }

    @Override
    public void onClick(View v) {
        // The state is saved before toggling because initViews toggles once after loading it.
        // Trace: amounts shown means state 0; tapping stores 0 and switches to masked, state 1; on
        // the next load 0 is read and toggled to 1, so the page opens masked again.
        int id = v.getId();
        if (id == R.id.iv_is_visible) {
            SharedPrefsUtil.putInt(getContext(), KEY_IS_VISIBLE, KEY_IS_VISIBLE, visibleState);
            toggleVisibility();
        }
    }

    /**
     * Needs initViews to have run, because it touches the found views. Grid cells are not colored
     * here; onBindViewHolder colors each one as it binds.
     */
    private void applyTheme() {
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int backgroundColor = ThemeManager.getColor(getContext(), R.color.weituo_zxqygz_background);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_f5f5f5));
        assetsLayout.setBackgroundColor(backgroundColor);
        menuRecycler.setBackgroundColor(backgroundColor);
        availableView.setTextColor(textColor);
        totalAssetsView.setTextColor(textColor);
        firstMenu.initTheme();
    }

    @Override
    public void onForeground() {
        // Theming runs on every return to the foreground, so a theme change made while the page
        // was hidden is applied when it comes back.
        applyTheme();
    }

    @Override
    public void onRemove() {
        // The null check makes a second call harmless; the receiver is rebuilt by the next
        // onItemClick.
        if (actionReceiver != null) {
            Dispatcher.removeInstance(actionReceiver);
            actionReceiver = null;
        }
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void parseRuntimeParam(ActionData arg0) {

    }

    @Override
    public void receive(UiMessage message) {

        // Each kind of message is wrapped as what 0, 1 or 2 and passed to handleMessage directly,
        // not sent through the Handler's queue. It therefore runs on the calling thread, which is
        // why refreshAssets posts its view updates.
        if (message instanceof ResultMessage) {
            ResultMessage resultMessage = (ResultMessage) message;

            android.os.Message msg = android.os.Message.obtain();
            msg.what = 0;
            msg.obj = resultMessage;
            messageHandler.handleMessage(msg);

        } else if (message instanceof NoticeMessage) {
            NoticeMessage noticeMessage = (NoticeMessage) message;

            android.os.Message msg = android.os.Message.obtain();
            msg.what = 1;
            msg.obj = noticeMessage;
            messageHandler.handleMessage(msg);

        } else if (message instanceof StuffTableStruct) {
            StuffTableStruct stuff = (StuffTableStruct) message;

            android.os.Message msg = android.os.Message.obtain();
            msg.what = 2;
            msg.obj = stuff;
            messageHandler.handleMessage(msg);
        }
    }

    @Override
    public void request() {// 请求
        MiddlewareProxy.request(3300, 1807, getInstanceid(), "");
    }

    /**
     * 刷新可用金额和总资产
     *
     * @param stuff 表格数据，其中包括着已经解析过的数据
     */
    private void refreshAssets(final StuffTableStruct stuff) {
        // Nothing changes unless both columns are present. The text is set inside post() so it
        // runs on the UI thread whatever thread the reply came in on.
        if (stuff == null) {
            return;
        }
        final String[] totalAssets = stuff.getData(KEY_TOTAL_ASSETS);
        final String[] available = stuff.getData(KEY_AVAILABLE_FUNDS);
        if (totalAssets != null && available != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    totalAssetsView.setText(addComma(totalAssets[0]));
                    availableView.setText(addComma(available[0]));
                }
            });
        }
    }

    /**
     * 点击菜单时的回调方法
     *
     * @param item 被点击的菜单项
     * @return 是否已处理
     */
    @Override
    public boolean onItemClick(MenuListViewWeituo.MenuData item) {
        // A pageId of 0 means there is nowhere to go, so the click is reported as not handled.
        if (item.pageId == 0) {
            return false;
        }
        FunctionConfig config = MiddlewareProxy.getFunctionManager();
        // The item is handled only when the function config exists and this key equals 10000;
        // otherwise false lets the menu view handle the click itself.
        boolean zxqygzCancelValid = config != null && config.getInt("zxqygz_yxg_qxsq") == 10000;
        if (!zxqygzCancelValid) {
            return false;
        }
        // Only these two page ids go through the request-then-act path; any other id returns
        // false.
        if (item.pageId == 3308
                || item.pageId == 3309) {
            // One receiver is shared, and start() replaces its pending item and request, so only
            // the latest click is acted on.
            if (actionReceiver == null) {
                actionReceiver = new ActionReceiver();
            }
            ActionRequest request = new ActionRequest(0, item.pageId);
            ActionParam packet = new ActionPacket(5, item);
            request.setParam(packet);
            // A paramId of -1 means the item has no extra value. The packet is enabled only when
            // an extra is attached.
            if (item.paramId != -1) {
                request.setExtraValue(item.paramId);
                packet.enable();
            }
            actionReceiver.start(item, request);
            return true;
        }
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    @Override
    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
        // initViews must run first, because initMenu sets up menuRecycler, which initViews finds.
        initViews();
        initMenu();
    }

    /**
     * 初始化用户数据展示控件
     */
    private void initViews() {
        totalAssetsView = (TextView) findViewById(R.id.tv_total_assets_values);
        availableView = (TextView) findViewById(R.id.tv_available_values);
        menuRecycler = (RecyclerView) findViewById(R.id.rc_weituo_zxqygz_home_page);
        assetsLayout = (RelativeLayout) findViewById(R.id.rl_assets);
        visibleToggle = (ImageView) findViewById(R.id.iv_is_visible);
        visibleToggle.setOnClickListener(this);
        // Defaults to MODE_VISIBLE when nothing is saved. The toggleVisibility call below then
        // flips it to MODE_DEFAULT, so the amounts are shown in plain text on a first visit.
        visibleState = SharedPrefsUtil.getInt(getContext(), KEY_IS_VISIBLE, KEY_IS_VISIBLE, MODE_VISIBLE);
        firstMenu = (MenuListViewWeituo) findViewById(R.id.zxqygz_first_menu);
        // A boolean resource decides whether firstMenu draws icons.
        boolean config = getResources().getBoolean(R.bool.zxgz_home_show_hj_style);
        firstMenu.setIsNeedShowIcon(config);
        firstMenu.setIMenuOnItemClick(this);
        toggleVisibility();
    }

    /**
     * 切换显示模式
     */
    private void toggleVisibility() {
        // After this method, MODE_DEFAULT means the amounts are shown as-is and MODE_VISIBLE means
        // they are masked. The selected state of the toggle icon follows the masked case.
        if (visibleState == MODE_VISIBLE) {
            visibleState = MODE_DEFAULT;
            visibleToggle.setSelected(false);
            totalAssetsView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            availableView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            visibleState = MODE_VISIBLE;
            visibleToggle.setSelected(true);
            // Each view gets its own mask instance; the mask hides both the digits and the length.
            totalAssetsView.setTransformationMethod(new MaskTransformationMethod());
            availableView.setTransformationMethod(new MaskTransformationMethod());
        }
    }

    /**
     * 初始化菜单
     */
    private void initMenu() {
        messageHandler = new MessageHandler();
        // Each entry is a colon-separated string with 3 to 6 fields. Entries with any other field
        // count are skipped without error, and a non-numeric value in an integer field throws
        // NumberFormatException.
        String[] datas = getContext().getResources().getStringArray(R.array.zxqygz_homepage_values);
        for (String data : datas) {
            String[] menuArray = data.split(":");
            // For example "Query:0:3308" gives a name and two integers, with no icon.
            if (menuArray.length == 3) {
                menuItems.add(new MenuListViewWeituo.MenuData(
                        menuArray[0],
                        Integer.valueOf(menuArray[1]),
                        Integer.valueOf(menuArray[2])
                ));
            } else if (menuArray.length == 4) {
                // The fourth field is a drawable name resolved with getIdentifier, which returns 0
                // when no such drawable exists.
                menuItems.add(new MenuListViewWeituo.MenuData(
                        menuArray[0],
                        Integer.valueOf(menuArray[1]),
                        Integer.valueOf(menuArray[2]),
                        getContext().getResources().getIdentifier(data.split(":")[3], "drawable", getContext().getPackageName())
                ));
            } else if (menuArray.length == 5) {
                // The fifth field is one more integer passed to the MenuData constructor.
                menuItems.add(new MenuListViewWeituo.MenuData(
                        menuArray[0],
                        Integer.valueOf(menuArray[1]),
                        Integer.valueOf(menuArray[2]),
                        getContext().getResources().getIdentifier(data.split(":")[3], "drawable", getContext().getPackageName()),
                        Integer.valueOf(menuArray[4])
                ));
            } else if (menuArray.length == 6) {
                // In the six-field form a literal "-1" in fields 3 to 5 means "none". Field 4
                // names an array resource, not a drawable, and field 5 is parsed as an integer.
                int imgResId = "-1".equals(menuArray[3]) ? -1 : getResources().getIdentifier(menuArray[3], "drawable", getContext().getPackageName());
                int titleResId = "-1".equals(menuArray[4]) ? -1 : getResources().getIdentifier(menuArray[4], "array", getContext().getPackageName());
                int authId = "-1".equals(menuArray[5]) ? -1 : Integer.valueOf(menuArray[5]);
                menuItems.add(new MenuListViewWeituo.MenuData(
                        menuArray[0],
                        Integer.valueOf(menuArray[1]),
                        Integer.valueOf(menuArray[2]),
                        imgResId,
                       titleResId,
                        authId
                ));
            }
        }
        // Items are laid out four per row.
        menuRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        GridMenuAdapter adapter = new GridMenuAdapter(getContext());
        adapter.setData(menuItems);
        menuRecycler.setAdapter(adapter);
        // Grid clicks go straight to executeMenuItem, without the function-config check that
        // onItemClick applies to firstMenu.
        adapter.setItemClickListener(new GridMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick2(View view, MenuListViewWeituo.MenuData item) {
                executeMenuItem(item);
            }
        });
    }


    /**
     * Both frameId and pageId non-zero gives a PageNaviAction, for example frame 2 and page 3308.
     * Only pageId non-zero gives a plain ActionRequest. A pageId of 0 builds nothing and the click
     * does nothing.
     */
    private void executeMenuItem(MenuListViewWeituo.MenuData item) {
        ActionRequest request = null;
        if (item.frameId != 0
                && item.pageId != 0) {
            request = new PageNaviAction(1, item.frameId, item.pageId);

            if (item.paramId != -1) {
                request.setNaviExtraValue(item.paramId);
            }
        } else if (item.pageId != 0) {
            request = new ActionRequest(0, item.pageId);
            if (item.paramId != -1) {
                request.setExtraValue(item.paramId);
            }
        }
        // Unlike onItemClick, the packet is always enabled here, whether or not an extra value was
        // set.
        if (request != null) {
            ActionParam packet = new ActionPacket(5, item);
            packet.enable();
            request.setParam(packet);
            MiddlewareProxy.executorAction(request);
        }
    }


    /**
     * 菜单项数据
     */
    public class MenuEntry {
        /**
         * iconRes and extraValue default to -1 when a shorter constructor is used.
         */
        public String name;
        public int actionId;
        public int subId;
        public int iconRes = -1;
        public int extraValue = -1;

        public MenuEntry(String name, int actionId, int subId) {
            this.name = name;
            this.actionId = actionId;
            this.subId = subId;
        }

        public MenuEntry(String name, int actionId, int subId, int iconRes) {
            this.name = name;
            this.actionId = actionId;
            this.subId = subId;
            this.iconRes = iconRes;
        }

        public MenuEntry(String name, int actionId, int subId, int iconRes, int extraValue) {
            this.name = name;
            this.actionId = actionId;
            this.subId = subId;
            this.iconRes = iconRes;
            this.extraValue = extraValue;
        }
    }

    /**
     * Non-numeric text is returned unchanged, so placeholder values from the reply are shown as
     * they arrived.
     */
    public String addComma(String value) {
        if (HexinUtils.isNumerical(value)) {
            // The pattern groups the integer part in threes and always shows two decimals:
            // "1234567.8" becomes "1,234,567.80" and "5" becomes "5.00".
            DecimalFormat f = new DecimalFormat(",##0.00");
            return f.format(Double.parseDouble(value));
        }
        return value;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }


    /**
     * The adapter itself is the click listener for every cell. The clicked item is found through
     * the view tag set in onBindViewHolder, not through the cell's position.
     */
    public static class GridMenuAdapter extends RecyclerView.Adapter<GridMenuAdapter.MenuViewHolder> implements View.OnClickListener {
        public List<MenuListViewWeituo.MenuData> items = new ArrayList<>();
        public OnItemClickListener itemClickListener;
        public Context context;

        public interface OnItemClickListener {
            void onItemClick2(View view, MenuListViewWeituo.MenuData item);
        }

        public class MenuViewHolder extends RecyclerView.ViewHolder {

            public ImageView iconView;
            public TextView titleView;
            public LinearLayout typeLayout;


            public MenuViewHolder(View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(R.id.iv_gz_type);
                titleView = (TextView) itemView.findViewById(R.id.tv_gz_type);
                typeLayout = (LinearLayout) itemView.findViewById(R.id.ll_type);
            }
        }

        public GridMenuAdapter(Context context) {
            this.context = context;
        }

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false gives the cell the grid's layout
            // params, and RecyclerView attaches the cell itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.page_weituo_zxqygz_homepage_item, parent, false);
            itemView.setOnClickListener(this);
            return new MenuViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            MenuListViewWeituo.MenuData item = items.get(position);
            holder.titleView.setText(item.name);
            holder.iconView.setImageBitmap(ThemeManager.getTransformedBitmap(context, item.iconRes));
            holder.typeLayout.setBackgroundColor(ThemeManager.getColor(context, R.color.weituo_zxqygz_background));
            holder.titleView.setTextColor(ThemeManager.getColor(context, R.color.text_dark_color));
            // The tag is reset on every bind, so a recycled cell always reports the item it
            // currently shows.
            holder.itemView.setTag(item);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        @Override
        public void onClick(View v) {
            // Until setItemClickListener is called, taps on cells are ignored.
            if (itemClickListener != null) {
                itemClickListener.onItemClick2(v, (MenuListViewWeituo.MenuData) v.getTag());
            }
        }

        /**
         * Copies the given list rather than keeping it, then redraws the whole grid.
         */
        public void setData(List<MenuListViewWeituo.MenuData> newItems) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        public void setItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }
    }

    /**
     * A separate DispatchOption, so that replies to the item request come here rather than to the
     * page's receive().
     */
    public class ActionReceiver implements DispatchOption {

        public MenuListViewWeituo.MenuData pendingItem;
        public ActionRequest pendingRequest;

        /**
         * The item and request must be stored before request() is called, because request() reads
         * pendingItem.pageId.
         */
        public void start(MenuListViewWeituo.MenuData item, ActionRequest request) {
            pendingItem = item;
            pendingRequest = request;
            request();
        }

        @Override
        public void receive(UiMessage message) {
            // Only notices are handled; any other reply type is ignored.
            if (message instanceof NoticeMessage) {
                final NoticeMessage noticeMessage = (NoticeMessage) message;
                final int noticeId = noticeMessage.getId();
                final String caption = noticeMessage.getCaption();
                final String content = noticeMessage.getContent();
                // The reply may arrive off the UI thread, so executing the action and showing the
                // dialog are moved onto it.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Notice 3004 runs the stored request and opens the chosen page. Any other
                        // notice shows its caption and content in a dialog whose OK button only
                        // closes it.
                        if (noticeId == 3004) {
                            if (pendingRequest != null) {
                                MiddlewareProxy.executorAction(pendingRequest);
                            }
                        } else {
                            final Dialog dialog = DialogFactory.createDialog(getContext(), caption, content, getContext().getResources().getString(R.string.button_ok));

                            if (dialog != null) {
                                Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
                                okButton.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                                dialog.show();
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void request() {
            // Uses the clicked item's pageId as the request target, so start() must have run first
            // to set pendingItem.
            MiddlewareProxy.request(pendingItem.pageId,
                    REQUEST_ID_ACTION,
                    requestInstanceId(),
                    "");
        }

        /**
         * Unlike the page's getInstanceid, this falls back to -1 when the queue is full.
         */
        private int requestInstanceId() {
            int instanceId = -1;
            try {
                instanceId = Dispatcher.getInstanceId(this);
            } catch (QueueFullException e) {
                e.printStackTrace();
            }
            return instanceId;
        }
    }

    public class MaskTransformationMethod extends PasswordTransformationMethod {

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            // Whatever the source text is, the view shows four asterisks: length() is fixed at 4
            // and charAt always returns '*'.
            return new MaskedCharSequence();
        }

        public class MaskedCharSequence implements CharSequence {

            @Override
            public char charAt(int index) {
                return '*';
            }

            @Override
            public int length() {
                return 4;
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                return null;
            }
        }
    }

    /**
     * Called directly from receive() rather than through its queue. Only case 2 changes the view,
     * by passing the table to refreshAssets.
     */
    @SuppressLint("HandlerLeak")
    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    if (msg.obj instanceof NoticeMessage) {
                        NoticeMessage message = (NoticeMessage) msg.obj;
                        message.getCaption();
                        message.getContent();
                    }
                    break;
                case 1:
                    boolean isResult = msg.obj instanceof ResultMessage;
                    break;
                case 2:
                    if (msg.obj instanceof StuffTableStruct) {
                        StuffTableStruct stuffTable = (StuffTableStruct) msg.obj;
                        refreshAssets(stuffTable);
                    }
                    break;
            }
        }
    }

}
