/*
 * Home page of this market's trading section: the buy, sale, withdrawals, query, open-permission
 * and rule views each turn a tap into a middleware action or an account-opening flow. Inflation
 * runs initViews then applyTheme, which wire the click targets, build the message handler and the
 * spinning refresh animation, and colour the views. Middleware messages arrive in receive and are
 * wrapped into Android Messages and replayed on the handler's thread, where a NoticeMessage stops
 * the refresh spin and may raise a dialog. The refresh image is obtained in getTitleStruct and
 * shared by onClick, handleResult and onBackground.
 */
package com.evtanix.android.weituo.hlt;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.ActionRequest;
import unnamed.DialogFactory;
import unnamed.Dispatcher;
import unnamed.DispatchOption;
import unnamed.FunctionConfig;
import unnamed.NetworkState;
import unnamed.NoticeMessage;
import unnamed.OpenAccountManager;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.PageNaviAction;
import unnamed.ResultMessage;
import unnamed.TitleStruct;
import unnamed.UiMessage;
import unnamed.ViewFactory;

/**
 * 沪伦通首页
 */
public class HLTStockFirstPage extends RelativeLayout implements View.OnClickListener, PageComponent, PageLifecycle, DispatchOption {
	
    public Button ruleButton;
    
    public ImageView refreshImage;
    
    public RotateAnimation refreshAnimator;
    
    /**
     * Created in initViews, so receive must not be called before the page has finished inflating.
     */
    public MessageHandler handler;
    
    /**
     * Handler what-codes: MSG_RESULT carries a NoticeMessage and MSG_STATUS carries a
     * ResultMessage, as set in receive.
     */
    public static final int MSG_RESULT = 0;
    public static final int MSG_STATUS = 1;
    public static final int EDU_PAGE_ID = 21628;
    
    
	public HLTStockFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HLTStockFirstPage(Context context) {
        super(context);
    }
	
	public int getInstanceid()
    {
        int instanceid = -1;
        try
        {
            // Returns -1 when the Dispatcher throws QueueFullException; the exception is only
            // printed, so callers must handle -1 themselves.
            instanceid = Dispatcher.getInstanceId(this);
        }
        catch (QueueFullException e)
        {
            e.printStackTrace();
        }
        return instanceid;
    }
	
