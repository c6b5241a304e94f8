/*
 * Second ad banner style that fits the background bitmap into a fixed-height pager instead of
 * scaling it to the width. The height comes from setHeight or defaults to two fifths of
 * getMyWidth, and the width comes from setWidth or the screen width; both setters must be called
 * before createDrawable to take effect.
 */
package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.plat.android.R;

public class AdsYunYingQsAdStyle2 extends AdsYunYingQsAd {

    public AdsYunYingQsAdStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Drawable createDrawable(int availableWidth, Bitmap backgroundBitmap) {
        Drawable drawable = null;
        // A zero custom height falls back to 2/5 of the width, e.g. 1080 px gives 432; the pager
        // is set to this height on every call.
        int adHeight = customHeight;
        if (adHeight == 0) {
            adHeight = getMyWidth() * 2 / 5;
        }
        setViewPagerLayout(adHeight);
        float scale = 1;
        // The bitmap only shrinks: a 1200 x 600 bitmap against 432 scales by 0.72 to 864 x 432,
        // while a shorter bitmap keeps its size.
        if(backgroundBitmap.getHeight() > adHeight){
            scale = (float) adHeight / backgroundBitmap.getHeight();
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        backgroundBitmap = Bitmap.createBitmap(backgroundBitmap, 0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), matrix, true);
        if (!disableRoundCorner) {
            int roundCornerAngle = 12;
            backgroundBitmap = toRoundCorner(backgroundBitmap, roundCornerAngle);
        }
        drawable = new BitmapDrawable(this.getResources(), backgroundBitmap);
        return drawable;
    }


    @Override
    public int getNodeTopMargin() {
        return getResources().getDimensionPixelOffset(R.dimen.dp_5);
    }

    @Override
    public void setViewPagerLayout(int height) {
        // Unlike the floating variant, the height is applied unconditionally, and the pager must
        // live in a LinearLayout for this cast to hold.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        params.height = height;
        viewPager.setLayoutParams(params);
    }

    @Override
    public int getMyWidth() {
        int width = 0;
        if (customWidth != 0) {
            width = customWidth;
        } else {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        return width;
    }

    /**
     * Zero restores the screen-width default in getMyWidth.
     */
    public void setWidth(int width) {
        customWidth = width;
    }

    public void setHeight(int height) {
        customHeight = height;
    }
}
