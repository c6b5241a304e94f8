package unnamed;

import android.app.Activity;

import io.reactivex.Observable;

/**
 * The login tip among the start-up tips (YybTipHelper). The first commit names no such tip: no
 * text, layout, address or setting of one is in it, so it brings none (null, as a notice request
 * that has nothing to show).
 */
public class LoginTipFactory
{
    public static Observable<NoticeDialog> a(Activity activity)
    {
        return null;
    }
}
