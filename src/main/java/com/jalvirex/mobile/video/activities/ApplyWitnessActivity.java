/*
 * Runs the queue-and-connect step of a video witness session: it polls the server to request a
 * witness seat, shows the queue state, and on a match joins the video room, then hands the session
 * to TwoWayVideoActivity. Polling goes through mHandler: startPooling sends the first MSG_POLLING,
 * each reply is handled in onSendApplyResult, and postQueueRequest schedules the next poll so
 * request starts are spaced about Pooling_Period apart. Once matched, the AnyChat callbacks chain
 * connect, login and enter-room, and each step is reported through recordVideoStepRequest. The
 * shared transformer object carries user and session data into the next activity.
 */
package com.jalvirex.mobile.video.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;
import android.widget.Toast;

import com.android.thinkive.framework.network.ResponseListener;
import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.jalvirex.android.ui.OpenAcBaseNewActivity;
import com.jalvirex.android.widget.OpenPhotoView;
import com.jalvirex.mobile.account.R;
import com.jalvirex.mobile.account.base.Common;
import com.jalvirex.mobile.account.tools.MyLogger;
import com.jalvirex.mobile.ibase.ApplyVideoRequest;
import com.jalvirex.mobile.ibase.CancelQueueRequest;
import com.jalvirex.mobile.ibase.Constant;
import com.jalvirex.mobile.ibase.RecordStepRequest;
import com.jalvirex.mobile.video.constants.AnyChatConfigService;
import com.jalvirex.mobile.video.constants.AnyChatConstantSetting;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the AnyChat base event receiver in initSDK, so the OnAnyChat callbacks below run
 * the connect, login and enter-room sequence.
 */
public class ApplyWitnessActivity extends OpenAcBaseNewActivity implements AnyChatBaseEvent {
    public AnyChatCoreSDK mVideoSDK;

    public OpenPhotoView photoView;
    public TextView holdDown;
    public TextView seatStateNotice;
    public TextView apply_wait_notice;
    public TextView tv_securitiesName;
    public Chronometer timer;

    /**
     * Both timestamps use wall-clock time; their difference is the round trip that
     * postQueueRequest subtracts from the polling period.
     */
    public long requestTimeStamp; //记录请求发出的时间戳
    public long responseTimeStamp; //记录响应成功的时间戳
    // 当前视频通话座位
    public int mSeatId = 0;
    public static final int MSG_POLLING = 0x33;
    /**
     * Target spacing in milliseconds between the starts of two consecutive apply requests.
     */
    public static final long Pooling_Period = 4000L;
    /**
     * Set to true once the server reports queue position 0; from then on any MSG_POLLING still
     * queued is ignored.
     */
    public boolean hasMatched = false;
    /**
     * Set only by gotoWitness, so onDestroy leaves the SDK listener in place when the session
     * moves to the next activity.
     */
    private boolean enteredWitness = false;

    /**
     * Created during field initialisation without a Looper argument, so it is bound to the thread
     * that builds the activity; polling requests therefore start on that thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_POLLING) {
                if (!hasMatched) {
                    sendApplyRequest();
                }
            }
        }
    };
    public String customId;
    public int roomId;
    /**
     * The single %s receives the queue position; for example, position 3 renders as 您当前排在第3位.
     */
    public static String NOTICE_APPLY_POSITION = "您当前排在第%s位";
    public PowerManager.WakeLock wakeLock;

    @Override
    public int getLayoutId() {
        return R.layout.fxc_kh_activity_apply_witness_video;
    }

    @Override
    public void findViews() {
        holdDown = findViewById(R.id.fxc_kh_two_way_hold_down);
        seatStateNotice = findViewById(R.id.fxc_kh_two_way_video_notice);
        photoView = findViewById(R.id.fxc_kh_apply_surface);
        tv_securitiesName = findViewById(R.id.fxc_kh_apply_cs_name);
        apply_wait_notice = findViewById(R.id.fxc_kh_apply_wait_notice);
        timer = findViewById(R.id.fxc_kh_timer);
    }

