// Stand-in for the UnionPay payment plugin's card-entry view `k` (obfuscated in the SDK, which Maven
// Central does not serve), with the accessors its listeners call: l()/m()/n() its activity, b() its
// pop-up (d() closes it), o() its page name, c() the user protocol (d() title, c() address), a()
// shows a protocol. No payment is made: the view only keeps what it was shown.
package com.unionpay.mobile.android.pro.views;

import android.content.Context;
import android.widget.FrameLayout;

public class k extends FrameLayout
{
    /** A pop-up over the view; d() closes it. */
    public static class Popup
    {
        public boolean shown;

        public void d()
        {
            shown = false;
        }
    }

    /** A protocol link: d() its title, c() its address. */
    public static class Protocol
    {
        public final String title;
        public final String url;

        public Protocol(String title, String url)
        {
            this.title = title;
            this.url = url;
        }

        public String d()
        {
            return title;
        }

        public String c()
        {
            return url;
        }
    }

    private final String pageName;
    private final Popup popup = new Popup();
    private final Protocol protocol;
    public String shownTitle;
    public String shownUrl;

    public k(Context context, String pageName, Protocol protocol)
    {
        super(context);
        this.pageName = pageName;
        this.protocol = protocol;
    }

    public static Context l(k view)
    {
        return view.getContext();
    }

    public static Context m(k view)
    {
        return view.getContext();
    }

    public static Context n(k view)
    {
        return view.getContext();
    }

    public static String o(k view)
    {
        return view.pageName;
    }

    public static Popup b(k view)
    {
        return view.popup;
    }

    public static Protocol c(k view)
    {
        return view.protocol;
    }

    /** Shows the protocol with this title and address. */
    public static void a(k view, String title, String url)
    {
        view.shownTitle = title;
        view.shownUrl = url;
    }
}
