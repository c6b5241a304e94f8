// Stand-in for the Tencent X5 SslError.
package com.tencent.smtt.export.external.interfaces;

public interface SslError
{
}
