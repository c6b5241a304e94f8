package unnamed;

import android.app.Activity;

import io.reactivex.Observable;

/**
 * The share tips among the start-up tips (YybTipHelper). The first commit names no share tip: no
 * text, layout, address or setting of one is in it, so neither brings a tip (null, as a notice
 * request that has nothing to show).
 */
public class ShareTipFactory
{
    public static Observable<NoticeDialog> a(Activity activity)
    {
        return null;
    }

    public static Observable<NoticeDialog> b(Activity activity)
    {
        return null;
    }
}
