// Stand-in for the hybrid SDK's registry entry: a module under its name.
package com.android.thinkive.framework.module;

public class ModuleEntry
{
    private final String mName;
    private final IModule mModule;

    public ModuleEntry(String name, IModule module)
    {
        mName = name;
        mModule = module;
    }

    public String getName()
    {
        return mName;
    }

    public IModule getModule()
    {
        return mModule;
    }
}
