/*
 * Reads the theme background attributes from the XML attrs and applies them in the constructor, so
 * the bar has its skin before its first layout.
 */
package com.evtanix.lib.hxui.widget.buttonbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.ButtonBarSkin;

/**
 * A button bar whose background follows the theme (hxui_backgroundBarResource/Color).
 */
public class HXUIButtonBar extends LinearLayout
{
    public ButtonBarSkin skin = new ButtonBarSkin(this);

    public HXUIButtonBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        skin.loadAttributes(attrs, 0);
        skin.applySkin();
    }
}
