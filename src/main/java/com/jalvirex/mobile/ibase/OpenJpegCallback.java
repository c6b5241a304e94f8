package com.jalvirex.mobile.ibase;

import android.hardware.Camera;

/**
 * Receives the JPEG taken by OpenPhotoView.
 */
@SuppressWarnings("deprecation")
public interface OpenJpegCallback
{
    void onMyJpegCallback(byte[] data, Camera camera);
}
