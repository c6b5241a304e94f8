// Stand-in for the hybrid SDK's ResourceUtil: resource ids looked up by type and name.
package com.android.thinkive.framework.util;

import android.content.Context;

public class ResourceUtil
{
    public static int getResourceID(Context context, String type, String name)
    {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
