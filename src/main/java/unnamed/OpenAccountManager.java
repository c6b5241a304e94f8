/*
 * Drives the account-opening and related pages from jump URLs. handleAction records the action and
 * target URL, then either queries data whose result depends on login state or opens a page
 * directly. Replies come in through receiveData or resultCallback and are posted to a main-looper
 * Handler. The handler reads values from the ResultMessage by response ID, then either builds user
 * data for sendUserData or collects an encryption key, timestamp and MAC key for
 * postEncryptedData. All paths share the mutable url, action and key fields, so each new action
 * must go through handleAction, which resets url and the business-code flag, before its reply is
 * handled.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.android.thinkive.framework.JalvirexInitializer;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;
import com.jalvirex.mobile.account.base.IfaasPluginManager;
import com.jalvirex.mobile.account.base.PluginCallback;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开户服务管理器
 * 
 */
public class OpenAccountManager extends OpenAccountBase implements RequestReceiver
{
    /**
     * Keys of the parameter map that openPluginWithMap passes to the plugin manager;
     * START_TYPE_VALUE is the value stored under START_TYPE_KEY.
     */
    public static final String SOURCE_ID_KEY = "source_id";
    
    public static final String THIRD_CHANNEL_KEY = "third_channel";
    
    public static final String START_TYPE_KEY = "start_type";
    
    public static final String START_TYPE_VALUE = "1";
    
    /**
     * Action names compared against the action parsed from a jump URL; handleAction and
     * sendUserData branch on them, and SDK_FIND_KHH and SDK_RESET_PWD also stop appendQueryMark
     * from changing the URL.
     */
    public static final String SDK_DYJR = "sdk_dyjr";
    
    public static final String SDK_ZXTG = "sdk_zxtg";
    
    public static final String SDK_ZXWT = "sdk_zxwt";
    
    public static final String WEB_ZXTG = "web_zxtg";
    
    public static final String WEB_DYJR = "web_dyjr";
    
    public static final String SDK_ZXKH = "sdk_zxkh";
    
    public static final String SDK_JJKH = "sdk_jjkh";
    
    public static final String SDK_HFZZHF = "sdk_hfzzhf";
    
    public static final String SDK_SQCAZS = "sdk_sqcazs";
    
    public static final String SDK_FIND_KHH = "sdk_findKhh";
    
    public static final String SDK_RESET_PWD = "sdk_resetPwd";
    
    /**
     * These equal the handler's message codes 1, 2 and 3 (result, failure, result from
     * resultCallback), but the handler and the senders use the literal numbers, not these
     * constants.
     */
    public static final int WHAT_RECEIVE_DATA = 1;
    
    public static final int WHAT_RECEIVE_FAIL = 2;
    
    public static final int WHAT_RECEIVE_PT_DATA = 3;
    
    /**
     * IDs under which values are read from a ResultMessage: the page URL, the three values passed
     * to sendUserData, the timestamp and the MAC key; REQ_ACCOUNT_PAGE is also read as a reply
     * value in handler case 1.
     */
    public static final int RESP_ID_PAGE_INFO = 0x8FDA;
    
    public static final int REQ_ACCOUNT_PAGE = 0x90B0;
    
    public static final int RESP_ID_SIGN = 0x90B3;
    
    public static final int RESP_ID_TIME = 0x90B5;
    
    public static final int RESP_ID_ACCOUNT = 0x90B6;
    
    public static final int RESP_ID_SIGN_KEY = 0x90B7;
    
    /**
     * Created lazily by getInstance; the handler and the callbacks all work on this one object's
     * fields.
     */
    public static OpenAccountManager instance;
    
    /**
     * Current action, set by handleAction and startZxtgFlow and read by sendUserData to choose
     * which page opens.
     */
    public String action;
    
    /**
     * Target page URL, taken from the jump URI's "url" parameter or, when that is empty, from
     * RESP_ID_PAGE_INFO of the reply; it is then extended in place with "?", data and other
     * parameters.
     */
    public String url;
    
    /**
     * RSA public key, fetched in handler case 3 only while it is empty, so it stays cached across
     * later flows.
     */
    public String encryptKey;
    
