/*
 * Turns connection events from a communication layer into UI feedback and parses incoming packets.
 * Status callbacks are filtered against the last status seen, then posted as Handler messages, so
 * every dialog and toast is shown or hidden on the handler's thread. onSessionFailed stores a
 * package id and starts a 20-second timer through the handler; a later packet with that id, or
 * disconnect, cancels it, otherwise a timeout dialog appears. parseReceivedData and parseData
 * check a 24-byte mini head, consume login and handshake packets, optionally unpack Snappy data
 * and pass the body to KeyStore.parseFrame. The mode field decides whether listener or
 * secondaryManager is registered, released and shut down.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.model.SessionHandleShakeModel;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.xerial.snappy.Snappy;

/**
 * 管理应用层与Middleware之间的连接
 */
public class ConnectionManager implements ConnectionStatusObserver,DialogListener {

    public static final String TAG = "AMConnectionManager";
    /**
     * Values 1 to 7 double as Handler message codes in MessageHandler; the two UI messages start
     * at 8 so no code is shared by two cases of that switch.
     */
    public static final int STATUS_NO_ANSWER = 1;
    public static final int STATUS_CONNECTING = 2;
    public static final int STATUS_CONNECTED = 3;
    public static final int STATUS_RECONNECT = 4;
    public static final int STATUS_SWITCHING = 5;
    public static final int STATUS_DISCONNECTED = 6;
    public static final int STATUS_TIMEOUT = 7;

    // Message what.
    public static final int MSG_UPDATE_UI = 8;
    public static final int MSG_SAVE_PUSH_SETTING = 9;

    /**
     * 发送失败后弹出超时提示的延迟，单位毫秒。
     */
    public static final int RECONNECT_DELAY_MS = 20000;
    /**
     * Mini包头部的标志位，用来标记是否数据被压缩
     * */
    public static final int COMPRESS_FLAG_MASK         = 0x0000F000;         //数据压缩标志位
    /**
     * A type counts as compressed when (type & COMPRESS_FLAG_MASK) equals this value: type 0x1006
     * masks to 0x1000 and is unpacked, 0x3006 masks to 0x3000 and is not.
     */
    public static final int COMPRESS_FLAG              = 0x00001000;
    /**
     * 用户行为数据的头部类型
     */
    public static final int USER_BEHAVIOR_HEAD_TYPE    = 0x09000000;		//用户行为数据到来
    /**
     * 需要标记新推送的头部类型
     */
    public static final int SPECIAL_HEAD_TYPE = 0x90;

    /**
     * 登录返回的头部类型
     */
    public static final int LOGIN_HEAD_TYPE           = 0x6;

    /**
     * Starting value of both last-status fields, so the first status reported after construction
     * or release differs from it and is always handled.
     */
    public static final int NO_STATUS = -1;


    public static final int SESSION_TYPE_NORMAL = 1;

    public static final int SESSION_TYPE_VIP = 2;

    public static final int SESSION_TYPE_BACKUP = 3;

    public static final int SESSION_TYPE_EXTRA = 4;

    public int state = 0;

    /**
     * 连接超时定时器
     */
    public Timer timer;
    /**
     * Task queued by scheduleReconnect; cancelReconnect cancels it and sets it to null, so a
     * second cancel does nothing.
     */
    public ReconnectTimerTask reconnectTask;

    /**
     * 上次处理的连接状态。
     */
    public int lastStatus = NO_STATUS;

    /**
     * 辅助会话上次处理的连接状态。
     */
    private int lastSecondaryStatus = NO_STATUS;

    /**
     * The toast made by showTipDialog, kept so the next status change can cancel it; at most one
     * tip from here is showing.
     */
    public  Toast2 tipDialog;

    /**
     * Session manager driven in mode 1 and in every mode other than 4.
     */
    public CommunicationManager listener;

    public Activity activity;
    public ProgressDialog2 loadingDialog;
    public  ProgressDialog2 timeoutDialog;

    /**
     * 用于实现不同的客户端而设置不同的模式
     */
    public int mode;
    /**
     * Session manager driven in mode 4; in the default mode shutdown also destroys it when it is
     * set.
     */
    public NewsCommunicationManager secondaryManager;
    public AlertDialog alertDialog;

    /**
     * Written by each constructor and cleared by shutdown, so getInstance returns the newest
     * manager or null.
     */
    public static ConnectionManager INSTANCE;

    /**
     * Both parse methods return null for every packet unless this equals 1.
     */
    public int connectState = 1;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * all dialog work in MessageHandler runs on that thread.
     */
    public Handler handler = new MessageHandler();

