// Stand-in for the UC browser payment plugin's surface view (PluginSurfaceView), which Maven Central
// does not serve: a(v) = its lock, b(v) = whether a plugin is attached, c(v) = the plugin's handle;
// a(v, h) surface created, a(v, h, format, width, height) changed, b(v, h) destroyed. No plugin runs
// here, so nothing is attached and the surface is only kept track of.
package com.UCMobile.PayPlugin;

import android.content.Context;
import android.view.SurfaceView;

public class PluginSurfaceView extends SurfaceView
{
    private final Object lock = new Object();
    private int handle;
    public boolean created;
    public int width;
    public int height;

    public PluginSurfaceView(Context context)
    {
        super(context);
    }

    public static Object a(PluginSurfaceView view)
    {
        return view.lock;
    }

    public static boolean b(PluginSurfaceView view)
    {
        return view.handle != 0;
    }

    public static int c(PluginSurfaceView view)
    {
        return view.handle;
    }

    public static void a(PluginSurfaceView view, int handle)
    {
        view.created = true;
    }

    public static void a(PluginSurfaceView view, int handle, int format, int width, int height)
    {
        view.width = width;
        view.height = height;
    }

    public static void b(PluginSurfaceView view, int handle)
    {
        view.created = false;
    }
}
