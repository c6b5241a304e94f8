// Stand-in for the Alipay RPC library's service factory type `w` (obfuscated, not served by Maven
// Central): a(type, settings) = the service of that type.
package com.alipay.android.phone.mrpc.core;

public interface w
{
    <T> T a(Class<T> service, aa settings);
}