    /**
     * Runs each posted code on the handler thread; exceptions from dialogs whose window is gone
     * are mostly caught and dropped so a stale dialog cannot crash the loop.
     */
    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Closes the current alert dialog and drops the reference; posted together with
                // STATUS_SWITCHING whenever waiting for a reply ends.
                case MSG_UPDATE_UI: {
                    try {
                        if ((alertDialog != null)) {
                            try {
                                alertDialog.cancel();
                            } catch (Exception ignoreE) {

                            }
                            setAlertDialog(null);
                        }
                    } catch(Exception e) {
                    }
                    break;
                }
                case MSG_SAVE_PUSH_SETTING:
                {
                    // Nothing is saved for temporary user info, and the preferences come from the
                    // activity, so without one there is nowhere to write.
                    if(MiddlewareProxy.isUserInfoTemp() || activity == null)
                    {
                        break;
                    }
                    SharedPreferences pushSetting = activity.getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
                    if(pushSetting != null) {
                        SharedPreferences.Editor edit = pushSetting.edit();
                        UserInfo userInfo = MiddlewareProxy.getUserInfo();
                        if(userInfo != null) {
                            // The flag is keyed by user id so each user has their own new-push
                            // marker; with no user info the shared "is_new_push" key is used.
                            edit.putBoolean(userInfo.getUserId(), true);
                        } else {
                            edit.putBoolean("is_new_push", true);
                        }
                        // commit writes synchronously on the handler thread, unlike apply.
                        edit.commit();
                    }
                    break;
                }
                // handleStatusChange posts this before handling every status, so a progress prompt
                // from an earlier status is removed first.
                case STATUS_NO_ANSWER:
                    try {
                        dismissTimeoutDialog();
                    } catch( Exception e ) {
                    }

