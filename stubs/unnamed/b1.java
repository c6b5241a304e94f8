// Stand-in for the Alipay SDK's certificate-error context `b1` (obfuscated in the SDK, which Maven
// Central does not serve): X = the sign-in page's client, W = the handler that goes on or cancels.
package unnamed;

import android.webkit.SslErrorHandler;

import com.alipay.sdk.auth.AuthActivity;

public class b1
{
    public final AuthActivity.WebClient X;
    public final SslErrorHandler W;

    public b1(AuthActivity.WebClient client, SslErrorHandler handler)
    {
        X = client;
        W = handler;
    }
}