	@Override
	public void parseRuntimeParam(ActionData data) {
	    
		
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct tStruct=new TitleStruct();
        tStruct.setTitle(getResources().getString(R.string.hlt_name));
        View refresh = ViewFactory.createView(getContext(), R.drawable.hk_refresh_img);
        // The refresh view is cast to ImageView and kept for animation in onClick, handleResult
        // and onBackground, so this method must have run before a refresh click.
        refreshImage  = (ImageView)refresh;
        refresh.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View view)
            {
            }
        });
        // The right slot is set to null, so the refresh image created above is not attached to the
        // title bar.
        tStruct.setRightView(null);
        refreshImage.setVisibility(View.VISIBLE);
        tStruct.setVisible(true);
		tStruct.setVisible(true);
		return tStruct;
	}

	@Override
	public void onClick(View view) {
		
		int id = view.getId();
		int action = 0;
		boolean pageNavi = true;
		// Refresh first clears any running spin so the animation restarts from its start angle,
		// spins only when NetworkState reports a connection, and calls request either way.
		if(id == R.id.btn_refresh){
			refreshImage.clearAnimation();
			if(NetworkState.isConnected()){
				refreshImage.startAnimation(refreshAnimator);
			}
			request();
		}else{
			// Each entry maps to an action code; an id not listed leaves action at 0 with pageNavi
			// true, so a page navigation with action 0 is still dispatched.
			if(id == R.id.hlt_buy_layout){
				action = 6012;
        	}else if (id == R.id.hlt_sale_layout) {
        		action = 6013;
			}else if (id == R.id.hlt_withdrawals_layout) {
				action = 6014;
			}else if (id == R.id.hlt_query_layout) {
				action = 6011;
			}else if (id == R.id.open_permission_layout) {
				// Opening permission goes to the account-opening flow with code 103 and returns
				// before any action is dispatched.
				OpenAccountManager.getInstance().startZxwt(getContext(), 103);
				return ;
			} else if(id == R.id.tv_rule){
				action = 3319;
				pageNavi = false;
           }
			
			// Every entry except the rules button navigates with page 3108 and its action code;
			// the rules button sends a plain ActionRequest instead.
			if(pageNavi){
				MiddlewareProxy.executorAction(new PageNaviAction(1, 3108, action));
			}else{
            	MiddlewareProxy.executorAction(new ActionRequest(1, action));
            }
			
		}
	}

    @Override
    public void onPageFinishInflate()
    {
        // initViews must come first, because applyTheme styles ruleButton, which initViews
        // assigns.
        initViews();
        applyTheme();
    }

    private void initViews()
    {
        // Handler() binds to the looper of the calling thread, which is where handleMessage later
        // runs.
        handler = new MessageHandler();
        
        RelativeLayout buyLayout = (RelativeLayout)findViewById(R.id.hlt_buy_layout);
        buyLayout.setOnClickListener(this);
        
        RelativeLayout saleLayout = (RelativeLayout)findViewById(R.id.hlt_sale_layout);
        saleLayout.setOnClickListener(this);
        
        RelativeLayout withdrawalsLayout = (RelativeLayout)findViewById(R.id.hlt_withdrawals_layout);
        withdrawalsLayout.setOnClickListener(this);
        
        RelativeLayout queryLayout = (RelativeLayout)findViewById(R.id.hlt_query_layout);
        queryLayout.setOnClickListener(this);
        
        RelativeLayout openLayout = (RelativeLayout)findViewById(R.id.open_permission_layout);
        openLayout.setOnClickListener(this);
        
        ruleButton = (Button)findViewById(R.id.tv_rule);
        ruleButton.setOnClickListener(this);
        
        //初始化刷新动画
		refreshAnimator = new RotateAnimation(0, 180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// The rotation above turns 0 to 180 degrees about the view centre in 250 ms and restarts
		// 80 more times: 81 runs of 250 ms give about 20.25 s before it ends on its own, unless
		// clearAnimation stops it sooner. fillAfter keeps the last angle.
		refreshAnimator.setInterpolator(new LinearInterpolator());
		refreshAnimator.setDuration(250);
		refreshAnimator.setRepeatCount(80);
		refreshAnimator.setRepeatMode(Animation.RESTART);
		refreshAnimator.setFillAfter(true);
    }
    
    @Override
    public void onForeground() {    

    }

    @Override
    public void receive(UiMessage message)
    {
        // Only ResultMessage and NoticeMessage are forwarded, and any other UiMessage is dropped.
        // Posting through the handler makes handleResult's view work run on the thread the handler
        // was created on.
        if (message instanceof ResultMessage)
        {
        	ResultMessage msg = (ResultMessage) message;
            Message statusMessage = new Message();
            statusMessage.what = MSG_STATUS;
            statusMessage.obj = msg;
            handler.sendMessage(statusMessage);
        }
        else if (message instanceof NoticeMessage)
        {
        	NoticeMessage msg = (NoticeMessage) message;
        	
			Message statusMessage = new Message();
			statusMessage.what = MSG_RESULT;
			statusMessage.obj = msg;
			handler.sendMessage(statusMessage);
        }
    }
    
    public class MessageHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case MSG_RESULT:
					// The instanceof guard skips a null or mismatched obj, so only a real
					// NoticeMessage reaches handleResult.
					if(msg.obj instanceof NoticeMessage){
						handleResult((NoticeMessage)msg.obj);
					}
					break;
				case MSG_STATUS:
					if(msg.obj instanceof ResultMessage){
					}
					break;
				default:
					break;		
			}
		}
	}
    
    private void handleResult(NoticeMessage msg){
    	// The spin stops before the null check, so even a null notice ends the refresh animation.
    	if(refreshImage!=null){
			refreshImage.clearAnimation();
		}
    	if(msg==null){
    		return ;
    	}
		// A dialog appears only for notice id 0 when the config key weituo_ggt_firstpage_init is 0
		// or absent (getInt defaults to 0); a null function manager shows nothing.
		if(msg.getId() == 0){
			FunctionConfig function = MiddlewareProxy.getFunctionManager();
			if(function!=null){
				if(function.getInt("weituo_ggt_firstpage_init", 0)== 0){
					showDialog(msg.getCaption(), msg.getMessage());
				}
			}
		}
	}
    
    /**
	 * 显示窗体
	 */
	private void showDialog(String caption, String message) {
		// The dialog is built with a single OK label; its ok_btn is looked up by id, and its only
		// action is to dismiss the dialog.
		final Dialog dialog = DialogFactory
				.createDialog(getContext(), caption, message,
						getContext().getResources().getString(
								R.string.label_ok_key));
		Button ok_btn = (Button) dialog.findViewById(R.id.ok_btn);
		ok_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

    
    /**
     * 应用当前主题
     */
    private void applyTheme()
    {
    	int whiteText = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int textLight = ThemeManager.getColor(getContext(), R.color.text_light_color);    
        int titleColor = ThemeManager.getColor(getContext(), R.color.titlebar_title_color);
        int globalColor =  ThemeManager.getColor(getContext(), R.color.global_bg);
        // The page background and ruleButton are coloured first, which relies on initViews having
        // already set ruleButton.
        setBackgroundColor(globalColor);
        int normalSelectedId = ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_item_seletor);
        int btnIntroBgColor = ThemeManager.getColor(getContext(), R.color.banner_line);
        ruleButton.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white));
        
        TextView buyText = (TextView)findViewById(R.id.hlt_buy);
        buyText.setTextColor(whiteText);
        TextView saleText = (TextView)findViewById(R.id.hlt_sale);
        saleText.setTextColor(whiteText);
        TextView withdrawalsText = (TextView)findViewById(R.id.hlt_withdrawals);
        withdrawalsText.setTextColor(whiteText);
        TextView queryText = (TextView)findViewById(R.id.hlt_query);
        queryText.setTextColor(whiteText);
        
        // tv_rule is the same view as ruleButton, so this gives it the text colour while the
        // earlier call set its background.
        TextView rule = (TextView)findViewById(R.id.tv_rule);
        rule.setTextColor(whiteText);
        
        TextView permission = (TextView)findViewById(R.id.tv_permisson);
        permission.setTextColor(whiteText);
        findViewById(R.id.line4).setBackgroundColor(btnIntroBgColor);
        findViewById(R.id.line8).setBackgroundColor(btnIntroBgColor);
        findViewById(R.id.hlt_navi_layout).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white));
        //Drawable图标
        ImageView ivOpenPermission = (ImageView) findViewById(R.id.permission_img);
        ivOpenPermission.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_hltstock_permission));
        
        ImageView ivBuy = (ImageView)findViewById(R.id.hlt_buy_img);
        // Buy, sale and query icons use a theme-transformed bitmap, while the withdrawals and
        // permission icons use a themed drawable resource id.
        ivBuy.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.weituo_hkstock_buy));
        
        ImageView ivSale = (ImageView)findViewById(R.id.hlt_sale_img);
        ivSale.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.weituo_hkstock_sale));
        
        ImageView ivWithdrawals = (ImageView)findViewById(R.id.hlt_withdrawals_img);
        ivWithdrawals.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_hkstock_withdrawals));
        
        ImageView ivQuery = (ImageView)findViewById(R.id.hlt_query_img);
        ivQuery.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.weituo_hkstock_query));
        
        findViewById(R.id.open_permission_layout).setBackgroundResource(normalSelectedId);
        //夜间模式处理背景
        if(ThemeManager.getCurrentTheme() != 0) { 
            // Reached only when the current theme is not 0; trade_info_layout then gets the night
            // background colour.
            findViewById(R.id.trade_info_layout).setBackgroundColor(getResources().getColor(R.color.global_bg_night));
		}
        
    }
    
	@Override
	public int OnNotifyProcess(String msg) {
		return 0;
	}

	@Override
	public void onRemove() {
		// Drops this page from the Dispatcher when it is removed.
		Dispatcher.removeInstance(this);

	}

	@Override
	public void request() {

	}
	
	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public void onBackground() {
	    // Stops the refresh spin when the page goes to the background, so it does not keep running
	    // unseen.
	    if (refreshImage!=null)
        {
            refreshImage.clearAnimation();
        }
	}
	
	@Override
	public void onComponentContainerBackground() {

	}

	@Override
	public void onComponentContainerForeground() {

	}

	@Override
	public void onComponentContainerRemove() {

	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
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

}
