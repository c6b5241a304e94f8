/*
 * Forwards SurfaceHolder lifecycle callbacks to static helpers on PluginSurfaceView. Each callback
 * holds the lock from PluginSurfaceView.a(surfaceView), so the three never interleave. Each
 * forwards only while PluginSurfaceView.b(surfaceView) is true, passing
 * PluginSurfaceView.c(surfaceView) rather than the holder argument it received.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.UCMobile.PayPlugin.PluginSurfaceView;

public final class PluginSurfaceCallback implements SurfaceHolder.Callback {
    public PluginSurfaceCallback(PluginSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public final PluginSurfaceView surfaceView;

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width,
                                     int height) {
        synchronized (PluginSurfaceView.a(surfaceView)) {
            // The format, width and height are passed on unchanged.
            if (PluginSurfaceView.b(surfaceView))
                PluginSurfaceView.a(surfaceView, PluginSurfaceView.c(surfaceView), format, width, height);
            return;
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        synchronized (PluginSurfaceView.a(surfaceView)) {
            if (PluginSurfaceView.b(surfaceView))
                PluginSurfaceView.a(surfaceView, PluginSurfaceView.c(surfaceView));
            return;
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (PluginSurfaceView.a(surfaceView)) {
            if (PluginSurfaceView.b(surfaceView))
                PluginSurfaceView.b(surfaceView, PluginSurfaceView.c(surfaceView));
            return;
        }
    }
}
