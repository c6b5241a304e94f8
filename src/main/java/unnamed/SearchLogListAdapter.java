/*
 * Lists search-history stocks read from a Cursor and lets each row's self-stock button add or
 * delete that stock through MiddlewareProxy. updateList re-reads the cursor through resetList and
 * refreshes the views. getView binds each row and chooses the add or delete listener from the
 * stock's current self-stock state. A successful add or delete sets the guide state to 1; when
 * selfStockChange is later invoked, syncSelfStock consumes that state, sets it to -1 and may show
 * a group-selection or menu dialog. mainHandler keeps refreshes on the thread that created the
 * adapter.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.HexinStockSearchView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows search-history rows copied from a Cursor into SearchLogItem objects. Each row can add or
 * remove its stock from the self-stock list.
 */
public class SearchLogListAdapter extends BaseAdapter implements SelfStockListener {
    public Context context;
    /**
     * Null until a Cursor has been read, and null again after clearItems; each list accessor
     * checks for null before use.
     */
    public ArrayList<SearchLogItem> items;
    /**
     * Created with the no-argument Handler constructor, so it posts to the Looper of the thread
     * that builds the adapter.
     */
    public Handler mainHandler;
    public LayoutInflater inflater;
    public HexinStockSearchView.StockSearchListener itemClickListener;
    /**
     * Holds the last StockEditDialog opened from showAddStockDialog; isSyncing reports whether it
     * is still showing.
     */
    public StockEditDialog syncHandler;
    public SoftKeyboardHost hostCallback;

    public SearchLogListAdapter() {
        this.context = null;
        this.items = null;
        this.mainHandler = new Handler();
        this.inflater = null;
    }

