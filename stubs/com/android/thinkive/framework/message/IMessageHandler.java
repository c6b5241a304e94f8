// Stand-in for the hybrid SDK's H5 message handler interface.
package com.android.thinkive.framework.message;

import android.content.Context;

public interface IMessageHandler
{
    String handlerMessage(Context context, AppMessage message);
}
