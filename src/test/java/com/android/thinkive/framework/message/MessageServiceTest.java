/*
 * Registers four modules that each answer any message with a fixed JSON reply. It then sends a
 * 50108 message from "sender" through MessageManager and expects a reply naming "b" with error_no
 * "0". A message from the unregistered module "nobody" is expected to get error_no -1 from
 * MessageService.
 */
package com.android.thinkive.framework.message;

import static org.junit.Assert.assertEquals;

import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest
{
    /**
     * The module returns the given reply for every message and ignores module messages.
     */
    private static IModule replying(final String reply)
    {
        return new IModule()
        {
            @Override
            public String onMessageReceive(AppMessage appMessage)
            {
                return reply;
            }

            @Override
            public void onModuleMessage(ModuleMessage message)
            {
            }
        };
    }

    @Test
    public void broadcastTakesTheInterceptingReplyAndSkipsTheSender() throws Exception
    {
        ModuleManager modules = ModuleManager.getInstance();
        // The sender's reply names "sender", so a result naming it would show that the sender was
        // asked too.
        modules.registerModule(replying("{\"error_no\":\"1\",\"who\":\"sender\"}"), "sender");
        modules.registerModule(replying("{\"error_no\":\"0\",\"who\":\"a\"}"), "a");
        modules.registerModule(replying("{\"error_no\":\"1\",\"who\":\"b\"}"), "b");
        modules.registerModule(replying("{\"error_no\":\"0\",\"who\":\"c\"}"), "c");
        AppMessage message = new AppMessage(50108, new JSONObject());
        message.setSourceModule("sender");

        JSONObject reply = new JSONObject(MessageManager.getInstance().sendMessage(message));
        assertEquals("b", reply.getString("who"));
        assertEquals("0", reply.getString("error_no"));
        // No module is registered as "nobody", so this checks the reply for an unknown source.
        assertEquals(-1, new JSONObject(MessageService.getInstance().handlerMessage(
                new AppMessage("nobody", 50108, new JSONObject()))).getInt("error_no"));
    }
}
