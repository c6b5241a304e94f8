/*
 * Routes an AppMessage between modules and returns the reply as a JSON string. With no target
 * module, handlerMessage broadcasts the message to every registered module except the sender.
 * Otherwise it hands the message to the module that ModuleManager finds for the target name. An
 * empty reply is replaced with a built return of code -1. A reply whose error_no is "1"
 * (intercepted) is rewritten to "0" before it goes back to the caller.
 */
package com.android.thinkive.framework.message;

import android.text.TextUtils;

import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleEntry;
import com.android.thinkive.framework.module.ModuleManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息服务类<br/>
 * <p>
 * 消息媒介，用于给模块间派发消息
 */
public class MessageService {

    public static MessageService sInstance;

    /**
     * Creates the single instance lazily on the first call and returns that same instance
     * afterwards.
     */
    public static MessageService getInstance() {
        if (sInstance == null) {
            sInstance = new MessageService();
        }
        return sInstance;
    }

    /**
     * 模块间消息派发
     *
     * @param appMessage
     * @return 返回结果
     */
    public String handlerMessage(AppMessage appMessage) {
        String responseMessage = "";
        String targetModule = appMessage.getTargetModule(); // 目标模块名
        String sourceModule = appMessage.getSourceModule(); // 源模块名
        if (TextUtils.isEmpty(targetModule)) {
            // 调用广播消息的方法
            responseMessage = broadcastMessage(appMessage, sourceModule);
        } else {
            // 获取模块
            IModule module = ModuleManager.getInstance().getModule(
                    targetModule);
            if (module != null) {
                // 依据消息处理者返回的消息做出不同的处理
                responseMessage = module.onMessageReceive(appMessage);
            }
        }

        // Covers an unknown target module, a module that returns an empty reply, and a broadcast
        // in which no module gave a usable reply.
        if (TextUtils.isEmpty(responseMessage)) {
            responseMessage = MessageManager.getInstance().buildMessageReturn(
                    -1, null, null);
        }
        // 将拦截状态(error_no == "1")转换为正常状态(error_no == "0")返回
        try {
            // If the reply is not valid JSON, the exception is only printed and the reply string
            // is returned unchanged.
            JSONObject json = new JSONObject(responseMessage);
            if ("1".equals(json.optString("error_no"))) {
                json.put("error_no", "0");
            }
            responseMessage = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return responseMessage;
    }

    /**
     * 广播消息到所有注册的模块<br/>
     *
     * @param appMessage
     * @param sourceModule 发送者模块<br/>
     */
    private String broadcastMessage(AppMessage appMessage, String sourceModule) {
        String responseMessage = "";
        // 获取所有已注册的模块
        ArrayList<ModuleEntry> list = ModuleManager.getInstance().getAllModule();
        for (int i = 0; i < list.size(); i++) {
            IModule module = list.get(i).getModule();
            // 不对发送者自身派发消息
            if (ModuleManager.getInstance().getModule(sourceModule) != module) {
                String message = module.onMessageReceive(appMessage);
                // = 1的，说明拦截的消息
                // = 0的，说明是消息正常处理
                // 广播消息处理逻辑：
                // 1.如果有模块返回了拦截的状态，则不管其他的处理，只返回拦截状态
                // 2.否则返回最后一个正常处理的结果
                if (!TextUtils.isEmpty(message)) {
                    // Example: replies with error_no "0", "0" and then "1" return the third reply
                    // and stop the loop. Replies "0" followed by unparsable text return the first
                    // reply. Other error_no values are ignored.
                    try {
                        JSONObject json = new JSONObject(message);
                        String errorNo = json.optString("error_no");
                        if ("1".equals(errorNo)) {
                            responseMessage = message;
                            break;
                        } else if ("0".equals(errorNo)) {
                            responseMessage = message;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Stays empty when no module replied with "0" or "1", so handlerMessage substitutes the -1
        // return.
        return responseMessage;
    }
}
