/*
 * Shows a live camera preview inside a FrameLayout and captures a JPEG, which is stored in State
 * and announced by a broadcast. Only the two-argument constructor sets context, inflates the
 * layout and registers the surface callback. When the surface is created, open() posts initCamera
 * for the rear camera onto the view's message queue. isPreview stops initCamera from opening a
 * second camera, and it also decides whether close() releases anything. Successful autofocus sets
 * the static ifFoucs flag, and takePicture reads it to decide whether to shoot at once or focus
 * first.
 */
package com.jalvirex.mobile.account.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.thinkive.framework.util.ResourceUtil;
import com.jalvirex.mobile.account.base.State;

import java.io.IOException;
import java.util.List;

public class IdentityPhotoView extends FrameLayout {

    public SurfaceView photoView;
    public SurfaceHolder photoHolder;
    public Context context;
    public Camera camera;
    public boolean isPreview = false;
    /**
     * Static, so one focus result is shared by every instance of this view; it is set by the
     * autofocus callbacks in open(int) and in the touch listener.
     */
    public static boolean ifFoucs = false;
    public static boolean ifFirstFoucs = false;
    /**
     * Compared against the cameraType argument of initCamera; any other value opens no camera.
     */
    public int FRONT_CAMERA = 1;
    public int BEHIND_CAMERA = 0;

    /**
     * This constructor leaves context null and inflates nothing, so the preview needs the
     * two-argument constructor.
     */
    public IdentityPhotoView(Context context) {
        super(context);
    }

    /**
     * 选出与屏幕宽高比相近且高度最接近屏幕高度的尺寸，没有则只按高度选
     */
    @SuppressWarnings("deprecation")
    private Size getOptimalPreviewSize(List<Size> sizes) {

        // The view's context must be an Activity, or this cast throws ClassCastException.
        WindowManager wm = ((Activity)context).getWindowManager();

        Display display = wm.getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();

        display.getMetrics(dm);

        double x = dm.widthPixels;

        double y = dm.heightPixels;

        final double ASPECT_TOLERANCE = 0.05;

        // A 1920x1080 landscape display gives 1.778; the same display in portrait gives 0.5625.
        double targetRatio = x/y;

        if (sizes == null) return null;

        Size optimalSize = null;

        double minDiff = Double.MAX_VALUE;
        double smallDiff = Double.MAX_VALUE;

        for (Size size : sizes) {

            double ratio = (double) size.width / size.height;

            // With a 1.778 target, 1280x720 (1.778) passes, while 640x480 (1.333) differs by more
            // than 0.05 and is skipped.
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;

            // Among the sizes that match the ratio, the height closest to the screen height wins.
            // On a 1080-high screen, 1920x1080 (difference 0) beats 1280x720 (difference 360).
            // Because the test is strict, the earlier size wins a tie.
            if (Math.abs(size.height - y) < smallDiff) {

                optimalSize = size;
                smallDiff = Math.abs(size.height - y);
            }
        }

        // If no size is within the ratio tolerance, the search falls back to height alone.
        if (optimalSize == null) {
            for (Size size : sizes) {

                if (Math.abs(size.height - y) < minDiff) {

                    optimalSize = size;

                    minDiff = Math.abs(size.height - y);
                }
            }
        }

        return optimalSize;
    }

