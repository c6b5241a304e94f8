// Stand-in for the hybrid SDK's module interface (a receiver on the module message bus).
package com.android.thinkive.framework.module;

import com.android.thinkive.framework.message.AppMessage;

public interface IModule
{
    String onMessageReceive(AppMessage appMessage);

    void onModuleMessage(ModuleMessage message);
}
