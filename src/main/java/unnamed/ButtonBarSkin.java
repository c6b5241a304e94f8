/*
 * Skins a button bar from two resource ids. loadAttributes reads them from the bar's styled
 * attributes, and applySkin later resolves them through ThemeManager, so loadAttributes must run
 * first. When both ids are set, the color is applied after the drawable and replaces it as the
 * background.
 */
package unnamed;

import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.lib.hxui.R;
import com.evtanix.lib.hxui.widget.buttonbar.HXUIButtonBar;

/**
 * 按钮栏的换肤，单独抽取出来的一个类
 */

public class ButtonBarSkin implements SkinSupport {

    public static final int DEFAULT_VALUE = 0;

    public int backgroundResId;
    public int backgroundColorResId;

    public HXUIButtonBar bar;

    public ButtonBarSkin(HXUIButtonBar bar) {
        this.bar = bar;
    }

    @Override
    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = bar.getContext().obtainStyledAttributes(attrs, R.styleable.HXUIButtonBar);

        try {
            // Zero is returned when an attribute is absent and means unset; applySkin skips any id
            // still at zero.
            backgroundResId = a.getResourceId(R.styleable.HXUIButtonBar_hxui_backgroundBarResource, DEFAULT_VALUE);
            backgroundColorResId = a.getResourceId(R.styleable.HXUIButtonBar_hxui_backgroundBarColor, DEFAULT_VALUE);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void applySkin() {
        if (backgroundResId != DEFAULT_VALUE) {
            bar.setBackgroundResource(ThemeManager.getDrawableRes(bar.getContext(), backgroundResId));
        }

        if (backgroundColorResId != DEFAULT_VALUE) {
            bar.setBackgroundColor(ThemeManager.getColor(bar.getContext(), backgroundColorResId));
        }
    }
}