    /**
     * Loads the cursor rows immediately; resetList only reads the cursor and neither keeps nor
     * closes it.
     */
    public SearchLogListAdapter(Context ctx, Cursor cursor) {
        this.context = null;
        this.items = null;
        this.mainHandler = new Handler();
        this.inflater = null;
        this.context = ctx;
        this.resetList(cursor);
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the list size returns null rather than an item.
        if (this.items == null || this.items.size() <= position) {
            return null;
        }
        SearchLogItem stock = this.items.get(position);
        if (stock == null) {
            return null;
        }
        // Builds a new StockInfo on each call, with the market number turned into a string; for
        // example, market 17 gives "17".
        return new StockInfo(stock.name, stock.code, String.valueOf(stock.market));
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Each position accessor falls back only when the list is null: null for code and name, -1 for
     * market, and an empty string for the pinyin extra.
     */
    public String getStockCode(int position) {
        if (this.items != null) {
            return this.items.get(position).code;
        }
        return null;
    }

    public int getMarket(int position) {
        if (this.items != null) {
            return this.items.get(position).market;
        }
        return -1;
    }

    public String getStockName(int position) {
        if (this.items != null) {
            return this.items.get(position).name;
        }
        return null;
    }

    public String getStockExtra(int position) {
        if (this.items != null) {
            return this.items.get(position).pinyin;
        }
        return "";
    }

    private void resetList(Cursor cursor) {
        int i = 0;
        try {
            // An existing list object is reused, so it is cleared rather than replaced; a null
            // cursor leaves it empty.
            if (this.items == null) {
                this.items = new ArrayList<>();
            } else {
                this.items.clear();
            }
            if (cursor != null) {
                int count = cursor.getCount();
                // Exactly count rows are read. Column 0 is skipped and columns 1 to 4 fill the
                // SearchLogItem.
                if (cursor.moveToFirst() && count > 0) {
                    while (i < count) {
                        this.items.add(new SearchLogItem(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4)));
                        i++;
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading ends the loop and is only logged, so the rows read
            // before it stay in the list.
            Logger4.log("AM_DATAARCHIVING", "SearchLogListAdapter_resetList:info=" + e);
        }
    }

    public void updateList(Cursor log) {
        this.resetList(log);
        // notifyDataSetChanged runs after the reload so the views re-query getCount and getView.
        notifyDataSetChanged();
    }

    public void clearItems() {
        // Setting items to null, not just clearing it, makes getCount return 0 and sends the
        // accessors to their fallbacks until updateList builds a new list; no change notification
        // is sent here.
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view keeps the listeners set when it was last bound; the code below replaces
        // them only in the branches that run.
        if (convertView == null) {
            int id = ResourceLookup.getLayoutId(1994);
            convertView = this.inflater.inflate(id, null);
        }
        // The theme colour is set first, then replaced by the list_item_bg drawable when a click
        // listener is present.
        convertView.setBackgroundColor(ThemeManager.getColor(this.context, R.color.global_bg));
        if (this.items != null && this.items.size() > position) {
            final SearchLogItem filterItem = this.items.get(position);
            HighlightedStockItem stockInfo = new HighlightedStockItem(filterItem.name, filterItem.code, "" + filterItem.market);
            stockInfo.setExtra(filterItem.pinyin);
            if (this.itemClickListener != null) {
                convertView.setBackgroundResource(ThemeManager.getDrawableRes(convertView.getContext(), R.drawable.list_item_bg));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is re-read at click time, so clearItemClickListener
                        // after binding stops clicks from being forwarded; the name and code are
                        // looked up by position at that moment.
                        if (SearchLogListAdapter.this.itemClickListener != null) {
                            SearchLogListAdapter.this.itemClickListener.onStockSelected(SearchLogListAdapter.this.getStockName(position), SearchLogListAdapter.this.getStockCode(position), -1);
                        }
                    }
                });
            }
            // Only StockListItemView rows get stock info and a self-stock button; other views get
            // just the background and description.
            if (convertView instanceof StockListItemView) {
                StockListItemView stockListItemView = (StockListItemView) convertView;
                stockListItemView.setStockInfo(stockInfo, position, 0);
                ImageView btn = stockListItemView.getSelfStockButton();
                if (btn != null) {
                    // Whether the button adds or deletes is decided at bind time from isSelfStock;
                    // selfStockChange calls notifyDataSetChanged, which rebinds rows with the
                    // current state.
                    btn.setOnClickListener(MiddlewareProxy.isSelfStock(filterItem.code, "" + filterItem.market) ? new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Event names use the 1-based row, so position 0 logs lishi.1.del.
                            StatLogger.onEvent("lishi." + (position + 1) + ".del", true);
                            SearchLogListAdapter.this.deleteSelfStock(new StockInfo(filterItem.name, filterItem.code, String.valueOf(filterItem.market)));
                        }
                    } : new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatLogger.onEvent("lishi." + (position + 1) + ".add", true);
                            SearchLogListAdapter.this.addSelfStock(new StockInfo(filterItem.name, filterItem.code, String.valueOf(filterItem.market)));
                        }
                    });
                }
            }
        }
        // The description formats list_description with the 0-based position; for example,
        // position 3 inserts 3.
        convertView.setContentDescription(String.format(this.context.getString(R.string.list_description), Integer.valueOf(position)));
        return convertView;
    }

    private void addSelfStock(StockInfo sbase) {
        if (sbase != null) {
            boolean lastsel = true;
            // Outside the two pages accepted by isOtherPage, the add is sent with lastsel true and
            // the guide state is left untouched.
            if (isOtherPage()) {
                MiddlewareProxy.addSelfcode(2299, -1, sbase, true);
                return;
            }
            SettingManager manager = SettingManager.getInstance();
            // With the guide enabled, lastsel is passed as false, and a successful add then
            // records guide state 1 for syncSelfStock to act on.
            if (manager.isSelfStockGuideEnabled()) {
                lastsel = false;
            }
            if (MiddlewareProxy.addSelfcode(2299, -1, sbase, lastsel)) {
                updateSelfStockFlag();
            }
        }
    }

    private void updateSelfStockFlag() {
        SettingManager manager = SettingManager.getInstance();
        if (manager.isSelfStockGuideEnabled()) {
            manager.setSelfStockGuideState(1);
        }
    }

    @Override
    public void selfStockChange(final boolean isSelf, String message) {
        // Posted through the handler created with the adapter, so the refresh and any guide
        // dialog run on that thread's looper even when the callback comes from another thread.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SearchLogListAdapter.this.notifyDataSetChanged();
                SearchLogListAdapter.this.syncSelfStock(isSelf);
            }
        });
    }

    /**
     * Left empty; this adapter reacts only to selfStockChange.
     */
    @Override
    public void syncSelfStockSuccess() {
    }

    /**
     * Acts once per recorded change: state 1 is reset to -1 before any dialog opens, so a second
     * call does nothing until updateSelfStockFlag sets it again.
     */
    private void syncSelfStock(boolean isAdd) {
        SettingManager manager = SettingManager.getInstance();
        boolean hasSelfStock = manager.getSelfStockGuideState() == 1;
        if (manager.isSelfStockGuideEnabled() && hasSelfStock && !isOtherPage()) {
            manager.setSelfStockGuideState(-1);
            // For an add, the stock shown comes from the runtime data manager, not from the
            // clicked row; without a runtime manager no dialog appears.
            if (isAdd) {
                RuntimeDataManager runtime = MiddlewareProxy.getmRuntimeDataManager();
                if (runtime != null) {
                    showAddStockDialog(new StockInfo(runtime.getStockName(), runtime.getStockCode(), runtime.getMarketId()));
                    return;
                }
                return;
            }
            // After a delete, the menu dialog opens in mode 2 on the UI manager's activity.
            new StockMenuDialog(MiddlewareProxy.getUiManager().getActivity(), 2).show();
        }
    }

    private void showAddStockDialog(StockInfo info) {
        List<SelfStock> groups = SettingManager.getInstance().getSelfStockGroups();
        // The group chooser is used only when more than one self-stock group exists and the user
        // info is not temporary; otherwise menu dialog mode 1 is shown.
        if (groups != null && groups.size() > 1 && !MiddlewareProxy.isUserInfoTemp()) {
            new StockMenuDialog(this.context, 0, info, new StockMenuDialog.OnStockSelectListener() {
                @Override
                public void onStockSelect(StockInfo stockInfo) {
                    if (SearchLogListAdapter.this.hostCallback != null) {
                        // hostCallback is optional; without it, the soft keyboard is left as it is
                        // before the edit dialog opens.
                        SearchLogListAdapter.this.hostCallback.hideSoftKeyboard();
                    }
                    SearchLogListAdapter.this.syncHandler = new StockEditDialog(SearchLogListAdapter.this.context, stockInfo, null, new StockEditDialog.OnEditFinishedListener() {
                        @Override
                        public void onEditFinished() {
                            // The refresh is posted through mainHandler so it runs on the
                            // adapter's Looper thread.
                            SearchLogListAdapter.this.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    SearchLogListAdapter.this.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                    SearchLogListAdapter.this.syncHandler.show();
                }
            }).show();
            return;
        }
        new StockMenuDialog(this.context, 1).show();
    }

    private boolean isOtherPage() {
        // True unless the current page id is 2289 or 2299; the add and delete paths use it to
        // bypass the guide logic.
        return !(MiddlewareProxy.getCurrentPageId() == 2289 || MiddlewareProxy.getCurrentPageId() == 2299);
    }

    private void deleteSelfStock(StockInfo sbase) {
        if (sbase != null) {
            boolean lastsel = true;
            if (isOtherPage()) {
                // Mirrors addSelfStock: outside those pages the delete is sent with lastsel true
                // and leaves the guide state alone.
                MiddlewareProxy.deleteSelfcode(2299, -1, sbase, true);
                return;
            }
            SettingManager manager = SettingManager.getInstance();
            if (manager.isSelfStockGuideEnabled()) {
                lastsel = false;
            }
            if (MiddlewareProxy.deleteSelfcode(2299, -1, sbase, lastsel)) {
                updateSelfStockFlag();
            }
        }
    }

    public void setHostCallback(SoftKeyboardHost callback) {
        this.hostCallback = callback;
    }

    public SoftKeyboardHost getHostCallback() {
        return this.hostCallback;
    }

    public void setItemClickListener(HexinStockSearchView.StockSearchListener l) {
        this.itemClickListener = l;
    }

    public void clearItemClickListener() {
        this.itemClickListener = null;
    }

    public boolean isSyncing() {
        // True only while the last edit dialog opened here is still showing; false before any has
        // been opened.
        return this.syncHandler != null && this.syncHandler.isShowing();
    }
}
