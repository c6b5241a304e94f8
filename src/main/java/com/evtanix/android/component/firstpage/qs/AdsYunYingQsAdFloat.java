/*
 * Floating variant of the ad banner: it turns a background bitmap into a scaled, rounded drawable
 * and sizes the ViewPager and the surrounding fl_ads_layout frame around it. createDrawable picks
 * the target width through getMyWidth and then calls setViewPagerLayout, which grows the pager and
 * the frame only when asked for a height above the one it last set. Large-screen mode or the
 * sx_type boolean resource switches both methods to a fixed-margin layout. Each drawPageIndex call
 * draws the page indicator near the bottom of the view, offset by the current scroll.
 */
package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.PageIndex;
import com.evtanix.plat.android.R;

import unnamed.AppConstants;

public class AdsYunYingQsAdFloat extends AdsYunYingQsAd {
    /**
     * In large-screen mode, this view's layout height decides the frame height in
     * setViewPagerLayout.
     */
    public ImageView adsBackground;
    public FrameLayout adsLayout;
    public static final int defaultAdHeight = 150;
    public static final int collapsedHeight = 116;
    /**
     * Raw pixels, not scaled by density, added to the background height for the frame in
     * large-screen mode.
     */
    public static final int extraHeightOffset = 50; // 额外高度偏移量
    public static final int roundCornerRadius = 20; // 圆角角度

    // 左右margin常量
    public static final int sideMarginLeft = 15; // 左边距
    /**
     * Both side margins are raw pixels subtracted from the screen width in getMyWidth's
     * large-screen path, so a 1080 px screen gives 1050.
     */
    public static final int sideMarginRight = 15; // 右边距

    public static final int verticalPadding = 16;

