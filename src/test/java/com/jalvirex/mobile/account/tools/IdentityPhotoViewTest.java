/*
 * Checks that IdentityPhotoView, once opened on the rear camera and focused, announces a picture
 * it takes with a broadcast.
 */
package com.jalvirex.mobile.account.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class IdentityPhotoViewTest
{
    @Test
    public void focusedShotIsAnnouncedByBroadcast()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IdentityPhotoView view = new IdentityPhotoView(activity, Robolectric.buildAttributeSet().build());
        // BEHIND_CAMERA is read through the instance and picks the rear camera; open() has to
        // leave the view previewing.
        view.open(view.BEHIND_CAMERA);
        assertTrue(view.isPreview);
        // Reports a successful autofocus through the shadow camera, which lets takePicture
        // proceed.
        shadowOf(view.camera).invokeAutoFocusCallback(true, view.camera);
        view.takePicture();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast sent by the application is checked.
        assertEquals("com.jalvirex.mobile.takephoto", sent.get(sent.size() - 1).getAction());
    }
}
