// Stand-in for the Tencent X5 SslErrorHandler (wraps android.webkit.SslErrorHandler in sdk.WebView).
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler
{
    void proceed();

    void cancel();
}
