package unnamed;

import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 
 * webview相关的设置
 *
 */
public interface WebViewConfigurator<T extends WebSettings> {

    /**
     * 设置webview
     */
    WebViewConfigurator setWebView(WebView webView);
    
    /**
     * 设置下载监听
     */
    WebViewConfigurator setDownloadListener(WebView webview, DownloadListener listener);
    
    /**
     * 设置网页视图监听
     */
    WebViewConfigurator setWebViewClient(WebView webview, WebViewClient client);
    
    /**
     * 设置网页图表视图监听
     */
    WebViewConfigurator setWebChromeClient(WebView webview, WebChromeClient client);

    /**
     * 获取setting
     */
    T getSettings();
    
}
