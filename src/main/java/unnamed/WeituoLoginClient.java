/*
 * Sends a trading-account login and turns the server's reply, or a missing reply, into one success
 * or failure report. A credential login goes through checkPermissionThenLogin, then doLogin, then
 * buildLoginPacket. A binding login goes through requestBindingLogin and buildBindingPacket. Both
 * send their packet through MiddlewareProxy.request, and the Dispatcher delivers the reply to
 * receive. The request methods store mode, nature, parameters, binding info and last session in
 * fields, and onLoginSuccess and onLoginFailed later read them to pick the AccountStateManager
 * handler. Every packet is a version byte and then fields, each a one-byte tag, a 16-bit length
 * and raw bytes. A 20-second TimerTask, armed only by doLogin, calls onLoginFailed(null) if
 * receive has not cancelled it first.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.weituo.ykfx.BindingWTInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

public class WeituoLoginClient implements DispatchOption {
    /**
     * Key of the "clientname=<encoded APP_NAME>" pair that both token builders append.
     */
    public static final String CLIENT_NAME_KEY = "clientname";
    public static final int ERROR_CODE_OK_MAX = 17;
    /**
     * Read from string resources when the class loads, then appended as-is with no separator,
     * after any dynamic-password part of the token.
     */
    public static final String JH_VERSION = HexinApplication.getInstance().getString(R.string.client_jh_version);
    public static final String KCB_VERSION = HexinApplication.getInstance().getString(R.string.client_kcb_version);
    public static final int LOGIN_FRAME_TYPE = 14;
    /**
     * Prefix for the user's login type, appended to the token only when
     * DeviceUtil.shouldAppendLoginType returns true and MiddlewareProxy.getUserInfo is not null.
     */
    public static final String LOGIN_TYPE_KEY = "|logintype=";
    public static final int PROTOCOL_VERSION_TYPE = 6;
    /**
     * Default version byte of buildAutoLoginPacket, before the clientId and hd-info adjustments.
     */
    public static final int SHORT_BUFFER_TYPE = 18;
    public static final String WT_SERVER_FORMAT = "wtgw=%s\r\nwtserver=%s";
    /**
     * URL-encoded as GB2312 into every token, so a failed encode makes the packet builder return
     * null.
     */
    public static final String APP_NAME = HexinApplication.getInstance().getResources().getString(com.evtanix.lintaar.R.string.app_name);
    /**
     * Set only by requestBindingLogin. The result handlers use it only while loginParams is null
     * or has a null account.
     */
    public BindingWTInfo bindingInfo;
    /**
     * Default 2. receive ignores notice 3046 only in mode 2. onLoginSuccess sends its follow-up
     * message after a delay in modes 1 and 5, and sends none in mode 3.
     */
    public int loginMode = 2;
    /**
     * Nature 5 changes the login packet layout and makes receive drop notice messages. Natures 5
     * and 8 skip the binding check on success. bizType 2, stored here by doLogin, picks a
     * different function id.
     */
    public int accountNature = 1;
    public int accountFlag;
    /**
     * Cleared by release(), which moves later results to the binding branch, or to no
     * account-state report at all.
     */
    public LoginRequestInfo loginParams;
    /**
     * Created lazily by startTimeoutTask and set to null by cancelTimer, because a cancelled
     * java.util.Timer cannot schedule again.
     */
    public Timer timer;
    /**
     * The one pending timeout. A running task compares itself with this field, so replacing or
     * clearing the field silences an older task.
     */
    public TimerTask timeoutTask;
    /**
     * Fallback source of qsid and wtid in onLoginFailed when no account session exists for the
     * failed account.
     */
    public SessionInfo lastSession;

    /**
     * Starts a login with no prior session, after the phone-state permission check.
     */
    public void login(LoginRequestInfo loginRequestInfo, int type, int bizType) {
        checkPermissionThenLogin(loginRequestInfo, type, bizType, null);
    }

    /**
     * Takes the same permission-checked path as login, but passes the caller's session on, so
     * onLoginFailed can fall back to its qsid and wtid.
     */
    public void loginWeiTuo(LoginRequestInfo loginRequestInfo, int type, int bizType, SessionInfo session) {
        loginWithCallback(loginRequestInfo, type, bizType, session);
    }

    /**
     * Calls doLogin when the permission is granted. When it is denied, calls doLogin only if
     * DeviceUtil.isPhoneStateAvailable returns false. Otherwise no request is sent and no timeout
     * is armed, so no result is reported.
     */
    private void checkPermissionThenLogin(final LoginRequestInfo loginRequestInfo,
                                          final int type, final int bizType, final SessionInfo session) {
        String permissionDeniedHint = HexinApplication.getInstance().getString(
                R.string.permission_read_phone_state_denied_notic_hq_login);
        PermissionHelper.requestPermission(
                MiddlewareProxy.getHexin(),
                "android.permission.READ_PHONE_STATE",
                permissionDeniedHint,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        doLogin(loginRequestInfo, type, bizType, session);
                    }

                    @Override
                    public void onDenied() {
                        if (!DeviceUtil.isPhoneStateAvailable(HexinApplication.getInstance())) {

                            doLogin(loginRequestInfo, type, bizType, session);
                        }
                    }
                }
        );
    }

    /**
     * Stores the request fields before sending, because receive and the result handlers read them
     * back later. It then builds the packet, sends it and arms the timeout.
     */
    public void doLogin(final LoginRequestInfo loginRequestInfo, int type, int bizType, final SessionInfo session) {
        LogUtil.i("wt_login_", "WeituoLoginClient loginWeiTuo");
        loginMode = type;
        accountNature = bizType;
        loginParams = loginRequestInfo;
        lastSession = session;

        // Arguments go in by position: branchCode fills the fundAccount parameter (tag 5), and
        // fundAccount fills fundCode. The request id becomes its decimal string, so a full
        // dispatcher queue sends "-1".
        byte[] subRequestBuffer = buildLoginPacket(loginRequestInfo.account, loginRequestInfo.password,
                loginRequestInfo.dynamicPassword, loginRequestInfo.clientKey,
                loginRequestInfo.accountType, loginRequestInfo.branchCode,
                loginRequestInfo.wtGateway, requestId() + "", loginRequestInfo.fundAccount,
                loginRequestInfo.extraField, loginRequestInfo.extraField2, loginRequestInfo.extraField3);
        // If buildLoginPacket returned null, the request still goes out with length 0, and the
        // timeout is still armed.
        int n = 0;
        if (subRequestBuffer != null) {
            n = subRequestBuffer.length;
        }
        int fid;
        // bizType 2 selects function id 70034; every other value selects 70024.
        if (bizType == 2) {
            fid = 70034;
        } else {
            fid = 70024;
        }

        MiddlewareProxy.request(2602, 1803, fid, subRequestBuffer, 0, n, false, false, true);
        // Armed after the send. Any earlier pending task is replaced and recorded as an exception,
        // and only the newest request can time out.
        startTimeoutTask();
    }

    /**
     * Clearing the field as well as cancelling it means a task whose run() has already begun fails
     * its identity check and reports nothing.
     */
    public synchronized void cancelTimeoutTask() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    /**
     * 收到回调消息
     */
    @Override
    public synchronized void receive(UiMessage message) {
        // Apart from nature-5 text replies, stops the pending timeout before any branch runs, so a
        // reply and a late timer never both report a result.
        if (accountNature == 5 && message instanceof NoticeMessage) {
            // Returns before cancelling the timers, so a nature-5 login stays armed until another
            // kind of message or the 20-second timeout arrives.
            return;
        }
        cancelTimeoutTask();
        cancelTimer();
        if (message instanceof FramePacket) {
            FramePacket framePacket = (FramePacket) message;
            // A type-1 frame succeeds only when its payload starts with sixteen bytes of value 1.
            // A frame of any other type falls through to the final onLoginFailed.
            if (1 == framePacket.getType()) {
                if (framePacket.getPayload() != null && isAckAllOnes(framePacket)) {
                    if (!onLoginSuccess(message)) {
                        onLoginFailed(message);
                    }
                    return;
                }
                onLoginFailed(message);
                return;
            }
        } else if (message instanceof NoticeMessage) {
            if (accountNature == 5) {
                return;
            }
            NoticeMessage textMessage = (NoticeMessage) message;
            int id = textMessage.getId();
            // Notice 3044 is the one notice id this method treats as success.
            if (id == 3044) {
                onLoginSuccess(message);
                return;
            }
            // The timers are already cancelled here, so this notice ends the login in mode 2 with
            // no success or failure report.
            if (id == 3046 && loginMode == 2) {
                return;
            }
            // Any other notice fails the login unless its id is 3088 or 3114 or its frame id is in
            // the listed set. Either way, the message then goes to
            // AccountStateManager.handleMessage. Example: id 3046 in mode 1 with frame id 2602 is
            // only forwarded.
            if (id != 3088 && id != 3114 && textMessage.getFrameId() != 2012 && textMessage.getFrameId() != 2616
                    && textMessage.getFrameId() != 2602 && textMessage.getFrameId() != 1803
                    && textMessage.getFrameId() != 1818 && textMessage.getFrameId() != 1817) {
                onLoginFailed(message);
            }
            AccountStateManager.getInstance().handleMessage(message, null);
            return;
        }
        // Any message that is neither a FramePacket nor a NoticeMessage is treated as a failure.
        onLoginFailed(message);
    }

    /**
     * Same path as login, but passes the caller's session on to doLogin.
     */
    public void loginWithCallback(LoginRequestInfo loginRequestInfo, int type, int bizType, SessionInfo sessionInfo) {
        checkPermissionThenLogin(loginRequestInfo, type, bizType, sessionInfo);
    }

    /**
     * Purging after cancel drops the cancelled tasks from the queue, and clearing the field makes
     * the next startTimeoutTask create a new thread.
     */
    public synchronized void cancelTimer() {
        if (timer != null) {

            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Creates the timer lazily, replaces any pending task and schedules the new one. Callers must
     * not hold a cancelled timer in the field, or schedule throws.
     */
    public synchronized void startTimeoutTask() {
        if (timer == null) {
            timer = new Timer("timer_WeituoLogin");
        }
        // A task still pending here means an earlier request got no reply. It is cancelled and
        // recorded with code 2 before being replaced.
        if (timeoutTask != null) {
            cancelTimeoutTask();
            MiddlewareProxy.recordWeituoException(2, -1);
        }
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (WeituoLoginClient.this) {
                    // A stale task that started just before it was cancelled or replaced exits
                    // here without reporting.
                    if (timeoutTask != this) {
                        return;
                    }
                    MiddlewareProxy.recordWeituoException(3, -1);
                    // A null message tells the failure handlers that no reply came; the timeout
                    // itself was recorded with code 3 just above.
                    onLoginFailed(null);
                }
            }
        };
        // Fires once, 20000 ms (20 s) after scheduling.
        timer.schedule(timeoutTask, 20000L);
    }

    /**
     * Sends the binding login and returns 2 on every call. It arms no timeout, and it leaves
     * loginParams as it was, so an account left there by an earlier doLogin takes the results away
     * from the binding branch.
     */
    public int requestBindingLogin(BindingWTInfo bindingInfo, LoginOptions options) {
        accountFlag = options.flag;
        loginMode = options.mode;
        this.bindingInfo = bindingInfo;
        accountNature = bindingInfo.accountNatureType;
        AccountSession accountSession = AppManager.getInstance().getAccountSession(
                bindingInfo.accountStr, String.valueOf(bindingInfo.accountType),
                bindingInfo.accountNatureType);

        // The stored session of the same account, type and nature, if any, goes into the packet
        // builder.
        SessionInfo sessionInfo = accountSession != null ? accountSession.getSessionInfo() : null;
        // For nature 6, the nature-1 session of the same account is expired by setting its expire
        // time to 0.
        if (bindingInfo.accountNatureType == 6) {
            AccountSession normalSession = AppManager.getInstance().getAccountSession(
                    bindingInfo.accountStr, String.valueOf(bindingInfo.accountType), 1);
            if (normalSession != null) {
                normalSession.setExpireTime(0L);
            }
        }

        int id = requestId();
        // The flag picks which binding password goes into the packet. The access token passed is
        // the empty string.
        byte[] subRequestBuffer = buildBindingPacket(new LoginParams(bindingInfo.getBindingMediumPwd(options.flag),
                options.sessionKey, bindingInfo.lastBindingTime, String.valueOf(id),
                bindingInfo.wtGateWay, bindingInfo.wtServer), "", sessionInfo);
        // The function id, flags and frame ids differ from doLogin's request, and the request type
        // comes from the caller's options.
        MiddlewareProxy.request(options.requestType, 1865, 0x10000, subRequestBuffer, 0, subRequestBuffer.length, true, false, true);
        return 2;
    }

    /**
     * Stops both timers, reports success to AccountStateManager by nature and by whether an
     * account is known, and then queues the follow-up message. It returns true on every path.
     */
    public boolean onLoginSuccess(UiMessage message) {
        cancelTimeoutTask();

        cancelTimer();
        LogUtil.i("wt_login_", "WeituoLoginClient loginSuccess");
        AccountStateManager accountStateManager = AccountStateManager.getInstance();
        // Natures 5 and 8 report through handleLoginSuccess even when loginParams is null.
        if (accountNature == 5) {
            accountStateManager.handleLoginSuccess(message, "", "", loginParams, accountNature, loginMode, lastSession);
        } else if (accountNature == 8) {

            accountStateManager.handleLoginSuccess(message, "", "", loginParams, accountNature, loginMode, lastSession);
        } else if (loginParams == null || loginParams.account == null) {
            if (bindingInfo != null) {
                AccountSession accountSession = AppManager.getInstance()
                        .getAccountSession(bindingInfo.accountStr,
                                String.valueOf(bindingInfo.accountType), accountNature);
                if (accountSession != null) {
                    accountSession.reset();
                }
                accountStateManager.handleBindingSuccess(message, bindingInfo, loginMode);
            }
        } else {
            AccountConfig config = AppManager.getInstance().getAccountConfig();
            if (config != null && config.isZhfxEnabled(ConfigManager2.getUserId())) {
                // When the function setting equals 10000, the zhfx records are reset. Otherwise a
                // record with the user id in both id fields and the login account is saved.
                if (MiddlewareProxy.getFunctionManager().getInt("zhfx_use_phonenumber_or_customerid", 0) == 10000) {
                    ZhfxRecordManager.getInstance().reset();
                } else {
                    ZhfxRecordManager.getInstance().saveRecord(ConfigManager2.getUserId(),
                            ConfigManager2.getUserId(), loginParams.account, "", false);
                }
            }
            accountStateManager.handleLoginSuccess(message, "", "", loginParams,
                    accountNature, loginMode, lastSession);
        }
        // Modes 1 and 5 send message 2 after 2000 ms, mode 3 sends nothing, and every other mode
        // sends message 2 at once.
        if (loginMode == 1 || loginMode == 5) {
            RequestManager.getInstance().handler.sendEmptyMessageDelayed(2, 2000L);
        } else if (loginMode != 3) {
            RequestManager.getInstance().handler.sendEmptyMessage(2);
        }
        return true;
    }

    /**
     * Stops both timers and always sends message 4. It then reports the failure with the account
     * login's data or, if there is none, the binding's data.
     */
    public void onLoginFailed(UiMessage message) {
        cancelTimeoutTask();

        cancelTimer();
        LogUtil.i("wt_login_", "WeituoLoginClient loginFailed");
        RequestManager.getInstance().handler.sendEmptyMessage(4);
        if (loginParams != null && loginParams.account != null) {
            AccountSession accountSession = AppManager.getInstance()
                    .getAccountSession(loginParams.account,
                            loginParams.accountType, accountNature);
            String qsid = "";
            String wtid = "";
            // The last session is used only when no account session exists. Example: if a session
            // exists but its qsid is null, both ids stay "".
            if (accountSession == null && lastSession != null) {
                qsid = lastSession.qsid;
                wtid = lastSession.wtid;
            }
            // An account session's ids override the fallback only when qsid and wtid are both not
            // null.
            if (accountSession != null && accountSession.getQsid() != null
                    && accountSession.getWtid() != null) {
                qsid = accountSession.getQsid();
                wtid = accountSession.getWtid();
            }

            AccountStateManager.getInstance().handleLoginFailure(
                    this, message, wtid, qsid, loginParams, loginMode);
        } else if (bindingInfo != null) {
            // The binding failure goes out as a LoginRequestInfo built from the binding, with an
            // empty wtid and the binding's qsId.
            LoginRequestInfo info = new LoginRequestInfo(bindingInfo.accountStr);
            info.nature = accountNature;
            info.mode = loginMode;
            info.accountType = String.valueOf(bindingInfo.accountType);
            AccountStateManager.getInstance().handleLoginFailure(this,
                    message, "", bindingInfo.qsId, info, loginMode);
        }
    }

    /**
     * Checks only the first 16 bytes, so a longer payload can pass. Example: a 15-byte payload
     * returns false, and a 20-byte payload whose first 16 bytes are all 1 returns true.
     */
    private boolean isAckAllOnes(FramePacket framePacket) {
        byte[] bytes = framePacket.getPayload();
        if (framePacket != null && bytes != null && bytes.length >= 16) {
            for (int i = 0; i < 16; i++) {
                if (bytes[i] != 1) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Drops the account parameters and unregisters from the Dispatcher; bindingInfo and the timers
     * are left as they are.
     */
    public void release() {
        loginParams = null;
        Dispatcher.removeInstance(this);
    }

    /**
     * Version is 18, or 17 when clientId is given, minus one when hd info is empty. Example:
     * clientId given and no hd info gives 16. A null requestId or fundCode throws inside the try,
     * and the method returns null.
     */
    public byte[] buildAutoLoginPacket(String account, String pwd, String dynpwd, String key, String accountType, String DEFAULT_FUND_CODE, String wtServer, String requestId, String fundCode, String clientId) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(baos);
        int versionTemp = SHORT_BUFFER_TYPE;
        if (clientId != null) {
            versionTemp = 17;
        }
        String hdinfo = MiddlewareProxy.getHdInfo(true);
        boolean isEmpty = hdinfo == null || hdinfo.length() == 0;
        int version = versionTemp;
        if (isEmpty) {
            version--;
        }
        try {
            writer.writeByte(version);

            // key
            writer.writeByte(2);
            writer.writeByte(0);
            if (key != null) {
                writer.writeShort(key.length());
                writer.write(key.getBytes());
            } else {
                writer.writeShort(0);
            }

            // accountType
            writer.writeByte(1);
            if (accountType != null) {
                writer.writeShort(accountType.length());
                writer.write(accountType.getBytes());
            } else {
                writer.writeShort(0);
            }

            // account
            writer.writeByte(2);
            if (account != null) {
                writer.writeShort(account.getBytes().length);
                writer.write(account.getBytes());
            } else {
                writer.writeShort(0);
            }

            // pwd
            writer.writeByte(3);
            if (pwd != null) {
                writer.writeShort(pwd.length());
                writer.write(pwd.getBytes());
            } else {
                writer.writeShort(0);
            }

            writer.writeByte(4);
            if (dynpwd != null) {

                writer.writeShort(dynpwd.length());
                writer.write(dynpwd.getBytes());
            } else {
                writer.writeShort(0);
            }

            writer.write(5);
            if (DEFAULT_FUND_CODE != null) {
                writer.writeShort(DEFAULT_FUND_CODE.length());
                writer.write(DEFAULT_FUND_CODE.getBytes());
            } else {
                writer.writeShort(0);
            }

            // wtgw
            writer.write(6);
            if (wtServer != null) {
                writer.writeShort(wtServer.length());
                writer.write(wtServer.getBytes());
            } else {
                writer.writeShort(0);
            }

            // request id
            writer.write(7);
            writer.writeShort(requestId.length());
            writer.write(requestId.getBytes());

            // fund account
            int index = 8;
            writer.write(8);
            writer.writeShort(fundCode.length());
            writer.write(fundCode.getBytes());

            // hd info
            if (!isEmpty) {
                index = 9;
                writer.write(9);
                writer.writeShort(hdinfo.length());
                writer.write(hdinfo.getBytes());
            }

            if (clientId != null) {

                // Six empty tags come before clientId. Example: with hd info they are 10 to 15 and
                // clientId is 16; without it they are 9 to 14 and clientId is 15.
                writer.write(index + 1);
                writer.writeShort(0);
                writer.write(index + 2);
                writer.writeShort(0);
                writer.write(index + 3);
                writer.writeShort(0);

                writer.write(index + 4);
                writer.writeShort(0);
                writer.write(index + 5);
                writer.writeShort(0);
                writer.write(index + 6);
                writer.writeShort(0);

                writer.write(index + 7);
                writer.writeShort(clientId.length());
                writer.write(clientId.getBytes());
            }
            // The array is taken before the finally block closes the writer, so closing cannot
            // empty the result.
            return baos.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Version is 17 when extraField is given and 19 otherwise. The hd info does not change it.
     * Nature 5 gets the gateway layout; other natures get a fixed run of tags 6 to 18 ending with
     * the token.
     */
    public byte[] buildLoginPacket(String account, String password, String dynamicPassword, String clientKey, String accountType, String fundAccount,
                                   String wtGateway, String requestId, String fundCode, String extraField, String extraField2, String extraField3) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(baos);
        int version = 17;
        if (extraField == null) {
            version = 19;
        }
        String hdinfo = MiddlewareProxy.getHdInfo(true);
        boolean hasHdInfo = hdinfo != null && hdinfo.length() != 0;
        try {
            writer.writeByte(version);

            // key
            writer.writeByte(2);
            writer.writeByte(0);
            if (clientKey != null) {
                writer.writeShort(clientKey.length());
                writer.write(clientKey.getBytes());
            } else {
                writer.writeShort(0);
            }

            // accountType
            writer.writeByte(1);
            if (accountType != null) {
                writer.writeShort(accountType.length());
                writer.write(accountType.getBytes());
            } else {
                writer.writeShort(0);
            }

            // account
            writer.writeByte(2);
            if (account != null) {
                writer.writeShort(account.length());
                writer.write(account.getBytes());
            } else {
                writer.writeShort(0);
            }

            // pwd
            writer.writeByte(3);
            if (password != null) {
                writer.writeShort(password.length());
                writer.write(password.getBytes());
            } else {
                writer.writeShort(0);
            }

            writer.writeByte(4);
            if (dynamicPassword != null) {

                writer.writeShort(dynamicPassword.length());
                writer.write(dynamicPassword.getBytes());
            } else {
                writer.writeShort(0);
            }

            writer.write(5);
            if (fundAccount != null) {
                writer.writeShort(fundAccount.length());
                writer.write(fundAccount.getBytes());
            } else {
                writer.writeShort(0);
            }

            // Tags in this branch: 6 empty, 7 request id, 8 a "1" flag if fundAccount is given, 9
            // hd info, 10 extraField2, 11 to 14 empty, 15 extraField3, 16 empty, 17 the svnver
            // value, 18 the token. extraField only sets the version byte.
            if (accountNature != 5) {
                int index = 5;
                for (int i = 0; i < 1; i++) {
                    index++;
                    writer.write(index);
                    writer.writeShort(0);
                }

                // request id
                index++;
                writer.write(index);
                writer.writeShort(requestId.length());
                writer.write(requestId.getBytes());

                index++;
                writer.write(index);
                if (fundAccount != null) {
                    writer.writeShort(1);
                    writer.write("1".getBytes());
                } else {
                    writer.writeShort(0);
                }

                // hd info
                index++;
                writer.write(index);
                // Unlike the nature-5 layout, tag 9 is always present here; missing hd info writes
                // length 0.
                if (hasHdInfo) {
                    writer.writeShort(hdinfo.length());
                    writer.write(hdinfo.getBytes());
                } else {
                    writer.writeShort(0);
                }

                index++;
                writer.write(index);
                if (extraField2 != null) {
                    writer.writeShort(extraField2.length());
                    writer.write(extraField2.getBytes());
                } else {
                    writer.writeShort(0);
                }

                for (int i = 0; i < 3; i++) {
                    index++;
                    writer.write(index);
                    writer.writeShort(0);
                }

                index++;
                writer.write(index);
                writer.writeShort(0);

                index++;
                writer.write(index);
                if (extraField3 != null) {
                    writer.writeShort(extraField3.length());
                    writer.write(extraField3.getBytes());
                } else {
                    writer.writeShort(0);
                }

                index++;
                writer.write(index);
                writer.writeShort(0);

                // svn version
                index++;
                writer.write(index);
                UserInfoReader userInfoReader = new UserInfoReader(MiddlewareProxy.getHexin());
                String res = userInfoReader.read("svnver");
                if (res != null && res.length() > 0) {
                    writer.writeShort(res.length());
                    writer.write(res.getBytes());
                } else {
                    writer.writeShort(0);
                }

                // token
                writer.write(index + 1);
                StringBuilder tokenBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(dynamicPassword)) {
                    tokenBuilder.append("|dynpwd*");
                    tokenBuilder.append(dynamicPassword);
                }
                tokenBuilder.append(JH_VERSION);
                tokenBuilder.append(KCB_VERSION);
                tokenBuilder.append(CLIENT_NAME_KEY)
                        .append("=")
                        .append(URLEncoder.encode(APP_NAME, "GB2312"));
                Context context = HexinApplication.getInstance().getApplicationContext();
                if (DeviceUtil.shouldAppendLoginType(context)) {
                    UserInfo userInfo = MiddlewareProxy.getUserInfo();
                    if (userInfo != null) {
                        tokenBuilder.append(LOGIN_TYPE_KEY).append(userInfo.getLoginType());
                    }
                }

                String tokenStr = tokenBuilder.toString();
                writer.writeShort(tokenStr.length());
                writer.write(tokenStr.getBytes());
            } else {

                // wtgw
                writer.write(6);
                if (wtGateway != null) {
                    writer.writeShort(wtGateway.length());
                    writer.write(wtGateway.getBytes());
                } else {
                    writer.writeShort(0);
                }

                // request id
                writer.write(7);
                writer.writeShort(requestId.length());
                writer.write(requestId.getBytes());

                // fund account
                int index = 8;
                writer.write(8);
                writer.writeShort(fundCode.length());
                writer.write(fundCode.getBytes());

                // hd info
                if (hasHdInfo) {
                    index = 9;
                    writer.write(9);
                    writer.writeShort(hdinfo.length());
                    writer.write(hdinfo.getBytes());
                }

                // Same tail as buildAutoLoginPacket: six empty tags, then extraField at index + 7
                // (16 with hd info, 15 without).
                if (extraField != null) {
                    writer.write(index + 1);
                    writer.writeShort(0);
                    writer.write(index + 2);
                    writer.writeShort(0);
                    writer.write(index + 3);
                    writer.writeShort(0);

                    writer.write(index + 4);
                    writer.writeShort(0);
                    writer.write(index + 5);
                    writer.writeShort(0);
                    writer.write(index + 6);
                    writer.writeShort(0);

                    writer.write(index + 7);
                    writer.writeShort(extraField.length());
                    writer.write(extraField.getBytes());
                }
            }
            return baos.toByteArray();
        } catch (Exception e) {
            // Any failure, including the GB2312 encoding, is recorded with the account, and the
            // method returns null through the final statement.
            ExceptionRecorder.record("TransAutoReloginManager buildRequestBuffer 1 " + account);
            LogUtil.e("sendlog", "TransAutoReloginManager buildRequestBuffer 1 " + account);
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                // ignore
            }
        }
        return null;
    }

    /**
     * 绑定登录报文
     */
    private byte[] buildBindingPacket(@NonNull LoginParams params, String accessToken, SessionInfo sessionInfo) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter dataWriter = new DataWriter(os);
        String hdinfo = MiddlewareProxy.getHdInfo(true);

        try {
            // Version byte 6, then the bytes 2 and 0 and the untagged binding password. Tags 1 to
            // 5 carry session key, last binding time, hd info, request id and token.
            dataWriter.writeByte(6);

            dataWriter.writeByte(2);
            dataWriter.writeByte(0);

            writeString(dataWriter, params.bindingPassword);

            dataWriter.writeByte(1);
            writeString(dataWriter, params.sessionKey);

            dataWriter.writeByte(2);
            writeString(dataWriter, params.lastBindingTime);

            dataWriter.write(3);
            writeString(dataWriter, hdinfo);

            dataWriter.write(4);
            writeString(dataWriter, params.requestId);

            // Token
            dataWriter.write(5);
            // Same token as the login packet, except that there is no dynamic-password part.
            StringBuilder tokenBuilder = new StringBuilder();
            tokenBuilder.append(JH_VERSION);
            tokenBuilder.append(KCB_VERSION);
            tokenBuilder.append(CLIENT_NAME_KEY)
                    .append("=")
                    .append(URLEncoder.encode(APP_NAME, "GB2312"));
            Context context = HexinApplication.getInstance().getApplicationContext();
            if (DeviceUtil.shouldAppendLoginType(context)) {
                UserInfo userInfo = MiddlewareProxy.getUserInfo();
                if (userInfo != null) {
                    tokenBuilder.append(LOGIN_TYPE_KEY).append(userInfo.getLoginType());
                }
            }
            String tokenStr = tokenBuilder.toString();
            writeString(dataWriter, tokenStr);


            // Any exception is logged and the method returns null. requestBindingLogin then reads
            // the length of that null.
            return os.toByteArray();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        } finally {
            try {
                dataWriter.close();
            } catch (IOException e) {
                LogUtil.printStackTrace(e);
            }
        }
        return null;
    }

    /**
     * The length is the count of encoded bytes, and null writes length 0. An IOException is logged
     * and not rethrown, so the caller goes on to the next field.
     */
    private void writeString(DataWriter dataWriter, String str) {
        try {
            if (str != null) {
                dataWriter.writeShort(str.getBytes().length);
                dataWriter.write(str.getBytes());
            } else {
                dataWriter.writeShort(0);
            }
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Does nothing; the requests are sent by doLogin and requestBindingLogin instead.
     */
    @Override
    public void request() {
    }

    /**
     * Gets the id the Dispatcher holds for this instance, or -1 when its queue is full, and the
     * caller sends that value as it is.
     */
    public int requestId() {
        int id;
        try {
            id = Dispatcher.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
            id = -1;
        }
        return id;
    }


    /**
     * 登录请求参数
     */
    public static class LoginParams {
        public String bindingPassword;
        public String lastBindingTime;
        public String requestId;
        public String sessionKey;
        public String wtGateway;
        public String wtServer;

        /**
         * Arguments come in a different order from the fields: sessionKey comes second and
         * lastBindingTime third.
         */
        public LoginParams(String bindingPassword, String sessionKey, String lastBindingTime, String requestId, String wt_gateway, String wt_server) {
            this.bindingPassword = bindingPassword;
            this.sessionKey = sessionKey;
            this.lastBindingTime = lastBindingTime;
            this.requestId = requestId;
            this.wtGateway = wt_gateway;
            this.wtServer = wt_server;
        }
    }

    /**
     * 绑定登录选项
     */
    public static class LoginOptions {
        public String sessionKey;
        public int mode;
        public int requestType;
        public int dataType;
        public int dataSize;
        public int flag;
        public boolean enabled;
        /**
         * requestBindingLogin reads sessionKey, mode, requestType and flag from these options.
         */
        public LoginOptions(String sessionKey, int mode, int requestType, int dataType, int dataSize, int flag, boolean enabled) {
            this.sessionKey = sessionKey;
            this.mode = mode;
            this.requestType = requestType;
            this.dataType = dataType;
            this.dataSize = dataSize;
            this.flag = flag;
            this.enabled = enabled;
        }

    }
}
