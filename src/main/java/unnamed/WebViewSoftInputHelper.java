/*
 * Watches global layout passes on the activity's first content child and sets that view's height
 * to the visible window height when the change is large enough. registerListener must run first
 * with the original content height; it captures the view, attaches the listener once and seeds
 * both stored heights. Each layout pass calls adjustLayoutHeight, which compares the visible frame
 * with lastHeight. unregisterListener posts a reset to MATCH_PARENT and detaches the listener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 在软键盘弹起或收起时调整内容视图的高度，使web保持正常显示高度。
 */
public class WebViewSoftInputHelper {


    public static final String TAG = "HXUIWebViewSoftInputCompact";
    /**
     * Returned by computeUsableHeight when there is no content view; callers treat it as "keyboard
     * hidden" or skip.
     */
    public static final int INVALID_HEIGHT = -1;
    public static final int QUARTER_DIVISOR = 4;
    public static final int TENTH_DIVISOR = 10;
    public static final int PERCENT_DIVISOR = 100;

    /**
     * 最新的高度值
     */
    public int lastHeight;
    /**
     * 未获取之前的原始高度值
     */
    public int contentHeight;
    public View contentView;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * 注册监听
     * @param activity activity
     * @param contentHeight 原始的值
     */
    public void registerListener(Activity activity, int contentHeight) {
        // A null activity or non-positive height is logged and ignored, leaving any earlier
        // registration untouched.
        if (null == activity || contentHeight <= 0) {
            Logger4.error(TAG, "registerListener: activity=" + activity + ", contentHeight=" + contentHeight);
            return;
        }
        contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        // A repeat call keeps the existing listener and only refreshes the stored heights.
        if (null == layoutListener) {
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    adjustLayoutHeight();
                }
            };
            if(null!=contentView){
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
        }
        Logger4.debug(TAG, "registerListener: contentHeight=" + contentHeight);
        this.contentHeight = contentHeight;
        lastHeight = contentHeight;
    }

    public boolean isRegistered() {
        return null != layoutListener;
    }

    /**
     * 解除监听
     */
    public void unregisterListener() {
        resetLayoutHeight();
        if(null!=contentView){
            // removeOnGlobalLayoutListener exists from API 16; older releases only have the
            // deprecated removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            } else {
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            }
        }
        // Cleared so isRegistered returns false and the next registerListener builds a new
        // listener.
        layoutListener = null;
    }

    public boolean isKeyboardVisible() {
        int usableHeight = computeUsableHeight();
        if (usableHeight == INVALID_HEIGHT) {
            return false;
        }
        // Determine the keyboard status by the visible height: if it shrinks by more than a quarter of the
        // content height, we assume the keyboard is shown.
        return (contentHeight - usableHeight) > contentHeight / QUARTER_DIVISOR;
    }

    private int computeUsableHeight() {
        if(contentView==null){
            return INVALID_HEIGHT;
        }
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // From API 19 the frame's bottom edge is returned rather than bottom minus top.
        if (Build.VERSION.SDK_INT >= 19) {
            Logger4.debug(TAG, "computeUsableHeight: bottom=" + r.bottom + ", top=" + r.top);
            return r.bottom;
        } else {
            return r.bottom - r.top;
        }
    }

    private void adjustLayoutHeight() {
        int h = computeUsableHeight();
        // requestLayout below causes another global layout pass; returning when the height is
        // unchanged stops that from repeating.
        if (h == lastHeight) {
            return;
        }
        if(contentView==null){
            return;
        }
        int delta = Math.abs(h - lastHeight);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // With contentHeight 2000: resize when delta > 500 (keyboard shown or hidden) or 20 <
        // delta < 200; deltas up to 20 or from 200 to 500 are ignored and lastHeight keeps its old
        // value.
        if (delta > contentHeight / QUARTER_DIVISOR
                || (delta > contentHeight / PERCENT_DIVISOR && delta < contentHeight / TENTH_DIVISOR)) {
            params.height = h;
            lastHeight = h;
            contentView.requestLayout();
        }
    }

    private void resetLayoutHeight(){
        if(contentView==null){
            return;
        }
        // Posted so the reset runs later on the view's thread, after the current work, and
        // restores the full height.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                contentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                contentView.requestLayout();
            }
        });

    }


}
