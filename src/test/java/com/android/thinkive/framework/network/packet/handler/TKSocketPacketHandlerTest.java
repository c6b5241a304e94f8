package com.android.thinkive.framework.network.packet.handler;

import static org.junit.Assert.assertEquals;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketException;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketResponseListener;
import com.android.thinkive.framework.util.EncryptUtil;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;

public class TKSocketPacketHandlerTest
{
    @Test
    public void replyHeaderAndBodyReachTheRequestListener() throws Exception
    {
        byte[] body = "{\"error_no\":\"0\",\"name\":\"x\"}".getBytes(StandardCharsets.UTF_8);
        ByteBuffer header = ByteBuffer.allocate(84);
        header.putInt(0, 7).put(32, (byte) 0).putInt(33, body.length).putInt(43, 501594).putInt(47, 0);
        byte[] sig = EncryptUtil.encryptToMD5(("key" + new String(body, StandardCharsets.UTF_8))
                .getBytes(StandardCharsets.UTF_8)).substring(0, 16).getBytes(StandardCharsets.UTF_8);
        header.position(52);
        header.put(sig);
        final JSONObject[] got = new JSONObject[1];
        SocketRequestBean request = new SocketRequestBean();
        request.setListener(new SocketResponseListener()
        {
            @Override
            public void onResponse(SocketRequestBean r, JSONObject response)
            {
                got[0] = response;
            }

            @Override
            public void onErrorResponse(SocketRequestBean r, SocketException error)
            {
            }
        });
        TKSocketPacketHandler handler = new TKSocketPacketHandler(new ConnectManager("key"));
        handler.parseHeaderData(header.array());
        handler.parseBodyData(ByteBuffer.wrap(body), request);
        assertEquals(7, handler.flowNo);
        assertEquals(501594, handler.funcNo);
        assertEquals("x", got[0].getString("name"));
    }
}
