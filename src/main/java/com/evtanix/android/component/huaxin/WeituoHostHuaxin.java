/*
 * Shows a trading menu as an expandable list, sends each tap on a group or item to the page it
 * names through MiddlewareProxy, and runs a dialog for logging in to the credit account.
 * onFinishInflate calls initHostItems, which reads names, icons and page ids from host.xml or from
 * built-in resource arrays; HostAdapter then splits that flat list into groups wherever an entry
 * has page id 0. onForeground installs the group and child click listeners. For login, a click
 * posts SHOW_RZRQ_RELOGIN_DIALOG to ReloginHandler, which calls showReloginDialog; its OK button
 * sends the credentials, and receive() handles notice 3044 by recording the login and keeping or
 * dropping the account. The fields pageId, savedAccount, saveAccount, accountLayout,
 * saveAccountCheckBox and groupClickEnabled carry state between these steps.
 */
package com.evtanix.android.component.huaxin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ListMenu;
import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MarketType;
import unnamed.ActionData;
import unnamed.PageLifecycle;
import unnamed.RequestBase;
import unnamed.HostConfigParser;
import unnamed.Dispatcher;
import unnamed.SelfStockManager;
import unnamed.RuntimeDataManager;
import unnamed.DispatchOption;
import unnamed.UiMessage;
import unnamed.SoftKeyboard;
import unnamed.Action;
import unnamed.SharedPrefsUtil;
import unnamed.NoticeMessage;
import unnamed.TitleStruct;
import unnamed.ConfigManager3;
import unnamed.ActionRequest;
import unnamed.DataCenter;
import unnamed.StockAction;
import unnamed.ActionPacket;
import unnamed.Logger4;
import unnamed.PageComponent;

/**
 * 委托主页面。
 */