                    break;
                case STATUS_RECONNECT:
                    try {
                        // The text comes from sendStatusMessage through msg.obj; the dialog uses
                        // the UI manager's current activity, not the stored activity field.
                        String info = (String) msg.obj;
                        Activity activity = null;
                        if (MiddlewareProxy.getUiManager() != null) {
                            activity = MiddlewareProxy.getUiManager().getCurrentActivity();
                        }
                        dismissTimeoutDialog();
                        if (activity == null)
                            break;
                        // Cancelling the progress prompt by the user ends the session through
                        // listener.
                        ProgressDialog2.CancelCallback callBack = new ProgressDialog2.CancelCallback() {

                            @Override
                            public void onCancel() {
                                listener.disconnectSession();
                            }
                        };

                        // One dialog is reused: it is created with the cancel callback once, and
                        // when already showing it is cancelled so the new text is shown freshly.
                        if (timeoutDialog == null) {
                            timeoutDialog = new ProgressDialog2(activity);
                            timeoutDialog.setCancelCallback(callBack);
                        } else if (timeoutDialog.isShowing()) {
                            timeoutDialog.cancel();
                        }
                        timeoutDialog.setMessageText(info);
                        timeoutDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case STATUS_CONNECTED:
                    // Posted for session status 3; shows a failure toast, and only when an
                    // activity is set.
                    if (activity == null)
                        break;
                    ToastUtil.makeText(activity, "连接失败", 2000, 3).show();
                    break;
                // Signals that waiting has ended: it cancels the pending timeout task and hides
                // the loading dialog. onPacketAck, disconnect and ReconnectTimerTask all post it.
                case STATUS_SWITCHING:
                    cancelReconnect();
                    try {
                        if (loadingDialog != null) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss() ;
                                loadingDialog = null ;
                            }
                        }
                    } catch (Exception e) {

                    }
                    break;
                // Posted by onSessionFailed; any earlier task is cancelled first so only one
                // timeout task is pending when scheduleReconnect queues a new one.
                case STATUS_DISCONNECTED:
                    try {
                        cancelReconnect();
                        if (activity == null)
                            break;
                        if (loadingDialog == null) {
                            loadingDialog = new ProgressDialog2(
                                    activity,
                                    R.style.HXNoMessageDialogStyle);
                            loadingDialog.show();
                        } else if ((loadingDialog != null)
                                && (!loadingDialog.isShowing())) {
                            loadingDialog.show();
                        }
                        scheduleReconnect();
                    } catch (Exception e) {
                        // A dialog that failed to show is released and dropped so the next attempt
                        // builds a new one.
                        if (loadingDialog != null) {
                            loadingDialog.release();
                        }
                        loadingDialog = null;
                        e.printStackTrace();
                    }
                    break;
                // Reached when ReconnectTimerTask fires before a matching packet arrived; it
                // replaces any open alert with a retry dialog.
                case STATUS_TIMEOUT:

                    try {
                        MiddlewareProxy.recordNetException(0,-1);
                        // 显示连接超时提示框
                        if (Logger.isEnabled()) {
                            Logger.recordEvent("timeout", -1, -1, -1,
                                    "AMConnectionManager_WHAT_SHOW_SEND_TIMEOUT_DIALOG::info=showTimeoutDialog");
                        }
                        if (loadingDialog != null) {
                            loadingDialog.cancel();
                        }
                        if ((alertDialog != null)) {
                            try {
                                alertDialog.cancel();
                            } catch (Exception ignoreE) {

                            }
                            setAlertDialog(null);
                        }
                        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                        dialog.setTitle("请求超时");
                        dialog.setMessage(activity.getResources().getString(R.string.network_time_out_retry_message));
                        dialog.setPositiveButton("重新联网",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Resetting both last statuses to 0 means the statuses
                                        // sent during the reconnect are not dropped as repeats by
                                        // handleStatusChange or onSessionType.
                                        lastStatus = 0;
                                        lastSecondaryStatus = 0;
                                        listener.reconnectAll(7);
                                    }
                                });
                        dialog.setNegativeButton("取消",null);
                        // show returns the AlertDialog; keeping it lets MSG_UPDATE_UI or the next
                        // timeout close it.
                        setAlertDialog(dialog.show());
                        // Clearing the field on dismiss keeps later cancel calls away from a
                        // dialog that is already closed.
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                setAlertDialog(null);
                            }
                        });

                    } catch( Exception e ) {
                    }
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Same pair of messages as disconnect and onPacketAck post: stop the timeout task, hide
     * loading, close the alert.
     */
    private void sendDisconnectMessages() {
        handler.obtainMessage(STATUS_SWITCHING).sendToTarget();
        handler.obtainMessage(MSG_UPDATE_UI).sendToTarget();
    }


    /**
     * After shutdown timer is null and nothing is queued. reconnectDelay is set to
     * RECONNECT_DELAY_MS by onSessionFailed just before it posts the message that leads here, so
     * the task fires 20000 ms later.
     */
    private void scheduleReconnect() {
        if (timer != null) {
            reconnectTask = new ReconnectTimerTask();
            timer.schedule(reconnectTask, reconnectDelay);
        }
    }

    /**
     * TimerTask.cancel stops a task that has not yet run; the Timer itself stays usable for the
     * next schedule.
     */
    private void cancelReconnect() {
        if( (timer != null) && (reconnectTask != null) ) {
            reconnectTask.cancel();
            reconnectTask = null;
        }
    }

    private void dismissTimeoutDialog() {
        if (timeoutDialog != null) {
            timeoutDialog.cancel();
        }
    }

    /**
     * Slice of a byte array given as array, start offset and length.
     */
    public class DataChunk {
        public byte[] data;
        public int offset;
        public int length;
    }

    /**
     * Runs on the Timer thread, so it posts to handler instead of touching dialogs; SWITCHING
     * hides the loading dialog before TIMEOUT shows the retry dialog.
     */
    public class ReconnectTimerTask extends TimerTask {
        @Override
        public void run() {
            handler.obtainMessage(STATUS_SWITCHING).sendToTarget();
            handler.obtainMessage(STATUS_TIMEOUT).sendToTarget();
        }

    }

    /**
     * Leaves mode at 0, so every mode switch takes its default branch and drives listener; the
     * Timer thread is named after TAG.
     */
    public ConnectionManager(Context context, CommunicationManager listener) {
        INSTANCE = this;
        this.listener = listener;
        timer = new Timer("timer_"+TAG);
    }


    /**
     * Mode 1 uses only listener, mode 4 only secondaryManager, and any other value uses listener.
     */
    public ConnectionManager(Context context,CommunicationManager listener, NewsCommunicationManager secondaryManager, int mode){
        INSTANCE = this;
        this.mode = mode;
        this.listener = listener;
        this.secondaryManager = secondaryManager;
        timer = new Timer();
    }

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    /**
     * 注册监听
     *
     */
    public void registerListener(){
        // Request callbacks go to listener, or in mode 4 to secondaryManager as dialog callbacks;
        // disconnect clears the same registration.
        switch ( mode ) {
            case 1:
                listener.setRequestListener(this);
                break;
            case 4:
                secondaryManager.setDialogListener(this);
                break;
            default:
                listener.setRequestListener(this);
                break;
        }
    }

    /**
     * 注册状态监听
     *
     */
    public void registerStatusListener(){
        // Paired with release, which removes the status observer from the same manager for each
        // mode.
        switch ( mode ) {
            case 1:
                listener.addStatusListener(this);
                break;
            case 4:
                secondaryManager.addStatusListener(this);
                break;
            default:
                listener.addStatusListener(this);
                break;
        }
    }

    /**
     * Ends the managed sessions for the mode, then stops the Timer thread; with timer null, later
     * scheduleReconnect and cancelReconnect calls do nothing.
     */
    public void shutdown() {
        switch ( mode ) {
            case 1:
                listener.shutdown();
                break;
            case 4:
                secondaryManager.destroy();
                break;
            default:
                listener.shutdown();
                if (secondaryManager != null) {
                    secondaryManager.destroy();
                }
                break;
        }
        INSTANCE = null;
        timer.cancel();
        timer = null;
    }
    /**
     * The pending task is cancelled right away rather than waiting for the STATUS_SWITCHING
     * message to be handled, so it cannot fire in between.
     */
    public void disconnect() {
        switch ( mode ) {
            case 1:
                listener.clearRequestListener();
                break;
            case 4:
                secondaryManager.clearDialogListener();
                break;
            default:
                listener.clearRequestListener();
                break;
        }
        cancelReconnect();
        handler.obtainMessage(STATUS_SWITCHING).sendToTarget();
        handler.obtainMessage(MSG_UPDATE_UI).sendToTarget();
    }


    /**
     * Dropping activity makes the UI branches of handleStatusChange skip; resetting both last
     * statuses lets the first status after re-registration through the dedup checks.
     */
    public void release() {
        switch ( mode ) {
            case 1:
                listener.removeStatusListener(this);
                break;
            case 4:
                secondaryManager.removeStatusListener(this);
                break;
            default:
                listener.removeStatusListener(this);
                break;
        }
        activity = null;
        dismissTimeoutDialog();
        lastStatus = -1;
        lastSecondaryStatus = NO_STATUS;
    }

    /**
     * Parses one packet for listener's sessions. (offset | length) is negative whenever either
     * value is, so one test rejects both; with data.length 100 and offset 10, len is 90, so length
     * 90 passes and 91 returns null.
     */
    public ReceiveMessageData parseReceivedData(byte[] data, int offset, int length, int sessionType, int state, DataListener2 newsDataListener) {
        if (data == null) {
            return null;
        }
        int len = data.length - offset;

        if ((offset | length) >= 0 && length <= len && connectState == 1) {
            MiniDataHead miniHead = MiniDataHead.parse(data, offset, length);
            if (miniHead == null) {
                return null;
            }
            Logger.info("AM_REALDATA", "AMConnectionManager_dataReceived():MiniDataHead head=" + miniHead);
            if (Logger.isEnabled()) {
                Logger.recordEvent("info", -1, -1, -1, "准备解析的packageid =" + miniHead.getPackageId());
            }
            // Login replies on session type 1 are consumed here: status 0 marks the session
            // authenticated, any other status reports status 1 to listener; they never reach the
            // frame parser.
            if (sessionType == 1 && miniHead.getType() == LOGIN_HEAD_TYPE) {//登录包
                if (miniHead.getStatus() == 0) {
                    if (listener != null) {
                        listener.setCbasAuthState(true);
                        LoginNotifier.getInstance().notifyLoginSuccess();
                    }
                } else {
                    if (listener != null) {
                        //登录失败时通知
                        listener.onStatusChangedBase(1);
                    }
                }
                return null;
            }
            // 握手应答包
            if (miniHead.getType() == 0x100000) {
                if (listener != null) {
                    if (listener.cancelScheduledTask(sessionType)) {
                        Session session = listener.getSession(sessionType);
                        if (session != null) {
                            if (miniHead.getDataLength() > 0) {
                                // Mini包头长度为24字节
                                byte[] shakeData = new byte[length - 24];
                                System.arraycopy(data, offset + 24, shakeData, 0,
                                        shakeData.length);

                                SessionHandleShakeModel shakeModel = JsonUtils.fromJson(new String(shakeData),
                                        SessionHandleShakeModel.class);
                                session.setHandleShakeSeesionModel(shakeModel);
                            }
                            session.setSessionHandleShakeState(1);

                        }
                        // Status is reported even when no session object was found.
                        listener.onStatusChangedBase(sessionType);
                        return null;
                    }
                }
            }
            //用户行为数据
            if (miniHead.getType() == USER_BEHAVIOR_HEAD_TYPE) {
                UserBehaviorInterface userBehavior = MiddlewareProxy.getUserBehaviorInstance();
                if (userBehavior != null) {
                    // A non-negative dispatch id becomes the behavior id, a negative one marks
                    // behavior data invalid; the packet is then parsed as usual.
                    if (miniHead.getDispatchId() >= 0) {
                        userBehavior.setBehaviorId(miniHead.getDispatchId());
                    } else {
                        userBehavior.setInvalid(true);
                    }
                }
            }
            //标记有新推送
            if ((miniHead.getType() & 0xF0) == SPECIAL_HEAD_TYPE) {
                // A type whose bits 0xF0 equal 0x90, such as 0x95, calls resendRecord for its
                // package id and saves the new-push flag on the handler thread.
                RequestRecordManager.getInstance().resendRecord(miniHead.getPackageId());
                handler.obtainMessage(MSG_SAVE_PUSH_SETTING).sendToTarget();
            }

            Logger.info("headType", String.valueOf(miniHead.getType()));

            // The head must be at least 24 bytes and its declared lengths must fit: head 24, data
            // 80, text 10 gives 114, so length 120 passes and 110 returns null.
            if ((miniHead.getHeadLength() < 24)
                    || (miniHead.getHeadLength() + miniHead.getDataLength() + miniHead.getTextLength()) > length) {
                return null;
            }

            // Frame and request records are removed only for packets that passed every check
            // above.
            Logger.recordFrameState(ConnectionRecorder.getInstance().getFrameId(miniHead.getPackageId()), miniHead.getStatus(), miniHead.getCommand(), 8, "FRAME_MINIHEAD_PARSE_FINISH");
            ConnectionRecorder.getInstance().removeFrame(miniHead.getPackageId());
            RequestRecordManager.getInstance().removeRecord(miniHead.getPackageId());
            if (miniHead.getCommand() == 8888) {
                // OR-ing 0xa leaves the 0xF000 bits alone, so the compression test below gives the
                // same answer; type 0x1000 becomes 0x100a.
                miniHead.setType(miniHead.getType() | 0xa);
            }
            // The body passed on is always everything after the first 24 bytes of the packet.
            int dataOff = offset + 24;
            int dataLength = length - 24;
            //处理压缩数据
            if ((miniHead.getType() & COMPRESS_FLAG_MASK) == COMPRESS_FLAG && dataLength > 0) {
                Logger.info(TAG,"解压前数据长度："+dataLength);
                // The text part is the first textLength bytes of the body, so it must lie between
                // 0 and dataLength.
                if (miniHead.getTextLength() < 0 || miniHead.getTextLength() > dataLength) {
                    return null;
                }
                byte[] miniHeadByteCompress = new byte[24];
                byte[] textByte = new byte[miniHead.getTextLength()];
                byte[] dataByte = new byte[dataLength];
                System.arraycopy(data, dataOff-24, miniHeadByteCompress, 0, 24);
                System.arraycopy(data, dataOff, dataByte, 0, dataByte.length);
                System.arraycopy(data, dataOff, textByte, 0, miniHead.getTextLength());
                int commonLength;
                byte[] dataByteUnpressed = null;
                try {
                    // Validating first makes a corrupt buffer return null before its claimed
                    // length is used to allocate.
                    if (!Snappy.isValidCompressedBuffer(dataByte, 0, dataByte.length)) {
                        return null;
                    }
                    commonLength = Snappy.uncompressedLength(dataByte,0, dataByte.length);
                    if (commonLength < 0) {
                        return null;
                    }
                    dataByteUnpressed = new byte[commonLength];
                    Snappy.uncompress(dataByte, 0, dataByte.length, dataByteUnpressed, 0);
                } catch (IOException e) {
                    Logger.logException(e);
                } catch(UnsatisfiedLinkError e) {
                    if(CommunicationService.getInstance().getNetworkConfig() != null) {
                        CommunicationService.getInstance().getNetworkConfig().setSnappyUnavailable(true);
                    }
                    return null;
                }
                if(dataByteUnpressed==null){
                    Logger.debug(TAG,"dataByteUnpressed == null");
                    return null;
                }
                // The packet is rebuilt as the original head plus the unpacked body: a 50-byte
                // body that unpacks to 200 gives a 224-byte buffer, dataOff 24 and dataLength 200.
                final int newPackageLength = dataByteUnpressed.length + 24;
                byte[] newPackageByte = new byte[newPackageLength];
                System.arraycopy(miniHeadByteCompress, 0, newPackageByte, 0, 24);
                System.arraycopy(dataByteUnpressed, 0, newPackageByte, 24, dataByteUnpressed.length);


                if(textByte.length > 0) {
                    Logger.info(TAG, "文本数据长度：" + textByte.length);
                    try {
                        // The text length becomes the uncompressed length read from the text
                        // bytes; if reading fails the old value stays.
                        miniHead.setTextLength(Snappy.uncompressedLength(textByte, 0, textByte.length));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The head's data length now matches the rebuilt buffer the frame parser receives.
                miniHead.setDataLength(dataByteUnpressed.length);
                dataLength = newPackageByte.length - 24;
                Logger.info(TAG,"解压hou数据长度："+dataLength);
                // Only the local reference changes; the caller's array is not touched.
                data = newPackageByte;
                dataOff = 24;
            }

            ReceiveMessageData frameFactory = KeyStore.parseFrame(data, dataOff, dataLength,
                    miniHead, newsDataListener);

            // Acknowledged even when parseFrame returned null, so a matching package id still ends
            // the timeout wait.
            onPacketAck(miniHead);

            handleResponse(frameFactory);
            return frameFactory;
        }

        // Reached for out-of-range arguments or when connectState is not 1.
        return null;

    }



    // 数据到达
    public ReceiveMessageData parseData(byte[] data, int offset, int length, int sessionType, int state, DataListener2 dataListener) {
        // Parses a packet for secondaryManager's sessions: login replies go to secondaryManager,
        // there is no handshake branch or unpacking, and packets must pass isExpectedPacket.
        if (data == null) {
            return null;
        }
        int len = data.length - offset;

        if ((offset | length) >= 0 && length <= len && connectState == 1) {
            MiniDataHead head = MiniDataHead.parse(data, offset, length);
            if (head == null) {
                return null;
            }
            if (Logger.isEnabled()) {
                Logger.recordEvent("info", -1, -1, -1, "准备解析的packageid =" + head.getPackageId());
            }
            if (sessionType == 1 && head.getType() == LOGIN_HEAD_TYPE) {//登录包
                if (head.getStatus() == 0) {
                    if (secondaryManager != null) {
                        secondaryManager.setCbasAuthState(true);
                        LoginNotifier.getInstance().notifyLoginSuccess();
                    }
                } else {
                    if (secondaryManager != null) {
                        //登录失败时通知
                        secondaryManager.notifyStatus(1);
                    }
                }
                return null;
            }

            //用户行为数据
            if (head.getType() == USER_BEHAVIOR_HEAD_TYPE) {
                UserBehaviorInterface userBehavior =
                        MiddlewareProxy.getUserBehaviorInstance();
                if (userBehavior != null && head.getDispatchId() >= 0) {
                    userBehavior.setBehaviorId(head.getDispatchId());
                } else if (userBehavior != null) {
                    userBehavior.setInvalid(true);
                }
            }
            //标记有新推送
            if((head.getType() &0xF0) == SPECIAL_HEAD_TYPE){
                RequestRecordManager.getInstance().resendRecord(head.getPackageId());
                handler.obtainMessage(MSG_SAVE_PUSH_SETTING).sendToTarget();
            }

            Logger.info("headType", String.valueOf(head.getType()));
            if ((head.getHeadLength() < 24)
                    || (head.getHeadLength() + head.getDataLength() + head.getTextLength()) > length) {
                return null;
            }

            Logger.recordFrameState(ConnectionRecorder.getInstance().getFrameId(head.getPackageId()), head.getStatus(), head.getCommand(), 8, "FRAME_MINIHEAD_PARSE_FINISH");
            ConnectionRecorder.getInstance().removeFrame(head.getPackageId());
            RequestRecordManager.getInstance().removeRecord(head.getPackageId());

            // Checked after the records are removed, so a rejected packet still has its records
            // cleared.
            boolean isValid = isExpectedPacket(head.getPackageId(), head.getDispatchId());

            if (head.getCommand() == 8888) {
                head.setType(head.getType() | 0xa);
            }

            // Command 8888 passes even when isExpectedPacket rejects its package id.
            if (!isValid && head.getCommand() != 8888) {
                return null;
            }

            ReceiveMessageData message = KeyStore.parseFrame(data, offset + 24,
                    length - 24, head, dataListener);

            if (message != null) {
                message.setPackageId(head.getPackageId());
                // The request id is looked up from the package id through PacketTracker and stored
                // on the frame.
                message.setRequestId(PacketTracker.getInstance().getRequestId(head.getPackageId()));
            }
            onPacketAck(head);

            handleResponse(message);
            return message;
        }

        return null;
    }

    /**
     * A FramePacket of type 1 with no payload makes listener drop its cached encryptor; any other
     * frame, or null, does nothing.
     */
    private void handleResponse(ReceiveMessageData frame) {
        if (frame instanceof FramePacket && ((FramePacket) frame).getType() == 1 && ((FramePacket) frame).getPayload() == null) {
            listener.clearCachedEncryptor();
        }

    }

    private boolean isExpectedPacket( int packageId, int despatchLv ) {
        // Package ids -1, -4 and Integer.MAX_VALUE always pass, as does the id listener currently
        // waits for.
        boolean res = (listener.getPackageId() == packageId) || (packageId == -1)
                || (packageId == Integer.MAX_VALUE) || (packageId == -4);

        // Dispatch 2054 also passes: package 57 while listener waits for 60 is accepted with
        // dispatch 2054, and with dispatch 100 goes to hasRecentRequest(57).
        if( (! res) && isSpecialCode(despatchLv) ) {
            res = true ;
        }

        if( ! res ) {
            res = listener.hasRecentRequest(packageId) ;
        }

        return res ;
    }


    @Override
    public void onStatusChanged( int sessionType, int status ) {
        // Error code -1 marks a status with no error attached.
        onSessionStatus(sessionType, status, -1);
    }

    @Override
    public void onSessionFailed(int flag, int errorCode) {
        // An error code of 0 is ignored. Otherwise flag is kept as the package id to wait for; a
        // later onPacketAck with that id cancels the timeout started by STATUS_DISCONNECTED.
        if (errorCode != 0) {
            packageId = flag;
            reconnectDelay = RECONNECT_DELAY_MS;
            handler.obtainMessage(STATUS_DISCONNECTED).sendToTarget();
        }
    }

    @Override
    public void onSessionStatus( int sessionType, int st, int errorCode) {
        Logger.debug(TAG, "sessionType = " + sessionType + "____ status = " + st);
        // Session type 0 goes through the main status handling, type 1 through onSessionType;
        // other types are ignored.
        if (sessionType == 0) {
            handleStatusChange(st, errorCode);
        } else if (sessionType == 1) {
            onSessionType(st);
        }
    }

    public void handleStatusChange(int status, int errorCode) {

        // Repeats are dropped except for statuses 1, 9 and 10: two 7s show one prompt, two 9s show
        // two failure tips.
        if( (status != lastStatus) || (status == 9) || (status == 1) || (status == 10) ) {
            lastStatus = status;
        } else {
            return ;
        }

        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        // removeMessages drops progress prompts still queued, and STATUS_NO_ANSWER hides the one
        // on screen, so each new status starts with no prompt.
        handler.removeMessages(STATUS_RECONNECT);
        handler.obtainMessage(STATUS_NO_ANSWER).sendToTarget();
        switch (status) {
            case 1:
                MiddlewareProxy.recordNetException(2,-1);
                if (Logger.isEnabled()) {
                    Logger.recordEvent("no_answer", -1, -1, -1, TAG+"_handleHangqingStatusChange:status=" + status
                            + ":info=手机网络不可用");

                }
                if (UiManagerProxy.getInstance().getUiManager() != null && activity != null) {
                    showTipDialog("连接失败,请检查您的网络", 2000, 3);
                }
                break;

            case 3:
                if (Logger.isEnabled()) {
                    Logger.recordEvent("no_answer", -1, -1, -1, TAG+"_handleHangqingStatusChange:status=" + status
                            + ":info=所有服务器都链接不上");

                }
                MiddlewareProxy.recordNetException(3,-1);
                handler.obtainMessage(STATUS_CONNECTED).sendToTarget();
                break;

            case 4:
                if (UiManagerProxy.getInstance().getUiManager() != null && activity != null) {
                    // When exitHangqing returns true the success tip is skipped and the flag is
                    // reset for next time.
                    boolean isStopService = MiddlewareProxy.exitHangqing();
                    if (!isStopService) {
                        showTipDialog("连接成功", 2000, 2);
                    } else {
                        MiddlewareProxy.setExitHangqing(false) ;
                    }

                }

                break;
            case 5:
                handler.obtainMessage(STATUS_SWITCHING).sendToTarget();
                break;
            case 6:
                handler.obtainMessage(STATUS_SWITCHING).sendToTarget();
                if (UiManagerProxy.getInstance().getUiManager() != null && activity != null) {

                    showTipDialog("与服务器的连接断开,errorCode=" + errorCode, 2000, 3);
                }
                break;
            case 7:
                // Statuses 7 and 12 post their prompt even with no activity stored, because
                // STATUS_RECONNECT finds its own activity; status 10 needs both.
                sendStatusMessage("正在连接服务器...");
                break;
            case 9:
                if (Logger.isEnabled()) {
                    Logger.recordEvent("no_answer", -1, -1, -1, TAG+"_handleHangqingStatusChange:status=" + status
                            + ":info=连接失败，请检查你的网络！");
                }
                if (UiManagerProxy.getInstance().getUiManager() != null && activity != null) {
                    showTipDialog("连接失败,请检查您的网络", 2000, 3);
                }
                break;
            case 10:
                if (Logger.isEnabled()) {
                    Logger.recordEvent("no_answer", -1, -1, -1, TAG+"_handleHangqingStatusChange:status=" + status
                            + ":info=正在切换服务器！");

                }
                if (UiManagerProxy.getInstance().getUiManager() != null && activity != null) {
                    sendStatusMessage("正在切换服务器...");
                }

                break;
            case 11:
                if (UiManagerProxy.getInstance().getUiManager() != null && activity != null) {
                    showTipDialog("您已连接到VIP专线服务器!", 2000, 5);
                }
                break;
            case 12:
                sendStatusMessage("正在准备网络连接......");
                break;
            default:
                break;
        }
    }

    private void sendStatusMessage(String st) {
        // The prompt text travels in msg.obj for the STATUS_RECONNECT case.
        handler.obtainMessage(STATUS_RECONNECT, st).sendToTarget();
    }


    public void onSessionType(int status) {

        // Separate dedup for session type 1; only 9 and 1 pass as repeats here, not 10.
        if( (status != lastSecondaryStatus) || (status == 9) || (status == 1) ) {
            lastSecondaryStatus = status;
        } else {
            return ;
        }

        switch (status) {
            // Only statuses 5 and 6 do anything, recording network exceptions 4 and 5.
            case 5:
                MiddlewareProxy.recordNetException(4,-1);
                break;
            case 6:
                MiddlewareProxy.recordNetException(5,-1);
                break;
            default:
                break;
        }

    }

    public void showToast(String str) {
        if (UiManagerProxy.getInstance().getUiManager() != null) {
            // Plain toast with image 0 on the stored activity.
            ToastUtil.makeText(activity, str, 2000, 0).show();
        }

    }

    private void showTipDialog(String str, int time, int tipImg) {
        // Call sites pass 3 with failure texts, 2 with the success text and 5 with the VIP notice;
        // the toast is kept so the next status change can cancel it.
        tipDialog = ToastUtil.makeText(activity, str, time, tipImg);
        tipDialog.show();

    }

    private boolean isSpecialCode( int despatchKey ) {
        boolean ret = false ;

        // Only dispatch value 2054 returns true.
        switch( despatchKey ) {
            case 2054 :
                ret = true ;
                break;
        }

        return ret ;
    }

    public String getName() {
        return TAG;
    }

    public void setActivity(Activity activity) {

        // Dialogs belong to the old activity's window, so they are dismissed while that activity
        // is alive and dropped in every case; the next use builds them on the new activity.
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing() && this.activity != null
                        && !this.activity.isFinishing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingDialog = null;
        }
        if (timeoutDialog != null) {
            try {
                if (timeoutDialog.isShowing() && this.activity != null
                        && !this.activity.isFinishing()) {
                    timeoutDialog.dismiss();
                }
            } catch (Exception e) {
            }
            timeoutDialog = null;
        }
        this.activity = activity;
    }

    public int reconnectDelay;
    /**
     * Package id stored by onSessionFailed and compared in onPacketAck.
     */
    public int packageId;
    public byte flag;

    /**
     * Ids Integer.MAX_VALUE and -1 never end the wait. After onSessionFailed(42, 5), a packet with
     * id 42 posts SWITCHING and UPDATE_UI, cancelling the 20-second task and closing the loading
     * and alert dialogs.
     */
    public synchronized void onPacketAck(MiniDataHead frame) {
        if (frame.getPackageId() == Integer.MAX_VALUE || frame.getPackageId() == -1) {
            return;
        }

        if (packageId == frame.getPackageId()) {
            handler.obtainMessage(STATUS_SWITCHING).sendToTarget();
            handler.obtainMessage(MSG_UPDATE_UI).sendToTarget();
        }
    }

    private void checkAndRefresh(int packageId) {
        // Compares with listener's current package id rather than the one stored by
        // onSessionFailed.
        if( listener.getPackageId()  == packageId ) {
            sendDisconnectMessages();
        }
    }

    private void setAlertDialog(AlertDialog alertDialog) {
        // Single write point for alertDialog, used by the handler cases and the dismiss listener.
        this.alertDialog = alertDialog;
    }

    public ServerManager getServerManager() {
        // Delegates to listener's selector, in every mode.
        return listener.getSelector();
    }
}
