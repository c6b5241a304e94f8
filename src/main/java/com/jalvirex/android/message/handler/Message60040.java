/*
 * Handles the page's request to open the head-shot screen. transformer copies the message's JSON
 * fields into an IntentTransformer. start checks that url and userId are present, posts the
 * activity launch to the framework's handler and answers the page at once. Message60041 reuses
 * start and transformer with another activity, so both messages share this check and the same
 * parameter set.
 */
package com.jalvirex.android.message.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.activity.BaseWebActivity;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.mobile.account.activitys.HeadShotActivity;
import com.jalvirex.mobile.account.entity.IntentTransformer;
import com.jalvirex.mobile.ibase.Constant;

import org.json.JSONObject;

/**
 * 拍摄大头照 (function number chosen here): opens HeadShotActivity with the page's account-opening
 * parameters; its upload is answered to the page (moduleName, else the sending page) as 60050.
 */
public class Message60040 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        return start(context, message, HeadShotActivity.class);
    }

    /** Starts the activity with the transformer built from the message, after checking url and userId. */
    static String start(final Context context, AppMessage message, final Class<? extends Activity> activity) {
        final IntentTransformer transformer = transformer(message);
        // Rejects the request before anything is launched. The error code comes from the message
        // id: id 60040 gives -60040*100-1 = -6004001.
        if (TextUtils.isEmpty(transformer.getUrl()) || TextUtils.isEmpty(transformer.getUserId())) {
            return MessageManager.getInstance(context).buildMessageReturn(
                    -message.getMsgId() * 100 - 1, "url和userId不能为空", null);
        }
        // The launch runs later on the handler's thread, so the success returned below only means
        // the screen was asked for, not that a photo was taken or uploaded.
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, activity);
                intent.putExtra(Constant.INTENT_TRANS_PARAMS, transformer);
                context.startActivity(intent);
            }
        });
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

    static IntentTransformer transformer(AppMessage message) {
        JSONObject jo = message.getContent();
        IntentTransformer transformer = new IntentTransformer();
        // optString gives "" for a missing key, so absent fields become empty strings rather than
        // null, and the url/userId check treats them as empty.
        transformer.setUrl(jo.optString("url"));
        transformer.setUserId(jo.optString("userId"));
        transformer.setUserName(jo.optString("userName"));
        transformer.setOrgId(jo.optString("orgId"));
        transformer.setImgType(jo.optString("imgType"));
        transformer.setAction(jo.optString("action"));
        transformer.setRequestParam(jo.optString("requestParam"));
        transformer.setAppId(jo.optString("appId"));
        transformer.setBizType(jo.optString("bizType"));
        transformer.setCustomTitleName(jo.optString("customTitleName"));
        String moduleName = jo.optString("moduleName");
        // Without a moduleName, the reply goes to the page that sent the message, named by its
        // BaseWebActivity. Any other context leaves the name empty.
        if (TextUtils.isEmpty(moduleName) && message.getWebView() != null
                && message.getWebView().getContext() instanceof BaseWebActivity) {
            moduleName = ((BaseWebActivity) message.getWebView().getContext()).returnWebViewName();
        }
        transformer.setModuleName(moduleName);
        return transformer;
    }
}
