// Stand-in for the Baidu map SDK's cloud search (CloudManager), which Maven Central does not
// serve: a(m) = its search engine, b(m) = its listener, a(m, type) = the last reply text of a
// search type (10001 search, 10002 detail). No cloud search can be reached here: there is no
// engine, so no reply is ever handed on.
package com.baidu.mapapi.cloud;

import java.util.Map;

public class CloudManager
{
    private Map<Integer, String> engine;
    private CloudListener listener;

    public static Map<Integer, String> a(CloudManager manager)
    {
        return manager.engine;
    }

    public static CloudListener b(CloudManager manager)
    {
        return manager.listener;
    }

    public static String a(CloudManager manager, int type)
    {
        return manager.engine == null ? null : manager.engine.get(type);
    }
}