    @SuppressLint("NewApi")
    private void initCamera(int cameraType) {
        // Skips the open entirely while a preview is running.
        if(!isPreview) {
            try {
                if(cameraType == BEHIND_CAMERA){
                    try{
                        // Camera.open() with no index opens the first back-facing camera.
                        camera = Camera.open();
                    }catch(Throwable e){
                        Toast.makeText(context, "无法启动相机服务", Toast.LENGTH_SHORT).show();
                    }
                }else if(cameraType == FRONT_CAMERA){
                    // getNumberOfCameras and getCameraInfo exist only from API 9, so older devices
                    // get no front camera.
                    if (Build.VERSION.SDK_INT>=9) {
                        int numberOfCameras = Camera.getNumberOfCameras();
                        for (int i = 0; i < numberOfCameras; i++) {
                            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                            Camera.getCameraInfo(i, cameraInfo);
                            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                                try{
                                    camera = Camera.open(i);
                                }catch(Throwable e){
                                    Toast.makeText(context, "无法启动相机服务", Toast.LENGTH_SHORT).show();
                                }
                                // Stops at the first front-facing camera, even when opening it
                                // failed.
                                break;
                            }
                        }
                    }
                }
                // camera stays null if opening threw (the toast is the only report) or if no front
                // camera was found.
                if (camera != null) {
                    camera.setDisplayOrientation(0);
                    Camera.Parameters params = camera.getParameters();

                    Size s = getOptimalPreviewSize(camera.getParameters().getSupportedPreviewSizes());
                    // The chosen size is set as the preview size.
                    params.setPreviewSize(s.width, s.height);
                    params.setPictureFormat(PixelFormat.JPEG);

                    // A rejected parameter set is only logged, and the preview still starts with
                    // the camera's previous parameters.
                    try {
                        camera.setParameters(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An IOException from attaching the holder lands in the catch below, which
                    // releases the camera and clears the field.
                    camera.setPreviewDisplay(photoHolder);
                    camera.startPreview();
                    // Set only after startPreview, so close() releases only a camera that reached
                    // this point.
                    isPreview = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
                camera.release();
                camera = null;
                close();
            }
        }
    }

    private void initPhotoView() {
        // Only creation is handled here; the surface being destroyed does not release the camera,
        // so that is left to callers of close().
        photoHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                //准备拍照
                open();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    /**
     * 关闭识别控件
     */
    public void close() {
        // Does nothing unless a camera is open and isPreview is true.
        if(camera!=null){
            if(isPreview){
                //停止Camera预览，释放Camera资源
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
                isPreview = false;
            }
        }
    }

    /**
     * 开始识别
     */
    public void open(int cameraType) {
        // Opens the camera synchronously, unlike open(), and asks it to focus straight away.
        initCamera(cameraType);

        try {
            camera.autoFocus(new AutoFocusCallback(){

                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (success) {
                        ifFoucs = true;
                    }
                }
            });

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public void takePicture() {
        if(camera==null){
            return;
        }
        // When no preview is running, the call does nothing.
        if(isPreview){
            if (ifFoucs) {
                try {
                    camera.takePicture(shutterCallback, rawCallback, jpegCallback);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                try {
                    camera.autoFocus(new AutoFocusCallback(){

                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            // Shoots whether or not focusing succeeded.
                            camera.takePicture(shutterCallback, rawCallback,
                                    jpegCallback);
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    public ShutterCallback shutterCallback = new ShutterCallback() {
        @Override
        public void onShutter() {
        }
    };

    public PictureCallback rawCallback = new PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
        }
    };

    /**
     * Receives the JPEG bytes passed to takePicture as its third callback.
     */
    public PictureCallback jpegCallback = new PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            //将生成的图片数据，放入到State中保存
            State.getState().setByteImage(data);
            // isPreview stays true after this stop, so a later close() still stops and releases
            // the camera.
            IdentityPhotoView.this.camera.stopPreview();
            System.gc();

            //发送一个广播，通知界面拍摄结果
            Intent intent = new Intent();
            // Screens that want the result must register a receiver for this action; the image
            // itself is read from State, not from the intent.
            intent.setAction("com.jalvirex.mobile.takephoto");
            context.sendBroadcast(intent);
        }
    };

    /**
     * 开始识别
     */
    public void open() {
        // Posting defers opening until the view's message queue runs, after surfaceCreated has
        // returned; this path always uses the rear camera.
        IdentityPhotoView.this.post(new Runnable() {

            @Override
            public void run() {
                initCamera(BEHIND_CAMERA);
            }
        });
    }

    /**
     * Like the one-argument constructor, this leaves context unset and builds no preview.
     */
    public IdentityPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IdentityPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout and the photo_view id are looked up by name at runtime, so that layout must
        // contain a SurfaceView with that id.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getResourceID(context, "layout", "fxc_kh_control_photo_view"),this,true);
        photoView = (SurfaceView)view.findViewById(ResourceUtil.getResourceID(context, "id", "photo_view"));
        // Each touch asks the camera to focus again; returning false leaves the event unconsumed.
        photoView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                    try {
                        if (camera != null) {
                            camera.autoFocus(new AutoFocusCallback() {
                                @Override
                                public void onAutoFocus(boolean success, Camera camera) {
                                    if (success) {
                                        ifFoucs = true;
                                    }
                                }
                            });
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                return false;
            }
        });
        photoHolder = photoView.getHolder();
        // Push buffers are the surface type that camera preview needs on older Android versions;
        // later versions set it on their own.
        photoHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The callback is registered only after photoHolder is assigned, because the callback's
        // open() path passes that holder to the camera.
        initPhotoView();
    }

}