public class WeituoHostHuaxin extends ExpandableListView implements PageLifecycle, PageComponent, DispatchOption, CompoundButton.OnCheckedChangeListener,
        View.OnKeyListener, View.OnFocusChangeListener, View.OnClickListener {

    private final int frameId = 2037;

    public static final String TAG = "WeituoHostHuaxin";
    private HostAdapter adapter;
    private String[] itemNames;
    private String[] itemImages;
    private int[] itemPageIds;
    /**
     * Instance id taken from Dispatcher.getInstanceId before each request that passes it. If that
     * call throws QueueFullException, the stack trace is printed and the value from the previous
     * successful call stays in place.
     */
    private int pageId;
    private LinearLayout accountLayout;
    private CheckBox saveAccountCheckBox;
    /**
     * Set only when OK is pressed in the dialog with both account and password filled in. Notice
     * 3044 writes it to preferences when saveAccount is true.
     */
    private String savedAccount;// 当前保存的有效账号
    private String caption = null;// 提示框的标题
    private String message = null;// 提示框的信息
    /**
     * Follows the dialog checkbox through onCheckedChanged. It starts as true, so an account is
     * stored after a successful login unless the box was unchecked.
     */
    private boolean saveAccount = true;// 是否需要保存账号
    /**
     * Values of Message.what handled by ReloginHandler.
     */
    public static final int SHOW_RZRQ_RELOGIN_DIALOG = 1;// 信用账号登录
    public static final int HIDE_RELOGIN_DIALOG_ACCOUNT = 2;// 不输入账号,隐藏标识
    public static final int SHOW_RELOGIN_DIALOG_ACCOUNT = 3;// 输入账号
    public static final int SHOW_RELOGIN_ACCOUNT = 4;
    private View reloginView;
    /**
     * Each keyboard helper treats a null or empty list as nothing to do, and skips null entries
     * and entries without a SoftKeyboard.
     */
    private ArrayList<HostItem> inputItems;
    private ReloginHandler handler = new ReloginHandler();// 融资融券登录提示框
    /**
     * Dialog type values passed as msg.obj and then as the type argument of showReloginDialog.
     * 3052 hides the account row and sends only the password; any other value shows the account
     * row and sends both.
     */
    public static final int RZRQ_RELOGIN_DIALOG_WITH_ACCOUNT = 3051;// 需要输入账号的提示
    public static final int RZRQ_RELOGIN_DIALOG_WITHOUT_ACCOUNT = 3052;
    //是否允许点击打开基金
    private boolean groupClickEnabled = true;

    /**
     * Created together with this view, so the handler posts to the looper of the thread that built
     * the view. Routing the dialog through it means showReloginDialog runs later from the message
     * queue, not inside the click callback.
     */
    public class ReloginHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_RZRQ_RELOGIN_DIALOG:
                    // Unboxes msg.obj, so every sender must store a boxed int there; a null or
                    // non-Integer obj throws here. The click handlers send
                    // RZRQ_RELOGIN_DIALOG_WITH_ACCOUNT.
                    int type = (Integer) msg.obj;
                    showReloginDialog(type);
                    break;
                case HIDE_RELOGIN_DIALOG_ACCOUNT:
                    // Null checks are needed because these views exist only after
                    // showReloginDialog has run at least once; until then the message has no
                    // effect.
                    if (accountLayout != null) {
                        accountLayout.setVisibility(View.GONE);
                    }
                    if (saveAccountCheckBox != null) {
                        saveAccountCheckBox.setVisibility(View.GONE);
                    }
                    break;
                case SHOW_RELOGIN_DIALOG_ACCOUNT:
                    if (accountLayout != null) {
                        accountLayout.setVisibility(View.VISIBLE);
                    }
                    if (saveAccountCheckBox != null) {
                        saveAccountCheckBox.setVisibility(View.VISIBLE);
                    }
                    break;
                // This code is accepted but does nothing.
                case SHOW_RELOGIN_ACCOUNT:
                    break;
                default:
                    break;
            }
        }

    }

    public WeituoHostHuaxin(Context context) {
        super(context);
    }

    public WeituoHostHuaxin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoHostHuaxin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the list after inflation from XML. A view created in code through a constructor gets
     * no adapter, because the constructors only call super.
     */
    @Override
    public void onFinishInflate() {
        initHostItems();
    }

    /**
     * Runs each time the page comes to the foreground. It reapplies the theme background and
     * replaces both click listeners.
     */
    @Override
    public void onForeground() {
        applyThemeBackground();
        // Returning true consumes the tap so the group does not expand; returning false lets
        // ExpandableListView toggle the group as usual.
        setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Groups are matched by their title text, which getGroup returns from groupTitles.
                if (((String) adapter.getGroup(groupPosition)).equals("融资融券")) {
                    try {
                        pageId = Dispatcher.getInstanceId(WeituoHostHuaxin.this);
                    } catch (QueueFullException e) {
                        e.printStackTrace();
                    }
                    RuntimeDataManager runtimeDataManager = ConfigManager3.getDataCenter().getRuntimeDataManager();
                    boolean isRZRQLogin = runtimeDataManager.isRzrqAccountLogin();
                    // There are three outcomes. If the credit account is logged in and its login
                    // succeeded, page 2647 opens. If it is logged in but the login has not
                    // succeeded, the login dialog with account fields is shown. Otherwise
                    // requestMainPage runs and the method returns false, so the group also expands
                    // or collapses.
                    if (isRZRQLogin) {
                        if (runtimeDataManager.isRzrqLoginSuccess()) {
                            ActionRequest request = new ActionRequest(0, 2647);
                            MiddlewareProxy.executorAction(request);
                        } else { // 显示登录对话框
                            Message msg = new Message();
                            msg.what = SHOW_RZRQ_RELOGIN_DIALOG;
                            msg.obj = RZRQ_RELOGIN_DIALOG_WITH_ACCOUNT;// 需要重新登录
                            handler.sendMessage(msg);
                        }
                        return true;
                    } else {
                        requestMainPage();
                    }
                } else if (((String) adapter.getGroup(groupPosition)).equals("开放式基金") && groupClickEnabled) {
                    try {
                        pageId = Dispatcher.getInstanceId(WeituoHostHuaxin.this);
                        // Pairs the instance id just obtained with a 2604 request for frame 2037.
                        // The same call is used for child ids 2631, 3200 and 3068.
                        MiddlewareProxy.request(2604, 2037, pageId, "");
                    } catch (QueueFullException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });
        setOnChildClickListener(new OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Defaults to page 2602. Some branches below change its page id or parameter
                // before running it; others build their own request and leave this one unused.
                ActionRequest request = new ActionRequest(0, 2602);
                ListMenu.ListItem stm = (ListMenu.ListItem) adapter.getChild(groupPosition, childPosition);
                // The child's page id as read from host.xml or from the resource id array.
                int reqIndex = stm.pageId;
                // The HK/US order pages search and order in MarketType's market: US for the US items, HK for the HK/US ones.
                if (reqIndex == 3314 || reqIndex == 3315) {
                    MarketType.setCurrentMarket(MarketType.MARKET_US);
                } else if (reqIndex == 3312 || reqIndex == 3313) {
                    MarketType.setCurrentMarket(MarketType.MARKET_HK);
                }

                // All four ids open page 2642 with a packet that carries the id that was tapped.
                // For example, tapping 2668 runs page 2642 with ActionPacket(5, 2668), which is
                // the same request the OK button sends for notice 3074.
                if (reqIndex == 2642 || reqIndex == 2643 || reqIndex == 2668 || reqIndex == 10000) {
                    ActionPacket pkt = new ActionPacket(5, reqIndex);
                    request.setPageId(2642);
                    request.setParam(pkt);
                    MiddlewareProxy.executorAction(request);
                } else if (reqIndex == 2647) { // 融资融券
                    try {
                        pageId = Dispatcher.getInstanceId(WeituoHostHuaxin.this);
                    } catch (QueueFullException e) {
                        e.printStackTrace();
                    }
                    RuntimeDataManager runtimeDataManager = ConfigManager3.getDataCenter().getRuntimeDataManager();
                    boolean isRZRQLogin = runtimeDataManager.isRzrqAccountLogin();
                    if (isRZRQLogin) {
                        if (runtimeDataManager.isRzrqLoginSuccess()) {
                            ActionRequest request1 = new ActionRequest(0, reqIndex);
                            MiddlewareProxy.executorAction(request1);
                        } else { // 显示登录对话框
                            Message msg = new Message();
                            msg.what = SHOW_RZRQ_RELOGIN_DIALOG;
                            msg.obj = RZRQ_RELOGIN_DIALOG_WITH_ACCOUNT;// 需要重新登录
                            handler.sendMessage(msg);
                        }

                    } else {
                        requestMainPage();
                    }

                }
                else if (reqIndex == 65001) {
                    requestRefresh();

                    // 获取当前的用户是否已经成功登录
                    DataCenter dataCenter = ConfigManager3.getDataCenter();// 数据接口
                    boolean autoLoginFlag = false;
                    if (dataCenter != null) {
                        RuntimeDataManager runTimeDataManager = dataCenter.getRuntimeDataManager();// 获取数据和配置类
                        if (runTimeDataManager != null) {
                            autoLoginFlag = runTimeDataManager.isRzrqAccountLogin();// 判断是否自动登录
                        }
                    }
                    // 每次点击时不自动登录自选股
                    SharedPrefsUtil.saveBoolean(getContext(), "is_restore_gj_zx_login", "_key_guojin_zx_autologin", false);
                    // 清空用户自选股
                    SelfStockManager.getInstance().clearStocks();
                    ActionPacket elp = null;
                    if (autoLoginFlag) {
                        // 若当前用户一进入自选股行情，就需要自动登录
                        elp = new ActionPacket(0, 2021);
                        request.setParam(elp);
                    }
                    MiddlewareProxy.executorAction(request);
                }
                else if (reqIndex == 3010) {
                    try {
                        pageId = Dispatcher.getInstanceId(WeituoHostHuaxin.this);
                    } catch (QueueFullException e) {
                        e.printStackTrace();
                    }
                    // The function setting must be exactly 10000 to open page 3010 directly; any
                    // other value, including the default 0, sends a 2983 request for frame 20236
                    // instead. Notice 36807 later opens 3010 directly.
                    if (MiddlewareProxy.getFunctionManager().getInt("is_jhlc_competence_judge", 0) == 10000) {
                        ActionRequest actionRequest = new ActionRequest(0, reqIndex);
                        MiddlewareProxy.executorAction(actionRequest);
                    } else {
                        MiddlewareProxy.request(2983, 20236, pageId, "");
                    }

                } else if (reqIndex >= 2901 && reqIndex <= 2950) {
                    StockAction action = new StockAction(1, reqIndex, (byte) 1);
                    byte b = (byte) 5;
                    RequestBase reqPacket = new ActionPacket(b, reqIndex);
                    if (reqIndex == 2911 || reqIndex == 2912) {
                        action.setPageId(2902);
                    }
                    reqPacket.prepare();
                    action.attach(reqPacket);
                    MiddlewareProxy.executorAction(action);
                } else if (reqIndex >= 3662 && reqIndex <= 3670) {
                    ActionRequest airequest = new ActionRequest(0, reqIndex);
                    byte b = (byte) 5;
                    RequestBase reqPacket = new ActionPacket(b, reqIndex);
                    airequest.attach(reqPacket);
                    MiddlewareProxy.executorAction(airequest);
                } else if (reqIndex >= 3681 && reqIndex <= 3690) {
                    Action action = new ActionRequest(0, reqIndex);
                    RequestBase reqPacket = new ActionPacket(5, reqIndex);
                    action.attach(reqPacket);
                    MiddlewareProxy.executorAction(action);
                } else if (reqIndex == 3055 || reqIndex == 3053) {
                    // Both ids open page 3053 with a MenuData built from the tapped item's name
                    // and id, with -1 as the third value.
                    MenuListViewWeituo.MenuData kfw = new MenuListViewWeituo.MenuData(stm.name, stm.pageId, -1);
                    ActionPacket pkt = new ActionPacket((byte) 5, kfw);
                    request.setPageId(3053);
                    request.setParam(pkt);
                    MiddlewareProxy.executorAction(request);
                } else {
                    // getChildView always returns a ListMenu, so adapter rows reach these
                    // branches. Id 3006 opens page 3005 with the id in its packet; every id not
                    // listed anywhere above opens directly.
                    if (v instanceof ListMenu) {
                        if (reqIndex == 2631 || reqIndex == 3200 || reqIndex == 3068) {
                            try {
                                pageId = Dispatcher.getInstanceId(WeituoHostHuaxin.this);
                                MiddlewareProxy.request(2604, 2037, pageId, "");
                            } catch (QueueFullException e) {
                                e.printStackTrace();
                            }
                        } else if (reqIndex == 3006) {
                            ActionPacket elp = new ActionPacket(5, reqIndex);
                            request.setParam(elp);
                            request.setPageId(3005);
                            MiddlewareProxy.executorAction(request);
                        } else {
                            ActionRequest actionRequest = new ActionRequest(0, reqIndex);
                            MiddlewareProxy.executorAction(actionRequest);
                        }
                    }
                }
                // Every child tap is reported as handled, including ids that matched no branch.
                return true;
            }
        });
    }

    /**
     * When host.xml yields lists, index 0 holds the names, index 1 the page ids as decimal
     * strings, and index 2 the icon names. A non-empty result therefore needs all three lists, and
     * a non-numeric id throws NumberFormatException. The entry count comes from the names, so the
     * icon and id arrays must be at least as long as the names.
     */
    private void initHostItems() {
        try {
            pageId = Dispatcher.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        Context context = getContext();
        Resources res = context.getResources();
        adapter = new HostAdapter(getContext());
        ArrayList<String[]> hostItemArray = new ArrayList<String[]>();
        // 加载外部配置文件
        HostConfigParser layoutContainer = HostConfigParser.getInstance();
        // The file is parsed again on every call, so each inflation sees the current
        // configuration.
        layoutContainer.parse("host.xml");
        List<List<String>> itemArray = layoutContainer.getItemLists();

        if (itemArray.size() > 0) {
            // 先获取项目名称数组
            itemNames = new String[itemArray.get(0).size()];
            itemArray.get(0).toArray(itemNames);
            // 再获取项目图标数组
            itemImages = new String[itemArray.get(2).size()];
            itemArray.get(2).toArray(itemImages);
            // 最后获取项目ID数组
            int itemArraySize = itemArray.get(1).size();
            itemPageIds = new int[itemArraySize];
            for (int i = 0; i < itemArraySize; ++i) {
                itemPageIds[i] = Integer.valueOf(itemArray.get(1).get(i));
            }
        } else {
            // 先获取项目名称数组
            itemNames = res.getStringArray(R.array.weituo_host_item_names);
            // 再获取项目图标数组
            itemImages = res.getStringArray(R.array.weituo_host_item_images);
            // 最后获取项目ID数组
            itemPageIds = res.getIntArray(R.array.weituo_host_item_pageids);
        }
        int count = itemNames.length;
        Logger4.debug(TAG, "count" + itemNames.length);
        Logger4.debug(TAG, "count mWeituoHostImages" + itemImages.length);
        Logger4.debug(TAG, "count mWeituoHostPageIds" + itemPageIds.length);
        ListMenu.ListItem[] items = new ListMenu.ListItem[count];
        for (int i = 0; i < itemNames.length; i++) {
            String itemName = itemNames[i];
            // getIdentifier returns 0 when there is no drawable with that name in the app package,
            // so the item then gets resource id 0.
            int imageId = res.getIdentifier(itemImages[i], "drawable", context.getPackageName());
            int tag = itemPageIds[i];
            // The page id becomes the item tag. A value of 0 marks a group header in
            // HostAdapter.setItems.
            items[i] = new ListMenu.ListItem(itemName, imageId, tag, false);
        }
        adapter.setItems(items);
        setAdapter(adapter);
        // The default group indicator is removed because getGroupView draws its own expand and
        // close icon.
        setGroupIndicator(null);
    }

    private void applyThemeBackground() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
    }

    /**
     * Links an input view to its custom SoftKeyboard. focusInput returns the order of the last
     * item whose keyboard it hid, and onKey compares that value with DEFAULT_KIND.
     */
    public class HostItem {
        public static final int DEFAULT_KIND = 0;
        public SoftKeyboard input;
        public View view;
        public int order;
    }

    /**
     * Stores group titles and the matching child lists by index: group n shows childItems.get(n).
     */
    public class HostAdapter extends BaseExpandableListAdapter {
        public Context context;
        public ArrayList<String> groupTitles = new ArrayList<String>();
        public ArrayList<ArrayList<ListMenu.ListItem>> childItems = new ArrayList<ArrayList<ListMenu.ListItem>>();

        public HostAdapter(Context context) {
            super();
            this.context = context;
        }

        /**
         * Starts a new group at each item with page id 0. For example, [A(0), x(5), y(6), B(0),
         * z(7)] gives titles [A, B] and children [[x, y], [z]]. A header followed directly by
         * another header adds no child list, so titles and child lists line up only when every
         * header has at least one item. A null array leaves the current data as it is.
         */
        public void setItems(ListMenu.ListItem[] listItems) {
            if (listItems == null) {
                return;
            }
            ArrayList<String> titles = new ArrayList<String>();
            ArrayList<ArrayList<ListMenu.ListItem>> datas = new ArrayList<ArrayList<ListMenu.ListItem>>();
            ArrayList<ListMenu.ListItem> data = new ArrayList<ListMenu.ListItem>();
            for (int i = 0; i < listItems.length; i++) {
                Logger4.debug(TAG, "list[i].pageId" + listItems[i].pageId);
                if (listItems[i].pageId == 0) {
                    titles.add(listItems[i].name);
                    if (data.size() != 0) {
                        datas.add(data);
                        data = new ArrayList<ListMenu.ListItem>();
                    }
                } else {
                    data.add(listItems[i]);
                }
                Logger4.debug("weituohosthuaxin", "=============================");
            }

            // The last run is always appended, even when empty, so a header at the end of the list
            // gets an empty child list.
            datas.add(data);
            groupTitles = titles;
            childItems = datas;
            notifyDataSetChanged();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Indexes straight into the lists, so a position out of range throws
            // IndexOutOfBoundsException.
            return childItems.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            ListMenu listMenu = null;
            // A recycled view is reused only if it is a ListMenu; any other view is replaced with
            // a fresh inflation.
            if (convertView == null) {
                listMenu = (ListMenu) LayoutInflater.from(context).inflate(R.layout.view_list_menu_item, null);
                convertView = listMenu;
            } else if (convertView instanceof ListMenu) {
                listMenu = (ListMenu) convertView;
            } else {
                listMenu = (ListMenu) LayoutInflater.from(context).inflate(R.layout.view_list_menu_item, null);
                convertView = listMenu;
            }
            // The tag joins the two positions as text, so group 1, child 2 becomes "12".
            convertView.setTag("" + groupPosition + childPosition);
            listMenu.setItem(childItems.get(groupPosition).get(childPosition));
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return childItems.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupTitles.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groupTitles.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new row is inflated on every call instead of reusing convertView. The arrow icon
            // is chosen through ThemeManager from isExpanded.
            LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.weituo_host_item_huaxin, null);
            TextView textView = (TextView) view.findViewById(R.id.teji_title_label);
            textView.setText(groupTitles.get(groupPosition));
            ImageView images = (ImageView) view.findViewById(R.id.expand_button);
            if (isExpanded) {
                int bgid = ThemeManager.getDrawableRes(getContext(), R.drawable.label_expand);
                images.setBackgroundResource(bgid);
            } else {
                int bgid = ThemeManager.getDrawableRes(getContext(), R.drawable.label_close);
                images.setBackgroundResource(bgid);
            }
            view.setTag("" + groupPosition);
            return view;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Hides the first SoftKeyboard it finds showing and reports whether it hid one.
     */
    public boolean checkForSoftKeyBoards() {
        if (null == inputItems) {
            return false;
        }
        for (int i = 0; i < inputItems.size(); i++) {
            HostItem item = inputItems.get(i);
            if (null == item) {
                continue;
            }
            SoftKeyboard input = item.input;
            if (input == null) {
                continue;
            }
            if (input.isShowing()) {
                input.dismiss();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed only while a custom keyboard is showing. The key-down event hides it,
        // so the following key-up finds nothing showing and goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && checkForSoftKeyBoards()) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // saveAccount simply copies the checkbox state.
        if (isChecked) {
            saveAccount = true;
        } else {
            saveAccount = false;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // For key-down events, ExpandableListView handles the key first. On Back, focusInput(null)
        // hides every showing keyboard; the event is consumed when the last hidden item's order
        // equals DEFAULT_KIND (0). If nothing was hidden, -1 comes back and the result from super
        // stands. All other actions return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean flag = super.onKeyDown(keyCode, event);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (focusInput(null) == HostItem.DEFAULT_KIND) {
                    return true;
                }
            }
            return flag;
        }

        return false;
    }

    /**
     * Losing focus does nothing here, because focusing another field already hides the other
     * keyboards.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            focusInput(v);
        }
    }

    /**
     * For the item whose view is the target, this posts a call that hides the system IME so it
     * runs after the current focus handling, then shows the item's SoftKeyboard. Every other
     * item's keyboard is hidden, and order keeps the order of the last one hidden. For example,
     * with items of order 0 and 1, where item 0 is showing and item 1's view is the target, item 0
     * is hidden and 0 is returned.
     */
    private int focusInput(final View target) {
        if (inputItems != null && inputItems.size() > 0) {
            int order = -1;
            for (int i = 0; i < inputItems.size(); i++) {
                HostItem item = inputItems.get(i);
                if (item == null) {
                    continue;
                }
                final SoftKeyboard input = item.input;
                if (input == null) {
                    continue;
                }
                if (item.view == target) {
                    post(new Runnable() {

                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(target.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    });
                    showInput(input);
                    // Below Android 4.0, raw input type 0 (InputType.TYPE_NULL) stops the system
                    // keyboard from opening for the field.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // below Android 4.0
                        if (target instanceof AutoCompleteTextView) {
                            ((AutoCompleteTextView) target).setRawInputType(0);
                        } else if (target instanceof EditText) {
                            ((EditText) target).setRawInputType(0);
                        }
                    }

                } else {
                    boolean dismissed = dismissInput(input);
                    if (dismissed) {
                        order = item.order;
                    }
                }
            }
            return order;
        }
        return -1;
    }

    /**
     * Hides each keyboard and then resets it. The dialog calls this after sending credentials.
     */
    private void resetInputs() {
        if (inputItems != null && inputItems.size() > 0) {
            for (int i = 0; i < inputItems.size(); i++) {
                HostItem item = inputItems.get(i);
                if (item == null) {
                    continue;
                }
                SoftKeyboard input = item.input;
                if (input == null) {
                    continue;
                }
                input.dismiss();
                input.reset();
            }
        }
    }

    /**
     * Reports true only when the keyboard was actually showing, which lets focusInput record the
     * order of the items it hid.
     */
    private boolean dismissInput(final SoftKeyboard input) {
        boolean dismissed = false;
        if (input.isShowing()) {
            input.dismiss();
            dismissed = true;
        }
        return dismissed;
    }

    /**
     * The isShowing check prevents showing a keyboard that is already open.
     */
    private void showInput(final SoftKeyboard input) {
        if (!input.isShowing()) {
            input.show(true, getContext());
        }
    }

    /**
     * A tap on a field is routed like a focus gain, so tapping a field that already has focus
     * shows its keyboard again.
     */
    @Override
    public void onClick(View v) {
        focusInput(v);
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public void parseRuntimeParam(ActionData actionData) {

    }

    @Override
    public int OnNotifyProcess(String code) {
        return 0;
    }

    @Override
    public void request() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public TitleStruct getTitleStruct() {
        // The page runs without a visible title bar.
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setVisible(false);
        return titleStruct;
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {
        // Sets a static id shared through WeiTuoActionbarFrame each time the container comes to
        // the foreground.
        WeiTuoActionbarFrame.curFrameid = 2680;
    }

    @Override
    public void onComponentContainerRemove() {
    }

    /**
     * Only NoticeMessage is handled; any other UiMessage is ignored. Work that touches views or
     * shows dialogs is posted so it runs on the UI thread.
     */
    @Override
    public void receive(UiMessage uiMessage) {
        // caption and message are captured for each notice, so every posted dialog shows the text
        // of its own notice.
        if (uiMessage instanceof NoticeMessage) {
            final NoticeMessage nm = (NoticeMessage) uiMessage;
            final int messageId = nm.getId();
            final String caption = nm.getCaption();
            final String message = nm.getContent();
            // Marks the credit login as successful, then stores or removes the account according
            // to saveAccount. The posted request opens page 2647 with ActionPacket(0, 2000).
            if (messageId == 3044) {// 登录成功，跳转到融资融券指定页面

                DataCenter dataCenter = ConfigManager3.getDataCenter();
                RuntimeDataManager runTimeDataManager = dataCenter.getRuntimeDataManager();
                runTimeDataManager.setRzrqLoginSuccess(true);
                // If saveAccount is true but savedAccount is null, for example after a login that
                // sent only a password, nothing is written and any stored account stays.
                if (saveAccount) {// 是否需要记录帐号
                    if (null != savedAccount) {// 保存当前的信用帐号
                        SharedPrefsUtil.saveString(getContext(), "_sp_save_rzrq_relogin_account", "rzrq_relogin_account", savedAccount);
                    }

                } else {// 不保存当前的信用帐号
                    SharedPrefsUtil.remove(getContext(), "_sp_save_rzrq_relogin_account", "rzrq_relogin_account");
                }

                post(new Runnable() {

                    @Override
                    public void run() {

                        ActionRequest request = new ActionRequest(0, 2647);
                        ActionPacket elp = new ActionPacket(0, 2000);
                        request.setParam(elp);
                        MiddlewareProxy.executorAction(request);
                    }
                });

            } else if (messageId == 3058) {
                // Stops the fund-group interception and expands the group at position 2, the third
                // header in configuration order.
                post(new Runnable() {

                    @Override
                    public void run() {
                        groupClickEnabled = false;
                        expandGroup(2);
                    }
                });
            } else if (messageId == 36807) {
                post(new Runnable() {

                    @Override
                    public void run() {
                        ActionRequest action = new ActionRequest(0, 3010);
                        MiddlewareProxy.executorAction(action);
                    }
                });

            } else if (messageId == 3073 || messageId == 3074) {
                post(new Runnable() {

                    @Override
                    public void run() {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                        dialog.setTitle(caption);
                        dialog.setMessage(message);
                        dialog.setPositiveButton(WeituoHostHuaxin.this.getContext().getResources().getString(R.string.button_ok), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                if (null != dialog) {
                                    ActionRequest action = new ActionRequest(0, 2642);
                                    ActionPacket elp = new ActionPacket(5, messageId == 3073 ? 2642 : 2668);
                                    action.setParam(elp);
                                    MiddlewareProxy.executorAction(action);
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.setNegativeButton(WeituoHostHuaxin.this.getContext().getResources().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                if (null != dialog) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.create().show();
                    }
                });
            } else if (messageId == 3100) {
                post(new Runnable() {

                    @Override
                    public void run() {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                        dialog.setTitle(caption);
                        dialog.setMessage(message);
                        dialog.setPositiveButton(WeituoHostHuaxin.this.getContext().getResources().getString(R.string.button_ok), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                if (null != dialog) {
                                    ActionRequest action = new ActionRequest(0, 3008);
                                    MiddlewareProxy.executorAction(action);
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.setNegativeButton(WeituoHostHuaxin.this.getContext().getResources().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                if (null != dialog) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.create().show();
                    }
                });
            } else {
                // 直接显示提示信息
                post(new Runnable() {

                    @Override
                    public void run() {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                        dialog.setTitle(caption);
                        dialog.setMessage(message);
                        dialog.setPositiveButton(WeituoHostHuaxin.this.getContext().getResources().getString(R.string.button_ok), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                if (null != dialog) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog.create().show();
                    }
                });

            }

        }
    }

    /**
     * Opens page 2602. It runs when the credit account is not logged in.
     */
    private void requestMainPage() {
        final ActionRequest actionRequest = new ActionRequest(0, 2602);
        actionRequest.setRecordable(false);
        MiddlewareProxy.executorAction(actionRequest);
    }

    /**
     * Sends a 2602 request with fixed ids and an empty body. It runs before the 65001 item opens
     * its page.
     */
    private void requestRefresh() {
        MiddlewareProxy.request(2602, 20307, 10000, 1310720, "");
    }

    // 信用帐号登录对话框，根据帐号是否存在来显示需要输入的项信息
    private void showReloginDialog(final int type) {

        reloginView = LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_rzrq_relogin_confirmdialog, null);
        accountLayout = (LinearLayout) reloginView.findViewById(R.id.account_layout);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.JiaoYiDialog);
        builder.setTitle("信用账号登录");
        builder.setView(reloginView);// 设置自定义View
        saveAccountCheckBox = (CheckBox) reloginView.findViewById(R.id.save_account_cb);
        saveAccountCheckBox.setOnCheckedChangeListener(this);
        final EditText accountEdit = (EditText) reloginView.findViewById(R.id.account_et);
        accountEdit.setOnKeyListener(this);
        accountEdit.setOnFocusChangeListener(this);
        accountEdit.setOnClickListener(this);
        final EditText passwordEdit = (EditText) reloginView.findViewById(R.id.tranction_password_et);
        passwordEdit.setOnKeyListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnClickListener(this);

        final int isRzrqLoginStyle = MiddlewareProxy.getFunctionManager().getInt("is_rzrq_login_style", 0);
        // Style 0 fills the fields in. With a stored account, the account is filled, focus moves
        // to the password and the checkbox is checked; without one, focus goes to the account
        // field and the checkbox is cleared. These steps are posted so they run after the dialog
        // has been built. Any other style leaves both fields empty.
        if (isRzrqLoginStyle == 0) {
            final String account = SharedPrefsUtil.getString(getContext(), "_sp_save_rzrq_relogin_account", "rzrq_relogin_account");// 旧的信用帐号
            // 显示旧的信用帐号
            if (account != null && !"".equals(account)) {// 存在旧的有效帐号
                post(new Runnable() {

                    @Override
                    public void run() {
                        accountEdit.setText(account);
                        passwordEdit.requestFocus();
                        focusInput(passwordEdit);
                        saveAccountCheckBox.setChecked(true);

                    }
                });
            } else { // 帐号无效
                post(new Runnable() {

                    @Override
                    public void run() {
                        accountEdit.requestFocus();
                        focusInput(accountEdit);
                        saveAccountCheckBox.setChecked(false);
                    }
                });
            }
        }

        // The hide or show message is queued, so it runs after this method has shown the dialog
        // and the fields it changes exist.
        if (RZRQ_RELOGIN_DIALOG_WITHOUT_ACCOUNT == type) {// 隐藏当前信用帐号对应的项
            handler.sendEmptyMessage(HIDE_RELOGIN_DIALOG_ACCOUNT);
        } else {
            handler.sendEmptyMessage(SHOW_RELOGIN_DIALOG_ACCOUNT);
        }

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With account A and password P, the request body is
                // "reqctrl=2020\nctrlcount=2\nctrlid_0=36698\nctrlvalue_0=A\nctrlid_1=36699\nctrlvalue_1=P".
                // The password-only type sends ctrlcount=1 with id 36699 only. Empty input shows a
                // toast and sends nothing.
                StringBuffer params = new StringBuffer("reqctrl=2020\n");
                if (type == RZRQ_RELOGIN_DIALOG_WITHOUT_ACCOUNT) {
                    String password = passwordEdit.getText().toString();
                    if (password != null && !"".equals(password)) {

                        String content = params.append("ctrlcount=1\nctrlid_0=36699\nctrlvalue_0=").append(password).toString();
                        MiddlewareProxy.request(2602, 1989, pageId, content);
                        resetInputs();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(getContext(), "请输入密码！", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    String account = accountEdit.getText().toString();
                    String password = passwordEdit.getText().toString();
                    if (account != null && !"".equals(account) && password != null && !"".equals(password)) {
                        // Kept for notice 3044, which decides whether this account is written to
                        // preferences.
                        savedAccount = account;// 保存输入框信息
                        String content = params.append("ctrlcount=2\nctrlid_0=36698\nctrlvalue_0=").append(account).append("\nctrlid_1=36699\nctrlvalue_1=").append(password)
                                .toString();
                        MiddlewareProxy.request(2602, 1989, pageId, content);
                        resetInputs();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(getContext(), "账号或密码为空！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Cancel only closes the dialog; it sends no request and leaves the keyboards as they are.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.create();
        builder.show();

    }

}