    public AdsYunYingQsAdFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // Both views are looked up before super.onFinishInflate, so they are already bound when
        // the base class's inflate handling runs.
        adsLayout = (FrameLayout) findViewById(R.id.fl_ads_layout);
        adsLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_while));

        adsBackground = (ImageView) findViewById(R.id.iv_ads_bg);

        super.onFinishInflate();
    }

    @Override
    public Drawable createDrawable(int availableWidth, Bitmap backgroundBitmap) {
        Drawable drawable = null;
        // Large-screen or sx-type layouts scale to getMyWidth instead of availableWidth, always
        // round with radius 20 and always resize the pager; e.g. a 700 x 200 bitmap on a 1080 px
        // screen scales by 1050/700 = 1.5 to 1050 x 300.
        if (isLargeScreenMode() || getResources().getBoolean(R.bool.firstpage_node_adsyunying_is_sx_type)) {
            // 根据可用宽度计算缩放比例
            final float scale = (getMyWidth() * 1.0f) / (backgroundBitmap.getWidth() * 1.0f);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap newBg = Bitmap.createBitmap(backgroundBitmap, 0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), matrix, true);
            newBg = toRoundCorner(newBg, roundCornerRadius);
            setViewPagerLayout(newBg.getHeight());
            drawable = new BitmapDrawable(getResources(), newBg);
        } else {
            // 背景宽度与可用宽度不一致，那么把背景图片缩放为和可用宽度一样宽
            if ((availableWidth != backgroundBitmap.getWidth())) {
                // Same aspect-preserving scale against availableWidth, e.g. a 500 x 200 bitmap
                // into 1000 gives scale 2 and 1000 x 400.
                float scale = (float) availableWidth / (float) backgroundBitmap.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                backgroundBitmap = Bitmap.createBitmap(backgroundBitmap, 0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), matrix, true);
                // Corners are rounded only on this rescaled path and only when rounding isn't
                // disabled and full-width mode is off; a bitmap that already matches keeps square
                // corners.
                if (!disableRoundCorner && !fullWidthMode) {
                    int roundCornerAngle = 12;
                    backgroundBitmap = toRoundCorner(backgroundBitmap, roundCornerAngle);
                }
                // In both the rescaled and the unchanged branch, the pager is resized only when
                // navigation adjustment is enabled.
                if (isNaviAdjustEnabled()) {
                    setViewPagerLayout(backgroundBitmap.getHeight());
                }
                drawable = new BitmapDrawable(getResources(), backgroundBitmap);
            } else {
                // 宽度一样，不管了
                drawable = new BitmapDrawable(getResources(), backgroundBitmap);
                if (isNaviAdjustEnabled()) {
                    setViewPagerLayout(backgroundBitmap.getHeight());
                }
            }
        }

        return drawable;
    }

    @Override
    public void setAdShowMode(int mode) {
        // Only stores the mode; no layout change happens here.
        this.adShowMode = mode;
    }

    @Override
    public int getNodeTopMargin() {
        return 0;
    }

    /**
     * The height argument only decides whether to act: the pager is always set to the dp_150
     * dimension and viewPagerHeight becomes that value, so later calls with heights at or below it
     * do nothing. The listener hears the new height before any layout params change.
     */
    @Override
    public void setViewPagerLayout(int height) {
        // 判断是否需要修改ViewPager高度(当前高度小于需要设置的高度才需要修改)
        if (height > viewPagerHeight) {
            // 设置默认高度
            int viewpagerHeight = getResources().getDimensionPixelSize(R.dimen.dp_150);
            if (adListener != null) {
                adListener.notifyAdHeight(viewpagerHeight);
            }
            // 设置ViewPager的高度
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
            params.height = viewpagerHeight;
            viewPager.setLayoutParams(params);
            viewPagerHeight = viewpagerHeight;

            // 获取当前Background的高度
            ViewGroup.LayoutParams paramsBg = this.adsBackground.getLayoutParams();
            // This cast requires adsLayout to sit inside a LinearLayout.
            LinearLayout.LayoutParams paramsAdsLayout = (LinearLayout.LayoutParams) adsLayout.getLayoutParams();

            if (isLargeScreenMode()) {
                // The large-screen frame is the background view's current layout height plus 50
                // px; otherwise it is the pager height plus dp_16 of spacing.
                paramsAdsLayout.height = paramsBg.height + extraHeightOffset;
            } else {
                paramsAdsLayout.height = viewpagerHeight + getResources().getDimensionPixelSize(R.dimen.dp_16); // ViewPager高度 + 上下间距
            }

            adsLayout.setLayoutParams(paramsAdsLayout);
        }
    }

    @Override
    public PageIndex initPageIndex() {
        // Narrows the base indicator to dp_10 by dp_4 segments spaced dp_6 apart and selects
        // indicator type 3.
        PageIndex pageIndex = super.initPageIndex()
                .width(getResources().getDimension(com.chad.library.R.dimen.dp_10))
                .height(getResources().getDimension(com.chad.library.R.dimen.dp_4))
                .space(getResources().getDimension(R.dimen.dp_6));
        pageIndex.setType(3);
        return pageIndex;
    }

    @Override
    public void drawPageIndex(Canvas canvas) {
        // Created lazily so drawing never works on a null indicator.
        if (pageIndex == null) {
            pageIndex = new PageIndex(getContext());
        }
        // The x offset follows the current scroll, so the indicator keeps its place while content
        // scrolls; with density 3, x is scrollX minus 60. The y offset is 90% of the view height.
        int lastX = (int) (getScrollX() - AppConstants.density * 10.0F - 30.0F);
        int lastY = (int) (getHeight() * 0.9);
        canvas.translate(lastX, lastY);
        pageIndex.draw(canvas);
        // Translating back restores the canvas, so drawing after this call is not shifted.
        canvas.translate(-lastX, -lastY);
    }

    @Override
    public void adjustLayoutMargins() {
        // In this variant this only registers the view with HxAdManager as an ad-list receiver; no
        // margins are changed.
        HxAdManager.getInstance(getContext()).addOnAdsListReceiverListener(this);
    }

    @Override
    public int getMyWidth() {
        // Large-screen and sx-type widths subtract the fixed 15 px margins. Otherwise the
        // side-margin dimension is subtracted twice (skipped in full-width mode), plus horizontal
        // padding, e.g. 1080 - 2*40 - 0 = 1000.
        if (isLargeScreenMode() || getResources().getBoolean(R.bool.firstpage_node_adsyunying_is_sx_type)) {
            return getResources().getDisplayMetrics().widthPixels - sideMarginLeft - sideMarginRight; // 屏幕宽度 - 左右margin
        }
        int width = getResources().getDisplayMetrics().widthPixels - (fullWidthMode ? 0 : getResources().getDimensionPixelSize(R.dimen.firstpage_node_else_margin_side) * 2) - getPaddingLeft() - getPaddingRight();
        return width;
    }
}
