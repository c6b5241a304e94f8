/*
 * Checks the head-shot flow that the plugin page's message 60040 starts. takePhoto sends the
 * message, follows to HeadShotActivity, polls until the camera is open and focused, takes a
 * picture and waits for the submit button. After submit, either the upload succeeds and the page
 * gets a 60050 call carrying the file path, a 16-character secret and base64 image data, or
 * ServerStandIn is stopped and the activity stays open so the user can take the photo again.
 */
package com.jalvirex.mobile.account.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.evtanix.plat.android.Device;
import com.jalvirex.android.ui.OpenMainActivity;
import com.jalvirex.android.ui.OpenPluginTest;
import com.jalvirex.mobile.account.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.OpenStandIn;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class HeadShotActivityTest extends OpenPluginTest
{
    @Test
    public void thePagesHeadShotIsTakenUploadedAndAnsweredToThePage() throws Exception
    {
        // Called at the start of both tests, before the plugin page opens.
        Device.cameras();
        OpenMainActivity page = openPlugin();
        HeadShotActivity shot = takePhoto(page);
        shot.findViewById(R.id.fxc_kh_face_verify_submit_photo).performClick();
        waitFor(() -> String.valueOf(shadowOf(page.getWebView()).getLastLoadedUrl()).contains("60050"));

        String js = shadowOf(page.getWebView()).getLastLoadedUrl();
        JSONObject h5 = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
        // Exactly one upload reached the server.
        assertEquals(1, OpenStandIn.uploads().size());
        // The path is built from the message's userId u1 and imgType 3, giving u1_3.
        assertEquals("/upload/u1_3.jpg", h5.getString("filepath"));
        assertEquals(16, h5.getString("secret").length());
        // The base64 value carries its data-URI prefix, so the page can use it as an image source
        // as it is.
        assertTrue(h5.getString("base64").startsWith("data:image/jpg;base64,"));
    }

    @Test
    public void aFailedUploadLetsTheUserTakeTheHeadShotAgain() throws Exception
    {
        Device.cameras();
        OpenMainActivity page = openPlugin();
        HeadShotActivity shot = takePhoto(page);

        // the server is out of reach: the upload fails and the user can take the photo again
        OpenStandIn.stop();
        shot.findViewById(R.id.fxc_kh_face_verify_submit_photo).performClick();
        View take = shot.findViewById(R.id.fxc_kh_face_verify_take_photo);
        // Both retake conditions are polled for, since the failure is reported asynchronously.
        waitFor(() -> take.getVisibility() == View.VISIBLE && take.isEnabled());
        assertEquals(View.VISIBLE, shot.findViewById(R.id.fxc_kh_face_verify_reload).getVisibility());
        assertFalse(shot.isFinishing());
    }

    /** The page asks for a head shot (60040); the photo is taken and the submit button shows. */
    private HeadShotActivity takePhoto(OpenMainActivity page) throws Exception
    {
        // requestParam carries a session id and an op_station, which go into the upload's request
        // parameters.
        page.getWebView().callMessage("{\"funcNo\":\"60040\",\"url\":\"http://127.0.0.1:" + OpenStandIn.PORT
                + "/servlet\",\"userId\":\"u1\",\"imgType\":\"3\",\"requestParam\":\"jsessionid=abc&op_station=x\"}");
        HeadShotActivity shot = follow(page, HeadShotActivity.class);

        // the front camera opens on the shown surface and focuses
        waitFor(() -> {
            // Device.run is applied to the decor view on every poll, so the surface can become
            // ready while the loop waits.
            Device.run(shot.getWindow().getDecorView());
            // Both the open camera and the focus flag are needed before taking the picture.
            return shot.photoView.camera != null && shot.photoView.ifFoucs;
        });
        shot.findViewById(R.id.fxc_kh_face_verify_take_photo).performClick();
        View submit = shot.findViewById(R.id.fxc_kh_face_verify_submit_photo);
        waitFor(() -> submit.getVisibility() == View.VISIBLE);
        return shot;
    }
}
