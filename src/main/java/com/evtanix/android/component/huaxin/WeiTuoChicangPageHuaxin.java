/*
 * Hosts a holdings page inside a scroll view: a personal-capital header, a collapsible stock
 * section and a collapsible fund section, each holding draggable lists. bindViews runs once after
 * inflation, looks up every child, wires their listeners and applies the theme, so every later
 * method assumes those fields are set. Data flows from the personal-capital view's DateListener
 * into the two value labels, which then triggers the HxLccc request whose result is written back
 * into the personal-capital view as a total. Notice messages arrive through receive and are
 * handled on the UI thread via post. The theme listener is added when the container comes to the
 * foreground and removed only when it is removed.
 */
package com.evtanix.android.component.huaxin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.android.weituo.component.WeiTuoChichangPersonalCapitalHuaxin;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.DispatchOption;
import unnamed.Dispatcher;
import unnamed.NoticeMessage;
import unnamed.PageLifecycle;
import unnamed.RuntimeDataManager;
import unnamed.TitleStruct;
import unnamed.UiMessage;
import unnamed.ForegroundAware;

/**
 * 委托 持仓
 */
public class WeiTuoChicangPageHuaxin extends RelativeLayout implements PageLifecycle,
		ForegroundAware, DispatchOption, ListView4ScrollView.ScrollAbleListener{
	/**
	 * While true, a click on the fund header sends a request instead of toggling; notice 3058 sets
	 * it false and nothing here sets it back, so later clicks toggle the fund section.
	 */
	private boolean fundMode=true;
	private RelativeLayout middleStockLayout;
	private RelativeLayout middleFundLayout;
	/**
	 * Cached dispatcher id; -1 means not yet obtained, see getInstanceId.
	 */
	private int instanceId=-1;
	private ScrollView scrollView;
	private WeiTuoChicangStockList stockList;
	private WeiTuoChichangPersonalCapitalHuaxin personalCapital;
	private Button refreshButton;
	/**
	 * Toggle flags flipped on each header click: when a flag is true the click shows its section
	 * and clears the flag, when false the click hides the section and sets the flag.
	 */
	private boolean stockExpanded=true;
	private boolean fundExpanded=true;

	private TextView stockValueText;
	private TextView fundValueText;
	private HxLccc hxLccc;

	public WeiTuoChicangPageHuaxin(Context context) {
		super(context);
	}


	public WeiTuoChicangPageHuaxin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}


	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct title = new TitleStruct();
		title.setVisible(false);
		return title;
	}

	@Override
	public void onComponentContainerBackground() {

	}

	@Override
	public void onComponentContainerForeground() {
		ThemeManager.addThemeChangeListener(this);
	}

	@Override
	public void onComponentContainerRemove() {
		ThemeManager.removeThemeChangeListener(this);
	}
	
    /**
     * Needs bindViews to have assigned personalCapital, stockList and refreshButton; it is called
     * at the end of bindViews and again on every theme change.
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        personalCapital.initTheme();
        stockList.initTheme();
        refreshButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.refresh_button_img));
    }
	
	@Override
	public void onFinishInflate() {
		// Children can only be found once inflation is done, so the lookups in bindViews run here
		// rather than in the constructors.
		bindViews();
		super.onFinishInflate();
	}

	@Override
	public void receive(final UiMessage message) {
		if (message instanceof NoticeMessage) {
			NoticeMessage noticeMessage = (NoticeMessage) message;
			final int msgid = noticeMessage.getId();
			final String title = noticeMessage.getCaption();
			final String msg = noticeMessage.getContent();
			// 模拟点击理财持仓
			if (msgid == 3058) {
				// Runs on the UI thread through post, since it changes view visibility; unlike the
				// header click it toggles regardless of fundMode and also turns fundMode off.
				post(new Runnable() {
					public void run() {
						fundMode=false;
						if (fundExpanded) {
							fundExpanded = false;
							middleFundLayout.setVisibility(View.VISIBLE);
						} else {
							fundExpanded = true;
							middleFundLayout.setVisibility(View.GONE);
						}						
					}
				});

			} else {
				post(new Runnable() {
					public void run() {
						// Any other notice is shown as a dialog with its caption as title and its
						// content as message, with one button that only dismisses it.
						AlertDialog.Builder builder = new AlertDialog.Builder(
								getContext());
						builder.setTitle(title);
						builder.setMessage(msg);
						builder.setPositiveButton(
								getContext().getResources().getString(
										R.string.button_ok),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										if (dialog != null)
											dialog.dismiss();
									}
								});
						AlertDialog alert = builder.create();
						alert.show();
					}
				});
			}
		}
	}

	@Override
	public void request() {

	}

	/**
	 * 初始化控件
	 */
	private void bindViews() {
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		personalCapital = (WeiTuoChichangPersonalCapitalHuaxin) findViewById(R.id.chicang_personal_capital);
		// Registered before the value labels are looked up further down, hence the null checks: a
		// callback arriving before those lookups skips the labels and only triggers the HxLccc
		// request.
		personalCapital
				.registerOnLister(new WeiTuoChichangPersonalCapitalHuaxin.DateListener() {
					@Override
					public void setDate(String fetchGP, String fetchJJ) {
						if (stockValueText != null) {
							stockValueText.setText(""+fetchGP);
						}

						if (fundValueText != null) {
							fundValueText.setText(""+fetchJJ);
						}
						
						// Each new capital figure triggers an HxLccc request; its reply comes back
						// through the DataListener below and is stored in personalCapital as the
						// RMB total worth.
						if (hxLccc != null) {
							hxLccc.request0();
						}
					}
				});
		stockList = (WeiTuoChicangStockList) findViewById(R.id.chicang_stock_list);
		middleStockLayout = (RelativeLayout) findViewById(R.id.middle_gupiao);

		findViewById(R.id.top_gupiao).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (stockExpanded) {
							stockExpanded = false;
							middleStockLayout.setVisibility(View.VISIBLE);
						} else {
							stockExpanded = true;
							middleStockLayout.setVisibility(View.GONE);
						}
					}
				});
		ListView4ScrollView listView4Gupiao = (ListView4ScrollView) findViewById(R.id.stockcodelist);

		// The page registers itself with each of the three nested lists so that they can call
		// setScrollAble while being dragged.
		listView4Gupiao.registerLister(this);
		middleFundLayout = (RelativeLayout) findViewById(R.id.middle_jijing);
		findViewById(R.id.top_jijing).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (fundMode){
							// Click in the first mode: asks the middleware with the fixed ids 2604
							// and 2037 and this view's instance id instead of expanding the
							// section.
							MiddlewareProxy.request(2604,2037,getInstanceId(),"");
						}else{
							if (fundExpanded) {
								fundExpanded = false;
								middleFundLayout.setVisibility(View.VISIBLE);
							} else {
								fundExpanded = true;
								middleFundLayout.setVisibility(View.GONE);
							}
						}
					}
				});
		ListView4ScrollView dragableView = (ListView4ScrollView) findViewById(R.id.dragable_listview);
		
		dragableView.registerLister(this);
		
		hxLccc = (HxLccc ) findViewById(R.id.hxlc);
		hxLccc.registerOnLister(new HxLccc.DataListener() {
			
			@Override
			public void onDataReceived(String value) {
				personalCapital.setTotalWorthDataRMB(value);
			}
		});
		
		
		
		ListView4ScrollView dragableViewLicai = (ListView4ScrollView) findViewById(R.id.dragable_listview_licai);
		
		dragableViewLicai.registerLister(this);

		refreshButton = (Button) findViewById(R.id.refresh_buttom);
		refreshButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (personalCapital != null) {
					personalCapital.requestCurrentPageData();
				}
				if (stockList != null) {
					stockList.requestByRefresh();
				}
			}
		});
		// Turns off the runtime data manager's refresh flag when a manager exists; a null manager
		// is skipped.
		RuntimeDataManager runtimeDataManager = MiddlewareProxy
				.getmRuntimeDataManager();
		if (runtimeDataManager != null) {
			runtimeDataManager.setRefreshEnabled(false);
		}
		
		stockValueText = (TextView) findViewById(R.id.tv_value_gupiao);
		fundValueText = (TextView) findViewById(R.id.tv_value_jijing);
		
		applyTheme();
	}

	@Override
	public void setScrollAble(boolean isVerticalScrollAble) {
		// Passing false forbids the outer ScrollView from intercepting touch events so the nested
		// list keeps the gesture; passing true lets the ScrollView intercept again.
		scrollView.requestDisallowInterceptTouchEvent(!isVerticalScrollAble);
	}

	/**
	 * 获取实例ID
	 */
	private int getInstanceId() {
		// Fetched lazily once; if the dispatcher queue is full the exception is only logged, -1 is
		// returned and the next call tries again.
		if (instanceId == -1) {
			try {
				instanceId = Dispatcher.getInstanceId(this);
			} catch (QueueFullException e) {
				e.printStackTrace();
			}
		}
		return instanceId;
	}

	@Override
	public void notifyThemeChanged() {
		applyTheme();
	}


	@Override
	public boolean getBottomVisiable() {
		return true;
	}


	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

}
