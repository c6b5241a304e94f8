/*
 * A page that, once in the foreground, either shows a one-time product introduction or requests
 * its data through MiddlewareProxy, then shows the first value of the reply's dataFieldId column.
 * onComponentContainerForeground must run first: it binds the child views in initViews and colours
 * them in initTheme, and every view field stays null until then. Clicks on the head button, the
 * two bottom buttons and the two bottom texts each build an Action, which is dispatched at the end
 * of onClick. The second bottom button first shows a prompt dialog, counted in shared preferences
 * against CHAXUN_MAX. The instance id from RequestManager links requests to receive, and onRemove
 * releases it.
 */
package com.evtanix.android.weituo.gznhg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import unnamed.ActionData;
import unnamed.ActionPacket;
import unnamed.ActionRequest;
import unnamed.Action;
import unnamed.BundlePacket;
import unnamed.DialogFactory;
import unnamed.DispatchOption;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.PageNaviAction;
import unnamed.RequestManager;
import unnamed.SharedPrefsUtil;
import unnamed.TitleStruct;
import unnamed.UiMessage;
import unnamed.ViewFactory;

/**
 * 国债逆回购一级页面
 */
public class GuoZhaiNiHuiGouFirstPage extends LinearLayout implements PageLifecycle, View.OnClickListener, DispatchOption, 
PageComponent {

	/**
	 * Frame id sent with every data request made by requestCurrentPageData.
	 */
	public static final int REQUEST_FRAME_ID = 1807;

	/**
	 * Page id sent in the data request; the local pageId in onClick hides this field and never
	 * changes it.
	 */
	public int pageId = 2605;
	/**
	 * Column read from the StuffTableStruct reply in receive; only element 0 of that column is
	 * shown.
	 */
	public int dataFieldId = 36625;
	/**
	 * 查询提示弹框最多显示次数
	 */
	public static int CHAXUN_MAX = 1;

	/**
	 * head
	 */
	public TextView headTextLeft;
	/**
	 * bottomText
	 */
	public TextView bottomText;
	public Button headButton;
	public Button bottomButton1;
	public Button bottomButton2;
	public TextView bottomText1;
	public TextView bottomText2;
	public RelativeLayout headLayout;
	public RelativeLayout bottomLayout;
	public TextView availableFundsText;

	/**
	 * Loaded in initViews and passed to DialogFactory when the second bottom button builds its
	 * prompt.
	 */
	public String chaxunDialogTitle;
	public String chaxunDialogBtnText;
	
	/**
	 * Used by the Runnable posted in receive to reach the view that shows the value.
	 */
	public static TextView getAvailableFundsView(GuoZhaiNiHuiGouFirstPage guoZhaiNiHuiGouFirstPage) {
		return guoZhaiNiHuiGouFirstPage.availableFundsText;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
	}

	public GuoZhaiNiHuiGouFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuoZhaiNiHuiGouFirstPage(Context context) {
		super(context);
	}



	@Override
	public void onForeground() {
		// The stored flag defaults to this resource, so when it is true and nothing was saved, the
		// introduction is skipped and data is requested at once.
		boolean showPro = getResources().getBoolean(R.bool.gznhg_firstpage_show_product_introduction);
		if(!SharedPrefsUtil.getBoolean(getContext(), "_sp_selfcode_tip", "guozhai_jiaoyi_shouye", showPro)){
			// The flag is saved before the action is dispatched, so the introduction is shown at
			// most once; on that visit no data request is sent.
			SharedPrefsUtil.saveBoolean(getContext(), "_sp_selfcode_tip", "guozhai_jiaoyi_shouye", true);
			String title = getContext().getString(R.string.gznhg_introproduct);
			String message = getContext().getString(R.string.gzngh_introproduct_text);
			Action action;
			Bundle b = new Bundle();
			// Key "9" holds the message and "19" the title, the same layout the bottom_text1 and
			// bottom_text2 clicks use.
			b.putString("9", message);
			b.putString("19", title);
			action = new ActionRequest(1, 5004);
			action.setParam(new BundlePacket(4, b));
			MiddlewareProxy.executorAction(action);
		}else{
			requestCurrentPageData();
		}
	}
	
	/**
	 * 
	 * 请求当前界面数据
	 */
	public void requestCurrentPageData(){
		MiddlewareProxy.request(pageId, REQUEST_FRAME_ID, getInstanceId(), null);
	}
	
	/**
	 * On QueueFullException the trace is printed and 0 is returned, so the request still goes out
	 * with instance id 0.
	 */
	private int getInstanceId(){
		int instanceId = 0;
		try {
			instanceId = RequestManager.getInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		// Undoes the registration made by RequestManager.getInstanceId in getInstanceId.
		RequestManager.removeInstance(this);
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		// The refresh icon sends the same request as the else branch of onForeground.
		View menu = ViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img);
		menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				requestCurrentPageData();
			}
		});
		titleStruct.setRightView(menu);
		titleStruct.setTitle(getResources().getString(R.string.gznhg_firstpage_title));
		return titleStruct;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void receive(UiMessage msg) {
		// Other message types are ignored; a null column leaves the text unchanged, and a null
		// first entry is shown as "--".
		if(msg instanceof StuffTableStruct){
			final StuffTableStruct st = (StuffTableStruct) msg;
			String[] avaliableFundsList = st.getData(dataFieldId);
			if(avaliableFundsList!=null){
				String value = avaliableFundsList[0]==null?"--":avaliableFundsList[0];
				final String  avaliableFunds = value;
				// post queues the setText on the view's UI thread, so receive never touches the
				// view directly.
				post(new Runnable() {
					public void run() {
						GuoZhaiNiHuiGouFirstPage.getAvailableFundsView(GuoZhaiNiHuiGouFirstPage.this).setText(avaliableFunds);
					}
				});
			}
		}
	}
	/**
	 * Needs the fields bound by initViews, so it is called right after it in
	 * onComponentContainerForeground; the head left colour is reused for all three bottom texts.
	 */
	public void initTheme() {
		int gzngh_index_head_textleft = ThemeManager.getColor(getContext(), R.color.gzngh_index_head_textleft);
		 int gznhg_index_headbg = ThemeManager.getColor(getContext(), R.color.gznhg_index_headbg);
		 int gznhg_index_bottombg = ThemeManager.getColor(getContext(), R.color.gznhg_index_bottombg);
		 int gzngh_index_head_buttonsolid = ThemeManager.getDrawableRes(getContext(), R.drawable.gzngh_index_head_buttonsolid);
		 int gzngh_index_buttonsolid = ThemeManager.getDrawableRes(getContext(), R.drawable.gzngh_index_buttonsolid);
		 int gznhg_index_bottom_buttontext = ThemeManager.getColor(getContext(), R.color.gznhg_index_bottom_buttontext);
		
		headTextLeft.setTextColor(gzngh_index_head_textleft);
		availableFundsText.setTextColor(ThemeManager.getColor(getContext(), R.color.gzngh_index_head_textright));
		headLayout.setBackgroundColor(gznhg_index_headbg);
		bottomLayout.setBackgroundColor(gznhg_index_bottombg);
		headButton.setBackgroundResource(gzngh_index_head_buttonsolid);
		headButton.setTextColor(ThemeManager.getColor(getContext(), R.color.gzngh_index_head_buttontext));
		bottomButton2.setTextColor(gznhg_index_bottom_buttontext);
		bottomButton1.setTextColor(gznhg_index_bottom_buttontext);
		bottomButton2.setBackgroundResource(gzngh_index_buttonsolid);
		bottomButton1.setBackgroundResource(gzngh_index_buttonsolid);
		// A shadow radius of 0 turns off any text shadow on both bottom buttons.
		bottomButton1.setShadowLayer(0, 0, 0, 0xFFFFFFFF);
		bottomButton2.setShadowLayer(0, 0, 0, 0xFFFFFFFF);
		bottomText2.setTextColor(gzngh_index_head_textleft);
		bottomText1.setTextColor(gzngh_index_head_textleft);
		bottomText.setTextColor(gzngh_index_head_textleft);
		// getDimension returns pixels as a float, and the cast drops the fraction; the three
		// buttons get equal top and bottom padding and no side padding.
		int paddingTop = (int) getResources().getDimension(R.dimen.gzngh_index_head_button_paddingtop);
		bottomButton1.setPadding(0, paddingTop, 0, paddingTop);
		bottomButton2.setPadding(0, paddingTop, 0, paddingTop);
		headButton.setPadding(0, paddingTop, 0, paddingTop);
	}
	
	private void initViews() {
		headTextLeft = (TextView) findViewById(R.id.head_textviewleft);
		headButton = (Button) findViewById(R.id.head_button);
		bottomButton1 = (Button) findViewById(R.id.bottom_button1);
		bottomButton2 = (Button) findViewById(R.id.bottom_button2);
		bottomText1 = (TextView) findViewById(R.id.bottom_text1);
		bottomText2 = (TextView) findViewById(R.id.bottom_text2);
		headLayout = (RelativeLayout) findViewById(R.id.Head);
		// This id comes from a different R class than the other views.
		bottomLayout = (RelativeLayout) findViewById(com.evtanix.znkflib.R.id.bottom);
		availableFundsText = (TextView) findViewById(R.id.dqkyzj);
		bottomText = (TextView) findViewById(R.id.bottom_text);

		// This page handles all five clicks itself in onClick, which tells them apart by view id.
		bottomButton1.setOnClickListener(this);
		bottomButton2.setOnClickListener(this);
		headButton.setOnClickListener(this);
		bottomText2.setOnClickListener(this);
		bottomText1.setOnClickListener(this);
		chaxunDialogTitle = getContext().getString(R.string.gzngh_chaxun_dialog_title);
		chaxunDialogBtnText = getContext().getString(R.string.gzngh_chaxun_dialog_btntext);
	}

	/**
	 * 点击事件
	 */
	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		int pageId = -1 ;
		Action action = null;
		int id = v.getId();
		// The head button builds a PageNaviAction with 4629 and 4640 as they stand.
		if(id  == R.id.head_button){
			pageId = 4640;
			action = new PageNaviAction(1, 4629, pageId);
		
		}else if (id  == R.id.bottom_button1) {
			// The target page comes from an integer resource, and a type 5 packet carrying 4643 is
			// attached, the same parameter GznhgChaXun sets on its list items.
			pageId = getResources().getInteger(R.integer.gznhg_chedan_pageid);
			action = new ActionRequest(1, pageId);
			ActionPacket action2 = new ActionPacket(5, Integer.valueOf(4643));
			action.setParam(action2);
		
		}else if(id  == R.id.bottom_button2) {
			// Trace: the stored count is 0, 0 < 1, so the dialog is built and the count becomes 1;
			// on the next click 1 >= 1, so page 4643 opens directly. In the dialog branch, action
			// stays null and only cancel_btn navigates.
			int chaxuncount = 0;
			chaxuncount = SharedPrefsUtil.getInt(getContext(), "sp_key_gznhg_chaxun_count", "sp_key_gznhg_chaxun_count", 0);
			if(chaxuncount >= CHAXUN_MAX){
				action = new ActionRequest(1, 4643);
			}else{
				View dialogContent = LinearLayout.inflate(getContext(), R.layout.dialog_gznhg_chaxun, null);
				TextView dialogTextView = (TextView) dialogContent.findViewById(R.id.prompt_content);
				dialogTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
				String chaxunText = getContext().getString(R.string.gzngh_chaxun_dialog_content);
				SpannableStringBuilder chaxunStringPart = new SpannableStringBuilder(chaxunText);
				// The colour spans from the first "国债" through the end of the first "帮助" (+2
				// covers both characters); for example, indices 3 and 10 give the span 3..12.
				chaxunStringPart.setSpan(new ForegroundColorSpan(ThemeManager.getColor(getContext(), R.color.gznhg_index_bottom_buttontext)), 
						chaxunText.indexOf("国债"), chaxunText.indexOf("帮助")+2 , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				dialogTextView.setText(chaxunStringPart);
				dialogContent.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
				final Dialog dialog = DialogFactory.createDialog(getContext(), chaxunDialogTitle, dialogContent, chaxunDialogBtnText);
				View cancel = dialog.findViewById(R.id.cancel_btn);
				cancel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						MiddlewareProxy.executorAction((new ActionRequest(1, 4643)));
					}
				});
				if(dialog != null){
					// The count goes up when the dialog is shown, not when the user taps its
					// button.
					SharedPrefsUtil.saveInt(getContext(), "sp_key_gznhg_chaxun_count", "sp_key_gznhg_chaxun_count", chaxuncount + 1);
					dialog.show();
				}
			}
			
		} else if (id  == R.id.bottom_text1) {
			// bottom_text1 and bottom_text2 differ only in their strings; both open the
			// description page from the integer resource with the "9"/"19" bundle.
			String title = getContext().getString(R.string.gznhg_introproduct);
			String message = getContext().getString(R.string.gzngh_introproduct_text);
			int pageid = getResources().getInteger(R.integer.gznhg_description_page);
			action = new ActionRequest(1, pageid);
			Bundle b = new Bundle();
			b.putString("9", message);
			b.putString("19", title);
			BundlePacket action2 = new BundlePacket(4, b);
			action.setParam(action2);
		} else if (id == R.id.bottom_text2) {
			String title = getContext().getString(R.string.gznhg_jiaoyihelp);
			String message = getContext().getString(R.string.gzngh_jiaoyihelp_text);
			int pageid = getResources().getInteger(R.integer.gznhg_description_page);
			action = new ActionRequest(1, pageid);
			Bundle b = new Bundle();
			b.putString("9", message);
			b.putString("19", title);
			BundlePacket action2 = new BundlePacket(4, b);
			action.setParam(action2);
		}
		// Views that match no branch, and the dialog branch, leave action null, so nothing is
		// dispatched.
		if(action != null) MiddlewareProxy.executorAction(action);
	}

	@Override
	public void parseRuntimeParam(ActionData data) {
		
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	@Override
	public void request() {
		
	}

	@Override
	public void onComponentContainerForeground() {
		// Runs on each container foreground, so views are looked up again, listeners reset and
		// dialog strings reloaded each time.
		initViews();
		initTheme();
	}

	@Override
	public void onComponentContainerBackground() {
		
	}

	@Override
	public void onComponentContainerRemove() {
		
	}
}
