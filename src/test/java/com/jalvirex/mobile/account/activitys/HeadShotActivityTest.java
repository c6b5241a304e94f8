package com.jalvirex.mobile.account.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.jalvirex.mobile.account.R;
import com.jalvirex.mobile.account.entity.IntentTransformer;
import com.jalvirex.mobile.ibase.Constant;
import com.jalvirex.mobile.ibase.OpenServer;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeadShotActivityTest
{
    @Test
    public void photoIsUploadedAndHandedToH5() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        OpenServer server = new OpenServer()
        {
            @Override
            protected String answer(String funcNo)
            {
                return "{\"error_no\":0,\"results\":[{\"secret\":\"s9\",\"filepath\":\"/img/u1_3.jpg\"}]}";
            }
        };
        final JSONObject[] h5 = new JSONObject[1];
        ModuleManager.getInstance().registerModule(new IModule()
        {
            @Override
            public String onMessageReceive(AppMessage appMessage)
            {
                h5[0] = appMessage.getMsgId() == Constant.FUNCTION_60050 ? appMessage.getContent() : null;
                return null;
            }

            @Override
            public void onModuleMessage(ModuleMessage message)
            {
            }
        }, "open");
        IntentTransformer transformer = new IntentTransformer();
        transformer.setUserId("u1");
        transformer.setImgType("3");
        transformer.setModuleName("open");
        transformer.setUrl(server.url());
        transformer.requestParam = "jsessionid=abc&op_station=x";
        Intent intent = new Intent(app, HeadShotActivity.class).putExtra(Constant.INTENT_TRANS_PARAMS, transformer);
        HeadShotActivity shot = Robolectric.buildActivity(HeadShotActivity.class, intent).setup().get();

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shot.onMyJpegCallback(jpeg.toByteArray(), null);
        shadowOf(Looper.getMainLooper()).idle();
        View submit = shot.findViewById(R.id.fxc_kh_face_verify_submit_photo);
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        OpenServer.until(() -> h5[0] != null);
        server.http.stop(0);

        Uri upload = server.requests.get(0);
        assertEquals("otherimg", upload.getQueryParameter("image_type"));
        assertTrue(upload.getQueryParameter("filePath").endsWith("/open/photo/u1_3.jpg"));
        assertEquals("s9", h5[0].getString("secret"));
        assertTrue(h5[0].getString("base64").startsWith("data:image/jpg;base64,"));
        assertEquals("影响资料上传完成,数据提交中...", ((TextView) shot.findViewById(R.id.fxc_kh_lock_tips)).getText().toString());
    }
}
