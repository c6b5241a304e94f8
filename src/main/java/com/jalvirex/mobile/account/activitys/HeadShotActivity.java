/*
 * Captures a head-shot either from the front-camera preview or from the system image picker, then
 * shrinks the image, keeps a base64 data-URI copy and a compressed JPEG file, uploads the file,
 * and forwards the server's secret and filepath with the base64 string as a module message before
 * closing. In camera mode a shot reaches onMyJpegCallback, handler message 0 switches to a review
 * state, and the submit button starts uploadImg. In album mode, chosen in onCreate when the action
 * is "phone", onActivityResult uploads straight away with no review step. The paths share
 * photoFilePath, hasPhoto, the static base64Str and the reload button's tag, which switches it
 * between closing the screen and retaking. PATH and filename come from initData, so photo handling
 * relies on initData having run.
 */
package com.jalvirex.mobile.account.activitys;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.android.ui.OpenAcBaseNewActivity;
import com.jalvirex.android.widget.OpenPhotoView;
import com.jalvirex.mobile.account.R;
import com.jalvirex.mobile.account.base.Common;
import com.jalvirex.mobile.account.base.utils.DirectoryLoader;
import com.jalvirex.mobile.account.tools.BitmapUtils;
import com.jalvirex.mobile.account.tools.MyLogger;
import com.jalvirex.mobile.account.tools.PictureUtils;
import com.jalvirex.mobile.ibase.Constant;
import com.jalvirex.mobile.ibase.OpenJpegCallback;
import com.jalvirex.mobile.ibase.UploadFileRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头像获取
 */
@SuppressWarnings("deprecation")
public class HeadShotActivity extends OpenAcBaseNewActivity implements OpenJpegCallback {
    /**
     * 照片存储路径
     */
    public String PATH;

    /**
     * 二维码区域背景图
     */
    public ImageView mQrLineView;
    /**
     * 照相、选择布局
     */
    public RelativeLayout bottomLay;
    /**
     * 拍照按钮
     */
    public Button takePhoto;
    /**
     * 提交照片
     */
    public TextView submitPhoto;
    /**
     * 取消按钮
     */
    public TextView reload;
    /**
     * 提示
     */
    public TextView notice;
    /**
     * 视频view
     */
    public OpenPhotoView photoView;
    /**
     * 照片文件名
     */
    public String filename;
    /**
     * 拍摄照片是否成功
     */
    public boolean hasPhoto;
    /**
     * 图片的base64字符串
     */
    public static String base64Str;
    /**
     * 照片存储文件路径
     */
    public String photoFilePath;

    @Override
    public void findViews() {
        mQrLineView = (ImageView) findViewById(R.id.fxc_kh_picture_scan_line);
        photoView = (OpenPhotoView) findViewById(R.id.fxc_kh_face_verify_sv);
        takePhoto = (Button) findViewById(R.id.fxc_kh_face_verify_take_photo);
        reload = (TextView) findViewById(R.id.fxc_kh_face_verify_reload);
        submitPhoto = (TextView) findViewById(R.id.fxc_kh_face_verify_submit_photo);
        notice = (TextView) findViewById(R.id.fxc_kh_face_verify_notice);
        bottomLay = (RelativeLayout) findViewById(R.id.fxc_kh_face_verify_take_lay);
    }

    /**
     * The exit paths (back key, cancel tag, delayed close after a successful upload) all pass
     * through here, so the camera is released and the captured state is cleared before the
     * activity ends.
     */
    @Override
    public void finish() {
        photoView.close();
        hasPhoto = false;
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fxc_kh_face_verify;
    }

    /**
     * Without a transformer there is no user id or image type to name the file, so the screen
     * reports the problem and closes.
     */
    @Override
    public void initData() {
        super.initData();
        if (transformer == null) {
            Common.tips(this, "数据异常");
            finish();
            return;
        }
        // The save directory is the first external storage path plus the configured
        // VIDEO_SAVE_PATH, and the file name is userId_imgType.jpg. For example, user "1001" with
        // type "3" gives "1001_3.jpg", so each capture for the same user and type uses the same
        // name.
        PATH = DirectoryLoader.getExtSDCardPaths().get(0)
                + ConfigManager.getInstance().getSystemConfigValue("VIDEO_SAVE_PATH");
        filename = transformer.getUserId() + "_" + transformer.getImgType() + ".jpg";
    }

