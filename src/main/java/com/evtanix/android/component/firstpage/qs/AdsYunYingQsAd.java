/*
 * Shows a paged carousel of first-page ad images with a dot indicator drawn over it. Ad data
 * arrives two ways: the ad manager pushes a response to onAdsListReceive, or node data comes
 * through parseNodeData, whose result reaches onNodeDataArrive. Both paths parse the body with
 * parseItems, write the raw body to a cache file when it yields items, and hand the item list
 * onward. onNodeDataArrive stores the items, and buildDisplay turns each item with a bitmap into a
 * clickable ImageView page and starts auto-scrolling. Auto-scrolling runs on the inherited handler
 * and is gated by the paused flag, which onForeground and onBackground toggle; onRemove
 * unregisters the view and posts clearRunnable to release bitmaps.
 */
package com.evtanix.android.component.firstpage.qs;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.PageIndex;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.EventReporter;
import unnamed.ImageLoader;
import unnamed.ThreadUtils;
import unnamed.NodeConfigManager;
import unnamed.OpenAccountManager;
import unnamed.NodeDataListener;
import unnamed.NodeData;
import unnamed.DeviceUtil;
import unnamed.Logger4;

/**
 * Receives page clicks, ad-list pushes from the ad manager, and image-download completions; a
 * completion triggers a full rebuild of the pages.
 */
