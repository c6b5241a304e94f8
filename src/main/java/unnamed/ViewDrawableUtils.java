/*
 * Static helpers that put drawables, colors and styled text on views, loading resources from the
 * application context. The background setter and the resource getters pick a method by SDK level
 * and call it through reflection, swallowing any failure of that call, so a caller gets null, a
 * fallback color or no change instead of an exception. Drawable setters size each drawable to its
 * minimum size before attaching it, and the span builders wrap a string with one span over [start,
 * end).
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.evtanix.plat.android.HexinApplication;

import java.lang.reflect.Method;

public class ViewDrawableUtils {
    public static void setBackground(View view, Drawable drawable) {
        // View.setBackground exists from API 16; older levels get setBackgroundDrawable, and both
        // are invoked by name.
        if (Build.VERSION.SDK_INT >= 16) {
            invokeSetBackground("setBackground", view, drawable);
        } else {
            invokeSetBackground("setBackgroundDrawable", view, drawable);
        }
    }

    // Calls the named background setter by reflection; failures are ignored.
    public static void invokeSetBackground(String methodName, View view, Drawable drawable) {
        try {
            // getMethod sees public methods, inherited ones included, so any View subclass
            // resolves the View setter.
            Method method = view.getClass().getMethod(methodName, Drawable.class);
            method.setAccessible(true);
            method.invoke(view, drawable);
        } catch (Throwable ignored) {
        }
    }

    /**
     * If the lookup fails, null is passed, which removes the current background.
     */
    public static void setBackgroundRes(View view, int resId) {
        setBackground(view, getDrawable(resId));
    }

    /**
     * Each drawable is sized before it is attached, because setCompoundDrawables uses each
     * drawable's existing bounds; a null side is left empty.
     */
    public static void setCompoundDrawables(TextView textView, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        setDrawableBounds(left);
        setDrawableBounds(top);
        setDrawableBounds(right);
        setDrawableBounds(bottom);
        textView.setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * An id that fails to resolve becomes null, which leaves that side empty.
     */
    public static void setCompoundDrawablesRes(TextView textView, int leftResId, int topResId, int rightResId, int bottomResId) {
        setCompoundDrawables(textView, getDrawable(leftResId), getDrawable(topResId), getDrawable(rightResId), getDrawable(bottomResId));
    }

    public static void setDrawableBounds(Drawable drawable) {
        if (drawable != null) {
            // Bounds come from the minimum size, so a drawable reporting 24 by 24 gets (0, 0, 24,
            // 24). Null is skipped.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
    }

    public static void setBottomDrawable(TextView textView, Drawable drawable) {
        setDrawableBounds(drawable);
        // getCompoundDrawables returns left, top, right and bottom in that order. The current
        // three are passed back so only the bottom changes, and the other side setters follow the
        // same pattern.
        textView.setCompoundDrawables(textView.getCompoundDrawables()[0], textView.getCompoundDrawables()[1], textView.getCompoundDrawables()[2], drawable);
    }

    public static void setLeftDrawable(TextView textView, Drawable drawable) {
        setDrawableBounds(drawable);
        textView.setCompoundDrawables(drawable, textView.getCompoundDrawables()[1], textView.getCompoundDrawables()[2], textView.getCompoundDrawables()[3]);
    }

    public static void setRightDrawable(TextView textView, Drawable drawable) {
        setDrawableBounds(drawable);
        textView.setCompoundDrawables(textView.getCompoundDrawables()[0], textView.getCompoundDrawables()[1], drawable, textView.getCompoundDrawables()[3]);
    }

    public static void setTopDrawable(TextView textView, Drawable drawable) {
        setDrawableBounds(drawable);
        textView.setCompoundDrawables(textView.getCompoundDrawables()[0], drawable, textView.getCompoundDrawables()[2], textView.getCompoundDrawables()[3]);
    }

    public static void setBottomDrawableRes(TextView textView, int resId) {
        // A failed lookup gives null, which clears the bottom drawable; the other side setters
        // that take a resource id behave the same way.
        setBottomDrawable(textView, getDrawable(resId));
    }

    public static void setLeftDrawableRes(TextView textView, int resId) {
        setLeftDrawable(textView, getDrawable(resId));
    }

    public static void setRightDrawableRes(TextView textView, int resId) {
        setRightDrawable(textView, getDrawable(resId));
    }

    public static void setTopDrawableRes(TextView textView, int resId) {
        setTopDrawable(textView, getDrawable(resId));
    }

    public static Drawable getDrawable(int resId) {
        // A null theme makes the lookup unthemed.
        return getDrawable(resId, null);
    }

    /**
     * Calls getDrawable(int, Theme) from API 21 and getDrawable(int) below that, both by
     * reflection; a missing resource or any reflection failure returns null.
     */
    public static Drawable getDrawable(int resId, Resources.Theme theme) {
        Drawable drawable = null;
        Resources resources = HexinApplication.getAppContext().getResources();
        Class cls = resources.getClass();
        try {
            Method method;
            if (Build.VERSION.SDK_INT >= 21) {
                method = cls.getMethod("getDrawable", int.class, Resources.Theme.class);
                method.setAccessible(true);
                drawable = (Drawable) method.invoke(resources, resId, theme);
            } else {
                method = cls.getMethod("getDrawable", int.class);
                method.setAccessible(true);
                drawable = (Drawable) method.invoke(resources, resId);
            }
        } catch (Throwable ignored) {
        }
        return drawable;
    }

    /**
     * AbsoluteSizeSpan's one-argument constructor takes the size in pixels, so 14 means 14 px, not
     * 14 sp.
     */
    public static SpannableString createSizedText(String text, int start, int end, int size) {
        SpannableString spannableString = new SpannableString(text);
        // Text inserted at either edge is not covered. start and end must lie within text, or
        // setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Colors text in [start, end) with an ARGB color int, for example one from getColor; start and
     * end follow the same bounds rule as in createSizedText.
     */
    public static SpannableString createColoredText(String text, int start, int end, int color) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString createStrikeText(String text) {
        // Covers the whole text, from 0 to its length; a null text throws NullPointerException
        // here.
        return createStrikeText(text, 0, text.length());
    }

    /**
     * Needs 0 <= start <= end <= text.length(), or setSpan throws.
     */
    public static SpannableString createStrikeText(String text, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * ImageSpan draws the drawable in place of the characters in [start, end), aligned to the text
     * baseline, so those characters are not rendered as text.
     */
    public static SpannableString createImageText(String text, Drawable drawable, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        setDrawableBounds(drawable);
        // Bounds are set first because ImageSpan draws the drawable within them.
        spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static int getColor(int resId) {
        return getColor(resId, null);
    }

    public static int getColor(int resId, Resources.Theme theme) {
        // Returned unchanged when the resource is missing or reflection fails.
        int color = -16777216;
        Resources resources = HexinApplication.getAppContext().getResources();
        Class cls = resources.getClass();
        try {
            Method method;
            // The themed getColor(int, Theme) exists only from API 23, so older levels call the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= 23) {
                method = cls.getMethod("getColor", int.class, Resources.Theme.class);
                method.setAccessible(true);
                // invoke returns a boxed Integer, which is unboxed into the int result.
                color = (Integer) method.invoke(resources, resId, theme);
            } else {
                method = cls.getMethod("getColor", int.class);
                method.setAccessible(true);
                color = (Integer) method.invoke(resources, resId);
            }
        } catch (Throwable ignored) {
        }
        return color;
    }

    public static ColorStateList getColorStateList(int resId) {
        return getColorStateList(resId, null);
    }

    /**
     * Uses the same split at API 23 as getColor, and returns null on a missing resource or any
     * reflection failure.
     */
    public static ColorStateList getColorStateList(int resId, Resources.Theme theme) {
        ColorStateList colorStateList = null;
        Resources resources = HexinApplication.getAppContext().getResources();
        Class cls = resources.getClass();
        try {
            Method method;
            if (Build.VERSION.SDK_INT >= 23) {
                method = cls.getMethod("getColorStateList", int.class, Resources.Theme.class);
                method.setAccessible(true);
                colorStateList = (ColorStateList) method.invoke(resources, resId, theme);
            } else {
                method = cls.getMethod("getColorStateList", int.class);
                method.setAccessible(true);
                colorStateList = (ColorStateList) method.invoke(resources, resId);
            }
        } catch (Throwable ignored) {
        }
        return colorStateList;
    }
}
