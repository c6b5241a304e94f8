package unnamed;

import android.webkit.WebView;

/**
 * Loads URLs into web views that may be gone.
 */
public class WebViewUtil
{
    public static void loadUrl(WebView view, String url)
    {
        if (view != null && url != null)
        {
            view.loadUrl(url);
        }
    }
}
