/*
 * A title bar for a quote panel. Once inflated, it binds a title TextView and a teach-entrance
 * ImageView, then sets the title colour from the theme. It changes the title when told the unit
 * has changed. setTeachImgShowAndEvents shows or hides the image and sends clicks to
 * UrlParamParser with the given URL. Both fields stay null until onFinishInflate runs, so the
 * setters depend on inflation having happened.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.UnitChangeListener;
import unnamed.UrlParamParser;

/**
 * 分时盘口标题
 */
public class PanKouTitle extends LinearLayout implements UnitChangeListener {
	public TextView titleText;
	public ImageView teachEntrance;
	
	public PanKouTitle(Context context) {
		super(context);
	}

	public PanKouTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void init(){
		titleText = (TextView) findViewById(R.id.fenshi_pankou_title_txt);
		teachEntrance = (ImageView) findViewById(R.id.fenshi_pankou_teach_entrance);
	}
	
	public void initTheme(){
		titleText.setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_dark_color));
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		
		// init must come first because initTheme dereferences titleText, which is null until
		// findViewById binds it.
		init();
		initTheme();
	}

	@Override
	public void onUnitChanged(final int unit) {
		// The work is posted to the view's message queue, so the resource lookups and text change
		// run on the UI thread however the listener is called.
		post(new Runnable() {

			@Override
			public void run() {
				String capitalTitle = getResources().getString(R.string.fenshi_pankou_title_zijinliuxiang);
				
				// 单位为亿时使用对应标题
				if(unit == 100000000){
					capitalTitle = getResources().getString(R.string.fenshi_pankou_title_zijinliuxiang_yi);
				}
				
				// setText is called only when the text differs, which avoids redundant updates;
				// the null checks cover a title that is not bound yet.
				if(getTitleText(PanKouTitle.this) != null && getTitleText(PanKouTitle.this).getText()!=null && !getTitleText(PanKouTitle.this).getText().toString().equals(capitalTitle)){
					getTitleText(PanKouTitle.this).setText(capitalTitle);
				}
			}
		});
	}
	
	public static TextView getTitleText(PanKouTitle panKouTitle){
		return panKouTitle.titleText;
	}

	/**
	 * Each call sets the icon and replaces the click listener, whatever isShow is.
	 */
	public void setTeachImgShowAndEvents(final String url, String indexName, boolean isShow, String indexId) {
		teachEntrance.setVisibility(isShow ? View.VISIBLE : View.GONE);
    	teachEntrance.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_capital_more_info_button));
		
    	teachEntrance.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UrlParamParser.handleUrl(url, "", 2804);
			}
		});
	}
	
	public void setTitle(String title) {
		titleText.setText(title);
	}
	
	public void setTitleTextColor(int color){
		titleText.setTextColor(color);
	}

}
