package unnamed;

/**
 * Told a URL to load (a page's answer to a web page that called back).
 */
public interface UrlCallback
{
    void callBackUrl(String callBackUrl);
}
