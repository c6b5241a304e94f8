package com.jalvirex.mobile.account.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.jalvirex.android.ui.OpenMainActivity;
import com.jalvirex.android.ui.OpenPluginTest;
import com.jalvirex.mobile.account.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import stubs.OpenStandIn;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class HeadShotActivityTest extends OpenPluginTest
{
    @Test
    public void thePagesHeadShotIsTakenUploadedAndAnsweredToThePage() throws Exception
    {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        OpenMainActivity page = openPlugin();
        page.getWebView().callMessage("{\"funcNo\":\"60040\",\"url\":\"http://127.0.0.1:" + OpenStandIn.PORT
                + "/servlet\",\"userId\":\"u1\",\"imgType\":\"3\",\"requestParam\":\"jsessionid=abc&op_station=x\"}");
        HeadShotActivity shot = follow(page, HeadShotActivity.class);

        SurfaceView surface = shot.findViewById(R.id.photo_view);
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) surface.getHolder()).getCallbacks())
        {
            callback.surfaceCreated(surface.getHolder());
        }
        waitFor(() -> shot.photoView.camera != null);
        shot.findViewById(R.id.fxc_kh_face_verify_take_photo).performClick();
        shadowOf(shot.photoView.camera).invokeAutoFocusCallback(true, shot.photoView.camera);
        View submit = shot.findViewById(R.id.fxc_kh_face_verify_submit_photo);
        waitFor(() -> submit.getVisibility() == View.VISIBLE);
        submit.performClick();
        waitFor(() -> String.valueOf(shadowOf(page.getWebView()).getLastLoadedUrl()).contains("60050"));

        String js = shadowOf(page.getWebView()).getLastLoadedUrl();
        JSONObject h5 = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
        assertEquals(1, OpenStandIn.uploads().size());
        assertEquals("/upload/u1_3.jpg", h5.getString("filepath"));
        assertEquals(16, h5.getString("secret").length());
        assertTrue(h5.getString("base64").startsWith("data:image/jpg;base64,"));
    }
}
