/*
 * Contract for a page that exposes its container layout, its parent page and its WebView.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Page host interface.
 */
public interface PageHost {
    public FrameLayout getContainer();

    public PageHost getParentPage();

    public WebView getWebView();
}
