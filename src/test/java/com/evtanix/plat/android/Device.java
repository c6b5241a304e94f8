package com.evtanix.plat.android;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.jalvirex.mobile.account.tools.IdentityPhotoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Plays the device's part that Robolectric leaves out: a back and a front camera, a shown surface
 * view gets its surface, and a camera completes the focus it was asked for.
 */
@SuppressWarnings("deprecation")
public class Device
{
    private static final Set<SurfaceView> created = Collections.newSetFromMap(new WeakHashMap<SurfaceView, Boolean>());

    public static void cameras()
    {
        for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT})
        {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
    }

    /** Does the device's part for the views under the root. */
    public static void run(View view)
    {
        if (view instanceof SurfaceView && view.isShown() && created.add((SurfaceView) view))
        {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()))
            {
                callback.surfaceCreated(holder);
            }
        }
        if (view instanceof IdentityPhotoView)
        {
            Camera camera = ((IdentityPhotoView) view).camera;
            if (camera != null && shadowOf(camera).hasRequestedAutoFocus())
            {
                shadowOf(camera).invokeAutoFocusCallback(true, camera);
            }
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                run(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
