// Stand-in for the hybrid SDK's MemoryStorage: values kept in memory for the process.
package com.android.thinkive.framework.storage;

import java.util.concurrent.ConcurrentHashMap;

public class MemoryStorage
{
    private static final ConcurrentHashMap<String, String> DATA = new ConcurrentHashMap<>();

    public String loadData(String key)
    {
        return DATA.get(key);
    }
}
