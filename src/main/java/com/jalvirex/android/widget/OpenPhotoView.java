/*
 * Extends the identity photo view with a selectable camera. open and startPreView both open the
 * camera type stored by setCamera_Orientation. setMyJpegCallback replaces the inherited picture
 * callback, so the JPEG bytes go to the caller after the preview stops.
 */
package com.jalvirex.android.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import com.jalvirex.mobile.account.tools.IdentityPhotoView;
import com.jalvirex.mobile.ibase.OpenJpegCallback;

/**
 * IdentityPhotoView with a chosen camera, the photo handed to a callback instead of the
 * broadcast, and a restartable preview.
 */
@SuppressWarnings("deprecation")
public class OpenPhotoView extends IdentityPhotoView
{
    public static final int FRONT_CAMERA = 1;

    /**
     * Holds FRONT_CAMERA or the inherited BEHIND_CAMERA. It is read each time a camera opens, so
     * set it before calling open.
     */
    private int mCameraType = BEHIND_CAMERA;

    public OpenPhotoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setCamera_Orientation(int cameraType)
    {
        mCameraType = cameraType;
    }

    public void setMyJpegCallback(final OpenJpegCallback callback)
    {
        jpegCallback = new Camera.PictureCallback()
        {
            @Override
            public void onPictureTaken(byte[] data, Camera camera)
            {
                // Stopping the preview freezes the view on the shot; startPreView resumes it.
                camera.stopPreview();
                callback.onMyJpegCallback(data, camera);
            }
        };
    }

    @Override
    public void open()
    {
        // Posted to the view's message queue, so the camera opens after the work already queued
        // there.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                open(mCameraType);
            }
        });
    }

    public void startPreView()
    {
        // Resumes the preview of a camera that is already open; otherwise opens a new camera of
        // the stored type.
        if (camera != null && isPreview)
        {
            camera.startPreview();
        }
        else
        {
            open(mCameraType);
        }
    }
}
