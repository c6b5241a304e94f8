/*
 * A compact index tile showing a name, a current price and an arrow. The XML constructor reads
 * marketType from the StockMarketType attribute, defaulting to 1. onFinishInflate binds the
 * children, creates a measuring Paint and records the name view's text size as the base size.
 * setStockName and setCurrentPrice both go through fitTextToWidth, which shrinks the text to fit
 * 90% of the view's width.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.UserInfoReader;
import unnamed.ConfigManager3;
import unnamed.ConfigUtil;

/**
 * 简单指数显示控件，按市场类型区分：沪深、港股、美股。
 */
public  class SimpleIndexView extends LinearLayout{

	public final static int HUSHENG = 1;

	public final static int HK = 2;

	public final static int US = 3;
	public ImageView arrowView;

	public float baseTextSize;

	public TextView priceText;

	public TextView stockNameView;

	public Paint paint;

	public int marketType;

	/**
	 * This constructor reads no attributes, so marketType stays 0, which matches none of the three
	 * constants.
	 */
	public SimpleIndexView(Context pContext) {
		super(pContext);
	}

	public SimpleIndexView(Context pContext, AttributeSet attriset) {
		super(pContext, attriset);
		
		TypedArray typedArray = pContext.obtainStyledAttributes(attriset, R.styleable.StockMarketType);
		//默认是1， 沪深
        marketType = typedArray.getInt(0, 1);
		typedArray.recycle();
	}
	
	/**
	 * 让文本自适应控件宽度
	 */
	private void fitTextToWidth(TextView textView, String text) {
		// fitTextSize changes the paint's size, so without this reset one long string would shrink
		// every later, shorter one.
		paint.setTextSize(baseTextSize);// 每次测量的时候将textsize重置为基准值
		// For a 200px-wide view this gives 180px; before layout, getWidth() is 0, so the available
		// width is 0.
		double availWidth = 0.90 * getWidth();// 控件宽度的90%
		ConfigUtil.fitTextSize(paint, text, (int) availWidth);
		// The paint size is in pixels; the plain setTextSize(float) would read it as sp and scale
		// it again.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paint.getTextSize());
		textView.setText(text);
	}

	public int getMarketType() {
		return marketType;
	}

	/**
	 * 设置控件主题颜色
	 */
	public void initTheme() {
		stockNameView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		priceText.setTextColor(ThemeManager.getColor(getContext(), R.color.new_red));
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		paint = new Paint();
		
		stockNameView = (TextView) findViewById(R.id.stockName);
		arrowView = (ImageView) findViewById(R.id.arrow);
		priceText = (TextView) findViewById(R.id.currentprice);
		// This single base size is also used when fitting the price text.
		baseTextSize = stockNameView.getTextSize();
	}

	public void setArrowRes(int pArrowRes) {
		if (arrowView != null) {
			arrowView.setImageResource(pArrowRes);
		}
	}

	public void setCurrentPrice(String pPrice, int pColor) {
		// An empty or null price shows "--" in the text_dark_color resource, read directly rather
		// than through ThemeManager.
		if (TextUtils.isEmpty(pPrice)) {
			priceText.setTextColor(getResources().getColor(R.color.text_dark_color));
			pPrice = "--";
		} else {
			String transformClr = "12";
			int textColor = pColor;
			// The user info is re-read on every call; the colour is transformed only when the
			// current theme is 0 and qsid equals "12".
			UserInfoReader reader = new UserInfoReader(ConfigManager3.getInstance().getUserInfo().getRawInfo());
			String qsid = reader.getValue("qsid");
			if (ThemeManager.getCurrentTheme() == 0 && transformClr.equals(qsid)) {
				textColor = HexinUtils.getTransformedColor(pColor, getContext());
			}
			priceText.setTextColor(textColor);
		}

		// Both branches set the colour first, so the fitted text appears in its final colour.
		fitTextToWidth(priceText, pPrice);
	}

	public void setStockName(String pStockName) {

		if (TextUtils.isEmpty(pStockName)) {
			pStockName = "--";
		}
		fitTextToWidth(stockNameView, pStockName);
	}
}
