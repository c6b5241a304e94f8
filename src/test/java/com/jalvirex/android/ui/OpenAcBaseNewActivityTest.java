package com.jalvirex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.thinkive.framework.network.NetWorkService;
import com.jalvirex.mobile.account.R;
import com.jalvirex.mobile.account.activitys.HeadShotActivity;
import com.jalvirex.mobile.account.entity.IntentTransformer;
import com.jalvirex.mobile.ibase.Constant;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OpenAcBaseNewActivityTest
{
    @Test
    public void cookieIsSharedAndLogoutIsReportedToH5() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        final JSONObject[] h5 = new JSONObject[1];
        ModuleManager.getInstance().registerModule(new IModule()
        {
            @Override
            public String onMessageReceive(AppMessage appMessage)
            {
                h5[0] = appMessage.getMsgId() == Constant.FUNCTION_60051 ? appMessage.getContent() : null;
                return null;
            }

            @Override
            public void onModuleMessage(ModuleMessage message)
            {
            }
        }, "open");
        String url = "http://127.0.0.1/servlet";
        CookieManager.getInstance().setCookie(url, "JSESSIONID=abc");
        IntentTransformer transformer = new IntentTransformer();
        transformer.setUrl(url);
        transformer.setModuleName("open");
        Intent intent = new Intent(app, HeadShotActivity.class).putExtra(Constant.INTENT_TRANS_PARAMS, transformer);
        HeadShotActivity activity = Robolectric.buildActivity(HeadShotActivity.class, intent).setup().get();
        assertEquals("JSESSIONID=abc", NetWorkService.getInstance().getCookie(url));

        activity.showLogoutNoticeDialog("timeout");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-999", h5[0].getString("videoFlag"));
        assertEquals("timeout", h5[0].getString("rejectReason"));
        assertTrue(activity.isFinishing());
    }
}
