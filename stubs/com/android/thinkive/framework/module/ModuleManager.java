// Stand-in for the hybrid SDK's ModuleManager: the registry of modules on the message bus.
package com.android.thinkive.framework.module;

import com.android.thinkive.framework.activity.BaseWebActivity;

import java.util.ArrayList;

public class ModuleManager
{
    private static ModuleManager sInstance;

    private final ArrayList<ModuleEntry> mModules = new ArrayList<>();

    public static synchronized ModuleManager getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new ModuleManager();
        }
        return sInstance;
    }

    public void registerModule(IModule module)
    {
        registerModule(module, module instanceof BaseWebActivity
                ? ((BaseWebActivity) module).returnWebViewName() : module.getClass().getSimpleName());
    }

    public synchronized void registerModule(IModule module, String name)
    {
        unRegisterModule(name);
        mModules.add(new ModuleEntry(name, module));
    }

    public synchronized void unRegisterModule(String name)
    {
        for (int i = mModules.size() - 1; i >= 0; i--)
        {
            if (mModules.get(i).getName().equals(name))
            {
                mModules.remove(i);
            }
        }
    }

    public synchronized IModule getModule(String name)
    {
        for (ModuleEntry entry : mModules)
        {
            if (entry.getName().equals(name))
            {
                return entry.getModule();
            }
        }
        return null;
    }

    public synchronized ArrayList<ModuleEntry> getAllModule()
    {
        return new ArrayList<>(mModules);
    }
}
