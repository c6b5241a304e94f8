// Stand-in for the hybrid SDK's ResponsePacketHandler: the header fields of a reply, body
// decryption (type 0 plain, 1 AES with the session key), push messages onto the message bus,
// the callback to the request's listener and the reply cache.
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketException;
import com.android.thinkive.framework.network.socket.SocketRequestBean;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public abstract class ResponsePacketHandler implements IPacketHandler
{
    public static final HashMap<String, JSONObject> CACHE = new HashMap<>();

    public ConnectManager mConnectManager;
    public int flowNo;
    public int msgType;
    public int dataLen;
    public int origDataLen;
    public int funcNo;
    public int responseCode;
    public String signature;

    @Override
    public int returnDataLength()
    {
        return dataLen;
    }

    public JSONObject decryptResponseDatas(int type, byte[] body, String key) throws Exception
    {
        byte[] plain = body;
        if (type == 1)
        {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            plain = cipher.doFinal(body);
        }
        return new JSONObject(new String(plain, StandardCharsets.UTF_8));
    }

    public void pushMessageHandler(String json)
    {
        try
        {
            MessageManager.getInstance().sendMessage(new AppMessage(funcNo, new JSONObject(json)));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void responseCallBack(SocketRequestBean request, JSONObject json, int code)
    {
        if (request == null || request.getListener() == null)
        {
            return;
        }
        if (json == null || code != 0)
        {
            SocketException error = new SocketException(json == null ? "bad response data" : json.optString("error_info"));
            error.setResponseCode(code);
            request.getListener().onErrorResponse(request, error);
        }
        else
        {
            request.getListener().onResponse(request, json);
        }
    }

    public void cacheData(JSONObject json, SocketRequestBean request)
    {
        if (json != null && request != null && request.shouldCache())
        {
            CACHE.put(request.getCacheKey(), json);
        }
    }
}