    /**
     * Set in handler case 3 and cleared by postEncryptedData after each use; the JSON built in
     * cases 5 and 6 and in sendPageInfoRequest reads it.
     */
    public String timeStamp;
    
    /**
     * Secret appended to the string hashed by md5 to build the mac parameter.
     */
    public String macKey;
    
    // 注册客户
    public String certType;
    
    /**
     * Together with certType and certNo, filled from the Bundle of handler message 5 and sent in
     * the A01 JSON.
     */
    public String custName;
    
    public String certNo;
    
    // 托管页面模块ID
    public int zxtgFrameId = 5002;
    
    // dyjr 页面模块ID
    public int dyjrFrameId = 6004;
    
    // 是否在数据后附加 business_code=khzzhf
    public boolean khzzhfFlag = false;
    
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static OpenAccountManager getInstance()
    {
        if (instance == null)
        {
            instance = new OpenAccountManager();
        }
        return instance;
    }
    
    /**
     * 发起登陆
     */
    private void requestLogin()
    {
        // When ptLoginState() reports true, queries data for the current action with this object
        // as receiver, so the reply reaches receiveData and then handler case 1 or 2. Otherwise it
        // executes ActionRequest(1, 5003) with the login check off, and no page is opened from
        // here.
        if (MiddlewareProxy.ptLoginState())
        {
            
            CodeQueryRequest request = new CodeQueryRequest();
            request.setReceiver(this);
            request.sendQuery(action, false);
            
        }
        else
        {
            ActionRequest executorAction = new ActionRequest(1, 5003);
            executorAction.setCheckLogin(false);
            MiddlewareProxy.executorAction(executorAction);
            
        }
        
    }
    
    /**
     * 
     * 处理数据拦截
     */
    @Override
    public void receiveData(UiMessage message, BaseRequest2 request)
    {
        
        // A ResultMessage is passed on as message 1 for handler case 1; any other message becomes
        // message 2, which makes sendUserData open the page with error-code data.
        if (message instanceof ResultMessage)
        {
            // 查询请求
            Message msg = new Message();
            msg.what = 1;
            msg.obj = message;
            handler.sendMessage(msg);
            
        }
        else
        {
            handler.sendEmptyMessage(2);
        }
        
    }
    
    /**
     * Used by handleAction for WEB_DYJR and SDK_DYJR: request sends packet fields 37044 and 37045
     * through the middleware, and receive posts a ResultMessage reply as message 3 and anything
     * else as message 2.
     */
    public DispatchOption resultCallback = new DispatchOption()
    {
        
        @Override
        public void receive(UiMessage uiMessage)
        {
            if (uiMessage instanceof ResultMessage)
            {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = uiMessage;
                handler.sendMessage(msg);
            }
            else
            {
                handler.sendEmptyMessage(2);
            }
        }
        
        @Override
        public void request()
        {
            RequestPacket requestPacket = new RequestPacket();
            requestPacket.put(37044, "web_dyjr"); //type=web_dyjr
            requestPacket.put(37045, "1");
            MiddlewareProxy.request(2603, 20496, HexinUtils.getInstanceid(this)
                    , requestPacket.build());
        }
    };
    
