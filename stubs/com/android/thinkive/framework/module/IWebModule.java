// Stand-in for the hybrid SDK's web module interface.
package com.android.thinkive.framework.module;

import com.android.thinkive.framework.message.AppMessage;

public interface IWebModule extends IModule
{
    void sendMessageByWebModule(AppMessage appMessage);
}
