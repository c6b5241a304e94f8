package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The document views an agreement page showed; clear() empties them when the page closes.
 */
public class PageManager
{
    private static final PageManager instance = new PageManager();
    private final List<WebView> pages = new ArrayList<>();

    public static PageManager getInstance(Context context)
    {
        return instance;
    }

    public void add(WebView page)
    {
        if (!pages.contains(page))
        {
            pages.add(page);
        }
    }

    public void clear()
    {
        for (WebView page : pages)
        {
            page.loadUrl("about:blank");
        }
        pages.clear();
    }
}