public class AdsYunYingQsAd extends AbsFirstpageNodeQs implements View.OnClickListener,
        HxAdManager.OnAdsListReceiverListener, ImageLoader.OnBitmapDownloadListener {
    /**
     * Reports a taller pager height to an outside listener; setViewPagerLayout calls it only when
     * the height grows past the largest height already applied.
     */
    public interface YunYingAdListener {
        void notifyAdHeight(int height);
    }

    /**
     * Put before an item's iconName to look up a bundled drawable by name when the remote image is
     * not loaded.
     */
    public static final String DRAWABLE_PREFIX = "adsyunying_";

    /**
     * versiontip and iconname are read only from the jump URL's parameters; versioncode is read
     * from both the JSON and the URL, and a non-empty URL value wins.
     */
    public static final String VERSION_TIP_KEY = "versiontip";
    public static final String ICON_NAME_KEY = "iconname";
    public static final String IMAGE_URL_KEY = "imgurl";
    public static final String JUMP_URL_KEY = "jumpurl";
    public static final String VERSION_CODE_KEY = "versioncode";
    public static final String OPEN_IN_WEBVIEW_KEY = "isOpenInnerWebView";
    public static final String TITLE_KEY = "title";
    /**
     * Stored under cacheDir/firstpage; it holds the last raw body that parsed into items and is
     * deleted when a body yields none.
     */
    public static final String CACHE_FILE_NAME = "adsyunying.txt";
    /**
     * FIRST_POS_MODE gives a zero top margin and resets the pager's layout params; NORMAL_MODE is
     * the default.
     */
    public static final int FIRST_POS_MODE = 0;
    public static final int NORMAL_MODE = 1;

    /*----------------缓存变量---------------------*/
    public ViewPager viewPager = null;
    public PageIndex pageIndex = null;
    public AdPagerAdapter adapter = null;
    /**
     * Holds one view per item that produced a bitmap, so it can be shorter than items; the
     * adapter's page count follows this list.
     */
    public ArrayList<ImageView> imageViews = null;
    public ArrayList<AdItem> items = null;
    /**
     * Static, so all instances share it, and each inflation overwrites it in readAttributes.
     */
    public static int autoScrollInterval = 6000;
    /**
     * Set by onPageSelected; autoScrollRunnable advances from this value.
     */
    public int currentPosition = 0;
    /**
     * Starts true, so no auto-scroll runs until onForeground clears it.
     */
    public boolean paused = true;
    /**
     * Set only by parseNodeData; onNodeDataArrive checks it to ignore a null update once items
     * exist.
     */
    public ArrayList<AdItem> parsedItems;
    public int adShowMode = NORMAL_MODE;
    /**
     * Largest height applied to the pager so far; onRemove resets it to 0 so a later run can start
     * smaller.
     */
    public int viewPagerHeight = 0;// 保存viewPager的高度

    public YunYingAdListener adListener;

    /*----------------缓存变量---------------------*/

    public AdsYunYingQsAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);

    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Index 0 of the PageGroup styleable is read as the auto-scroll interval in milliseconds,
        // with 6000 when unset.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageGroup);
        autoScrollInterval = a.getInteger(0, 6000);
        a.recycle();
    }

    // 是否为大屏设备
    public boolean isLargeScreen = false;

    /**
     * Gives the slide width used to scale images: the full screen width in large-screen mode,
     * otherwise screen width minus both side margins (zero in fullWidthMode) and this view's
     * padding; for example a 1080px screen with 30px side margins and no padding gives 1020.
     */
    public int getMyWidth() {
        if (isLargeScreenMode()) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            return width;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int slideMarginLeft = fullWidthMode ? 0 : getResources().getDimensionPixelSize(R.dimen.firstpage_node_else_margin_side);
        int slideMarginRight = fullWidthMode ? 0 : getResources().getDimensionPixelSize(R.dimen.firstpage_node_else_margin_side);
        width -= (slideMarginLeft + slideMarginRight);
        width -= getPaddingLeft() + getPaddingRight();
        return width;
    }

    public boolean isLargeScreenMode() {
        return isLargeScreen;
    }

    /**
     * Hides the whole node; used at inflation and when a build produces no pages.
     */
    public void createDefaultView() {
        setVisibility(View.GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The pager must be found first, because adapter setup and adjustLayoutMargins both use
        // it, and the latter casts its params to LinearLayout.LayoutParams.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageIndex = initPageIndex();
        isLargeScreen = DeviceUtil.isLargeScreen(getContext());
        adapter = new AdPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // Keeps the indicator and currentPosition in step with swipes and auto-scroll;
            // invalidate is needed because the indicator is drawn in dispatchDraw rather than as a
            // child view.
            public void onPageSelected(int position) {
                pageIndex.setCurrentIndex(position);
                currentPosition = position;
                invalidate();
            }

            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Registers for ad-list pushes; onRemove removes this registration.
        HxAdManager.getInstance(getContext()).addOnAdsListReceiverListener(this);
        // The node stays hidden until a list of items arrives.
        createDefaultView();
        setOffsetTopAndBottom(-1);
        adjustLayoutMargins();
    }

    /**
     * fullWidthMode zeroes only the horizontal margins, while noMarginMode also zeroes the
     * vertical margins and the pager's padding.
     */
    public void adjustLayoutMargins() {
        HxAdManager.getInstance(getContext()).addOnAdsListReceiverListener(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();

        if (fullWidthMode) {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        }
        if (noMarginMode) {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            viewPager.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * The indicator uses type 2 unless the function flag ad_indicator_use_rect equals 10000; the
     * custom_ads_indicator_bg string must parse as an integer or parseInt throws, and a value of 1
     * swaps in the ads tab colors.
     */
    public PageIndex initPageIndex() {
        PageIndex pageIndex = new PageIndex(getContext());
        pageIndex.setPosition(3);
        pageIndex.setCurrentColor(getResources().getColor(R.color.page_index_focus_color_ad));
        pageIndex.setDefaultColor(getResources().getColor(R.color.page_index_default_color_ad));
        pageIndex.setType(2);
        if (MiddlewareProxy.getFunctionManager().getInt("ad_indicator_use_rect", 0) == 10000) {
            pageIndex.setType(1);
        }
        int ads_indicator_bg_mode = Integer.parseInt(getResources().getString(R.string.custom_ads_indicator_bg));
        if (ads_indicator_bg_mode == 1) {
            pageIndex.setCurrentColor(getResources().getColor(R.color.ads_tab_indicator_sel_color));
            pageIndex.setDefaultColor(getResources().getColor(R.color.ads_tab_indicator_unsel_color));
        }

        return pageIndex;
    }

    /**
     * With scroll true it reschedules the next auto-advance one interval ahead, but only when
     * there are at least two pages; removing the pending post first keeps exactly one queued. With
     * false it cancels. It does nothing while paused.
     */
    public void iteratorviews(boolean scroll) {
        if (paused) {
            return;
        }
        if (viewPager != null && handler != null) {
            if (scroll) {
                if (imageViews != null && imageViews.size() > 1) {
                    handler.removeCallbacks(autoScrollRunnable);
                    handler.postDelayed(autoScrollRunnable, autoScrollInterval);
                }
            } else {
                handler.removeCallbacks(autoScrollRunnable);
            }
        }

    }

    /**
     * Moves one page forward and wraps to the first page after the last; with 3 pages and
     * currentPosition 2, nextCount is 2, so it goes to page 0. It then reposts itself, so the loop
     * continues until paused makes it return without reposting.
     */
    public Runnable autoScrollRunnable = new Runnable() {

        public void run() {
            if (paused) {
                return;
            }
            if (viewPager != null && adapter != null) {
                int current = currentPosition;
                int nextCount = adapter.getCount() - 1;
                if (current < nextCount) {
                    viewPager.setCurrentItem(++current);
                } else if (current >= nextCount) {
                    viewPager.setCurrentItem(0);
                }
                if (null != handler) {
                    handler.removeCallbacks(autoScrollRunnable);
                    handler.postDelayed(autoScrollRunnable, autoScrollInterval);
                }
            }

        }
    };

    /**
     * Pages are the prebuilt ImageViews. Returning POSITION_NONE makes notifyDataSetChanged drop
     * and recreate every page, which is needed because rebuilds replace the view objects.
     */
    public class AdPagerAdapter extends PagerAdapter {

        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null && object instanceof View) {
                container.removeView((View) object);
            }
        }

        public int getCount() {
            return imageViews == null ? 0 : imageViews.size();

        }

        public Object instantiateItem(ViewGroup container, int position) {
            // Returns null when the position is past the list, for example when a rebuild shrank
            // it.
            if (imageViews != null && imageViews.size() > position) {
                container.addView(imageViews.get(position));
                return imageViews.get(position);
            }
            return null;
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Keeps title "运营" and openInWebView true when the JSON omits them; itemKey is the JSON key in
     * the object form and empty in the array form.
     */
    public class AdItem {

        public String versionTip;
        public String iconName;
        public String title = "运营";

        public String imageUrl;

        public String jumpUrl;
        public String versionCode;

        public boolean openInWebView = true;
        public String itemKey;
    }

    /**
     * Returns null for an empty body, when ads_yunying_flag is "0", or when neither format parses.
     * The object form is tried only when is_need_kaiping_ads equals 10000, which is also the
     * default.
     */
    private ArrayList<AdItem> parseItems(String body) {

        if (body == null || "".equals(body)) {
            return null;
        }

        String val = getResources().getString(R.string.ads_yunying_flag);
        if (val.equals("0")) {
            return null;
        }

        ArrayList<AdItem> itemCache = new ArrayList<AdItem>();
        if (10000 == MiddlewareProxy.getFunctionManager().getInt("is_need_kaiping_ads", 10000)) {
            try {
                // Each key of the returned object becomes one item, in the object's key order; a
                // non-null but empty object returns an empty list without trying the array form.
                JSONObject responseBody = HxAdManager.parseYunyingAdListData(body);
                if (null != responseBody) {
                    for (Iterator<String> iterator = responseBody.keys(); iterator.hasNext();) {
                        String currentKey = iterator.next();

                        JSONObject itemObject = responseBody.getJSONObject(currentKey);
                        // 解析JSON
                        AdItem item = new AdItem();
                        if (itemObject.has(IMAGE_URL_KEY)) {
                            item.imageUrl = itemObject.getString(IMAGE_URL_KEY);
                        }
                        if (itemObject.has(JUMP_URL_KEY)) {
                            item.jumpUrl = itemObject.getString(JUMP_URL_KEY);
                        }
                        if (itemObject.has(OPEN_IN_WEBVIEW_KEY)) {
                            // optBoolean gives false for a value that is not a boolean, where the
                            // array form's getBoolean throws and makes the whole parse return
                            // null.
                            item.openInWebView = itemObject.optBoolean(OPEN_IN_WEBVIEW_KEY);
                        }
                        if (itemObject.has(TITLE_KEY)) {
                            item.title = itemObject.getString(TITLE_KEY);
                        }
                        if (itemObject.has(VERSION_CODE_KEY)) {
                            item.versionCode = itemObject.optString(VERSION_CODE_KEY);
                        }

                        // Parameters in the jump URL override versionCode when non-empty and are
                        // the only source of versionTip and iconName.
                        Map<String, String> paramsMap = HexinUtils.parseJumpUri(item.jumpUrl);
                        if (paramsMap != null) {
                            if (!TextUtils.isEmpty(paramsMap.get(VERSION_CODE_KEY))) {
                                item.versionCode = paramsMap.get(VERSION_CODE_KEY);
                            }
                            item.versionTip = paramsMap.get(VERSION_TIP_KEY);
                            item.iconName = paramsMap.get(ICON_NAME_KEY);
                        }
                        item.itemKey = currentKey;
                        itemCache.add(item);
                    }
                    return itemCache;
                }
            }

            catch (JSONException e) {// 解析错误
                // If the exception comes after some items were added, the size check below skips
                // the array form and the method returns null.
                e.printStackTrace();
            }
        }
        // The array form runs when the object form is switched off, returned null, or failed
        // before adding any item.
        if (itemCache.size() < 1) {
            try {
                JSONArray array = new JSONArray(body);
                for (int i = 0, length = array.length(); i < length; i++) {
                    AdItem item = new AdItem();
                    JSONObject itemObject = array.getJSONObject(i);
                    if (itemObject.has(IMAGE_URL_KEY)) {
                        item.imageUrl = itemObject.getString(IMAGE_URL_KEY);
                    }
                    if (itemObject.has(JUMP_URL_KEY)) {
                        item.jumpUrl = itemObject.getString(JUMP_URL_KEY);
                    }
                    if (itemObject.has(OPEN_IN_WEBVIEW_KEY)) {
                        item.openInWebView = itemObject.getBoolean(OPEN_IN_WEBVIEW_KEY);
                    }
                    if (itemObject.has(TITLE_KEY)) {
                        item.title = itemObject.getString(TITLE_KEY);
                    }
                    if (itemObject.has(VERSION_CODE_KEY)) {
                        item.versionCode = itemObject.optString(VERSION_CODE_KEY);
                    }
                    Map<String, String> paramsMap = HexinUtils.parseJumpUri(item.jumpUrl);
                    if (paramsMap != null) {
                        if (!TextUtils.isEmpty(paramsMap.get(VERSION_CODE_KEY))) {
                            item.versionCode = paramsMap.get(VERSION_CODE_KEY);
                        }
                        item.iconName = paramsMap.get(ICON_NAME_KEY);
                        item.versionTip = paramsMap.get(VERSION_TIP_KEY);
                    }
                    item.itemKey = "";
                    itemCache.add(item);
                }
                return itemCache;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Draws an opaque rounded rectangle and then draws the source with SRC_IN, so only pixels
     * inside the rectangle stay and the corners become transparent. The input bitmap is recycled,
     * so callers must use only the returned one.
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        mCanvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        mCanvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCanvas.drawBitmap(bitmap, rect, rect, paint);
        bitmap.recycle();
        return output;
    }

    /**
     * Scales the bitmap to the slide width and keeps its aspect ratio; for example, a slide width
     * of 1020 and a 510x200 bitmap give scale 2 and a 1020x400 result.
     */
    public Drawable createDrawable(int slideWidth, Bitmap bitmap) {
        if (isLargeScreenMode()) {
            // Large-screen mode scales to getMyWidth, ignores slideWidth, and always offers the
            // new height to the pager.
            float widthScale = getMyWidth() * 1.0f / (bitmap.getWidth() * 1.0f);
            // 缩放的大小都是以宽为依据，使得长度不需要缩小就可充满全屏
            float scale = widthScale;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            setViewPagerLayout(resizeBmp.getHeight());
            return new BitmapDrawable(getResources(), resizeBmp);
        } else {
            if (slideWidth != bitmap.getWidth()) {
                float scale = slideWidth / ((float) bitmap.getWidth());
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                        true);

                // Corners are rounded with radius 12 only when the image was rescaled and neither
                // margin mode is set; a bitmap already at the slide width is used as is.
                if (!noMarginMode && !fullWidthMode) {
                    resizeBmp = toRoundCorner(resizeBmp, 12);
                }
                // Outside large-screen mode the pager height follows the image only when the
                // navigation-adjust flag is on.
                if (isNaviAdjustEnabled()) {
                    setViewPagerLayout(resizeBmp.getHeight());
                }

                return new BitmapDrawable(getResources(), resizeBmp);
            } else {
                Drawable dw = new BitmapDrawable(getResources(), bitmap);
                if (isNaviAdjustEnabled()) {
                    setViewPagerLayout(bitmap.getHeight());
                }
                return dw;
            }
        }
    }

    @Override
    public void onClick(View v1) {
        // The tag is the AdItem that buildDisplay attached to the page.
        AdItem item = (AdItem) v1.getTag();
        if (item.jumpUrl != null && !"".equals(item.jumpUrl)) {
            // The click is reported before the version check, so clicks on unsupported items are
            // counted too.
            EventReporter.reportClick(getContext(), item.jumpUrl);

            if (!isVersionSupported(item.versionCode)) {
                showVersionTip(item.versionTip);
                return;
            }

            // Only when handleJumpUrl returns false does this view open the URL itself, either in
            // the in-app web view with a fallback title or in an external browser.
            if (!OpenAccountManager.getInstance().handleJumpUrl(item.jumpUrl)) {
                if (item.openInWebView) {
                    // Casts the context to Activity, so the view must be inflated with an Activity
                    // context.
                    new HxURLIntent().urlLoading(null, item.jumpUrl, null, null, (Activity) getContext(), null, true,
                            TextUtils.isEmpty(item.title) ? getResources().getString(R.string.ad_yunying_title)
                                    : item.title);
                    return;
                }
                HexinUtils.openWithExternalWebView(item.jumpUrl);
            }

        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawPageIndex(canvas);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Draws the indicator over the children at 90% of the view height, 10dp left of the scroll
     * offset scaled by density; the second translate restores the canvas for later drawing.
     */
    public void drawPageIndex(Canvas canvas) {
        if (pageIndex == null) {
            pageIndex = new PageIndex(getContext());
        }
        int x = (int) (getScrollX() - AppConstants.density * 10);
        int y = (int) (0.9 * getHeight() );
        canvas.translate(x, y);
        pageIndex.draw(canvas);
        canvas.translate(-x, -y);
    }

    @Override
    public void notifyThemeChanged() {
        super.notifyThemeChanged();
        changeBackground();

    }

    /**
     * Rebuilding reapplies ThemeManager's bitmap transform under the new theme; it runs only when
     * pages already exist.
     */
    private void changeBackground() {
        if (this.imageViews != null && this.imageViews.size() > 0) {
            this.imageViews.clear();
            buildDisplay();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears each view's image but keeps the views in the list, so refreshBitmaps can refill them
     * later.
     */
    private void releaseBitmaps() {
        if (this.imageViews != null && this.imageViews.size() > 0) {
            for (ImageView imageView : this.imageViews) {
                imageView.setImageBitmap(null);
            }
        }
    }

    @Override
    public void onAdsListReceive(String resp) {
        Logger4.info("AM_ADS",  "AdsYunYing onAdsListReceive");

        if (resp == null) {
            return;
        }

        // The index version is stored before parsing, even when the response yields no items.
        long version = HxAdManager.parseIndexVersion(resp);
        NodeConfigManager.getInstance().setIndexVersion(version);
        ArrayList<AdItem> adItemList = parseItems(resp);
        if (adItemList != null && adItemList.size() > 0) {
            File file = new File(getContext().getCacheDir().getAbsolutePath() + File.separator
                    + "firstpage" + File.separator + CACHE_FILE_NAME);
            // Writes the raw response rather than the parsed items, so a later parse can rebuild
            // the same list.
            HexinUtils.readStringCache(file, "UTF-8");
            HexinUtils.writeStringCache(file, resp);
            notifyNodeDataArrive(adItemList);
        } else {
            File file = new File(getContext().getCacheDir().getAbsolutePath() + File.separator
                    + "firstpage" + File.separator + CACHE_FILE_NAME);
            if (file.exists()) {
                file.delete();
            }
            notifyNodeDataArrive(null);
        }

    }

    @Override
    public void onForeground() {
        if (null != handler) {
            // Cancels a clearRunnable posted by onRemove, so the bitmaps are not released while
            // the node is shown again.
            handler.removeCallbacks(clearRunnable);
        }

        // paused must be cleared before iteratorviews, which returns early while paused.
        paused = false;
        refreshBitmaps();
        iteratorviews(true);
        if (viewPager != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackground() {
        // Once paused, a pending autoScrollRunnable returns at its next run without reposting,
        // which ends the loop.
        paused = true;
        iteratorviews(false);
    }

    @Override
    public void onBitmapDownloadComplete() {
        // The callback may arrive off the UI thread, and rebuilding touches views, so the work is
        // posted to the UI thread; it rebuilds every page so the newly loaded bitmap is included.
        ThreadUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                setVisibility(View.VISIBLE);
                imageViews.clear();
                buildDisplay();
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Reloads the image of each existing page in the same order as buildDisplay: the loader first
     * (which may start a download that calls back here), then the bundled drawable named by
     * iconName. Recycled bitmaps are skipped, and no page is added or removed.
     */
    public void refreshBitmaps() {
        if (items != null && imageViews != null) {
            for (int i = 0; i < imageViews.size(); i++) {
                ImageView imageView = imageViews.get(i);
                if (null == imageView)
                    continue;
                AdItem item = (AdItem) imageView.getTag();

                Bitmap bitmap = ImageLoader.getInstance().getBitmap(getContext(), item.imageUrl, this, true);
                if (bitmap == null && !TextUtils.isEmpty(item.iconName)) {
                    int id = getDrawableId(item.iconName);
                    bitmap = BitmapFactory.decodeResource(HexinApplication.getInstance().getResources(), id);
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap = ThemeManager.getTransformedBitmap(bitmap);
                    Drawable dw = createDrawable(getMyWidth(), bitmap);
                    imageView.setImageDrawable(dw);
                }
            }

        }

    }

    @Override
    public void parseNodeData(NodeData newData, NodeDataListener dataListener) {
        // A null node sends null onward, but empty content returns without calling the listener at
        // all.
        if (newData == null) {
            dataListener.notifyNodeDataArrive(null);
            return;
        }

        String contentStr = newData.content;
        if (contentStr == null || contentStr.equals("")) {
            return;
        }
        // Overwrites parsedItems, even with null, which decides whether onNodeDataArrive later
        // ignores a null arrival.
        parsedItems = parseItems(newData.content);
        if (parsedItems != null && parsedItems.size() > 0) {
            File file = new File(getContext().getCacheDir().getAbsolutePath() + File.separator
                    + "firstpage" + File.separator + CACHE_FILE_NAME);
            HexinUtils.readStringCache(file, "UTF-8");
            HexinUtils.writeStringCache(file, newData.content);
            dataListener.notifyNodeDataArrive(parsedItems);
        } else {
            File file = new File(getContext().getCacheDir().getAbsolutePath() + File.separator
                    + "firstpage" + File.separator + CACHE_FILE_NAME);
            if (file.exists()) {
                file.delete();
            }
            dataListener.notifyNodeDataArrive(null);
        }
    }

    @Override
    public void onNodeDataArrive(Object parsedObject) {
        // Once parsed items exist, a null arrival is ignored and the current ads stay; any other
        // value that is not a list hides the node.
        if(parsedItems != null && parsedItems.size() > 0) {// 已有解析数据时忽略空数据
            if(parsedObject == null) {
                return;
            }
        }
        if (!(parsedObject instanceof ArrayList<?>)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (imageViews == null) {
            imageViews = new ArrayList<ImageView>();
        }
        items = (ArrayList<AdItem>) parsedObject;
        imageViews.clear();
        buildDisplay();
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends to imageViews, so callers clear it first. Items without a bitmap get no page, while
     * the indicator count is taken from items.size() before that.
     */
    public void buildDisplay() {
        Logger4.info("AM_ADS",  "AdsYunYing  buildDisplay mItems.size= " + ((items != null) ? items.size() : null));
        if (items == null || items.size() == 0) {
            return;
        }

        pageIndex.setCount(items.size());
        AdItem item = null;
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            Bitmap bitmap = null;
            bitmap = ImageLoader.getInstance().getBitmap(getContext(), item.imageUrl, this, true);
            if (bitmap == null && !TextUtils.isEmpty(item.iconName)) {
                int id = getDrawableId(item.iconName);
                bitmap = BitmapFactory.decodeResource(HexinApplication.getInstance().getResources(), id);
            }
            if (bitmap != null) {
                bitmap = ThemeManager.getTransformedBitmap(bitmap);
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Drawable dw = createDrawable(getMyWidth(), bitmap);
                imageView.setImageDrawable(dw);
                imageView.setTag(item);
                imageView.setOnClickListener(this);
                imageViews.add(imageView);
            }
        }
        // No bitmap was found for any item, so the node is hidden.
        if (imageViews == null || imageViews.size() == 0) {
            createDefaultView();
        }

        // Restarts auto-scroll if not paused; with a single page nothing is scheduled.
        iteratorviews(true);
    }

    /**
     * Releases bitmaps when there is no UI manager or activity, when the activity is not a Hexin,
     * or when that Hexin is exiting; otherwise it keeps them.
     */
    public Runnable clearRunnable = new Runnable() {

        @Override
        public void run() {
            if (MiddlewareProxy.getUiManager() == null || MiddlewareProxy.getUiManager().getActivity() == null
                    || !(MiddlewareProxy.getUiManager().getActivity() instanceof Hexin)) {
                releaseBitmaps();
                return;
            }
            Hexin hx = (Hexin) (MiddlewareProxy.getUiManager().getActivity());
            if (hx.isExiting()) {
                releaseBitmaps();
            }

        }
    };

    @Override
    public void onRequestNodeData(NodeData newData, NodeDataListener dataListener) {
        // A new data request cancels a pending bitmap release posted by onRemove.
        if (null != handler) {
            handler.removeCallbacks(clearRunnable);
        }

    }

    public void setAdShowMode(int adShowMode) {
        this.adShowMode = adShowMode;
        // Replaces the pager's params with new LinearLayout params that keep only the height,
        // which drops any margins set earlier.
        if (this.adShowMode == FIRST_POS_MODE) {
            ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
            int height = lp.height;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    height);
            viewPager.setLayoutParams(params);
        }
    }

    /**
     * Stored by setParams and not read anywhere in this class.
     */
    public int paramOne;
    public int paramTwo;

    public void setParams(int paramOne, int paramTwo) {
        this.paramOne = paramOne;
        this.paramTwo = paramTwo;
    }

    public void setViewPagerLayout(int height) {
        // The pager only grows: heights of 400 then 380 leave it at 400. The listener is told
        // before the layout changes.
        if (height > viewPagerHeight) {
            if (null != adListener) {
                adListener.notifyAdHeight(height);
            }

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            lp.height = height;
            viewPager.setLayoutParams(lp);
            viewPagerHeight = height;
        }
    }

    public void setYunYingAdListener(YunYingAdListener listener) {
        this.adListener = listener;
    }

    @Override
    public int getNodeTopMargin() {
        // FIRST_POS_MODE sits flush at the top; other modes use the dp_5 offset.
        if (adShowMode == FIRST_POS_MODE) {
            return 0;
        }
        return getResources().getDimensionPixelOffset(R.dimen.dp_5);
    }

    @Override
    public int OnNotifyProcess(String pushContent) {
        // Returns 0 and does not read the pushed content.
        return 0;
    }

    @Override
    public void onRemove() {
        // Clearing the listener and unregistering stop further callbacks; the release is posted
        // rather than run, so an onForeground or onRequestNodeData that comes first can cancel it.
        adListener = null;
        HxAdManager.getInstance(getContext()).removeOnAdsListReceiverListener(this);
        viewPagerHeight = 0;
        if (null != handler) {
            handler.post(clearRunnable);
        }
        super.onRemove();

    }

    public void showFloatingNode(boolean showNode) {
    }

    /**
     * Builds the resource name from the prefix and iconName; getIdentifier returns 0 when no
     * drawable has that name.
     */
    private int getDrawableId(String iconName) {
        return getContext().getResources().getIdentifier(DRAWABLE_PREFIX + iconName, "drawable",
                getContext().getPackageName());
    }

    /**
     * 是否开启首页导航区调整为全屏功能开关
     */
    public boolean isNaviAdjustEnabled() {
        // True only when the flag is exactly 10000; the default of 0 keeps it off.
        return MiddlewareProxy.getFunctionManager().getInt("is_firstpage_navi_adjust_to_ads", 0) == 10000;
    }
}
