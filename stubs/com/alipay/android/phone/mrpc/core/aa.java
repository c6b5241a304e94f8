// Stand-in for the Alipay RPC library's call settings `aa` (obfuscated, not served by Maven
// Central): a(name) = the calling app's name.
package com.alipay.android.phone.mrpc.core;

public class aa
{
    public String appName;

    public void a(String name)
    {
        appName = name;
    }
}