    @Override
    public void initViews() {
        photoView.setCamera_Orientation(OpenPhotoView.FRONT_CAMERA);
        // Registering this activity as the JPEG callback routes the result of
        // photoView.takePicture() to onMyJpegCallback.
        photoView.setMyJpegCallback(this);
        // The "cancel" tag makes the reload button close the screen until a photo has been taken.
        reload.setTag("cancel");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 2 is the one albumSelect uses. A missing URI or an unresolvable
                // file path goes to handler message 1, which shows a tip and resets to the camera
                // state.
                case 2:
                    if (data == null || data.getData() == null) {
                        mHandler.sendEmptyMessage(1);
                        break;
                    }
                    final String strImgPath = BitmapUtils.uri2FilePath(this, data.getData());
                    if (TextUtils.isEmpty(strImgPath)) {
                        mHandler.sendEmptyMessage(1);
                        return;
                    }
                    // The views are reset before the decoding is posted. The posted work then runs
                    // on the handler's thread after this callback returns, and it uploads without
                    // waiting for the submit button.
                    onReload();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // IMG_SIZE is read from config as the JPEG quality for the saved file.
                            // The bitmap is first shrunk with the 800 and 480 bounds, so the
                            // base64 copy and the file come from the same reduced image.
                            int rate = Integer.parseInt(ConfigManager.getInstance().getSystemConfigValue("IMG_SIZE"));
                            Bitmap ret = PictureUtils.getSmallBitmap(strImgPath, 800, 480);
                            // The data-URI prefix lets the receiver of the module message use the
                            // string directly as an image source.
                            base64Str = "data:image/jpg;base64," + BitmapUtils.bitmapToBase64(ret);
                            photoFilePath = PictureUtils.qualityCompressAndSaveBitmap(ret, rate, PATH, filename);
                            uploadImg();
                        }
                    });
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Common.tips(this, "请选择照片或者拍照");
            finish();
        } else {
            Common.tips(this, "请选择照片或者拍照");
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (transformer == null) {
            return;
        }
        // 判断是否使用手机相册
        String ISLAB = transformer.getAction();
        // The isEmpty check comes first so equals is never called on a null action.
        if (!TextUtils.isEmpty(transformer.getAction()) && ISLAB.equals("phone")) {
            albumSelect();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMyJpegCallback(final byte[] data, Camera camera) {
        if (data == null) {
            mHandler.sendEmptyMessage(1);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    //取出压缩率
                    int rate = Integer.parseInt(ConfigManager.getInstance().getSystemConfigValue("IMG_SIZE"));
                    Bitmap ret = PictureUtils.getSmallBitmap(data, 800, 480);
                    base64Str = "data:image/jpg;base64," + BitmapUtils.bitmapToBase64(ret);
                    photoFilePath = PictureUtils.qualityCompressAndSaveBitmap(ret, rate, PATH, filename);
                    mHandler.sendEmptyMessage(0);
                }
            });
        }
    }

    /**
     * onStop closes the camera, so coming back reopens the front camera and restores the
     * ready-to-shoot layout.
     */
    @Override
    public void onRestart() {
        photoView.open(OpenPhotoView.FRONT_CAMERA);
        onRefreshViewState();
        super.onRestart();
    }

    @Override
    public void onStop() {
        photoView.close();
        super.onStop();
    }

    @Override
    public void setListeners() {
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTakePhoto();
            }
        });
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag decides the button's role. "cancel" closes the screen, while "reload",
                // set by handler message 0, discards the shot and restarts the preview.
                if (reload.getTag().equals("cancel"))
                    finish();
                else
                    onReload();
            }
        });
        submitPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action buttons are hidden during the upload so the same photo cannot be
                // submitted twice. A failed upload brings them back through onReload.
                takePhoto.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                notice.setText(" ");
                notice.setVisibility(View.VISIBLE);
                submitPhoto.setVisibility(View.GONE);
                uploadImg();
            }
        });
    }

    /**
     * Created with the no-argument constructor, this handler is bound to the thread that builds
     * the activity, so message handling and posted runnables run there. Message 0 means a photo is
     * ready for review, and message 1 means capture or selection failed.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    hasPhoto = true;
                    reload.setTag("reload");
                    reload.setText("重拍");
                    submitPhoto.setVisibility(View.VISIBLE);
                    takePhoto.setVisibility(View.GONE);
                    break;
                case 1:
                    Common.tips(HeadShotActivity.this, "获取大头照失败,请重试!");
                    onReload();
                    hasPhoto = false;
                    break;
            }
        }

    };

    /**
     * 进入系统相册
     */
    private void albumSelect() {
        // ACTION_PICK on external images is tried first. If no app handles it, ACTION_GET_CONTENT
        // is used, and both use request code 2 so onActivityResult treats them the same way.
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, null);
        openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startActivityForResult(openAlbumIntent, 2);
        } catch (ActivityNotFoundException e) {
            Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
            getAlbum.setType("image/*");
            startActivityForResult(getAlbum, 2);
        }
    }

    /**
     * 刷新控件视图
     */
    private void onRefreshViewState() {
        // This restores the ready-to-shoot layout, including re-enabling the take button that
        // onTakePhoto disables and setting the reload button back to cancel.
        bottomLay.setVisibility(View.VISIBLE);
        mQrLineView.setVisibility(View.GONE);
        takePhoto.setVisibility(View.VISIBLE);
        reload.setVisibility(View.VISIBLE);
        reload.setText("取消");
        reload.setTag("cancel");
        notice.setVisibility(View.GONE);
        submitPhoto.setVisibility(View.GONE);
        takePhoto.setEnabled(true);
    }

    /**
     * 重拍
     */
    private void onReload() {
        photoView.startPreView();
        onRefreshViewState();
        hasPhoto = false;
    }

    /**
     * 定格并获取照片
     */
    private void onTakePhoto() {
        // The button stays disabled until onRefreshViewState runs, which stops a second capture
        // while the first is being processed.
        takePhoto.setEnabled(false);
        photoView.takePicture();
    }

    /**
     * 发送完成消息
     */
    private void postSendH5Message(JSONObject jo) {
        String tips = "影响资料上传完成,数据提交中...";
        setLockTips(tips);
        showProgress();
        // The result goes to the module named by the transformer under function 60050. The screen
        // closes 1888 ms later on the framework's handler, and the progress dialog stays up until
        // then.
        AppMessage message = new AppMessage(transformer.getModuleName(), Constant.FUNCTION_60050, jo);
        MessageManager.getInstance(this).sendMessage(message);
        JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                dismissProgress();
                finish();
            }

        }, 1888);
    }

    /**
     * 上传图像
     */
    private void uploadImg() {
        // An empty path means the compressed file was not saved, so the user is sent back to
        // retake instead of uploading.
        if (TextUtils.isEmpty(photoFilePath)) { // 文件不存在
            Common.tips(HeadShotActivity.this, "图片路径异常!");
            onReload();
            return ;
        }
        setLockTips("影像上传中，请稍后...");
        showProgress();
        // The transformer's parameter map is extended with the image type and the local file path
        // for UploadFileRequest.
        HashMap<String, String> requestMap = transformer.createParameterMap();
        requestMap.put("image_type", "otherimg");
        requestMap.put("filePath", photoFilePath);
        startTask(new UploadFileRequest(requestMap, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jo) {
                // 响应中含有 secret，只记录错误码
                MyLogger.e("error_no: " + jo.optInt("error_no", -1));
                try {
                    int errorCode = jo.optInt("error_no", -1);
                    String errorInfo = jo.optString("error_info", "上传大头照失败!");
                    if (errorCode == 0) {
                        // Only the first entry of "results" is used. If the array is missing,
                        // getJSONArray throws and the outer catch only dismisses the progress
                        // dialog, so the views stay hidden.
                        jo = jo.getJSONArray("results").getJSONObject(0);
                        String secret = jo.optString("secret");
                        String filepath = jo.optString("filepath");
                        JSONObject jobj = new JSONObject();
                        try {
                            jobj.put("secret", secret);
                            jobj.put("filepath", filepath);
                            jobj.put("base64", base64Str);
                            postSendH5Message(jobj);    //图片上传结束后调用对外输出方法
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A non-zero error_no shows the server's error_info, or a default message,
                        // and resets the camera state for another try.
                        dismissProgress();
                        Common.tips(getBaseContext(), errorInfo);
                        onReload();

                    }
                } catch (JSONException e) {
                    dismissProgress();
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(Exception e) {
                // A transport failure hides the progress dialog and resets the camera state so the
                // user can try again.
                dismissProgress();
                Common.tips(getBaseContext(), "网络异常了，请重试！");
                onReload();
            }

        }));
    }
}
