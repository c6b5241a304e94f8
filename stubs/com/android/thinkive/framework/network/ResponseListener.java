// Stand-in for the hybrid SDK's request result callback (called on the main thread).
package com.android.thinkive.framework.network;

public interface ResponseListener<T>
{
    void onResponse(T response);

    void onErrorResponse(Exception e);
}