    @Override
    public void setListeners() {
        holdDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the queue entry before finishing; finish leads to onDestroy, which drops
                // any poll still pending.
                cancelQueueRequest();
                finish();
            }
        });
    }


    @Override
    public void initViews() {
        photoView.setCamera_Orientation(OpenPhotoView.FRONT_CAMERA);
        seatStateNotice.setText("坐席可能不在线上，建议稍后尝试");
        //加载客户标题名称
        if (!TextUtils.isEmpty(transformer.getCustomTitleName())) {
            tv_securitiesName.setText(transformer.getCustomTitleName());
        }
    }

    /**
     * 初始化计时器
     */
    private void initTimer() {
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
    }

    @Override
    public void initData() {
        super.initData();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // onStart acquires this lock without a null check, so it must be created before the first
        // onStart.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                "SingleWayVideoActivity");
        initSDK();
        initTimer();
    }


    private void initSDK() {
        mVideoSDK = AnyChatCoreSDK.getInstance(this);
        mVideoSDK.SetBaseEvent(this);
        // Sets up the SDK's sensor helper with this activity before the SDK itself is initialised.
        mVideoSDK.mSensorHelper.InitSensor(this);
        if (AnyChatConfigService.initConfig().useARMv6Lib != 0) {
            AnyChatCoreSDK.SetSDKOptionInt(17, 1);    // 使用ARMV6版本兼容库
        }
        // Passes the device's platform API level to the SDK.
        mVideoSDK.InitSDK(android.os.Build.VERSION.SDK_INT, 0);
        AnyChatCoreSDK.SetSDKOptionInt(1, 0);
        // The app id option is set only when the transformer supplies a non-empty value.
        if (!TextUtils.isEmpty(transformer.getAppId())) {
            AnyChatCoreSDK.SetSDKOptionString(300, transformer.getAppId());
        }
        AnyChatConstantSetting.SDKOptionConfig();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasMatched = false;
        // Starts the polling loop; the first apply request fires about 200 ms after creation.
        startPooling();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLogger.e(ApplyWitnessActivity.class.getSimpleName() + "  onDestroy()");
        mHandler.removeMessages(MSG_POLLING);
        // Passing null also removes the Runnables posted by startPooling and postQueueRequest,
        // which removeMessages alone leaves queued.
        mHandler.removeCallbacksAndMessages(null);
        timer.stop();
        // The SDK is a singleton, so it lets go of this page unless the session was handed on.
        if (!enteredWitness) {
            mVideoSDK.SetBaseEvent(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each acquire here is paired with the release in onStop, so the screen stays bright only
        // while the page is visible.
        wakeLock.acquire();
    }

    @Override
    public void onStop() {
        super.onStop();
        photoView.close();
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The preview closed in onStop is reopened when the user returns to the page.
        photoView.startPreView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back behaves the same as the hold-down button: it cancels the queue and leaves.
                cancelQueueRequest();
                finish();
                return true;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void connectServer(String ip, int port) {
        mVideoSDK.Connect(ip, port);
    }

    private void enterRoom(int roomNo) {
        // A room number of 0 shows a toast and skips EnterRoom, so no enter-room callback follows
        // and the page stays open.
        if (roomNo == 0) {
            Toast.makeText(this, "房间号为空", Toast.LENGTH_SHORT).show();
        } else {
            // The room number is kept as a string and passed on to the next activity as the custom
            // id.
            customId = String.valueOf(roomNo);
            mVideoSDK.EnterRoom(roomNo, "0");
        }
    }

    private void gotoWitness() {
        int[] onlineUsers = mVideoSDK.GetOnlineUser();
        // The loop leaves mSeatId set to the last online user id; an empty array leaves the
        // previous value, which starts at 0.
        for (int seatId : onlineUsers) {
            mSeatId = seatId;
        }
        Intent intent = new Intent(ApplyWitnessActivity.this, TwoWayVideoActivity.class);
        transformer.setSeatId(mSeatId);
        transformer.setCustomId(customId);
        intent.putExtra(Constant.INTENT_TRANS_PARAMS, transformer);
        // Set before the new activity starts, so this page's onDestroy does not detach the SDK
        // listener the next page relies on.
        enteredWitness = true;
        startActivity(intent);
        // Releases the camera preview before finishing so the next activity can open it.
        photoView.close();
        finish();
    }

    @Override
    public void OnAnyChatConnectMessage(boolean bSuccess) {
        Log.e("asos", "OnAnyChatConnectMessage --- bSuccess == " + String.valueOf(bSuccess));
        // Step 4 is recorded after a successful connect and step 3 after a failed one; on failure
        // the page closes.
        if (bSuccess) {
            mVideoSDK.Login("user" + transformer.getUserId(), "123456");
            recordVideoStepRequest("4");
        } else {
            Common.tips(ApplyWitnessActivity.this, "连接视频服务器失败,请稍后重试!");
            recordVideoStepRequest("3");
            finish();
        }
    }

    @Override
    public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
        Log.e("asos", "OnAnyChatLoginMessage --- dwUserId == " + dwUserId + " dwErrorCode == " + dwErrorCode);
        if (dwErrorCode == 0) {
            // Joins the room parsed from server_roomNo; step 6 records a successful login and step
            // 5 a failed one.
            enterRoom(roomId);
            recordVideoStepRequest("6");
        } else {
            Common.tips(ApplyWitnessActivity.this, "登录视频服务器失败,请稍后重试! dwErrorCode = " + dwErrorCode);
            recordVideoStepRequest("5");
            finish();
        }
    }

    @Override
    public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
        Log.e("asos", "OnAnyChatEnterRoomMessage --- dwRoomId == " + dwRoomId + " dwErrorCode == " + dwErrorCode);
        if (dwErrorCode == 0) {
            // The room is entered and the page hands off before step 8 is recorded; the step
            // request is still sent.
            gotoWitness();
            recordVideoStepRequest("8");
        } else {
            recordVideoStepRequest("7");
            Toast.makeText(this, "进入视频房间失败,请稍后重试! dwErrorCode = " + dwErrorCode, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {
        Log.e("asos", "OnAnyChatOnlineUserMessage --- dwUserNum == " + dwUserNum + " dwRoomId == " + dwRoomId);
    }

    @Override
    public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {
        Log.e("asos", "OnAnyChatUserAtRoomMessage --- dwUserId == " + dwUserId + " bEnter == " + bEnter);
        // Any user leaving the room, not only the seat agent, closes this page.
        if (!bEnter) {
            Toast.makeText(this, "网络连接断开，请您重新发起视频见证", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
        Toast.makeText(this, "网络连接断开，请您重新发起视频见证", Toast.LENGTH_LONG).show();
        finish();
    }


    /**
     * 作用：发送视频见证申请
     *
     */
    public void sendApplyRequest() {
        MyLogger.e("asos", "发送见证请求");
        // Starts from the transformer's base parameters and then adds or overrides the user,
        // branch and business fields.
        HashMap<String, String> mParams = transformer.createParameterMap();
        mParams.put("user_id", transformer.getUserId());
        mParams.put("user_name", transformer.getUserName());
        mParams.put("branch_id", transformer.getOrgId());
        mParams.put("level", "0");
        mParams.put("origin", "1");
        mParams.put("biz_type", transformer.getBizType());
        // Stamped just before the request is queued, so the measured time covers network and
        // server handling.
        requestTimeStamp = System.currentTimeMillis();
        startTask(new ApplyVideoRequest(mParams, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // A missing error_no defaults to -1 and falls into the generic branch, which shows
                // errorInfo and closes the page.
                int errorNo = response.optInt("error_no", -1);
                String errorInfo = response.optString("error_info", "501301:服务器异常了，请稍后重试！");
                if (errorNo == 0) {
                    onSendApplyResult(response);
                } else if (errorNo == -999) {
                    showLogoutNoticeDialog("因为客户端长时间没有操作，您需要重新登录!");
                } else {
                    Common.tips(ApplyWitnessActivity.this, errorInfo);
                    finish();
                }
            }

            @Override
            public void onErrorResponse(Exception ex) {
                Common.tips(ApplyWitnessActivity.this, "网络异常了，请检查网络后重试！");
                finish();
            }
        }));
    }

    private void onSendApplyResult(JSONObject response) {
        responseTimeStamp = System.currentTimeMillis();
        // Uses wall-clock time, so a clock change can make this negative; postQueueRequest treats
        // that case as no delay.
        long timeMills = responseTimeStamp - requestTimeStamp;
        MyLogger.e("asos", "当次请求耗时 ：" + timeMills + "ms");
        try {
            JSONArray results_array = response.getJSONArray("results");
            JSONObject jsonObject_0 = results_array.getJSONObject(0);
            // Any value other than the exact string true is handled as no agent online, and
            // polling continues.
            String staff_exits = jsonObject_0.optString("staff_exist", "false");
            if (staff_exits.equals("true")) {//有坐席
                apply_wait_notice.setVisibility(View.VISIBLE);
                //根据当前排队位置进行处理
                String querylocation = jsonObject_0.optString("queue_location");
                if (!TextUtils.isEmpty(querylocation)) {
                    int queue_location = Integer.parseInt(querylocation);
                    // Both -1 and -999 keep polling with different notices, 0 means matched, and
                    // any other number is shown as the queue position.
                    if (queue_location == -1) {
                        seatStateNotice.setText("正在等待坐席确认,请稍后...");
                        postQueueRequest(timeMills);
                    } else if (queue_location == -999) {
                        seatStateNotice.setText("坐席繁忙,请稍后...");
                        postQueueRequest(timeMills);
                    } else if (queue_location == 0) {
                        // Set before connecting, so a poll already queued does not send another
                        // apply request.
                        hasMatched = true;
                        String ext_param = jsonObject_0.optString("ext_param");
                        if (!TextUtils.isEmpty(ext_param)) {
                            // ext_param holds a JSON array as text; only its first element
                            // supplies the employee fields stored on the transformer.
                            JSONArray ext_param_array = new JSONArray(ext_param);
                            JSONObject extJsonObject = ext_param_array.getJSONObject(0);
                            String employee_no = extJsonObject.optString("employee_no");
                            String plat_user_name = extJsonObject.optString("plat_user_name");
                            String start_level = extJsonObject.optString("start_level");
                            transformer.setEmployeeNo(employee_no);
                            transformer.setPlatUserName(plat_user_name);
                            transformer.setStartLevel(start_level);
                        }

                        // Expected as host:port:room; for example host:9000:123 gives port 9000
                        // and room 123. The default 0 splits into one part and takes the error
                        // branch.
                        String server_roomNo = jsonObject_0.optString("server_roomNo", "0");
                        String[] split = server_roomNo.split(":");
                        if (split.length < 3) {
                            recordVideoStepRequest("房间号解析异常!");
                            Common.tips(ApplyWitnessActivity.this, "房间号解析异常,请重新发起见证!");
                            finish();
                            return;
                        }

                        recordVideoStepRequest("1");
                        seatStateNotice.setText("正在进入视频房间，请稍候~.~");
                        String ip = split[0];
                        Integer port = Integer.valueOf(split[1]);
                        roomId = Integer.valueOf(split[2]);
                        // The result arrives in OnAnyChatConnectMessage, which starts the login
                        // step.
                        connectServer(ip, port);
                        MyLogger.e("ip : " + ip + ",port : " + port + ",roomName : " + roomId);
                    } else {
                        seatStateNotice.setText(String.format(NOTICE_APPLY_POSITION, String.valueOf(queue_location)));
                        postQueueRequest(timeMills);
                    }
                } else {
                    Common.tips(ApplyWitnessActivity.this, "排队数据异常，请重新发起见证！");
                    finish();
                }
            } else { //坐席不在线
                apply_wait_notice.setVisibility(View.INVISIBLE);
                seatStateNotice.setText("坐席可能不在线上，建议稍后尝试");
                postQueueRequest(timeMills);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Common.tips(ApplyWitnessActivity.this, "排队出现异常，请重新发起见证！");
            finish();
        }
    }

    private void postQueueRequest(final long timeMills) {
        //1.如果上次开始请求 与 这次获取结果时间间隔不小于4秒(或为负),那么立即开始轮询
        if (timeMills >= Pooling_Period || (timeMills < 0)) {
            MyLogger.e("asos", "无需间隔直接排队timeMills == " + timeMills);
            mHandler.sendEmptyMessage(MSG_POLLING);
            return;
        }
        //2.间隔 间隔时间
        final long postDuration = Pooling_Period - timeMills;
        MyLogger.e("asos", "计算出当次排队时间间隔为：" + postDuration);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_POLLING);
            }
        }, postDuration);

    }

    private void startPooling() {
        // Posts a Runnable rather than a delayed message, so the first poll is only removed by
        // removeCallbacksAndMessages(null).
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_POLLING);
            }
        }, 200);
    }

    /**
     * 记录视频开通后的每个步骤
     * 1.发起请求(success)  3.连接失败 4.连接成功(success)  5.登陆失败  6.登陆成功(success) 7.进入房间失败 8.进入房间成功(success)
     */
    public void recordVideoStepRequest(final String step_desc) {
        final HashMap<String, String> mParams = new HashMap<String, String>();
        mParams.put("user_id", transformer.getUserId());
        mParams.put("branch_id", transformer.getOrgId());
        mParams.put("biz_type", transformer.getBizType());
        mParams.put("url", transformer.getUrl());
        mParams.put("step_desc", step_desc);
        startTask(new RecordStepRequest(mParams, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //记录视频见证步骤的行为不用客户端处理
            }

            @Override
            public void onErrorResponse(Exception ex) {
                //记录视频见证步骤的行为不用客户端处理
            }
        }));

    }

    /**
     * Only a non-zero error_no is logged, and network failures are ignored; callers finish right
     * after calling this, so the reply may arrive after the page closes.
     */
    public void cancelQueueRequest() {
        MyLogger.e("取消排队");
        HashMap<String, String> mParams = transformer.createParameterMap();
        mParams.put("user_id", transformer.getUserId());
        mParams.put("branch_id", transformer.getOrgId());
        mParams.put("biz_type", transformer.getBizType());
        startTask(new CancelQueueRequest(mParams, new ResponseListener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                int errorNo = response.optInt("error_no", -1);
                String errorInfo = response.optString("error_info", "501302:服务器异常了！");
                if (errorNo != 0) {
                    MyLogger.e(errorInfo);
                }

            }

            @Override
            public void onErrorResponse(Exception ex) {
            }
        }));
    }
}
