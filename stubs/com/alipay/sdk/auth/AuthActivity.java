// Stand-in for the Alipay SDK's sign-in page (AuthActivity), which Maven Central does not serve: a
// plain Activity that signs no one in; a(activity, true) = the user chose to go on past a
// certificate error on its page (kept). WebClient is its page client (this$0 = the activity).
package com.alipay.sdk.auth;

import android.app.Activity;

public class AuthActivity extends Activity
{
    public boolean certificateErrorAccepted;

    public static void a(AuthActivity activity, boolean accepted)
    {
        activity.certificateErrorAccepted = accepted;
    }

    /** The client of the sign-in page. */
    public static class WebClient extends android.webkit.WebViewClient
    {
        public final AuthActivity this$0;

        public WebClient(AuthActivity activity)
        {
            this$0 = activity;
        }
    }
}
