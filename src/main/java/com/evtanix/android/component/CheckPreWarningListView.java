/*
 * Shows the signed-in user's price alarms in a pull-to-refresh list and lets the user change an
 * alarm's threshold inline or delete it, sending each action as a text request through
 * MiddlewareProxy. The view's own request and receive load the first page, while RefreshRequest
 * and LoadMoreRequest, started by RefreshListener, reload or append pages, and timeoutHandler ends
 * the spinner if no reply comes within 20 seconds. Tapping a row sets selectedIndex and selectedId
 * and slides in that row's editor; WarningAdapter rebinds the editor on every redraw and restores
 * text that InputWatcher kept in pendingEdit. Finishing an edit runs local limit checks in
 * checkPriceChange, then PriceQueryRequest fetches a quote, validateAndSetValue checks the value
 * against it, and SetValueRequest saves it. Each helper request removes itself from Dispatcher
 * when its reply arrives, and onRemove removes any that are still registered.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;
import com.evtanix.util.DecimalFormat;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.ActionData;
import unnamed.ActionRequest;
import unnamed.WarningItem;
import unnamed.PageLifecycle;
import unnamed.Dispatcher;
import unnamed.ScreenInfo;
import unnamed.HexinKeyboard;
import unnamed.TextCodec;
import unnamed.DispatchOption;
import unnamed.ResponseParser;
import unnamed.UserInfo;
import unnamed.UiMessage;
import unnamed.StatLogger;
import unnamed.ToastUtil;
import unnamed.FramePacket;
import unnamed.NoticeMessage;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.PageComponent;

public class CheckPreWarningListView extends RelativeLayout implements PageComponent, DispatchOption, PageLifecycle, View.OnClickListener, AdapterView.OnItemClickListener
{
    public static final String TAG_TEMPLATES = "templates";
    public static final String TAG_STATE = "state";
    public static final int REQUEST_TYPE_REFRESH = 1;
    public static final String TAG_TYPE = "type";
    public static final int REQUEST_TYPE_LOAD_MORE = 2;
    public static final String TAG_VALUE = "value";
    /**
     * Start of the alarm-list query text. getRequestText and request append the app name, the
     * url-encoded account, the state and the user id, and a load-more query also adds the last
     * loaded id and gettype=2.
     */
    public static final String ALARM_QUERY_PREFIX = "host=alarm\r\nurl=index.php?reqtype=selectalarm&alarmtype=2&iswebapp=1&platform=gphone&appname=";
    public static final String TAG_ITEM = "item";
    /**
     * The TYPE_ constants are compared with WarningItem.template to choose which limit and which
     * quote check apply in checkPriceChange and validateAndSetValue.
     */
    public static final String TYPE_A = "a";
    /**
     * The code posts and removes the literal 1, which has the same value as this constant.
     */
    public static final int MSG_REFRESH_TIMEOUT = 1;
    public static final String TAG_ID = "id";
    public static final String TYPE_B = "b";
    /**
     * Page size against which replies are measured; the code uses the literal 10 when deciding
     * whether pull-up loading stays enabled.
     */
    public static final int PAGE_SIZE = 10;
    public static final String TAG_STOCKINFO = "stockinfo";
    public static final String TYPE_C = "c";
    /**
     * The pull listeners pass the literal 20000L, which matches this timeout.
     */
    public static final int REFRESH_TIMEOUT_MS = 20000;
    public static final String TAG_STOCKCODE = "stockcode";
    public static final String TYPE_D = "d";
    /**
     * Alarm state sent in list queries; the query builders append the literal 1.
     */
    public static final int ALARM_STATE_ACTIVE = 1;
    public static final String TAG_DESCRIBE = "describe";
    public static final String TYPE_E = "e";
    public static final String TAG_DATATIME = "datatime";
    public static final String TYPE_F = "f";
    /**
     * Field ids read from the quote table, in a fixed order: PriceQueryRequest takes index 0 as
     * price, 1 as change value, 2 as change percent, 3 as stock name and 4 as stock code, and
     * reads id 4 from the table's ext data rather than its data columns.
     */
    public static final int[] STUFF_FIELD_IDS = { 10, 34318, 34315, 55, 4 };
    /**
     * The six limit fields are reloaded by initLimitValues on each foreground and act as upper
     * caps on a new threshold in checkPriceChange and validateAndSetValue.
     */
    public double riseDropLimit;
    public double dropToLimit;
    /**
     * Editor of the row opened before; showEditor hides it when a different row's editor slides
     * in, so only one editor stays visible.
     */
    public LinearLayout lastEditLayout;
    /**
     * Height of this view taken on the first keyboard show; scrollToEditorView computes its scroll
     * target relative to it.
     */
    public int scrollBase;
    public double riseLimit;
    public Button finishButton;
    /**
     * True until the first scrollToEditorView call, which then only schedules two delayed retries
     * instead of scrolling.
     */
    public boolean firstEdit;
    public double dropLimit;
    public Button cancelButton;
    /**
     * Set when an editor or tip makes the selected row taller; onLayout clears it and calls
     * scrollToSelected once the new height is measured.
     */
    public boolean pendingScroll;
    public double fiveMinRiseLimit;
    public Button deleteButton;
    public double fiveMinDropLimit;
    public EditText valueEdit;
    public RelativeLayout tipLayout;
    public com.handmark.pulltorefresh.library.PullToRefreshListView refreshListView;
    public ImageView addWarningImage;
    /**
     * When true, getView never shows an alarm's expiry time.
     */
    public boolean hideEndTime;
    public ListView listView;
    public TextView noWarningTips;
    public HexinKeyboard keyboard;
    public WarningAdapter adapter;
    /**
     * When true, restoreScroll clears the flag and leaves padding and scroll position as they are
     * for that one call.
     */
    public boolean skipNextScroll;
    public LinearLayout editLayout;
    public int screenHeight;
    public DecimalFormat priceFormat = new DecimalFormat("#0.00");
    /**
     * Index into the adapter's items of the row whose editor is open, or -1 when none is; it is
     * the list position minus one because of the pull-to-refresh header.
     */
    public int selectedIndex = -1;
    public RefreshRequest refreshTask = null;
    public LoadMoreRequest loadMoreTask = null;
    public DeleteRequest deleteTask = null;
    public SetValueRequest setValueTask = null;
    public PriceQueryRequest queryTask = null;
    /**
     * Alarm id of the selected row; showTipFor writes a tip only when a reply's alarm id matches
     * it, so a late reply cannot write into another row's editor.
     */
    public String selectedId = null;
    /**
     * Slot 0 holds the alarm id and slot 1 the text last typed for it; getView restores that text
     * when it rebinds the selected row, and hideEditLayout replaces the array with an empty one.
     */
    public String[] pendingEdit = new String[2];
    /**
     * Set by parseRuntimeParam; decides whether getTitleStruct builds the two-button title menu.
     */
    public boolean showTitleMenu = false;
    public Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1, sent 20 seconds after a pull starts, ends the spinner; a reply that
            // arrives first removes the pending message so this never fires for it.
            if (msg.what == 1) {
                CheckPreWarningListView.this.postRefreshComplete();
            }
        }
    };

    /**
     * Standard view constructors; child views are looked up later in onFinishInflate, so fields
     * stay null until inflation finishes.
     */
    public CheckPreWarningListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CheckPreWarningListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckPreWarningListView(Context context) {
        super(context);
    }

    /**
     * Switches the hosting activity's soft input mode, one value while this page is in the
     * foreground and another when it goes to the background; with no UiManager or no activity it
     * does nothing.
     */
    private void setInputMethod(boolean foreground) {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager == null) {
            return;
        }
        Activity activity = uiManager.getActivity();
        if (activity != null) {
            if (foreground) {
                activity.getWindow().setSoftInputMode(18);
            } else {
                activity.getWindow().setSoftInputMode(32);
            }
        }
    }

    /**
     * Builds the alarm-list query for a refresh (1) or a load more (2). Returns null when there is
     * no user or account, when encoding fails, or when load more has no loaded items to continue
     * from, and the request classes then send nothing.
     */
    public String getRequestText(int requestType) {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null && userInfo.getAccount() != null) {
            StringBuffer buffer = new StringBuffer(ALARM_QUERY_PREFIX);
            buffer.append(getResources().getString(R.string.prewarning_appname));
            try {
                buffer.append("&account=");
                buffer.append(URLEncoder.encode(TextCodec.encode(userInfo.getAccount().trim()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
            buffer.append("&state=");
            buffer.append(1);
            // A missing user id is sent as an encoded empty string rather than leaving the
            // parameter out.
            String userId = userInfo.getUserId() == null ? "" : userInfo.getUserId().trim();
            buffer.append("&userid=");
            buffer.append(TextCodec.encode(userId));
            // Type 1 returns the base query unchanged; for type 2, if the last loaded item has id
            // 57 the query ends with "&id=57&gettype=2", so the server returns alarms after that
            // one.
            if (requestType != 1 && requestType == 2) {
                // Load more: continue after the id of the last loaded item
                List<WarningItem> list = adapter.getItems();
                if (list == null || list.size() == 0) {
                    return null;
                }
                String lastId = list.get(list.size() - 1).alarmId;
                buffer.append("&id=");
                buffer.append(lastId);
                buffer.append("&gettype=2");
            }
            return buffer.toString();
        }
        return null;
    }

    /**
     * With showTitleMenu set, builds a title bar with two buttons and draws the second one as the
     * selected tab. Only the first button gets a listener, which closes the keyboard, logs the
     * event and dispatches an ActionRequest; without the flag there is no custom title.
     */
    @Override
    public TitleStruct getTitleStruct()
    {
        if (this.showTitleMenu)
        {
            TitleStruct titleStruct = new TitleStruct();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View menuView = inflater.inflate(R.layout.view_stock_prewarning_menu, null);
            Button addButton = (Button)menuView.findViewById(R.id.add_warning_btn);
            Button myButton = (Button)menuView.findViewById(R.id.my_warning_btn);
            addButton.setTextColor(ThemeManager.getColor(getContext(), R.color.stock_price_prewarning_unselected_color));
            addButton.setBackgroundResource(R.drawable.stock_warning_menu_left_normal_common);
            myButton.setTextColor(ThemeManager.getColor(getContext(), R.color.stock_price_prewarning_color));
            myButton.setBackgroundResource(R.drawable.stock_warning_menu_right_selected_common);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    CheckPreWarningListView.this.dismissKeyboard();
                    StatLogger.logEvent("tianjiayujing");
                    MiddlewareProxy.executorAction(new ActionRequest(1, 2104));
                }
            });
            titleStruct.setMiddleView(menuView);
            return titleStruct;
        }
        return null;
    }

    /**
     * Going to the background restores the other input mode and hides the custom keyboard so it
     * does not stay over another page.
     */
    @Override
    public void onBackground()
    {
        setInputMethod(false);
        dismissKeyboard();
    }

    /**
     * Routes clicks from the editor buttons and the add image; the editor buttons are rebound to
     * each opened row by showEditor and bindEditor, so comparing references picks the current
     * row's buttons.
     */
    @Override
    public void onClick(View view)
    {
        if (view == this.finishButton)
        {
            dismissKeyboard();
            StatLogger.logClick("wancheng");
            if (this.selectedIndex != -1)
            {
                WarningItem item = this.adapter.getItems().get(this.selectedIndex);
                // readValidatedInput returns the input already formatted by formatValue, so the
                // number checked below is that text parsed back, not the raw typed text.
                String value = readValidatedInput(item);
                if (value == null)
                {
                    // A null here covers empty input, a lone dot, unparsable text and a missing
                    // item alike; all of them show the same tip in the row.
                    showTipFor("输入值为空", item.alarmId);
                    return;
                }
                checkPriceChange(item, Double.parseDouble(value));
            }
        }
        else if (view == this.cancelButton)
        {
            dismissKeyboard();
            StatLogger.logClick("quxiao");
            hideEditLayout();
        }
        else if (view == this.deleteButton)
        {
            dismissKeyboard();
            StatLogger.logClick("shanchu");
            if (this.selectedIndex != -1)
            {
                // The alarm id is read while selectedIndex still points at the row; hideEditLayout
                // resets the index to -1 when its slide-out animation ends.
                String alarmId = this.adapter.getItems().get(this.selectedIndex).alarmId;
                hideEditLayout();
                this.deleteTask = new DeleteRequest(alarmId);
                this.deleteTask.request();
            }
        }
        else if (view == this.addWarningImage)
        {
            StatLogger.logClick("tianjia");
            MiddlewareProxy.executorAction(new ActionRequest(1, 2820));
        }
    }

    /**
     * Looks up child views and sets up the list. The list starts in PULL_FROM_START mode, so only
     * pull-down refresh works until a reply with a full page of 10 turns pull-up loading on.
     * hideEndTime is true only when the function value is 10000; the default 0 keeps expiry times
     * shown.
     */
    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        this.tipLayout = ((RelativeLayout)findViewById(R.id.tip_layout));
        this.addWarningImage = ((ImageView)findViewById(R.id.img_add_warning));
        this.addWarningImage.setOnClickListener(this);
        this.noWarningTips = ((TextView)findViewById(R.id.nowarning_tips));
        this.refreshListView = ((com.handmark.pulltorefresh.library.PullToRefreshListView)findViewById(R.id.prewarning_refreshlist));
        this.listView = this.refreshListView.getRefreshableView();
        this.adapter = new WarningAdapter();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        this.refreshListView.setShowIndicator(false);
        this.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.refreshListView.setOnRefreshListener(new RefreshListener());
        this.hideEndTime = (MiddlewareProxy.getFunctionManager().getFunctionValue("is_gjyj_hide_end_time", 0) == 10000);
        this.screenHeight = ScreenInfo.getHeight();
        this.firstEdit = true;
    }

    /**
     * Theme, input mode and limit values are applied on every foreground, so changed theme colours
     * or limit resources take effect on return to the page.
     */
    @Override
    public void onForeground()
    {
        initTheme();
        setInputMethod(true);
        initLimitValues();
    }

    /**
     * Opens the tapped row's editor prefilled with the alarm's stored value. Example: with the
     * header at position 0, tapping position 3 selects items.get(2).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismissKeyboard();
        List<WarningItem> list = adapter.getItems();
        if (list != null) {
            // List positions are shifted by one for the pull-to-refresh header
            this.selectedIndex = position - 1;
            WarningItem item = list.get(this.selectedIndex);
            if (item != null) {
                selectedId = item.alarmId;
                showEditor(view, item.value);
            }
        }
    }

    /**
     * Scrolling is deferred to after layout so scrollToSelected measures the row at its new
     * height, with the editor or tip visible.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingScroll) {
            pendingScroll = false;
            scrollToSelected();
        }
    }

    /**
     * Cancels the pending timeout and unregisters this view and each request object still
     * referenced, so no reply is delivered to a removed page.
     */
    @Override
    public void onRemove()
    {
        this.timeoutHandler.removeMessages(1);
        Dispatcher.removeInstance(this);
        if (this.refreshTask != null)
            Dispatcher.removeInstance(this.refreshTask);
        if (this.loadMoreTask != null)
            Dispatcher.removeInstance(this.loadMoreTask);
        if (this.deleteTask != null)
            Dispatcher.removeInstance(this.deleteTask);
        if (this.setValueTask != null)
            Dispatcher.removeInstance(this.setValueTask);
        if (this.queryTask != null)
            Dispatcher.removeInstance(this.queryTask);
    }

    /**
     * Only an action of type 9 carrying a Boolean sets showTitleMenu; any other type or data
     * leaves the flag as it was.
     */
    @Override
    public void parseRuntimeParam(ActionData actionData)
    {
        if (actionData != null)
        {
            int type = actionData.getType();
            if ((type == 9) && ((actionData.getData() instanceof Boolean)))
                this.showTitleMenu = ((Boolean)actionData.getData()).booleanValue();
        }
    }

    /**
     * Handles the reply to this view's own request: the payload is parsed as alarm XML and the UI
     * is updated on the view's thread. Any items replace the list and show it, and 10 or more
     * enable pull-up loading; an empty or unparsable reply shows the no-warning tip instead. Fewer
     * than 10 leaves the refresh mode as it was.
     */
    @Override
    public void receive(UiMessage message)
    {
        if (message instanceof FramePacket) {
            FramePacket packet = (FramePacket) message;
            final ArrayList<WarningItem> items = parseAlarms(new ByteArrayInputStream(packet.getPayload()));
            if (items != null && items.size() > 0) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        CheckPreWarningListView.this.adapter.replaceItems(items);
                        if (items.size() >= 10) {
                            CheckPreWarningListView.this.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        CheckPreWarningListView.this.refreshListView.setVisibility(View.VISIBLE);
                        CheckPreWarningListView.this.tipLayout.setVisibility(View.GONE);
                    }
                });
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        CheckPreWarningListView.this.tipLayout.setVisibility(View.VISIBLE);
                        CheckPreWarningListView.this.refreshListView.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Sends the first-page query, the same text as getRequestText(1) but registered under this
     * view's own dispatcher id, so the reply reaches receive above. A full queue or an encoding
     * error is only printed and nothing is retried.
     */
    @Override
    public void request()
    {
        try {
            UserInfo userInfo = MiddlewareProxy.getUserInfo();
            if (userInfo != null && userInfo.getAccount() != null) {
                int id = Dispatcher.getInstanceId(this);
                StringBuffer buffer = new StringBuffer(ALARM_QUERY_PREFIX)
                        .append(getResources().getString(R.string.prewarning_appname)).append("&account=")
                        .append(URLEncoder.encode(TextCodec.encode(userInfo.getAccount().trim()), "UTF-8")).append("&state=").append(1);
                String userId = userInfo.getUserId() == null ? "" : userInfo.getUserId().trim();
                MiddlewareProxy.request(4203, 1101, id, buffer.append("&userid=").append(TextCodec.encode(userId)).toString());
            }
        } catch (QueueFullException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted so the pull-to-refresh widget is only touched on the view's UI thread, whichever
     * thread calls this.
     */
    private void postRefreshComplete() {
        post(new Runnable() {
            @Override
            public void run() {
                CheckPreWarningListView.this.refreshListView.onRefreshComplete();
            }
        });
    }

    private void dismissKeyboard() {
        if (keyboard != null && keyboard.isShowing()) {
            keyboard.hide();
        }
    }

    /**
     * Parses the six limits from string resources. One parse failure sets all six to the fallback
     * values, including those that already parsed; for example, if only the drop value is
     * malformed, the rise-and-drop limit is still reset to 99999.0.
     */
    private void initLimitValues() {
        try {
            riseDropLimit = Double.parseDouble(getContext().getResources()
                    .getString(R.string.price_warning_stock_rise_and_drop_value));
            dropToLimit = Double.parseDouble(getContext().getResources().getString(R.string.price_warning_stock_drop_to_value));
            riseLimit = Double.parseDouble(getContext().getResources().getString(R.string.price_warning_rise_value));
            dropLimit = Double.parseDouble(getContext().getResources().getString(R.string.price_warning_drop_value));
            fiveMinRiseLimit = Double.parseDouble(getContext().getResources().getString(R.string.price_warning_5_min_rise_value));
            fiveMinDropLimit = Double.parseDouble(getContext().getResources().getString(R.string.price_warning_5_min_drop_value));
        } catch (NumberFormatException e) {
            riseDropLimit = 99999.0;
            dropToLimit = 99999.0;
            riseLimit = 999.0;
            dropLimit = 100.0;
            fiveMinRiseLimit = 99.0;
            fiveMinDropLimit = 99.0;
            e.printStackTrace();
        }
    }

    /**
     * Applies theme colours to the background, the add image, the empty tip and the list divider;
     * the selector is made transparent so tapping a row does not highlight it.
     */
    private void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        addWarningImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_warning_add_img));
        noWarningTips.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        listView.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
    }

    /**
     * Slides the open editor out. The state reset waits for the animation end, so selectedIndex
     * stays valid while the animation runs; if no editor is visible nothing happens and the
     * selection is kept.
     */
    private void hideEditLayout() {
        if (editLayout != null && editLayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation anim) {
                    CheckPreWarningListView.this.editLayout.setVisibility(View.GONE);
                    CheckPreWarningListView.this.editLayout.findViewById(R.id.input_tip).setVisibility(View.GONE);
                    CheckPreWarningListView.this.editLayout = null;
                    CheckPreWarningListView.this.lastEditLayout = null;
                    CheckPreWarningListView.this.selectedIndex = -1;
                    // A fresh pendingEdit means the next opened editor starts from the alarm's
                    // stored value, not from earlier typed text.
                    CheckPreWarningListView.this.pendingEdit = new String[2];
                }

                @Override
                public void onAnimationRepeat(Animation anim) {}

                @Override
                public void onAnimationStart(Animation anim) {}
            });
            this.editLayout.startAnimation(animation);
        }
    }

    /**
     * Undoes the scroll that scrollToEditorView applied while the keyboard was up, unless
     * skipNextScroll asks to keep it once.
     */
    private void restoreScroll() {
        if (skipNextScroll) {
            skipNextScroll = false;
            return;
        }
        setPadding(0, 0, 0, 0);
        scrollTo(0, 0);
    }

    /**
     * Scrolls the list just enough for the whole selected row to show above the list's bottom
     * edge. The child index adds one for the header: selectedIndex 5 with first visible position 3
     * gives child 3. With list bottom 1200, row height 300 and row top 1000, maxTop is 900 and the
     * list scrolls by 100 pixels over 200 ms.
     */
    private void scrollToSelected() {
        ListView refreshableView = refreshListView.getRefreshableView();
        if (refreshableView != null && this.selectedIndex >= 0) {
            Rect listRect = new Rect();
            refreshListView.getGlobalVisibleRect(listRect);
            View childAt = refreshableView.getChildAt(this.selectedIndex - refreshableView.getFirstVisiblePosition() + 1);
            if (childAt != null) {
                int height = childAt.getHeight();
                Rect childRect = new Rect();
                childAt.getGlobalVisibleRect(childRect);
                int maxTop = listRect.bottom - height;
                int top = childRect.top;
                if (top > maxTop) {
                    refreshableView.smoothScrollBy(top - maxTop, 200);
                }
            }
        }
    }

    /**
     * Opens the editor in a tapped row: it binds the row's buttons and field to the shared fields,
     * fills the field with the value and puts the cursor at its end, then slides the editor in.
     * notifyDataSetChanged lets getView rebind the selected row, and pendingScroll makes the next
     * layout bring the taller row into view. A null view returns after only making the list not
     * focusable.
     */
    private void showEditor(View view, String value) {
        listView.setFocusable(false);
        if (view == null) {
            return;
        }
        pendingScroll = true;
        adapter.notifyDataSetChanged();
        editLayout = (LinearLayout) view.findViewById(R.id.edit_layout);
        view.findViewById(androidx.work.R.id.line1)
                .setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        view.findViewById(R.id.input_tip).setVisibility(View.GONE);
        finishButton = (Button) view.findViewById(R.id.finish_btn);
        finishButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_warning_del_btn));
        finishButton.setOnClickListener(this);
        finishButton.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
        cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        cancelButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_warning_del_btn));
        cancelButton.setOnClickListener(this);
        cancelButton.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
        deleteButton = (Button) view.findViewById(R.id.delete_btn);
        deleteButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_warning_del_btn));
        deleteButton.setOnClickListener(this);
        deleteButton.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
        valueEdit = (EditText) view.findViewById(R.id.value_edit);
        valueEdit.setText(value);
        valueEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        valueEdit.setSelection(valueEdit.getText().length());
        valueEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_warning_edit_bg));
        // A new watcher is added on each opening; every watcher writes the same pendingEdit slots
        // with the current selectedId.
        valueEdit.addTextChangedListener(new InputWatcher());
        valueEdit.setOnClickListener(this);
        // The first editor opened is recorded directly; opening a different row's editor hides the
        // one recorded before, and the animation start then records the new one.
        if (lastEditLayout == null) {
            lastEditLayout = (LinearLayout) view.findViewById(R.id.edit_layout);
        } else if (lastEditLayout != editLayout) {
            lastEditLayout.setVisibility(View.GONE);
        }
        editLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
                CheckPreWarningListView.this.lastEditLayout = CheckPreWarningListView.this.editLayout;
            }

            @Override
            public void onAnimationEnd(Animation anim) {}

            @Override
            public void onAnimationRepeat(Animation anim) {}
        });
        editLayout.startAnimation(animation);
    }

    /**
     * Rebinds the editor of a recycled selected row from getView, without animation. The field is
     * bound only when value is non-empty; otherwise valueEdit keeps pointing at whatever field was
     * bound before.
     */
    private void bindEditor(View view, String value) {
        if (view == null) {
            return;
        }
        editLayout = (LinearLayout) view;
        view.findViewById(androidx.work.R.id.line1)
                .setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        finishButton = (Button) view.findViewById(R.id.finish_btn);
        finishButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_warning_del_btn));
        finishButton.setOnClickListener(this);
        finishButton.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
        cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        cancelButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_warning_del_btn));
        cancelButton.setOnClickListener(this);
        cancelButton.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
        deleteButton = (Button) view.findViewById(R.id.delete_btn);
        deleteButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_warning_del_btn));
        deleteButton.setOnClickListener(this);
        deleteButton.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
        if (value != null && !"".equals(value)) {
            valueEdit = (EditText) view.findViewById(R.id.value_edit);
            valueEdit.setText(value);
            valueEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
            valueEdit.setSelection(value.length());
            valueEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stock_warning_edit_bg));
            valueEdit.addTextChangedListener(new InputWatcher());
            valueEdit.setOnClickListener(this);
        }
    }

    /**
     * Pull-parses the alarm XML: an item start tag creates a WarningItem, child tags fill its
     * fields with nextText, and the item end tag appends it to the list. Child tags outside an
     * item are read but dropped. Non-numeric state or type text keeps the field's default. After a
     * parse or I/O error the items closed so far are still returned, and null comes back when no
     * item was closed.
     */
    private ArrayList<WarningItem> parseAlarms(InputStream input) {
        if (input == null) {
            return null;
        }
        ArrayList<WarningItem> list = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            int eventType = parser.getEventType();
            WarningItem item = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // For events other than tags the name is null; the constant-first equals calls
                // below then simply fail to match.
                String name = parser.getName();
                if (eventType == XmlPullParser.START_TAG) {
                    if (TAG_ITEM.equals(name)) {
                        item = new WarningItem();
                    }
                    if (TAG_ID.equals(name)) {
                        String text = parser.nextText();
                        if (item != null) {
                            item.alarmId = text;
                        }
                    } else if (TAG_STOCKINFO.equals(name)) {
                        String text = parser.nextText();
                        if (item != null) {
                            item.stockInfo = text;
                        }
                    } else if (TAG_STOCKCODE.equals(name)) {
                        String text = parser.nextText();
                        if (item != null) {
                            item.stockCode = text;
                        }
                    } else if (TAG_DESCRIBE.equals(name)) {
                        String text = parser.nextText();
                        if (item != null) {
                            item.describe = text;
                        }
                    } else if (TAG_DATATIME.equals(name)) {
                        String text = parser.nextText();
                        if (item != null) {
                            item.validTime = text;
                        }
                    } else if (TAG_TEMPLATES.equals(name)) {
                        String text = parser.nextText();
                        if (item != null) {
                            item.template = text;
                        }
                    } else if (TAG_VALUE.equals(name)) {
                        String text = parser.nextText();
                        if (item != null) {
                            item.value = text;
                        }
                    } else if (TAG_STATE.equals(name)) {
                        String text = parser.nextText();
                        if (item != null && text != null) {
                            try {
                                item.state = Integer.parseInt(text);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (TAG_TYPE.equals(name)) {
                        String text = parser.nextText();
                        if (item != null && text != null) {
                            try {
                                item.notifyType = Integer.parseInt(text);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (eventType == XmlPullParser.END_TAG && TAG_ITEM.equals(name) && item != null) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(item);
                    item = null;
                }
                // After nextText the parser stands on the field's end tag, so next moves past it
                // to the following event.
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (list != null && list.size() >= 0) {
            return list;
        }
        return null;
    }

    /**
     * Reloads the list without arming the 20-second timeout; used when updateItem cannot patch the
     * changed alarm in place.
     */
    private void requestRefresh()
    {
        this.refreshTask = new RefreshRequest();
        this.refreshTask.request();
    }

    /**
     * Returns the field's number formatted for the alarm's stock, or null for empty text, a lone
     * dot, unparsable text or a null item. Example: "8" gives "8.00" for most stocks and "8.000"
     * for US or HK stocks.
     */
    private String readValidatedInput(WarningItem item) {
        String input = this.valueEdit.getText().toString();
        if (input != null && !"".equals(input) && !".".equals(input) && item != null) {
            try {
                Double number = Double.parseDouble(input);
                return formatValue(item.stockCode, number.doubleValue());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Picks the display pattern by market: two decimals by default, three when MiddlewareProxy
     * reports a US or HK stock code.
     */
    private String formatValue(String stockCode, double value) {
        if (!MiddlewareProxy.isUSStock(stockCode) && !MiddlewareProxy.isHKStock(stockCode)) {
            return priceFormat.format(value);
        }
        return new DecimalFormat("#0.000").format(value);
    }

    /**
     * First check before any network call. If the stored value is not a number a toast is shown;
     * an unchanged value, or one above the template's cap, shows a tip in the row. An unknown
     * template returns silently. Only a value that passes fetches a quote. Example: template
     * TYPE_C with riseLimit 999 and value 1200 shows a tip and sends nothing.
     */
    private void checkPriceChange(WarningItem item, double value) {
        double oldValue;
        try {
            oldValue = Double.parseDouble(item.value);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.makeText(getContext(), "\u975e\u6cd5\u5b57\u7b26", 2000, 0).show();
            return;
        }
        if (oldValue == value) {
            showTipFor("\u6570\u503c\u6ca1\u6709\u53d8\u5316", item.alarmId);
            return;
        }
        if (TYPE_A.equals(item.template)) {
            if (value > riseDropLimit) {
                showTipFor("\u80a1\u4ef7\u8fc7\u9ad8", item.alarmId);
                return;
            }
        } else if (TYPE_B.equals(item.template)) {
            if (value > dropToLimit) {
                showTipFor("\u80a1\u4ef7\u8fc7\u9ad8", item.alarmId);
                return;
            }
        } else if (TYPE_C.equals(item.template)) {
            if (value > riseLimit) {
                showTipFor("\u65e5\u6da8\u5e45\u8fc7\u9ad8", item.alarmId);
                return;
            }
        } else if (TYPE_D.equals(item.template)) {
            if (value > dropLimit) {
                showTipFor("\u65e5\u8dcc\u5e45\u8fc7\u9ad8", item.alarmId);
                return;
            }
        } else {
            if (!TYPE_E.equals(item.template) && !TYPE_F.equals(item.template)) {
                return;
            }
            // TYPE_E is capped by the five-minute rise limit and TYPE_F by the five-minute drop
            // limit, both under the same tip text.
            if (value > (TYPE_E.equals(item.template) ? fiveMinRiseLimit : fiveMinDropLimit)) {
                showTipFor("\u6da8\u8dcc\u5e45\u8fc7\u9ad8", item.alarmId);
                return;
            }
        }
        queryTask = new PriceQueryRequest(item, value);
        queryTask.request();
    }

    /**
     * Posted to the UI thread; the tip is written only while the same alarm is still selected and
     * its editor exists. The first time a tip appears, pendingScroll is set because the row grows
     * by the tip's height.
     */
    private void showTipFor(final String tip, final String alarmId) {
        if (tip != null && alarmId != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (alarmId.equals(CheckPreWarningListView.this.selectedId)
                            && CheckPreWarningListView.this.editLayout != null) {
                        TextView tipView = (TextView) CheckPreWarningListView.this.editLayout.findViewById(R.id.input_tip);
                        if (tipView != null) {
                            if (tipView.getVisibility() != View.VISIBLE) {
                                CheckPreWarningListView.this.pendingScroll = true;
                            }
                            tipView.setVisibility(View.VISIBLE);
                            tipView.setText(tip);
                        }
                    }
                }
            });
        }
    }

    /**
     * Second check, against a live quote. TYPE_A must be at or below riseDropLimit and at or above
     * the current price; TYPE_B at or below the current price; TYPE_C at or below riseLimit and at
     * or above the current change percent; TYPE_D at or below dropLimit and at or above the
     * absolute change percent; TYPE_E and TYPE_F only under their five-minute caps. An unknown
     * template does nothing.
     */
    private void validateAndSetValue(PrewraningAddCondition.StockQuote quote, final WarningItem item, final double value) {
        if (quote != null && item != null) {
            if (TYPE_A.equals(item.template)) {
                Double price = quote.getPrice();
                if (value > this.riseDropLimit) {
                    showTipFor("\u80a1\u4ef7\u8fc7\u9ad8", item.alarmId);
                    return;
                }
                if (value < price) {
                    showTipFor("\u63d0\u793a\uff1a\u4f4e\u4e8e\u5f53\u524d\u4ef7", item.alarmId);
                    return;
                }
            } else if (TYPE_B.equals(item.template)) {
                if (value > quote.getPrice()) {
                    showTipFor("\u63d0\u793a\uff1a\u9ad8\u4e8e\u5f53\u524d\u4ef7", item.alarmId);
                    return;
                }
            } else if (TYPE_C.equals(item.template)) {
                Double percent = quote.getChangePercent();
                if (value > riseLimit) {
                    showTipFor("\u63d0\u793a\uff1a\u65e5\u6da8\u5e45\u8fc7\u9ad8", item.alarmId);
                    return;
                }
                if (value < percent) {
                    showTipFor("\u63d0\u793a\uff1a\u4f4e\u4e8e\u5f53\u524d\u6da8\u5e45", item.alarmId);
                    return;
                }
            } else if (TYPE_D.equals(item.template)) {
                Double percent = quote.getChangePercent();
                if (value > dropLimit) {
                    showTipFor("\u63d0\u793a\uff1a\u65e5\u8dcc\u5e45\u8fc7\u9ad8", item.alarmId);
                    return;
                }
                // The absolute value is used because a drop is reported as a negative percent: at
                // -3.2 percent a value of 2 is below 3.2 and is rejected.
                if (value < Math.abs(percent.doubleValue())) {
                    showTipFor("\u63d0\u793a\uff1a\u4f4e\u4e8e\u5f53\u524d\u8dcc\u5e45", item.alarmId);
                    return;
                }
            } else if (TYPE_E.equals(item.template)) {
                if (value > fiveMinRiseLimit) {
                    showTipFor("\u63d0\u793a\uff1a\u6da8\u8dcc\u5e45\u8fc7\u9ad8", item.alarmId);
                    return;
                }
            } else {
                if (!TYPE_F.equals(item.template)) {
                    return;
                }
                if (value > fiveMinDropLimit) {
                    showTipFor("\u63d0\u793a\uff1a\u6da8\u8dcc\u5e45\u8fc7\u9ad8", item.alarmId);
                    return;
                }
            }
            // Hiding the editor and sending the save run together on the UI thread, since this
            // method is reached from the quote reply.
            post(new Runnable() {
                @Override
                public void run() {
                    CheckPreWarningListView.this.hideEditLayout();
                    CheckPreWarningListView.this.setValueTask = new SetValueRequest(item.alarmId, value);
                    CheckPreWarningListView.this.setValueTask.request();
                }
            });
        }
    }

    /**
     * Creates the keyboard once and registers it with the current page, then adds the given field
     * to it. getView calls this on every row bind, so each bound field is added. The listener
     * records scrollBase as this view's height on the first show, scrolls the field into view, and
     * undoes the scroll on hide.
     */
    private void attachKeyboard(EditText editText) {
        if (keyboard == null) {
            keyboard = new HexinKeyboard(getContext());
            MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
            keyboard.setKeyboardListener(new HexinKeyboard.KeyboardListener() {
                @Override
                public void onShow(int type, View view) {
                    if (CheckPreWarningListView.this.scrollBase == 0) {
                        CheckPreWarningListView.this.scrollBase = CheckPreWarningListView.this.getHeight();
                    }
                    CheckPreWarningListView.this.scrollToEditorView(view);
                }

                @Override
                public void onHide(int type, View view) {
                    CheckPreWarningListView.this.restoreScroll();
                }
            });
        }
        HexinKeyboard.InputFieldConfig binding = new HexinKeyboard.InputFieldConfig(editText, 2);
        keyboard.addInputField(binding);
    }

    /**
     * Scrolls this view so the focused field sits above the keyboard. Example: screen 1920 and
     * keyboard 700 give a visible bottom of 1220; a field bottom of 1400 with scrollY 0 and
     * scrollBase 1600 gives a target of 1780 and a scroll of 180. Later, with scrollY 180 and the
     * field bottom at 1100, the target is 1660 and the scroll becomes 60.
     */
    private void scrollToEditorView(final View view) {
        if (!(view instanceof EditText)) {
            return;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int visibleBottom = screenHeight - keyboard.getKeyboardHeight();
        int target = this.scrollBase;
        int bottom = rect.bottom;
        if (visibleBottom < bottom) {
            target = target + (bottom - visibleBottom) + getScrollY();
        } else if (getScrollY() > 0) {
            target = target + getScrollY() - (visibleBottom - rect.bottom);
        }
        if (firstEdit) {
            // The first layout pass is not settled yet, so try again shortly
            firstEdit = false;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    CheckPreWarningListView.this.scrollToEditorView(view);
                }
            }, 100L);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    CheckPreWarningListView.this.scrollToEditorView(view);
                }
            }, 200L);
            return;
        }
        scrollTo(0, target - this.scrollBase);
    }

    /**
     * No notification handling here; always reports 0.
     */
    @Override
    public int OnNotifyProcess(String caption)
    {
        return 0;
    }

    /**
     * This page asks for no bottom bar.
     */
    @Override
    public boolean getBottomVisiable()
    {
        return false;
    }

    @Override
    public void lock()
    {
    }

    @Override
    public void onActivity()
    {
    }

    @Override
    public void onComponentContainerBackground()
    {
    }

    @Override
    public void onComponentContainerForeground()
    {
    }

    @Override
    public void onComponentContainerRemove()
    {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item)
    {
        return false;
    }

    @Override
    public void onPageFinishInflate()
    {
    }

    @Override
    public void unlock()
    {
    }

    /**
     * Caches a row's child views; getView stores it as the row's tag so recycled rows skip the
     * lookups.
     */
    public static class ViewHolder
    {
        public LinearLayout rowLayout;
        public TextView stockInfoText;
        public TextView describeText;
        public TextView validTimeText;
        public TextView notifyTypeText;
        public View topLine;
        public View bottomLine;
        public LinearLayout itemEditLayout;
        public EditText itemValueEdit;
        public Button itemFinishButton;
        public Button itemCancelButton;
        public Button itemDeleteButton;
        public TextView inputTip;
    }

    /**
     * Backs the list with WarningItem rows. items stays null until the first replaceItems call, so
     * addItemsAtEnd and addItemsAtStart must only be called after a list has been loaded.
     */
    public class WarningAdapter extends BaseAdapter
    {
        public List<WarningItem> items;

        public void addItemsAtEnd(List<WarningItem> list)
        {
            this.items.addAll(list);
            notifyDataSetChanged();
        }

        public void addItemsAtStart(List<WarningItem> list)
        {
            this.items.addAll(0, list);
            notifyDataSetChanged();
        }

        /**
         * Clears and refills the same list object, so references returned earlier by getItems see
         * the new contents.
         */
        public void replaceItems(List<WarningItem> list)
        {
            if (this.items == null)
                this.items = new ArrayList<>();
            this.items.clear();
            this.items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            if (this.items != null)
                return this.items.size();
            return 0;
        }

        /**
         * A position at or past the end returns null instead of throwing.
         */
        @Override
        public Object getItem(int position)
        {
            if (this.items != null && this.items.size() > position)
                return this.items.get(position);
            return null;
        }

        /**
         * Binds one row: the editor shows only for selectedIndex, colours come from the theme, the
         * top divider only on the first row, and the value field, finish button and highlighted
         * description only when the alarm has a value. It also registers the row's field with the
         * keyboard.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            WarningItem item = this.items.get(position);
            ViewHolder holder;
            View itemView;
            if (convertView == null)
            {
                holder = new ViewHolder();
                itemView = LayoutInflater.from(CheckPreWarningListView.this.getContext())
                        .inflate(R.layout.view_prewarning_list_item, null);
                holder.rowLayout = ((LinearLayout)itemView.findViewById(R.id.view_prewarning_item));
                holder.stockInfoText = ((TextView)itemView.findViewById(R.id.stockinfo_text));
                holder.describeText = ((TextView)itemView.findViewById(R.id.describe_text));
                holder.validTimeText = ((TextView)itemView.findViewById(R.id.validtime_text));
                holder.notifyTypeText = ((TextView)itemView.findViewById(R.id.notifytype_text));
                holder.topLine = itemView.findViewById(R.id.line0);
                holder.bottomLine = itemView.findViewById(R.id.line2);
                holder.itemEditLayout = ((LinearLayout)itemView.findViewById(R.id.edit_layout));
                holder.itemValueEdit = ((EditText)itemView.findViewById(R.id.value_edit));
                holder.itemFinishButton = ((Button)itemView.findViewById(R.id.finish_btn));
                holder.itemCancelButton = ((Button)itemView.findViewById(R.id.cancel_btn));
                holder.itemDeleteButton = ((Button)itemView.findViewById(R.id.delete_btn));
                holder.inputTip = ((TextView)itemView.findViewById(R.id.input_tip));
                itemView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)convertView.getTag();
                itemView = convertView;
            }
            if (item != null)
            {
                // The selected row restores the pending typed text when it belongs to the selected
                // alarm, so scrolling or a data change does not lose what was typed.
                if (CheckPreWarningListView.this.selectedIndex == position)
                {
                    holder.itemEditLayout.setVisibility(View.VISIBLE);
                    // Restore text typed earlier into this item's editor
                    if (CheckPreWarningListView.this.selectedId != null
                            && CheckPreWarningListView.this.selectedId.equals(CheckPreWarningListView.this.pendingEdit[0]))
                        CheckPreWarningListView.this.bindEditor(holder.itemEditLayout, CheckPreWarningListView.this.pendingEdit[1]);
                    else
                        CheckPreWarningListView.this.bindEditor(holder.itemEditLayout, item.value);
                }
                else
                {
                    holder.itemEditLayout.setVisibility(View.GONE);
                }
                holder.inputTip.setTextColor(ThemeManager.getColor(CheckPreWarningListView.this.getContext(), R.color.new_red));
                holder.stockInfoText.setTextColor(ThemeManager.getColor(CheckPreWarningListView.this.getContext(), R.color.text_dark_color));
                holder.describeText.setTextColor(ThemeManager.getColor(CheckPreWarningListView.this.getContext(), R.color.text_dark_color));
                holder.validTimeText.setTextColor(ThemeManager.getColor(CheckPreWarningListView.this.getContext(), R.color.stock_warning_green));
                holder.notifyTypeText.setTextColor(ThemeManager.getColor(CheckPreWarningListView.this.getContext(), R.color.text_dark_color));
                if (position == 0)
                {
                    holder.topLine.setVisibility(View.VISIBLE);
                    holder.topLine.setBackgroundColor(ThemeManager.getColor(CheckPreWarningListView.this.getContext(), R.color.list_divide_color));
                }
                else
                {
                    holder.topLine.setVisibility(View.GONE);
                }
                holder.bottomLine.setBackgroundColor(ThemeManager.getColor(CheckPreWarningListView.this.getContext(), R.color.list_divide_color));
                setDescribeText(holder.stockInfoText, item.stockInfo);
                String value = item.value;
                if ((value != null) && (!"".equals(value)))
                {
                    holder.itemValueEdit.setVisibility(View.VISIBLE);
                    holder.itemFinishButton.setVisibility(View.VISIBLE);
                    highlightDescribe(holder.describeText, item.describe, item.value);
                }
                else
                {
                    holder.itemValueEdit.setVisibility(View.GONE);
                    holder.itemFinishButton.setVisibility(View.GONE);
                    holder.describeText.setText(item.describe);
                }
                // The expiry text is shown unless hideEndTime is set or the time is null, empty or
                // "0".
                if (!CheckPreWarningListView.this.hideEndTime && item.validTime != null && !"".equals(item.validTime) && !"0".equals(item.validTime))
                {
                    holder.validTimeText.setText(item.validTime + "到期");
                    holder.validTimeText.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.validTimeText.setText("");
                    holder.validTimeText.setVisibility(View.GONE);
                }
                // Only types 1 and 2 set text; any other value leaves whatever text a recycled row
                // had.
                int notifyType = item.notifyType;
                if (notifyType == 1)
                    holder.notifyTypeText.setText("短信预警");
                else if (notifyType == 2)
                    holder.notifyTypeText.setText("程序预警");
            }
            CheckPreWarningListView.this.attachKeyboard(holder.itemValueEdit);
            return itemView;
        }

        public List<WarningItem> getItems()
        {
            return this.items;
        }

        /**
         * Colours the bracketed part of the stock info with the light text colour. Example: for
         * "Name(123)" start is 4 and end is 8; after end++ the span covers 4 to 9, which is
         * "(123)". Text without both brackets is shown plain, and null or empty text leaves the
         * view unchanged.
         */
        private void setDescribeText(TextView textView, String text)
        {
            if ((textView != null) && (text != null) && (!"".equals(text)))
            {
                int start = text.indexOf("(");
                int end = text.indexOf(")");
                if ((start != -1) && (end != -1))
                {
                    SpannableStringBuilder builder = new SpannableStringBuilder(text);
                    ForegroundColorSpan span = new ForegroundColorSpan(ThemeManager.getColor(CheckPreWarningListView.this.getContext(), R.color.text_light_color));
                    end++;
                    builder.setSpan(span, start, end, 34);
                    textView.setText(builder);
                    return;
                }
                textView.setText(text);
            }
        }

        /**
         * Colours the first occurrence of the value inside the description, red or green depending
         * on whether the description contains the character tested below. Example: in "price
         * reaches 12.50" the value "12.50" starts at 14 and ends at 19. If the value is not found
         * the description is shown plain.
         */
        private void highlightDescribe(TextView textView, String describe, String value)
        {
            if ((textView != null) && (describe != null) && (!"".equals(describe)))
            {
                int start = describe.indexOf(value);
                if (start == -1)
                {
                    textView.setText(describe);
                    return;
                }
                int end = value.length() + start;
                ThemeManager.getColor(CheckPreWarningListView.this.getContext(), R.color.text_dark_color);
                int color = describe.contains("\u6da8")
                        ? ThemeManager.getColor(CheckPreWarningListView.this.getContext(), R.color.new_red)
                        : ThemeManager.getColor(CheckPreWarningListView.this.getContext(), R.color.new_green);
                SpannableStringBuilder builder = new SpannableStringBuilder(describe);
                builder.setSpan(new ForegroundColorSpan(color), start, end, 34);
                textView.setText(builder);
            }
        }

        /**
         * Row ids are just positions, so an id is not tied to one alarm across changes to the
         * list.
         */
        @Override
        public long getItemId(int position)
        {
            return position;
        }
    }

    /**
     * Records every edit together with the selected alarm's id, so getView can restore the text
     * when the row is rebound.
     */
    public class InputWatcher
        implements TextWatcher
    {
        @Override
        public void afterTextChanged(Editable s)
        {
            String text = s.toString();
            CheckPreWarningListView.this.pendingEdit[0] = CheckPreWarningListView.this.selectedId;
            CheckPreWarningListView.this.pendingEdit[1] = text;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
    }

    /**
     * Fetches a quote for one alarm's stock and passes it with the requested value to
     * validateAndSetValue. It unregisters on the first message, and hasResponded keeps any later
     * message from being handled again.
     */
    public class PriceQueryRequest
        implements DispatchOption
    {
        public boolean hasResponded = false;
        public WarningItem item;
        public double targetValue;

        public PriceQueryRequest(WarningItem item, double targetValue)
        {
            this.item = item;
            this.targetValue = targetValue;
        }

        @Override
        public void receive(UiMessage message)
        {
            Dispatcher.removeInstance(this);
            if (this.hasResponded)
                return;
            this.hasResponded = true;
            if ((message instanceof StuffTableStruct))
            {
                StuffTableStruct table = (StuffTableStruct)message;
                // One row of text per field id, five in all; the ext-data field gets a one-element
                // array that stays null when the table has no ext data.
                String[][] fields = new String[STUFF_FIELD_IDS.length][];
                for (int i = 0; i < STUFF_FIELD_IDS.length; i++)
                {
                    if (STUFF_FIELD_IDS[i] == 4)
                    {
                        fields[i] = new String[1];
                        Object extData = table.getExtData(STUFF_FIELD_IDS[i]);
                        if (extData != null)
                            fields[i][0] = extData.toString();
                    }
                    else
                    {
                        fields[i] = table.getData(STUFF_FIELD_IDS[i]);
                    }
                }
                try
                {
                    PrewraningAddCondition.StockQuote quote = new PrewraningAddCondition.StockQuote(fields[3][0], fields[4][0]);
                    quote.setStockName(fields[3][0]);
                    quote.setStockCode(fields[4][0]);
                    quote.setPrice(Double.parseDouble(fields[0][0]));
                    quote.setChangeValue(Double.parseDouble(fields[1][0]));
                    String percentText = fields[2][0];
                    if ((percentText != null) && (!"--".equals(percentText)))
                    {
                        // The percent text is cut at its percent sign, so "2.35%" becomes 2.35;
                        // "--" or null leaves the change percent unset.
                        quote.setChangePercent(Double.parseDouble(percentText.substring(0, percentText.indexOf("%"))));
                    }
                    CheckPreWarningListView.this.validateAndSetValue(quote, this.item, this.targetValue);
                }
                catch (NumberFormatException e)
                {
                    // A malformed number ends the check here with no tip or toast, and the editor
                    // stays open.
                    e.printStackTrace();
                }
            }
            else if (message instanceof NoticeMessage)
            {
                // A notice message instead of a table is shown as a centred toast with the
                // server's text; an empty text shows nothing.
                final String text = ((NoticeMessage)message).getText();
                if ((text != null) && (text.length() > 0))
                {
                    CheckPreWarningListView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast toast = Toast.makeText(CheckPreWarningListView.this.getContext(), text, 1);
                            toast.setGravity(17, 0, 0);
                            toast.show();
                        }
                    });
                }
            }
        }

        @Override
        public void request() {
            // The query carries only the stock code of the alarm being edited.
            String requestText = "\r\nstockcode=" + this.item.stockCode;
            try {
                MiddlewareProxy.request(2205, 1260, Dispatcher.getInstanceId(this), requestText);
            } catch (QueueFullException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves a new threshold for one alarm and, on success, patches the row locally through
     * updateItem.
     */
    public class SetValueRequest
        implements DispatchOption
    {
        public static final String SET_VALUE_PREFIX = "host=alarm\r\nurl=index.php?reqtype=setalarmvalue&platform=gphone&appname=";
        public String alarmId;
        public double value;

        public SetValueRequest(String alarmId, double value)
        {
            this.alarmId = alarmId;
            this.value = value;
        }

        @Override
        public void receive(UiMessage message)
        {
            if ((message instanceof FramePacket))
            {
                FramePacket packet = (FramePacket)message;
                // Only packets of type 4 are parsed; for other messages the instance is still
                // unregistered at the end.
                if (packet.getType() == 4)
                {
                    ByteArrayInputStream input = new ByteArrayInputStream(packet.getPayload());
                    final ResponseParser.SetValueResult result = ResponseParser.get().parseSetValue(input);
                    if (result != null)
                    {
                        // Code 1 shows the success notice, clears the selection and patches the
                        // list; code 0 shows the failure notice; any other code shows nothing.
                        if (result.getCode() == 1)
                        {
                            CheckPreWarningListView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(CheckPreWarningListView.this.getContext(), CheckPreWarningListView.this.getResources().getString(R.string.price_warning_notice14), 4000, 0).show();
                                    CheckPreWarningListView.this.selectedIndex = -1;
                                    SetValueRequest.this.updateItem(result.getAlarmId());
                                }
                            });
                        }
                        else if (result.getCode() == 0)
                        {
                            CheckPreWarningListView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(CheckPreWarningListView.this.getContext(), CheckPreWarningListView.this.getResources().getString(R.string.price_warning_notice15), 2000, 0).show();
                                }
                            });
                        }
                    }
                }
            }
            Dispatcher.removeInstance(this);
        }

        @Override
        public void request()
        {
            try
            {
                int id = Dispatcher.getInstanceId(this);
                String requestText = getRequestText();
                if ((requestText == null) || ("".equals(requestText)))
                    return;
                MiddlewareProxy.request(4203, 1101, id, requestText);
            }
            catch (QueueFullException e)
            {
                e.printStackTrace();
            }
        }

        /**
         * The value goes in as Java's double text, so 12.5 is sent as "12.5"; unlike the list and
         * delete queries this text carries no account parameter.
         */
        private String getRequestText()
        {
            UserInfo userInfo = MiddlewareProxy.getUserInfo();
            if ((userInfo != null) && (userInfo.getAccount() != null))
            {
                String text = SET_VALUE_PREFIX + CheckPreWarningListView.this.getResources().getString(R.string.prewarning_appname) + "&id="
                        + this.alarmId + "&value=" + this.value;
                return text + "&userid=" + TextCodec.encode(userInfo.getUserId() == null ? "" : userInfo.getUserId().trim());
            }
            return null;
        }

        // Moves the changed alarm to the top with its new id and value, or reloads when no id came back
        private void updateItem(String newAlarmId)
        {
            // Example: the old value "10.00" with new value 12.5 becomes "12.50", the description
            // text is rewritten with the new value, the alarm takes the id returned by the server,
            // and the row moves to the top.
            if (newAlarmId != null && !"".equals(newAlarmId))
            {
                List<WarningItem> list = CheckPreWarningListView.this.adapter.getItems();
                if (list != null && list.size() > 0)
                {
                    WarningItem item = null;
                    for (int i = 0; i < list.size(); i++)
                    {
                        if (this.alarmId.equals(list.get(i).alarmId))
                        {
                            item = list.remove(i);
                            break;
                        }
                    }
                    // An alarm no longer in the list cannot be patched, so the whole list is
                    // reloaded.
                    if (item == null)
                    {
                        CheckPreWarningListView.this.requestRefresh();
                        return;
                    }
                    String oldValue = item.value;
                    String describe = item.describe;
                    String stockCode = item.stockCode;
                    String newValue = CheckPreWarningListView.this.formatValue(stockCode, this.value);
                    String newDescribe = describe.replaceAll(oldValue, newValue);
                    item.value = newValue;
                    item.describe = newDescribe;
                    item.alarmId = newAlarmId;
                    list.add(0, item);
                    CheckPreWarningListView.this.adapter.notifyDataSetChanged();
                    return;
                }
                // With an empty list there is nothing to patch and no reload is sent.
                return;
            }
            CheckPreWarningListView.this.requestRefresh();
        }
    }

    /**
     * Deletes one alarm on the server and, on success, removes its row locally.
     */
    public class DeleteRequest
        implements DispatchOption
    {
        public static final String DELETE_PREFIX = "host=alarm\r\nurl=index.php?reqtype=deletealarm&platform=gphone&appname=";
        public String alarmId;

        public DeleteRequest(String alarmId)
        {
            this.alarmId = alarmId;
        }

        /**
         * Query text with the url-encoded account, the user id and the alarm id; returns null
         * without a user or account, and request then sends nothing.
         */
        private String getRequestText()
        {
            UserInfo userInfo = MiddlewareProxy.getUserInfo();
            if ((userInfo != null) && (userInfo.getAccount() != null))
            {
                try
                {
                    String str1 = DELETE_PREFIX + CheckPreWarningListView.this.getResources().getString(R.string.prewarning_appname)
                            + "&account=" + URLEncoder.encode(TextCodec.encode(userInfo.getAccount().trim()), "UTF-8");
                    String str2 = str1 + "&userid=" + TextCodec.encode(userInfo.getUserId() == null ? "" : userInfo.getUserId().trim());
                    return str2 + "&id=" + this.alarmId;
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                    return null;
                }
            }
            return null;
        }

        @Override
        public void receive(UiMessage message)
        {
            if ((message instanceof FramePacket))
            {
                FramePacket packet = (FramePacket)message;
                if (packet.getType() == 4)
                {
                    ByteArrayInputStream input = new ByteArrayInputStream(packet.getPayload());
                    ResponseParser.DeleteResult result = ResponseParser.get().parseDelete(input);
                    if (result != null)
                    {
                        // On success only the first row with a matching id is removed; the
                        // selection is cleared and, once no rows remain, the no-warning tip
                        // replaces the list. Code 0 shows the failure notice.
                        if (result.getCode() == 1)
                        {
                            CheckPreWarningListView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(CheckPreWarningListView.this.getContext(), CheckPreWarningListView.this.getResources().getString(R.string.price_warning_notice10), 2000, 0).show();
                                    List<WarningItem> list = CheckPreWarningListView.this.adapter.getItems();
                                    if (list != null && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            WarningItem item = list.get(i);
                                            if (DeleteRequest.this.alarmId.equals(item.alarmId)) {
                                                list.remove(item);
                                                break;
                                            }
                                        }
                                        CheckPreWarningListView.this.selectedIndex = -1;
                                        CheckPreWarningListView.this.adapter.notifyDataSetChanged();
                                        if (list.size() == 0) {
                                            CheckPreWarningListView.this.tipLayout.setVisibility(View.VISIBLE);
                                            CheckPreWarningListView.this.refreshListView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            });
                        }
                        else if (result.getCode() == 0)
                        {
                            CheckPreWarningListView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(CheckPreWarningListView.this.getContext(), CheckPreWarningListView.this.getResources().getString(R.string.price_warning_notice11), 2000, 0).show();
                                }
                            });
                        }
                    }
                }
            }
            Dispatcher.removeInstance(this);
        }

        @Override
        public void request()
        {
            try
            {
                int id = Dispatcher.getInstanceId(this);
                String requestText = getRequestText();
                if ((requestText == null) || ("".equals(requestText)))
                    return;
                MiddlewareProxy.request(4203, 1101, id, requestText);
            }
            catch (QueueFullException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends the next page after the last loaded alarm.
     */
    public class LoadMoreRequest
        implements DispatchOption
    {
        public LoadMoreRequest()
        {
        }

        @Override
        public void receive(UiMessage message)
        {
            // The timeout is cancelled and the spinner ended for any reply, even one that is not a
            // data packet.
            CheckPreWarningListView.this.timeoutHandler.removeMessages(1);
            CheckPreWarningListView.this.postRefreshComplete();
            if ((message instanceof FramePacket))
            {
                FramePacket packet = (FramePacket)message;
                ByteArrayInputStream input = new ByteArrayInputStream(packet.getPayload());
                final ArrayList<WarningItem> items = CheckPreWarningListView.this.parseAlarms(input);
                CheckPreWarningListView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        // A full page of 10 or more keeps pull-up loading on; a shorter or empty
                        // page turns it off, as no more alarms are expected.
                        if (items != null && items.size() != 0) {
                            CheckPreWarningListView.this.adapter.addItemsAtEnd(items);
                            if (items.size() >= 10) {
                                CheckPreWarningListView.this.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                            } else {
                                CheckPreWarningListView.this.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            return;
                        }
                        CheckPreWarningListView.this.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                });
            }
            Dispatcher.removeInstance(this);
        }

        @Override
        public void request() {
            try {
                int id = Dispatcher.getInstanceId(this);
                String requestText = CheckPreWarningListView.this.getRequestText(2);
                if (requestText == null || "".equals(requestText)) {
                    return;
                }
                // Sent with the same request codes as the first-page query, plus two extra flags
                // that the other alarm requests do not pass.
                MiddlewareProxy.request(4203, 1101, id, requestText, true, false);
            } catch (QueueFullException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloads the first page on pull-down; it handles the reply like the view's own receive, and
     * also ends the spinner and cancels the timeout.
     */
    public class RefreshRequest
        implements DispatchOption
    {
        public RefreshRequest()
        {
        }

        @Override
        public void receive(UiMessage message)
        {
            CheckPreWarningListView.this.timeoutHandler.removeMessages(1);
            CheckPreWarningListView.this.postRefreshComplete();
            if ((message instanceof FramePacket))
            {
                FramePacket packet = (FramePacket)message;
                ByteArrayInputStream input = new ByteArrayInputStream(packet.getPayload());
                final ArrayList<WarningItem> items = CheckPreWarningListView.this.parseAlarms(input);
                if ((items != null) && (items.size() > 0))
                {
                    CheckPreWarningListView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            CheckPreWarningListView.this.adapter.replaceItems(items);
                            if (items.size() >= 10) {
                                CheckPreWarningListView.this.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            CheckPreWarningListView.this.tipLayout.setVisibility(View.GONE);
                            CheckPreWarningListView.this.refreshListView.setVisibility(View.VISIBLE);
                        }
                    });
                }
                else
                {
                    CheckPreWarningListView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            CheckPreWarningListView.this.tipLayout.setVisibility(View.VISIBLE);
                            CheckPreWarningListView.this.refreshListView.setVisibility(View.GONE);
                        }
                    });
                }
            }
            Dispatcher.removeInstance(this);
        }

        @Override
        public void request() {
            try {
                int id = Dispatcher.getInstanceId(this);
                String requestText = CheckPreWarningListView.this.getRequestText(1);
                if (requestText == null || "".equals(requestText)) {
                    return;
                }
                MiddlewareProxy.request(4203, 1101, id, requestText, true, false);
            } catch (QueueFullException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a refresh or a load more for each pull and arms the 20-second timeout that ends the
     * spinner if no reply arrives.
     */
    public class RefreshListener
        implements PullToRefreshBase.OnRefreshListener2<ListView>
    {
        public RefreshListener()
        {
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
        {
            CheckPreWarningListView.this.refreshTask = new RefreshRequest();
            CheckPreWarningListView.this.refreshTask.request();
            // If no reply comes within 20000 ms, message 1 reaches timeoutHandler and the spinner
            // closes; a reply that comes earlier removes the message.
            CheckPreWarningListView.this.timeoutHandler.sendEmptyMessageDelayed(1, 20000L);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
        {
            // Each pull-up makes a new request object; getRequestText(2) reads the current last
            // item, so repeated pulls move forward through the alarms.
            CheckPreWarningListView.this.loadMoreTask = new LoadMoreRequest();
            CheckPreWarningListView.this.loadMoreTask.request();
            CheckPreWarningListView.this.timeoutHandler.sendEmptyMessageDelayed(1, 20000L);
        }
    }
}