    /**
     * Bound to the main looper, so dialogs and page actions started from replies run on the main
     * thread. Cases 1 and 3 first resolve url, falling back to RESP_ID_PAGE_INFO and stopping with
     * an error dialog if it is still empty.
     */
    public Handler handler = new Handler(Looper.getMainLooper())
    {
        
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    ResultMessage message = (ResultMessage) msg.obj;
                    if (TextUtils.isEmpty(url))
                    {
                        url = message.getValueById(RESP_ID_PAGE_INFO);
                        if (TextUtils.isEmpty(url))
                        {
                            showInfoErrorDialog();
                            return;
                        }
                        appendQueryMark();
                    }
                    else
                    {
                        appendQueryMark();
                    }
                    // Passes the REQ_ACCOUNT_PAGE, RESP_ID_SIGN and RESP_ID_ACCOUNT values, in
                    // that order, as sendUserData's mobile, licenseKey and macKey parameters.
                    String mobile = message.getValueById(RESP_ID_ACCOUNT);
                    sendUserData(message.getValueById(REQ_ACCOUNT_PAGE),
                            message.getValueById(RESP_ID_SIGN),
                            mobile);
                    break;
                
                case 3:
                    message = (ResultMessage) msg.obj;
                    if (TextUtils.isEmpty(url))
                    {
                        url = message.getValueById(RESP_ID_PAGE_INFO);
                        if (TextUtils.isEmpty(url))
                        {
                            showInfoErrorDialog();
                            return;
                        }
                        appendQueryMark();
                    }
                    else
                    {
                        appendQueryMark();
                    }
                    // 获取加密签名 公钥
                    if (TextUtils.isEmpty(encryptKey))
                    {
                        encryptKey = message.getValueById(RESP_ID_SIGN);
                        // 加密key为空 提示错误
                        if (TextUtils.isEmpty(encryptKey))
                        {
                            showInfoErrorDialog();
                            return;
                        }
                    }
                    
                    // 获取加密签名 时间戳
                    timeStamp = message.getValueById(RESP_ID_TIME);
                    // Unlike encryptKey, the timestamp and MAC key are read again on every reply;
                    // any missing value shows the error dialog and stops before
                    // sendPageInfoRequest.
                    if (TextUtils.isEmpty(timeStamp))
                    {
                        showInfoErrorDialog();
                        return;
                    }
                    
                    // 获取MD5签名用的key
                    macKey = message.getValueById(RESP_ID_SIGN_KEY);
                    if (TextUtils.isEmpty(macKey))
                    {
                        showInfoErrorDialog();
                        return;
                    }
                    sendPageInfoRequest();
                    break;
                
                // Failure path: with all nulls, sendUserData builds only the errorCode JSON, sends
                // it unencrypted, and still opens the page for the current action.
                case 2:
                    sendUserData(null, null, null);
                    break;
                // Case 5 takes the registration fields from its Bundle and builds the A01 JSON;
                // case 6 builds the same A02 JSON as the branch of sendPageInfoRequest where
                // ptLoginState() is false. Both read timeStamp as set by an earlier case 3.
                case 5:
                    Bundle bundle = msg.getData();
                    custName = bundle.getString("accountname");
                    certType = bundle.getString("documenttype");
                    certNo = bundle.getString("documentnum");
                    JSONObject jsonObject = new JSONObject();
                    try
                    {
                        jsonObject.put("sn", "A01");
                        jsonObject.put("certType", certType);
                        jsonObject.put("certNo", certNo);
                        jsonObject.put("custName", custName);
                        jsonObject.put("from", "06");
                        jsonObject.put("time", timeStamp);
                    }
                    catch (JSONException e)
                    {
                        // A failed put is only logged; postEncryptedData still runs with whatever
                        // fields were added.
                        Logger4.error("JSONException", e.getMessage());
                    }
                    postEncryptedData(jsonObject.toString());
                    break;
                
                case 6:
                    jsonObject = new JSONObject();
                    try
                    {
                        jsonObject.put("sn", "A02");
                        jsonObject.put("from", "06");
                        jsonObject.put("time", timeStamp);
                    }
                    catch (JSONException e)
                    {
                        Logger4.error("JSONException", e.getMessage());
                    }
                    postEncryptedData(jsonObject.toString());
                    break;
                default:
                    break;
            }
        };
        
    };
    
    /**
     * 弹出获取页面信息错误的dialog
     */
    private void showInfoErrorDialog()
    {
        // Built on the middleware's current host object; the OK button only dismisses the dialog,
        // so the flow ends here.
        final CustomDialog dialog = DialogFactory.createDialog(MiddlewareProxy.getHexin(),
                "提示",
                "获取页面信息失败,请联系客服!",
                "确定");
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    
    /**
     * 已登录时请求用户信息 未登录时直接带时间戳打开页面
     */
    public void sendPageInfoRequest()
    {
        // When ptLoginState() is true, AccountInfoRequest is given this handler for its reply;
        // otherwise the A02 JSON is encrypted and the page opens right away.
        if (MiddlewareProxy.ptLoginState())
        {
            AccountInfoRequest infoRequest = new AccountInfoRequest();
            infoRequest.setHandler(handler);
            infoRequest.request();
        }
        else
        {
            JSONObject jsonObject = new JSONObject();
            try
            {
                jsonObject.put("sn", "A02");
                jsonObject.put("from", "06");
                jsonObject.put("time", timeStamp);
            }
            catch (JSONException e)
            {
                Logger4.error("JSONException", e.getMessage());
            }
            postEncryptedData(jsonObject.toString());
        }
    }
    
    /**
     * For example, a URL ending in "/open" becomes "/open?", while one ending in "?" or "&" is
     * left as it is, so repeated calls (case 3, then postEncryptedData) add at most one "?". The
     * find and reset actions keep their URL exactly as given.
     */
    private void appendQueryMark()
    {
        // URL 末尾不是“&”或“?”时补上“?”
        if (!SDK_FIND_KHH.equals(action) && !SDK_RESET_PWD.equals(action))
        {
            // Needs a non-empty url; handler cases 1 and 3 check for this before they call.
            String lastChar = HexinUtils.hxSubstring(url, url.length() - 1, url.length());
            if (!"&".equals(lastChar) && !"?".equals(lastChar))
            {
                url += "?";
            }
        }
    }
    
    @Override
    public boolean handleJumpUrl(String url)
    {
        // Only non-empty, non-numeric actions are handled; an action of "123", for example,
        // returns false and leaves all state unchanged.
        boolean handle = false;
        String jumpAction = UrlParamParser.parseAction(url);
        if (!TextUtils.isEmpty(jumpAction) && !HexinUtils.isNumerical(jumpAction))
        {
            handleAction(jumpAction, url);
            handle = true;
        }
        return handle;
    }
    
    @Override
    public void handleAction(String action, String url)
    {
        // Resets per-action state: the flag is set again only for SDK_HFZZHF, and url stays null
        // unless the jump URI has a "url" parameter.
        khzzhfFlag = false;
        this.action = action;
        Map<String, String> uriMap = HexinUtils.parseJumpUri(url);
        if (uriMap != null && uriMap.size() > 0)
        {
            this.url = uriMap.get("url");
        }
        else
        {
            this.url = null;
        }
        
        if (SDK_ZXWT.equals(this.action))
        {
            startZxwt(null);
        }
        else if (WEB_ZXTG.equals(this.action))
        {
            
            // A numeric "frameid" parameter overrides the module ID for later opens, and the
            // override stays on the singleton.
            if (uriMap != null && HexinUtils.isNumerical(uriMap.get("frameid")))
            {
                
                this.zxtgFrameId = Integer.parseInt(uriMap.get("frameid"));
            }
            
            startZxtgFlow();
            
        }
        else if (SDK_JJKH.equals(this.action) || SDK_SQCAZS.equals(this.action))
        {
            startDyjrFlow();
        }
        else if (WEB_DYJR.equals(this.action) || SDK_DYJR.equals(this.action))
        {
            //dyjr
            if (uriMap != null && HexinUtils.isNumerical(uriMap.get("frameid")))
            {
                this.dyjrFrameId = Integer.parseInt(uriMap.get("frameid"));
            }
            // Temporary user info goes to showTempUserInfo instead of sending the request.
            if (MiddlewareProxy.isUserInfoTemp())
            {
                showTempUserInfo();
                return;
            }
            resultCallback.request();
        }
        else if (SDK_ZXKH.equals(this.action))
        {
            if (MiddlewareProxy.isUserInfoTemp())
            {
                showTempUserInfo();
                return;
            }
            // 开户 走登录
            CodeQueryRequest request = new CodeQueryRequest();
            request.setReceiver(this);
            request.sendQuery(this.action, true);
        }
        else if (SDK_FIND_KHH.equals(this.action) || SDK_RESET_PWD.equals(this.action))
        {
            // 客户编号找回 密码重置
            CodeQueryRequest request = new CodeQueryRequest();
            request.setReceiver(this);
            request.sendQuery(this.action, true);
        }
        else if (SDK_HFZZHF.equals(this.action))
        {
            // Rewritten to SDK_ZXWT so the reply is handled as for that action, while khzzhfFlag
            // makes openPluginWithBusinessCode append business_code=khzzhf.
            this.action = SDK_ZXWT;
            khzzhfFlag = true;
            requestLogin();
        }
    }
    
    /**
     * 打开插件
     */
    private void openPluginPage()
    {
        // Opens url as it stands, with no extra parameters; all three callbacks do nothing.
        IfaasPluginManager.getIntanse()
                .call(MiddlewareProxy.getUiManager().getActivity(), url, null, new PluginCallback()
                {
                    @Override
                    public void onSuccess()
                    {
                    }
                    
                    @Override
                    public void onFair()
                    {
                    }
                    
                    @Override
                    public void onExitSdk(JSONObject paramsObj)
                    {
                    }
                });
    }
    
    /**
     * 拼接参数 如果url 后面为&则直接拼接data 否则加&
     * 
     * @param jsonEncode
     */
    private void openPluginWithData(String jsonEncode)
    {
        // For example, a url ending "?" becomes "...?&data=X", and one ending "&" becomes
        // "...&data=X"; the appended data stays in url afterwards.
        String lastChar = HexinUtils.hxSubstring(url, url.length() - 1, url.length());
        if ("&".equals(lastChar))
        {
            url += "data=" + jsonEncode;
        }
        else
        {
            url += "&data=" + jsonEncode;
        }
        IfaasPluginManager.getIntanse()
                .call(MiddlewareProxy.getUiManager().getActivity(), url, null, new PluginCallback()
                {
                    
                    @Override
                    public void onSuccess()
                    {
                        
                    }
                    
                    @Override
                    public void onFair()
                    {
                        
                    }
                    
                    @Override
                    public void onExitSdk(JSONObject paramsObj)
                    {
                        
                    }
                    
                });
    }
    
    /**
     * 拼接参数 需要时附加 business_code
     *
     * @param data
     */
    private void openPluginWithBusinessCode(String data)
    {
        // The call URL becomes url + "data=" + data + "&business_code=khzzhf"; no separator is
        // added before "data=", so url is expected to end in "?" or "&" from appendQueryMark.
        if (khzzhfFlag)
        {
            data = data + "&business_code=khzzhf";
        }
        IfaasPluginManager.getIntanse()
                .call(MiddlewareProxy.getUiManager().getActivity(), url + "data=" + data, null, new PluginCallback()
                {
                    
                    @Override
                    public void onSuccess()
                    {
                        
                    }
                    
                    @Override
                    public void onFair()
                    {
                        
                    }
                    
                    @Override
                    public void onExitSdk(JSONObject paramsObj)
                    {
                        
                    }
                    
                });
    }
    
    /***
     * 打开插件 传map
     */
    private void openPluginWithMap()
    {
        // Passes the source ID and channel from string resources plus start_type=1 as a map,
        // leaving url itself unchanged.
        Map<String, String> maps = new HashMap<String, String>();
        Activity activity = MiddlewareProxy.getUiManager().getActivity();
        Resources resources = activity.getResources();
        maps.put(SOURCE_ID_KEY, resources.getString(R.string.open_source_id));
        maps.put(THIRD_CHANNEL_KEY, resources.getString(R.string.open_third_channel));
        maps.put(START_TYPE_KEY, START_TYPE_VALUE);
        IfaasPluginManager.getIntanse().call(activity, url, maps, new PluginCallback()
        {
            
            @Override
            public void onSuccess()
            {
            }
            
            @Override
            public void onFair()
            {
            }
            
            @Override
            public void onExitSdk(JSONObject paramsObj)
            {
            }
        });
    }
    
    /**
     * 打开托管页面
     * 
     * @param encodedData
     */
    private void openZxtgPage(String encodedData)
    {
        
        // Null data (the start where ptLoginState() is false) opens the URL as given; the URL plus
        // "#zxtg" goes into parameter 19 of the action for module zxtgFrameId.
        if (encodedData != null)
        {
            url += "data=" + encodedData;
        }
        Action actionRequest = new ActionRequest(0,
                zxtgFrameId);
        actionRequest.setParam(new ActionPacket(19, url + "#zxtg"));
        MiddlewareProxy.executorAction(actionRequest);
    }
    
    /**
     * 组装用户信息 根据不同的action 打开对应页面
     */
    private void sendUserData(String mobile, String licenseKey, String macKey)
    {
        // Stays "" when encryption throws, because the exception is only printed and the page
        // still opens.
        String encodedData = "";
        
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        JSONObject jsonObject = new JSONObject();
        try
        {
            // Missing token or key data gives {"errorCode":"systemErrorMark"} alone; otherwise the
            // JSON holds token, from=THS, the local time as yyyy-MM-dd HH:mm:ss, and asset_prop
            // with newlines removed.
            if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(macKey))
            {
                jsonObject.put("errorCode", "systemErrorMark");
            }
            else
            {
                jsonObject.put("token", mobile);
                jsonObject.put("from", "THS");
                jsonObject.put("time", str);
                if (!TextUtils.isEmpty(macKey))
                {
                    macKey = macKey.replace("\n", "");
                    jsonObject.put("asset_prop", macKey);
                }
            }
            
            // Without a public key the JSON is sent as plain text and not URL-encoded; with one it
            // is RSA-encrypted to Base64 and URL-encoded as UTF-8, because Base64 can contain '+',
            // '/', '=' and line breaks.
            if (TextUtils.isEmpty(licenseKey))
            {
                // 公钥为空 不加密
                encodedData = jsonObject.toString();
            }
            else
            {
                encodedData = URLEncoder.encode(rsaEncrypt(jsonObject.toString().getBytes(),
                        licenseKey,
                        false),
                        "utf-8");
            }
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // Only these five action groups open a page; any other action, such as web_dyjr, opens
        // nothing here.
        switch (this.action)
        {
            case WEB_ZXTG:
                // 打开页面
                openZxtgPage(encodedData);
                break;
            case SDK_JJKH:
            case SDK_SQCAZS:
                openPluginWithData(encodedData);
                break;
            case SDK_FIND_KHH:
            case SDK_RESET_PWD:
                openPluginPage();
                break;
            case SDK_ZXKH:
                openPluginWithMap();
                break;
            case SDK_ZXWT:
                openPluginWithBusinessCode(encodedData);
                break;
        }
        
    }
    
    /**
     * 加密数据并计算签名后打开 dyjr 页面
     * 
     * @param token 待加密的 JSON 数据
     */
    private void postEncryptedData(String token)
    {
        // The data is RSA-encrypted to Base64, the Base64 is decoded back to bytes, and the bytes
        // are hex-encoded, so the data parameter is lowercase hex.
        String hexData = "";
        // 加密后转化成16进制数据
        hexData = rsaEncrypt(token.getBytes(), encryptKey, false);
        //base64解密成二进制
        hexData = toHexString(Base64.decode(hexData, Base64.DEFAULT));
        // The signature input is the literal "from06data", then the hex data, then macKey,
        // MD5-hashed to 32 hex characters.
        String mac = md5("from" + "06" + "data" + hexData + macKey);
        appendQueryMark();
        // 传输方式一:get  url传递
        String fullUrl = url + "from=06&data=" + hexData + "&mac=" + mac;
        // 重置时间戳
        timeStamp = null;
        // Opens module dyjrFrameId with the full URL plus "#dyjr" in parameter 19.
        Action actionRequest = new ActionRequest(0,
                dyjrFrameId);
        actionRequest.setParam(new ActionPacket(19, fullUrl + "#dyjr"));
        MiddlewareProxy.executorAction(actionRequest);
    }
    
    /**
     * 
     * 将前台信息进行rsa加密 参数 ：content 原文 buff rsa公钥
     * 
     * @return
     */
    private String rsaEncrypt(byte[] content, String buff, boolean isLiveCheck)
    {
        // Null content gives an empty string; any failure is logged and also returns an empty
        // string.
        if (content == null)
        {
            return "";
        }
        try
        {
            // 初始化加密类
            RsaEncryptor encrypt;
            // isLiveCheck chooses between the two RsaEncryptor constructors, and every caller here
            // passes false.
            if (isLiveCheck)
            {
                encrypt = new RsaEncryptor(buff);
            }
            else
            {
                encrypt = new RsaEncryptor(buff,
                        false);
            }
            Cipher rsa = encrypt.getCipher();
            int bufSize = RsaEncryptor.MAX_ENCRYPT_BLOCK;
            int dataLen = content.length;
            int offSet = 0;
            ByteArrayOutputStream byteArrayOutPutStream = new ByteArrayOutputStream();
            // RSA encrypts at most one block per doFinal, so the input is split: with a block size
            // of 100, 250 bytes go as 100, 100 and 50, and the ciphertexts are joined in order.
            while (dataLen - offSet > 0)// 分段加密
            {
                if (dataLen - offSet > bufSize) // 加密分段
                {
                    byteArrayOutPutStream.write(rsa.doFinal(content, offSet, bufSize));
                }
                else
                {
                    byteArrayOutPutStream.write(rsa.doFinal(content, offSet, dataLen
                            - offSet));
                }
                offSet += bufSize;
            }
            byte[] encryptedData = byteArrayOutPutStream.toByteArray();
            byteArrayOutPutStream.close();
            // Base64.DEFAULT inserts line breaks; sendUserData removes their effect by
            // URL-encoding, and postEncryptedData by decoding again.
            String encryptDataString = Base64.encodeToString(encryptedData,
                    Base64.DEFAULT);
            return encryptDataString;
            
        }
        catch (Exception e)
        {
            Logger4.error("rsaEncode", e.getMessage());
            return "";
        }
        
    }
    
    /***
     * 返回当前的 action
     * 
     * @return
     */
    @Override
    public String getAction()
    {
        return action;
    }
    
    /**
     * 计算文本md5
     * 
     * @param text
     * @return
     */
    
    public String md5(String text)
    {
        // Returns "" for empty text or when MD5 is unavailable; the text is hashed in the platform
        // default charset.
        String string = "";
        
        if (TextUtils.isEmpty(text))
        {
            return string;
        }
        try
        {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] d = md5.digest(text.getBytes());
            int len = d.length;
            
            String readHex = "";
            for (int i = 0; i < len; i++)
            {
                // Masking to 0..255 makes negative bytes print as two hex digits; a byte of 5
                // gives "5" and is padded to "05", so the 16-byte digest becomes 32 characters.
                int found = d[i] & 0xff;
                if ((readHex = Integer.toHexString(found)).length() == 1)
                    readHex = "0" + readHex;
                string += readHex;
            }
            
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return string;
    }
    
    /**
     * 转换十六进制字符串
     * 
     * @param bytes
     * @return
     */
    public static String toHexString(byte[] bytes)
    {
        // Null or empty input returns null rather than ""; a byte of -1 becomes "ff" and a byte of
        // 10 becomes "0a".
        String result = "";
        String tmp;
        StringBuilder sb = new StringBuilder("");
        
        if (bytes != null && bytes.length > 0)
        {
            for (int i = 0; i < bytes.length; i++)
            {
                tmp = Integer.toHexString(0xFF & bytes[i]);
                if (tmp.length() < 2)
                {
                    sb.append(0);
                }
                sb.append(tmp);
            }
            
            result = sb.toString();
        }
        else
        {
            result = null;
        }
        
        return result;
    }
    
    /**
     * 临时用户信息时 刷新运行时数据并跳转页面
     */
    private void showTempUserInfo()
    {
        // Refresh is enabled only when the runtime data manager exists; the frame action carrying
        // data 97/6 runs in either case.
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (null != runtimeDataManager)
        {
            runtimeDataManager.setRefreshEnabled(true);
        }
        final Action action = new FrameAction(1,
                0,
                false);
       
        action.setParam(new ActionData(97, 6));
        MiddlewareProxy.executorAction(action);
    }
    
    @Override
    public void startZxwt(Context context)
    {
        // The context argument is not used.
        requestLogin();
    }
    
    @Override
    public void initSdk(Application application)
    {
        // Runs the base setup before the framework is initialized with the same application.
        super.initSdk(application);
        JalvirexInitializer.getInstance().initialze(application);
    }
    
    /**
     * 托管页面 已登录时走登录查询 否则直接打开页面
     */
    public void startZxtgFlow()
    {
        // Forces action to WEB_ZXTG so the reply path in sendUserData opens the zxtg page; when
        // ptLoginState() is false, the page opens at once with no data and without
        // appendQueryMark.
        action = WEB_ZXTG;
        if (MiddlewareProxy.ptLoginState())
        {
            requestLogin();
        }
        else
        {
            openZxtgPage(null);
        }
        
    }
    
    /**
     * 发起登录查询
     */
    public void startDyjrFlow()
    {
        // Keeps the action set by handleAction (SDK_JJKH or SDK_SQCAZS), so the reply ends in
        // openPluginWithData.
        requestLogin();
        
    }
    
}
