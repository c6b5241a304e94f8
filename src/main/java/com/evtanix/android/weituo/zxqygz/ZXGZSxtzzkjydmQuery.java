/*
 * A stock-code search panel sits on a paged, column-draggable query table, and typing in it
 * decides what happens next. An empty box fetches the unfiltered list, exactly six characters
 * fetches rows for that code from the server, and any other length only filters the local
 * suggestion list. Picking a suggestion, or the keyboard's action key, writes a code back into the
 * box, which feeds the same text watcher. Scrolling the table asks the server for a window of rows
 * around the visible ones, and touching either list or sending the view to the background hides
 * the custom keyboard.
 */
package com.evtanix.android.weituo.zxqygz;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.base.WeiTuoColumnDragableTable;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.HexinKeyboard;
import unnamed.RequestFactory;
import unnamed.RequestPacket;
import unnamed.StockInfo;
import unnamed.StockListAdapter;

/**
 * "筛选投资者可交易代码"界面
 */
public class ZXGZSxtzzkjydmQuery extends WeiTuoColumnDragableTable implements
		View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener {

	/** 请求批量个数key值 **/
	public final static int pageSizeKey = 36695;
	/** 请求开始索引key值 **/
	public final static int startIndexKey = 36694;
	/** 请求股票代码 key值 **/
	public final static int stockCodeKey = 2102;
	/** 请求id **/
	public final static int requestId = 3296;
	/** 请求的功能号 **/
	public final static int functionId = 21809;

	/** 代码搜索框 **/
	public EditText searchInput;
	/** 搜索清除按钮 **/
	public ImageView clearButton;
	/** 搜索结果列表 **/
	public ListView resultList;
	/** 搜索结果适配器 **/
	public StockListAdapter resultAdapter;
	/** 搜索框背景 **/
	public View searchBar;
	/** 键盘 **/
	public HexinKeyboard keyboard;

	public ZXGZSxtzzkjydmQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZXGZSxtzzkjydmQuery(Context context) {
		super(context);
	}

	@Override
	public void initTheme() {
		super.initTheme();
		searchInput.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		searchInput.setHintTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
		resultList.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
		resultList.setDividerHeight(1);
		searchBar.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
	}

	@Override
	public void onClick(View view) {
		if (view == this.clearButton) {
			closeKeyboard();
			this.searchInput.setText("");
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The views must be assigned before initKeyboard runs, because it binds the keyboard to
		// searchInput.
		searchBar = findViewById(R.id.ll_search_bg);
		searchInput = (EditText)findViewById(R.id.et_stockcode);
		clearButton = ((ImageView)findViewById(R.id.iv_clear_stockcode));
		clearButton.setOnClickListener(this);
		resultList = (ListView)findViewById(R.id.lv_search_list);
		resultList.setOnItemClickListener(this);
		this.resultAdapter = new StockListAdapter(getContext(), null, true);
		this.resultAdapter.showStockIcon = false;
		resultList.setAdapter(resultAdapter);
		this.searchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Clearing the box hides the bar and clear button, and request() then finds no
				// six-character text, so it sends no code key and the server returns the
				// unfiltered table.
				if (TextUtils.isEmpty(editable.toString())) {
					searchBar.setVisibility(View.GONE);
					clearButton.setVisibility(View.GONE);
					request();
					return;
				}
				// A six-character entry goes to the server; the clear button keeps whatever
				// visibility earlier typing gave it.
				if (editable.toString().length() == 6) {
					searchBar.setVisibility(View.GONE);
					requestByKeyword(editable.toString());
					return;
				}
				// For a partial entry such as "60", only the local adapter is narrowed by that
				// prefix, and no request is sent.
				searchBar.setVisibility(View.VISIBLE);
				clearButton.setVisibility(View.VISIBLE);
				filterAdapter(editable.toString());
			}
		});
		this.resultList.setOnTouchListener(this);
		this.listview.setOnTouchListener(this);
		initKeyboard();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == this.resultList) {
			StockInfo stockInfo = this.resultAdapter.getStockInfoAt(position);
			if (stockInfo != null) {
				// Setting the text fires the watcher, so a six-character code leads to a server
				// query for that code.
				this.searchInput.setText(stockInfo.stockCode);
			}
		}
	}

	@Override
	public void onRemove() {
		super.onRemove();
		this.keyboard = null;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning false lets both lists still scroll and take clicks.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if ((view == this.listview) || (view == this.resultList)) {
				closeKeyboard();
			}
		}
		return false;
	}

	/**
	 * 初始化键盘
	 */
	private void initKeyboard() {
		// A keyboard that is already showing is reused; otherwise a new one is built and
		// registered with the current page.
		if ((this.keyboard != null) && (this.keyboard.isShowing())) {
			return;
		}
		this.keyboard = new HexinKeyboard(super.getContext());
		HexinKeyboard.InputFieldConfig fieldConfig = new HexinKeyboard.InputFieldConfig(this.searchInput, 0);
		this.keyboard.addInputField(fieldConfig);
		HexinKeyboard.KeyboardListener listener = new HexinKeyboard.KeyboardListener() {
			@Override
			public void onImeAction(int actionCode, View view) {
				ZXGZSxtzzkjydmQuery.this.handleOnImeActionEvent(actionCode, view);
			}
		};
		this.keyboard.setKeyboardListener(listener);
		MiddlewareProxy.registeHexinKeyboardToCurrentPage(this.keyboard);
	}

	public void handleOnImeActionEvent(int actionCode, View view) {
		if (view == ZXGZSxtzzkjydmQuery.this.searchInput) {
			// The action key takes the first suggestion, and the watcher then handles it as typed
			// text; with no suggestions it just hides the keyboard.
			StockInfo stockInfo = ZXGZSxtzzkjydmQuery.this.resultAdapter.getStockInfoAt(0);
			if (stockInfo != null) {
				ZXGZSxtzzkjydmQuery.this.searchInput.setText(stockInfo.stockCode);
			}
			else {
				closeKeyboard();
			}
		}
	}

	/**
	 * 关闭键盘
	 */
	private void closeKeyboard() {
		// onRemove nulls the keyboard, so this check keeps later touch or background events from
		// failing.
		if (this.keyboard != null) {
			this.keyboard.hide();
		}
	}

	@Override
	public void request() {
		String keyword = null;
		// Only an exact six-character entry is sent as a code filter, and both paths ask for the
		// first 20 rows from index 0.
		if ((this.searchInput != null) && (this.searchInput.getText().toString().length() == 6)) {
			keyword = this.searchInput.getText().toString();
		}
		MiddlewareProxy.request(requestId, functionId, super.getInstanceId(), buildRequest(0, 20, keyword));
	}

	@Override
	public void onBackground() {
		super.onBackground();
		closeKeyboard();
	}

	/**
	 * 调用接口 请求数据
	 */
	private void requestByKeyword(String keyword) {
		MiddlewareProxy.request(requestId, functionId, super.getInstanceId(), buildRequest(0, 20, keyword));
	}

	/**
	 * 根据股票代码前几位进行过滤
	 */
	private void filterAdapter(String filterKeyword) {
		this.resultAdapter.querySearchText(filterKeyword);
	}

	/**
	 * 拼装 请求字符串
	 */
	private String buildRequest(int startIndex, int pageSize, String keyword) {
		RequestPacket packet = RequestFactory.create();
		packet.put(startIndexKey, String.valueOf(startIndex));
		packet.put(pageSizeKey, String.valueOf(pageSize));
		// A null or empty keyword leaves the code key out of the packet, which makes the query
		// unfiltered.
		if (!TextUtils.isEmpty(keyword)) {
			packet.put(stockCodeKey, keyword);
		}
		return packet.build();
	}

	/**
	 * 加载可见区数据
	 */
	@Override
	public void loadVisibleRange() {
		if (this.model == null) {
			return;
		}
		int first = this.listview.getFirstVisiblePosition();
		int last = this.listview.getLastVisiblePosition();
		// A fetch happens when the visible rows fall outside the loaded window; the end check
		// applies only when rows are loaded.
		if ((first < this.model.firstIndex)
				|| ((last >= this.model.firstIndex + this.model.rowCount)
				&& (this.model.rowCount > 0))) {
			// The window starts 14 rows early and adds 28, with at least 20 rows; for example,
			// first 30 and last 45 with rows 0 to 39 loaded gives start 16 and size 43.
			MiddlewareProxy.request(requestId, functionId, super.getInstanceId(), buildRequest(
					Math.max(first - 14, 0),
					Math.max(last - first + 28, 20), null));
		}
	}
}
