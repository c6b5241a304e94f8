/*
 * A collapsible strip on a stock's time-share screen that scrolls short text notices vertically
 * and opens a dialog listing the full items. Calling show with a new stock hides the strip and,
 * when the network is up, posts a delayed load message. DstxHandler answers that message by asking
 * the network client to request data for that stock. setScrollContent, setDialogContent and
 * showDstx are the DstxCallback entry points for the client, which is created with this component.
 * showDstx(true) fills the scroller and animates the strip open, and the end of that animation
 * schedules flipping. findViews runs from onFinishInflate and creates the handler, lists, adapter
 * and client, so the other methods need inflation to have finished.
 */
package com.evtanix.android.component.dstx.component;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.R;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.VerticalScrollTextView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionData;
import unnamed.DstxCallback;
import unnamed.NetworkClient;
import unnamed.DstxNetworkClient;
import unnamed.StockInfo;
import unnamed.StatLogger;
import unnamed.Action;
import unnamed.WebPageParam;
import unnamed.ActionRequest;
import unnamed.ActionPacket;
import unnamed.Logger4;
import unnamed.DstxItem;

public class FenShiDstxComponent extends RelativeLayout
        implements VerticalScrollTextView.OnItemClickListener, View.OnClickListener, DstxCallback,
        DialogInterface.OnCancelListener {
    public static final int ACTION_DASHI_CLICK = 2;
    public static final int ACTION_DISMISS = 3;
    public static final int ACTION_ITEM_CLICK = 4;
    public static final int ACTION_NONE = 0;
    public static final int ACTION_CLOSE_CLICK = 1;
    public static final int ACTION_SHOW = 0;
    public static final int ACTION_SHOW_DIALOG = 2;
    /**
     * Message codes for DstxHandler: 1 and 3 both start scrolling and 2 triggers the network
     * request; show, startExpandAnimation and the handler also use these values as bare literals.
     */
    public static final int MSG_LOAD_DATA = 2;
    public static final int MSG_NONE = 0;
    public static final int MSG_RESUME_SCROLL = 3;
    public static final int MSG_SCROLL = 1;
    public static final int STATE_HIDDEN = 1;
    public static final int STATE_SHOWN = 1;
    public static final int MIN_SCROLL_COUNT = 1;
    /**
     * Stored under KEY_BUTTON when an item lacks button text or a URL; the adapter compares
     * against it to hide the link view.
     */
    public static final String VALUE_NO_BUTTON = "noButton";

    /**
     * Keys of the per-row string maps that setListView builds and DstxAdapter.getItemValue reads.
     */
    public static final String KEY_BUTTON = "button";
    public static final String KEY_CLOSE = "close";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_TIME = "time";
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static final String TAG_DSTX = "dstx";

    /**
     * Durations in milliseconds; startExpandAnimation and show use the same values as literals.
     */
    public static final int ANIM_DURATION_MS = 200;
    public static final int DELAY_LOAD_MS = 400;

    public static final int SCROLL_INTERVAL_MS = 2000;
    /**
     * Cap on dialog height as a fraction of screen height: on a 2000 px tall screen the dialog
     * stops growing at 1200 px.
     */
    public static final double HEIGHT_RATIO = 0.6;

    /**
     * Rebuilt by each startExpandAnimation; hideDstx cancels it so height updates from a running
     * animation stop.
     */
    public AnimatorSet animatorSet;
    public ImageView closeButton;
    /**
     * Set only in show, by id lookup; showDstx and hideDstx dereference it, so show must have
     * found it first.
     */
    public FenShiDstxComponent headlineView;
    public DstxHandler handler;
    public ImageView dashiButton;
    public VerticalScrollTextView scrollView;

    public ListView listView;
    /**
     * Texts for the vertical scroller, replaced as a whole by setScrollContent.
     */
    public List<String> scrollContents;
    /**
     * Full items for the dialog; getCate indexes it by the scroller's current position, pairing
     * each scrolled line with the item at the same index.
     */
    public List<DstxItem> dialogItems;
    /**
     * Rows rebuilt from dialogItems by setListView; the adapter holds this same list, so clearing
     * it empties the adapter until it is refilled.
     */
    public List<HashMap<String, String>> listData;
    public DstxAdapter listAdapter;
    /**
     * The stock last passed to show, compared by reference to choose between reloading and just
     * resuming the scroll. findViews starts it as a fresh StockInfo, so the first show with any
     * other instance loads.
     */
    public StockInfo dataProvider;
    /**
     * True while the strip is meant to be open; it chooses the animation direction and whether the
     * animation end schedules scrolling.
     */
    public boolean expanded;
    /**
     * Recreated by each setDialog and null until the first open, which is why stopScroll and
     * dismissDstx check it.
     */
    public DstxDialog dialog;
    /**
     * Inflated once in findViews and reused as the content view of every new dialog.
     */
    public RelativeLayout dialogLayout;
    public NetworkClient networkClient;
    /**
     * Set by show and cleared by stopScroll, so repeated stopScroll calls do nothing.
     */
    public boolean scrolling;

    public FenShiDstxComponent(Context context) {
        super(context);
    }

    public FenShiDstxComponent(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Returns the cate of the item under the scroller, or the string "null" when views or data are
     * missing or the position lies outside dialogItems, for example position 3 with two items.
     */
    public String getCate() {
        if (scrollView == null || dialogItems == null) {
            return "null";
        }
        int position = scrollView.getPosition();
        if (position < 0 || position >= dialogItems.size()) {
            return "null";
        }
        return dialogItems.get(position).getCate();
    }

    /**
     * Sums the measured height of every adapter row at the dialog's fixed dp_280 width, plus dp_4
     * and dp_24 of extra space, without the list being laid out. Rows of 100, 120 and 80 px with
     * 28 px of extras give 328 px.
     */
    public int getListViewHeight(ListView listView2) {
        ListAdapter adapter = listView2.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int i = getPixelSize(R.dimen.dp_4)
                + getPixelSize(com.evtanix.plat.android.R.dimen.dp_24);
        int count = adapter.getCount();
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                getPixelSize(com.evtanix.plat.android.R.dimen.dp_280), View.MeasureSpec.EXACTLY);
        for (int i2 = 0; i2 < count; i2++) {
            // Passing null as convertView inflates a fresh row each time instead of reusing one.
            View view = adapter.getView(i2, null, listView2);
            // Each row takes its full wrapped height.
            view.measure(makeMeasureSpec, View.MeasureSpec.UNSPECIFIED);
            i += view.getMeasuredHeight();
        }
        return i;
    }

    @Override
    public void onCancel(DialogInterface arg0) {
        this.dialog.dismissDialog(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.evtanix.plat.android.R.id.iv_dstx_close:
                // expanded is cleared before animating, so startExpandAnimation runs the height
                // from dp_36 down to 0 and its end handler schedules no scroll.
                this.expanded = false;
                logAction(1, 1);

                startExpandAnimation();
                dismissDstx();

                this.networkClient.onClose();
                break;
            case com.evtanix.plat.android.R.id.iv_dstx_dashi:
                logAction(2, 2);
                // The dialog is rebuilt on every open, so its height follows the current item
                // list.
                setDialog(this.listView);
                this.dialog.show();
                break;
        }

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    @Override
    public void onItemClick(int position, TextView textView) {
        logAction(2, 2);
        setDialog(this.listView);
        this.dialog.show();
    }

    public void removeNetWorkClient() {
        this.networkClient.release();
    }

    /**
     * true disables the dashi and close buttons and detaches the item listener, and false restores
     * all three. show disables them while new data loads, and showDstx(true) enables them again.
     */
    public void setCilck(boolean isClickState) {
        if (isClickState) {
            this.dashiButton.setClickable(false);
            this.scrollView.setOnItemClickListener(null);
            this.closeButton.setClickable(false);
            return;
        }
        this.dashiButton.setClickable(true);
        this.scrollView.setOnItemClickListener(this);
        this.closeButton.setClickable(true);
    }

    /**
     * Refreshes the rows, then wraps the shared dialogLayout in a new dialog sized to them. The
     * argument is only measured; the rows themselves always go into this.listView through
     * setListView.
     */
    public void setDialog(ListView listView) {
        setListView();
        ViewGroup parent;
        // A view can have only one parent, so the layout is taken out of the previous dialog's
        // container before setContentView; removeAllViews empties that whole container.
        if (!(dialogLayout == null || (parent = (ViewGroup) dialogLayout.getParent()) == null)) {
            parent.removeAllViews();
        }
        this.dialog = new DstxDialog(getContext(), com.evtanix.plat.android.R.style.JiaoYiDialog);
        this.dialog.setContentView(this.dialogLayout);
        Window window = this.dialog.getWindow();
        window.setWindowAnimations(com.evtanix.plat.android.R.style.FenshiDstxDialog);
        // The context is cast to Activity, so the component must sit in an Activity's layout. The
        // screen height read here drives the cap below.
        WindowManager windowManager = ((Activity) getContext()).getWindowManager();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int i = displayMetrics.heightPixels;
        // With dp_140 = 420 px on a 2000 px screen, rows totalling 300 px give 420, 900 px give
        // 900, and 1500 px give 1200.
        int listViewHeight = getListViewHeight(listView);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Dialog height: at least dp_140, at most HEIGHT_RATIO of the screen height
        if (listViewHeight <= getPixelSize(com.evtanix.plat.android.R.dimen.dp_140)) {
            attributes.height = getPixelSize(com.evtanix.plat.android.R.dimen.dp_140);
        } else if (listViewHeight <= ((double) i) * HEIGHT_RATIO) {
            attributes.height = listViewHeight;
        } else {
            attributes.height = (int) (((double) i) * HEIGHT_RATIO);
        }
        // The width equals the dp_280 used to measure rows in getListViewHeight, so the measured
        // heights match what the dialog shows.
        attributes.width = getPixelSize(com.evtanix.plat.android.R.dimen.dp_280);
        window.setAttributes(attributes);
        this.dialog.setOnCancelListener(this);
    }

    @Override
    public void setDialogContent(List<DstxItem> list) {
        this.dialogItems = list;
        Logger4.debug("dstx", "setScrollContent: " + this.dialogItems.size());
    }

    /**
     * Applies theme colours and drawables to the strip and gives the dialog layout a themed
     * background with dp_4 rounded corners. Rows restyle themselves in the adapter.
     */
    public void setDstxTheme() {
        setBackgroundColor(
                ThemeManager.getColor(getContext(), com.evtanix.plat.android.R.color.fenshi_pop_bg));
        this.dashiButton.setImageResource(ThemeManager.getDrawableRes(getContext(),
                com.evtanix.plat.android.R.drawable.fenshi_dstx_enter_dashi));
        this.scrollView.setTextColor(ThemeManager.getColor(getContext(),
                com.evtanix.plat.android.R.color.fenshi_headline_dstx_content));
        this.closeButton.setImageResource(ThemeManager.getDrawableRes(getContext(),
                com.evtanix.plat.android.R.drawable.fenshi_dstx_enter_close));
        if (this.dialogLayout != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ThemeManager.getColor(getContext(),
                    com.evtanix.plat.android.R.color.fenshi_headline_dstx_dialog_bg));
            gradientDrawable.setCornerRadius(getPixelSize(R.dimen.dp_4));
            // setBackground is used only on API levels above 16; otherwise setBackgroundDrawable
            // is used.
            if (Build.VERSION.SDK_INT > 16) {
                this.dialogLayout.setBackground(gradientDrawable);
            } else {
                this.dialogLayout.setBackgroundDrawable(gradientDrawable);
            }
        }
    }

    /**
     * Turns each DstxItem into a string map that the adapter reads by key, then gives the same
     * listData to the adapter and refreshes it.
     */
    public void setListView() {
        this.listData.clear();
        int size = this.dialogItems.size();
        for (int i = 0; i < size; i++) {
            DstxItem dstxItem = this.dialogItems.get(i);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(KEY_TIME, dstxItem.getTime());
            // Only the first row gets a close icon; the others are marked with KEY_CLOSE itself
            if (i == 0) {
                // Row 0 stores its time under KEY_CLOSE; getView shows the close icon for any
                // value other than the word "close".
                hashMap.put(KEY_CLOSE, dstxItem.getTime());
            } else {
                hashMap.put(KEY_CLOSE, KEY_CLOSE);
            }
            hashMap.put(KEY_TITLE, dstxItem.getTitle());
            hashMap.put(KEY_CONTENT, dstxItem.getContent());
            // A link appears only when both button text and URL are present; otherwise KEY_URL is
            // left unset.
            if (TextUtils.isEmpty(dstxItem.getButtonText()) || TextUtils.isEmpty(dstxItem.getUrl())) {
                hashMap.put(KEY_BUTTON, VALUE_NO_BUTTON);
            } else {
                hashMap.put(KEY_BUTTON, dstxItem.getButtonText());
                hashMap.put(KEY_URL, dstxItem.getUrl());
            }
            this.listData.add(hashMap);
        }
        // Scrolls back to the top, so a reopened dialog starts at the first item.
        this.listView.setSelection(0);
        this.listAdapter.setData(this.listData);
        this.listAdapter.notifyDataSetChanged();
    }

    @Override
    public void setScrollContent(List<String> list) {
        // Kept by reference; showDstx hands it to the scroller and startScroll checks its size.
        this.scrollContents = list;
        Logger4.debug("dstx", "setScrollContent: " + this.scrollContents.size());
    }

    /**
     * Same stock instance: one resume message is scheduled 3000 ms later. New instance: clicks are
     * disabled and the strip is hidden; if online, all pending messages are dropped and a load is
     * posted after 400 ms. Offline, nothing is requested and the strip stays hidden.
     */
    public void show(StockInfo stockInfo) {
        this.scrolling = true;
        // This compares references, so an equal but distinct StockInfo still triggers a reload.
        if (this.dataProvider != stockInfo) {
            setCilck(true);
            this.dataProvider = stockInfo;
            // View.findViewById also matches the view's own id, so this returns the component
            // itself when it carries fenshi_headline_dstx, or a descendant with that id.
            this.headlineView = (FenShiDstxComponent) findViewById(
                    com.evtanix.plat.android.R.id.fenshi_headline_dstx);
            if (this.headlineView != null) {
                hideDstx();
                if (HexinUtils.isNetWorking()) {
                    // Dropping every pending message cancels earlier loads and scroll steps, so
                    // only the newest stock's request fires.
                    this.handler.removeCallbacksAndMessages(null);
                    Message obtainMessage = this.handler.obtainMessage();
                    obtainMessage.what = MSG_LOAD_DATA;
                    this.handler.sendMessageDelayed(obtainMessage, 400);
                    return;
                }
                return;
            }
            return;
        }
        // Removing the pending resume message first keeps repeated calls from stacking several of
        // them.
        this.handler.removeMessages(3);
        Message obtainMessage2 = this.handler.obtainMessage();
        obtainMessage2.what = 3;
        this.handler.sendMessageDelayed(obtainMessage2, 3000);
    }

    @Override
    public void showDstx(boolean show) {
        Logger4.debug("dstx", "showDstx: " + show);
        if (show) {
            setCilck(false);
            this.expanded = true;
            logAction(0, 0);
            this.networkClient.onShow();
            this.scrollView.setWithList(this.scrollContents);
            this.headlineView.setVisibility(View.VISIBLE);
            startExpandAnimation();
            return;
        }
        hideDstx();
    }

    /**
     * With more than one text, the scroller first moves to the child at index 1; flipping then
     * starts whatever the count.
     */
    public void startScroll() {
        if (this.scrollContents.size() > 1) {
            this.scrollView.setDisplayedChild(1);
        }
        this.scrollView.startNowFlipping();
    }

    /**
     * Acts only while a scroll run is marked active: it stops flipping, rewinds to the first child
     * and closes any open dialog without logging.
     */
    public void stopScroll() {
        if (this.scrollView != null && this.scrolling) {
            this.scrolling = false;
            this.scrollView.stopFlipping();
            this.scrollView.setDisplayedChild(0);
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
    }

    /**
     * Must run before any other method, because it binds the strip's child views and creates the
     * handler, adapter, lists, animator set and network client that the rest dereference. The
     * dialog layout is inflated with no parent and stays detached until setDialog.
     */
    private void findViews() {
        this.dashiButton = (ImageView) findViewById(com.evtanix.plat.android.R.id.iv_dstx_dashi);
        this.scrollView =
                (VerticalScrollTextView) findViewById(com.evtanix.plat.android.R.id.sv_dstx_content);
        this.closeButton = (ImageView) findViewById(com.evtanix.plat.android.R.id.iv_dstx_close);
        View inflate = LayoutInflater.from(getContext())
                .inflate(com.evtanix.plat.android.R.layout.component_stock_fenshi_dstx_listview, null);
        this.dialogLayout =
                (RelativeLayout) inflate.findViewById(com.evtanix.plat.android.R.id.relativeLayout_gg_fenshi_dstx_dialog);
        this.listView = (ListView) inflate.findViewById(com.evtanix.plat.android.R.id.lv_gg_fenshi_dstx_dialog);
        this.dataProvider = new StockInfo();
        this.handler = new DstxHandler();
        this.listAdapter = new DstxAdapter();
        this.listView.setAdapter(this.listAdapter);
        this.scrollContents = new ArrayList<>();
        this.dialogItems = new ArrayList<>();
        this.listData = new ArrayList<>();
        this.animatorSet = new AnimatorSet();
        this.networkClient = new DstxNetworkClient(this);
        setDstxTheme();
        this.dashiButton.setOnClickListener(this);
        this.scrollView.setOnItemClickListener(this);
        this.closeButton.setOnClickListener(this);
    }

    private void handleEvent(int event, String cate) {

    }

    /**
     * Sets the strip GONE and stops any running open or close animation, then clears the scroller
     * and closes the dialog.
     */
    private void hideDstx() {
        this.headlineView.setVisibility(View.GONE);
        this.animatorSet.cancel();
        dismissDstx();
    }

    private void logAction(int action, int cate) {
        StatLogger.flush();
    }

    /**
     * Empties the scroller of children, notices and animations, so the next setWithList starts
     * from nothing. It then hides the strip, detaches the dialog layout and dismisses the dialog
     * without logging.
     */
    private void dismissDstx() {
        this.scrollView.stopFlipping();
        this.scrollView.clearAnimation();
        this.scrollView.removeAllViews();
        this.scrollView.clearDisappearingChildren();
        this.scrollView.setNotices(null);
        if (this.headlineView != null) {
            this.headlineView.setVisibility(View.GONE);
        }
        ViewGroup parent;
        if (!(dialogLayout == null || (parent = (ViewGroup) this.dialogLayout.getParent()) == null)) {
            parent.removeAllViews();
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    private int getPixelSize(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    /**
     * Animates this view's layout height between 0 and dp_36, in the direction given by expanded,
     * together with a 0-to-1 fade of headlineView, over 200 ms. When it ends while expanded,
     * message 1 is posted 2000 ms later to start the scroller.
     */
    private void startExpandAnimation() {
        ValueAnimator ofInt;
        int dimensionPixelOffset = getResources()
                .getDimensionPixelOffset(com.evtanix.plat.android.R.dimen.dp_36);
        if (this.expanded) {
            ofInt = ValueAnimator.ofInt(0, dimensionPixelOffset);
        } else {
            ofInt = ValueAnimator.ofInt(dimensionPixelOffset, 0);
        }
        ofInt.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Clears any earlier pending start, so only one is queued.
                FenShiDstxComponent.this.handler.removeMessages(1);
                if (FenShiDstxComponent.this.expanded) {
                    Message obtainMessage = FenShiDstxComponent.this.handler.obtainMessage();
                    obtainMessage.what = 1;
                    FenShiDstxComponent.this.handler.sendMessageDelayed(obtainMessage, 2000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                // Writes straight into the existing layout params, so the view must already have
                // params from its parent; requestLayout applies the new height on each frame.
                FenShiDstxComponent.this.getLayoutParams().height = intValue;
                FenShiDstxComponent.this.requestLayout();
            }
        });
        // The old set is cancelled so its height updates stop before the new set takes over.
        this.animatorSet.cancel();
        this.animatorSet = new AnimatorSet();
        this.animatorSet.play(ObjectAnimator.ofFloat(this.headlineView, "alpha", 0.0f, 1.0f))
                .with(ofInt);
        this.animatorSet.setDuration(200L);
        this.animatorSet.start();
    }

    /**
     * Renders dialog rows from the string maps built by setListView; setData stores that list by
     * reference.
     */
    public class DstxAdapter extends BaseAdapter {
        public List<HashMap<String, String>> itemData;

        public DstxAdapter() {
        }

        @Override
        public int getCount() {
            if (this.itemData != null) {
                return this.itemData.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (this.itemData != null) {
                return this.itemData.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(FenShiDstxComponent.this.getContext(),
                        com.evtanix.plat.android.R.layout.component_stock_fenshi_dstx_listview_item,
                        null);
                viewHolder.timeView = (TextView) view
                        .findViewById(com.evtanix.plat.android.R.id.tv_gg_fenshi_dstx_dialog_time);
                viewHolder.timeView.setTypeface(Typeface.DEFAULT_BOLD);
                viewHolder.closeView = (ImageView) view
                        .findViewById(com.evtanix.plat.android.R.id.iv_gg_fenshi_dstx_dialog_close);
                viewHolder.titleView = (TextView) view
                        .findViewById(com.evtanix.plat.android.R.id.tv_gg_fenshi_dstx_dialog_title);
                viewHolder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
                viewHolder.contentView = (TextView) view
                        .findViewById(com.evtanix.plat.android.R.id.tv_gg_fenshi_dstx_dialog_content);
                viewHolder.urlView = (TextView) view
                        .findViewById(com.evtanix.plat.android.R.id.tv_gg_fenshi_dstx_dialog_url);
                styleViews(viewHolder);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                styleViews(viewHolder);
                view = convertView;
            }
            viewHolder.timeView.setText(getItemValue(position, KEY_TIME));
            // Only a row whose KEY_CLOSE value is not the literal "close" gets the close icon, and
            // as built by setListView that is row 0. The icon dismisses the dialog with logging.
            if (!getItemValue(position, KEY_CLOSE).equals(KEY_CLOSE)) {
                viewHolder.closeView.setVisibility(View.VISIBLE);
                viewHolder.closeView.setImageResource(
                        ThemeManager.getDrawableRes(FenShiDstxComponent.this.getContext(),
                                com.evtanix.plat.android.R.drawable.fenshi_dstx_enter_close));
                viewHolder.closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FenShiDstxComponent.this.dialog.dismissDialog(true);
                    }
                });
            } else {
                viewHolder.closeView.setVisibility(View.GONE);
            }
            viewHolder.titleView.setText(getItemValue(position, KEY_TITLE));
            viewHolder.contentView.setText(getItemValue(position, KEY_CONTENT));
            // The link text comes from KEY_BUTTON; the URL it opens is read from KEY_URL when
            // tapped.
            if (!getItemValue(position, KEY_BUTTON).equals(VALUE_NO_BUTTON)) {
                viewHolder.urlView.setText(getItemValue(position, KEY_BUTTON));
                viewHolder.urlView.setVisibility(View.VISIBLE);
                // A new listener on each bind captures this row's position for the URL lookup.
                viewHolder.urlView.setOnClickListener(new ItemClickListener(position));
            } else {
                viewHolder.urlView.setVisibility(View.GONE);
            }
            return view;
        }

        public void setData(List<HashMap<String, String>> data) {
            this.itemData = data;
        }

        private String getItemValue(int position, String key) {
            // Reads straight from the row map; a key absent from the map yields null.
            return this.itemData.get(position).get(key);
        }

        /**
         * Gives the time label a themed background with dp_2 rounded corners; title and content
         * share the word colour.
         */
        private void styleViews(ViewHolder viewHolder) {
            viewHolder.timeView.setTextColor(ThemeManager.getColor(getContext(),
                    com.evtanix.plat.android.R.color.fenshi_headline_dstx_dialog_time));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ThemeManager.getColor(getContext(),
                    com.evtanix.plat.android.R.color.fenshi_headline_dstx_dialog_time_bg));
            gradientDrawable.setCornerRadius((float) getPixelSize(
                    com.evtanix.plat.android.R.dimen.dp_2));
            if (Build.VERSION.SDK_INT > 16) {
                viewHolder.timeView.setBackground(gradientDrawable);
            } else {
                viewHolder.timeView.setBackgroundDrawable(gradientDrawable);
            }
            viewHolder.titleView.setTextColor(ThemeManager.getColor(getContext(),
                    com.evtanix.plat.android.R.color.fenshi_headline_dstx_dialog_word));
            viewHolder.contentView.setTextColor(ThemeManager.getColor(getContext(),
                    com.evtanix.plat.android.R.color.fenshi_headline_dstx_dialog_word));
            viewHolder.urlView.setTextColor(ThemeManager.getColor(getContext(),
                    com.evtanix.plat.android.R.color.fenshi_headline_dstx_dialog_url));
        }

        /**
         * Per-row cache of child views, stored in the row's tag.
         */
        public final class ViewHolder {
            public TextView timeView;
            public TextView titleView;
            public TextView contentView;
            public TextView urlView;
            public ImageView closeView;

            public ViewHolder() {
            }
        }

        /**
         * Opens the row's URL. It dismisses the dialog without the dismiss log, wraps the URL in a
         * WebPageParam with an empty title and flag false, and dispatches it through
         * MiddlewareProxy as an ActionRequest carrying an ActionPacket.
         */
        public class ItemClickListener implements View.OnClickListener {
            public int position;

            public ItemClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                logAction(4, this.position);
                FenShiDstxComponent.this.dialog.dismiss();
                WebPageParam webPageParam = new WebPageParam();
                String itemValue = getItemValue(this.position, KEY_URL);
                webPageParam.setTitle("");
                webPageParam.setUrl(itemValue);
                webPageParam.setFlag(false);
                Action actionRequest = new ActionRequest(1, 2209);
                ActionData actionPacket = new ActionPacket(24, null);
                actionPacket.setData(webPageParam);
                actionRequest.setParam(actionPacket);
                MiddlewareProxy.executorAction(actionRequest);
            }
        }
    }

    /**
     * dismissDialog(true) logs ACTION_DISMISS after closing, while a plain dismiss call skips
     * logging.
     */
    public class DstxDialog extends Dialog {
        public DstxDialog(Context context, int i) {
            super(context, i);
        }

        public void dismissDialog(boolean report) {
            super.dismiss();
            if (report) {
                logAction(ACTION_DISMISS, ACTION_DISMISS);
            }
        }
    }

    /**
     * Created in findViews with the no-argument Handler constructor, so it runs on that thread's
     * looper. Codes 1 and 3 start scrolling, 2 requests data, and other codes are ignored.
     */
    public class DstxHandler extends Handler {
        public DstxHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                case 3:
                    FenShiDstxComponent.this.startScroll();
                    return;
                case 2:
                    // Reads dataProvider at delivery time, so the request uses the stock from the
                    // latest show.
                    FenShiDstxComponent.this.networkClient.request(FenShiDstxComponent.this.dataProvider);
                    return;
                default:
                    return;
            }
        }
    }
}
