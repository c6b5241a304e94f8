/*
 * Handles the key-pair generation message. It checks that rodam, key and userId are present, then
 * asks CertificateManager, built with the LICENSE system config value, for a PKCS#10 request for
 * userId using SHA1WithRSA and 2048-bit keys. It returns a one-element JSON array holding code
 * (EncrUtil.encode of rodam with key), pkcs10, and r (the rodam value). Each failure path returns
 * its own error code and stops.
 */
package com.jalvirex.android.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.mobile.account.base.utils.EncrUtil;
import com.jalvirex.mobile.account.certificate.CertificateManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公私钥生成
 * 返回rodam
 */
public class Message60003 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        JSONObject jsonObject = message.getContent();
        String r = jsonObject.optString("rodam");
        String key = jsonObject.optString("key");
        String userId = jsonObject.optString("userId");
        // Checked in order rodam, key, userId, so the first empty one picks the code: -6000301,
        // -6000302 or -6000303.
        if (TextUtils.isEmpty(r)) {
            return MessageManager.getInstance(context).buildMessageReturn(
                    -6000301, "rodam不能为空", null);
        }
        if (TextUtils.isEmpty(key)) {
            return MessageManager.getInstance(context).buildMessageReturn(
                    -6000302, "key不能为空", null);
        }
        if (TextUtils.isEmpty(userId)) {
            return MessageManager.getInstance(context).buildMessageReturn(
                    -6000303, "userId不能为空", null);
        }
        CertificateManager ctfManager = CertificateManager.getInstance(context,
        		ConfigManager.getInstance(context).getSystemConfigValue("LICENSE"));
        // A null manager returns -1 before any key is generated.
        if (ctfManager == null) {
            return MessageManager.getInstance(context).buildMessageReturn(
                    -1, "ctfManager == null", null);
        }
        String pkcs10 = null;

        // The four checked exceptions are printed and swallowed, leaving pkcs10 null so the check
        // below returns -1.
        try {
            // 用户名，密钥算法，密钥长度
            pkcs10 = ctfManager.createP10(context, userId, "SHA1WithRSA", 2048);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (SignatureException e) {
            e.printStackTrace();
        }
        if (pkcs10 == null) {
            return MessageManager.getInstance(context).buildMessageReturn(
                    -1, "创建公私钥失败", null);
        }
        JSONArray ja = new JSONArray();
        JSONObject jo = new JSONObject();
        // If a put throws, the array stays empty but the reply is still built with code 1.
        try {
            jo.put("code", EncrUtil.encode(r, key));
            jo.put("pkcs10", pkcs10);
            jo.put("r", r);
            ja.put(jo);
        }catch (JSONException e){
            Log.d("创建公私钥调用结果异常");
        }

        return MessageManager.getInstance(context).buildMessageReturn(
                1, null, ja);
    }
}
