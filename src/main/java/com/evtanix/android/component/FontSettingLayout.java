/*
 * Shows a three-way font size picker (small, normal, big, stored as indices 0, 1 and 2) and
 * remembers which option is marked. When inflation finishes it reads the stored index from shared
 * preferences, wires the three option rows as click targets, resets every marker and label to the
 * unselected look, and then marks the stored option. Clicks only change the in-memory index and
 * the markers. Nothing is written back until a caller invokes saveFontData.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.SharedPrefsUtil;

public class FontSettingLayout extends LinearLayout implements View.OnClickListener {

	/**
	 * Selected size: 0 small, 1 normal, 2 big. Clicks change it, but it reaches preferences only
	 * through saveFontData.
	 */
	public int fontSizeIndex;
	public View normalFontLayout, bigFontLayout, smallFontLayout;
	/**
	 * selectedFontImage points at the image that currently shows the select drawable, so a later
	 * selection only has to reset that one. It is null until the first selectFontSize call.
	 */
	public ImageView normalFontImage, bigFontImage, smallFontImage, selectedFontImage;

	public FontSettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FontSettingLayout(Context context) {
		super(context);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// With no stored value the index defaults to 1, the normal size.
		fontSizeIndex = SharedPrefsUtil.getInt(getContext(), "_sp_font_size", "news_font_size", 1);
		bigFontLayout = findViewById(R.id.font_setting_layout_big);
		bigFontLayout.setOnClickListener(this);
		normalFontLayout = findViewById(R.id.font_setting_layout_normal);
		normalFontLayout.setOnClickListener(this);
		smallFontLayout = findViewById(R.id.font_setting_layout_small);
		smallFontLayout.setOnClickListener(this);
		bigFontImage = (ImageView) findViewById(R.id.font_big_imgview);
		normalFontImage = (ImageView) findViewById(R.id.font_normal_imgview);
		smallFontImage = (ImageView) findViewById(R.id.font_small_imgview);
		// This must come after the three image lookups above, because updateFontViews and
		// selectFontSize use those images without null checks.
		updateFontViews();
	}

	/**
	 * Writes to the same preference file and key that onFinishInflate reads, so the next inflation
	 * shows the saved choice.
	 */
	public void saveFontData() {
		SharedPrefsUtil.saveInt(getContext(), "_sp_font_size", "news_font_size",
				fontSizeIndex);
	}

	/**
	 * Resets all three markers and label colours from the current theme, then marks the stored
	 * index. This gives a consistent state even though selectedFontImage is still null on the
	 * first run.
	 */
	private void updateFontViews() {
		bigFontImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.font_setting_unselect));
		normalFontImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.font_setting_unselect));
		smallFontImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.font_setting_unselect));
		TextView small = (TextView) findViewById(R.id.textsize_small);
		small.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		TextView normal = (TextView) findViewById(R.id.textsize_normal);
		normal.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		TextView big = (TextView) findViewById(R.id.textsize_big);
		big.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		selectFontSize(fontSizeIndex);
	}

	@Override
	public void onClick(View view) {

		// Tapping the option that is already selected does nothing. For example, tapping big while
		// fontSizeIndex is 2 skips selectFontSize.
		if (view == bigFontLayout && fontSizeIndex != 2) {
			selectFontSize(2);
		} else if (view == normalFontLayout && fontSizeIndex != 1) {
			selectFontSize(1);
		} else if (view == smallFontLayout && fontSizeIndex != 0) {
			selectFontSize(0);
		}
	}

	/**
	 * Unmarks the previous image, stores the new index and marks the matching image. An index
	 * outside 0 to 2 is stored, but no image gets marked.
	 */
	private void selectFontSize(int index) {
		if (selectedFontImage != null) {
			selectedFontImage.setImageResource(ThemeManager.getDrawableRes(getContext(),
					R.drawable.font_setting_unselect));
		}
		fontSizeIndex = index;
		switch (index) {
		case 2:
			bigFontImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.font_setting_select));
			selectedFontImage = bigFontImage;
			break;
		case 1:
			normalFontImage.setImageResource(ThemeManager.getDrawableRes(getContext(),
					R.drawable.font_setting_select));
			selectedFontImage = normalFontImage;
			break;
		case 0:
			smallFontImage.setImageResource(ThemeManager.getDrawableRes(getContext(),
					R.drawable.font_setting_select));
			selectedFontImage = smallFontImage;
			break;
		default:
			break;
		}
	}
}
