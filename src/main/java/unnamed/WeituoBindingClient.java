/*
 * Sends a request to bind a trading account and turns the JSON reply into binding info that is
 * saved through ProtocolFilter. bindWithDeviceCheck picks a device id string and goes through
 * forwardBinding to sendBindingRequest. That method stores the request state in fields, builds a
 * numbered-field byte packet, sends it through MiddlewareProxy and starts a 20-second timer.
 * receive stops the timer and then calls either notifySuccess or reportFailure; if the timer fires
 * first, it calls reportFailure. receive, startTimeout and the timer task all synchronize on the
 * instance, and each reads or clears the shared request fields.
 */
package unnamed;

import android.os.Build;

import com.evtanix.android.weituo.ykfx.BindingWTInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 委托绑定
 */
public class WeituoBindingClient implements DispatchOption{

	/**
	 * These are read from resources when the class is first initialised, so the application
	 * instance must exist by then. Both are prefixed to field 18 of the normal packet.
	 */
	public static final String JH_VERSION = HexinApplication.getInstance().getString(R.string.client_jh_version);
	public static final String KCB_VERSION = HexinApplication.getInstance().getString(R.string.client_kcb_version);
    
	
	/**
	 * 超时时间
	 */
	public static final int TIMEOUT_MS = 1000 * 20;
	/**
	 * 请求包首字节
	 */
	public static final int PROTO_START = 0x13;
	public static final int PROTO_VERSION = 0x12;
	
	public static final String LOGIN_TYPE_PREFIX = "|logintype=";
    
	/**
	 * wt_token
	 */
	public static final String TOKEN_KEY = "wt_token";
	/**
	 * 时间
	 */
	public static final String TIME_KEY = "time";
	
	public TimerTask timeoutTask;
	public Timer timer;
	@Override
	public void request() {

	}
	

	/**
	 * 重置关联数据，清除所有的关联信息
	 */
	public void reset(){
		// With bindRequest null, a later reply or timeout dispatches nothing, because
		// parseBindingInfo and reportFailure both need it.
		bindRequest = null;
		accountInfo = null;
		Dispatcher.removeInstance(this);
	}
	
	@Override
	public synchronized void receive(UiMessage msg) {
		
		// Any message stops the timeout. A message that is neither a NoticeMessage nor a
		// FramePacket is then ignored with no callback.
		cancelTimeout();
		releaseTimer();
		// 处理网络异常
		if(msg instanceof NoticeMessage){
			Logger4.info("ykfx_", "WeiTuoBindingClient receive fial");
			reportFailure(msg);
		}else if (msg instanceof FramePacket){
			FramePacket packet = (FramePacket) msg;
			byte[] pkg = packet.getPayload();
			JSONObject json;
			try {
				// The payload is decoded with the platform default charset; a JSONException falls
				// through to the failure path below.
				json = new JSONObject(new String(pkg));
				Logger4.info("ykfx_", "WeiTuoBindingClient success");
				BindingWTInfo info = parseBindingInfo(json);
				// info is null only when bindRequest was cleared by a timeout or reset.
				// reportFailure then dispatches nothing, so the reply is dropped.
				if(info != null){
					// Bit 1 (value 2) and bit 0 (value 1) of bindFlags are passed on. For example,
					// 0x2 gives true then false and no session refresh follows.
					ProtocolFilter.getInstance().saveBindingInfo(MiddlewareProxy.getUserId(), info, (bindFlags & 2) == 2, (bindFlags & 1) == 1);
					if ((bindFlags & 1) == 1) {
						SessionHelper.getInstance().refresh();
					}
					notifySuccess(packet);
					return;
				}
			} catch (JSONException e) {
				Logger4.logException(e);
			}
			Logger4.info("ykfx_", "WeiTuoBindingClient success parse fail");
			reportFailure(msg);
		}
	}
	
	public void cancelTimeout() {
		if (timeoutTask != null) {
			// Cancelling stops a task that has not run yet; nulling the field makes a run that has
			// already begun return at its identity check.
			timeoutTask.cancel();
			timeoutTask = null;
		}
	}
	
	private BindingWTInfo parseBindingInfo(JSONObject json){
		if (json != null && bindRequest != null) {
			// optString yields an empty string for a missing key, so a reply without wt_token or
			// time still produces info.
			String wtToken = json.optString(TOKEN_KEY);
			String time = json.optString(TIME_KEY);
			String userId = ProtocolFilter.getInstance().getUserId();
			String qsid = ProtocolFilter.getQsid();
			BindingWTInfo info = new BindingWTInfo(accountId, bindRequest.account, wtToken, userId, qsid, time, bindType, extraInfo,
					bindRequest.branchCode, bindFlags);
			// The request password is encrypted twice: once with the h5_pubkey.dat key and once
			// with the key file named in resources.
			info.encryptedByRSAPwd = CryptoUtil.rsaEncrypt(bindRequest.password.getBytes(), "h5_pubkey.dat");
			info.encryptedByRSAStringPwd = CryptoUtil.rsaEncrypt(bindRequest.password.getBytes(), HexinApplication.getInstance().getResources().getString(R.string.third_rsa_file_name));
			return info;
		}
		return null;
	}
	
	public SessionInfo accountInfo = null;
	/**
	 * 绑定的委托账号类型
	 */
	public int bindType = 1;
	
	public ResultNotifier.ResultCallback bindCallback;
	
    public LoginRequestInfo bindRequest;
    
    public String accountId, extraInfo;
    
	public void releaseTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	/**
	 * Bit flags of the current request; they stay 0x2 until sendBindingRequest replaces them.
	 */
	public int bindFlags = 0x2;
	
	/**
	 * 绑定委托帐号
	 */
	public void bindWithDeviceCheck(LoginRequestInfo linfo, SessionInfo sinfo, int bindflag,
			String accountId, String qsType, String extraInfo, ResultNotifier.ResultCallback resultCallback, int bindFlags) {

		// Null arguments return without any callback, as does a null device id further down.
		if(linfo == null || sinfo == null){
			return;
		}
		// Below Android 6.0 (API 23), and for qsid "56", the device id is an empty string;
		// otherwise it comes from HexinUtils.getEquipId.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			forwardBinding("", linfo, bindflag, sinfo, accountId, qsType, extraInfo, resultCallback, bindFlags);
		} else {
			UserInfoReader reader = new UserInfoReader(HexinApplication.getInstance());
			reader.getValue("qs");
			if ("56".equals(sinfo.qsid)) {
				forwardBinding("", linfo, bindflag, sinfo, accountId, qsType, extraInfo, resultCallback, bindFlags);
				return;
			}

			String macaddressString = HexinUtils.getEquipId(HexinApplication.getInstance());
			if (macaddressString != null) {
				forwardBinding(macaddressString, linfo, bindflag, sinfo, accountId, qsType, extraInfo, resultCallback, bindFlags);
			}
		}
	}
	
	private void forwardBinding(String macaddress, LoginRequestInfo linfo, int bindflag,
			SessionInfo sinfo, String accountId, String qsType, String extraInfo, ResultNotifier.ResultCallback resultCallback, int bindFlags){
		// The device id is passed as pwd and extraInfo as qsType. bindflag becomes the bind type,
		// while bindFlags stays the flag bits.
		sendBindingRequest(linfo, sinfo, bindflag, macaddress, accountId, extraInfo, resultCallback, bindFlags);
	}
	
	/**
	 * 关联委托账号
	 * 
	 * @param linfo
	 * @param sinfo
	 * @param bindType
	 *            绑定类型
	 * @param pwd
	 * @param accountId
	 * @param qsType
	 * @param resultCallback 
	 * @param bindFlags 绑定标志位
	 */
	public void sendBindingRequest(LoginRequestInfo linfo, SessionInfo sinfo, int bindType, String pwd, String accountId, String qsType,
			ResultNotifier.ResultCallback resultCallback, int bindFlags) {
		if (linfo != null && sinfo != null) {
			Logger4.info("ykfx_", "WeituoBindingClient bindingWeiTuo request bindType+" + bindFlags);
			// The state is stored before the packet is built, so that reportFailure on a null
			// packet, and the later reply or timeout, reach this caller's callback.
			accountInfo = sinfo;
			this.bindType = bindType;
		    this.bindRequest = linfo;
			this.accountId = accountId;
			this.extraInfo = qsType;
			this.bindCallback = resultCallback;
			byte[] request;
			// Type 6 uses the extended layout with request id 0xa5b. Type 2 uses 0xa59 and every
			// other type uses 0xa57, both with the normal layout.
			if (this.bindType == 6) {
				// By position, the queue id lands in hdinfo (field 11), pwd in optime (field 13)
				// and "" in qsName; keyPass2, verifyCode, ramdomID and srcChannelID are null.
				request = buildExtendedPacket(linfo.account, linfo.password,
						linfo.dynamicPassword, linfo.qsid, linfo.branchCode, linfo.macAddress,
						linfo.branchMac, allocateQueueId() + "",
						pwd, linfo.keyId, linfo.keyPass, null, null,
						null, null, "", sinfo);
			} else {
				// Arguments bind by position: linfo.qsid fills macaddress, branchCode fills
				// netinfo and macAddress fills svrid. The queue id fills keyID, signKey fills
				// keyPass and pwd fills keyID2.
				request = buildRequestPacket(linfo.account, linfo.password,
						linfo.dynamicPassword, linfo.qsid, linfo.branchCode, linfo.macAddress,
						linfo.branchMac, allocateQueueId() + "", linfo.signKey,
						pwd, null, null, "", sinfo);
			}
			
			Logger4.info("ykfx_", "WeiTuoBindingClient request");
			int requestId;
			if (this.bindType == 2) {
				requestId = 0xa59;
			} else if (this.bindType == 6) {
				requestId = 0xa5b;
			} else {
				requestId = 0xa57;
			}
			this.bindFlags = bindFlags;
			// A builder returns null when any write throws, for instance on a null value read
			// through length(); the caller then hears of the failure at once.
			if (request == null) {
				reportFailure(null);
				return;
			}
			MiddlewareProxy.request(requestId, 0x748, 65536, request,
					0, request.length, false, false, true);
			startTimeout();
		}

	}
	
	private int allocateQueueId() {
		// Returns -1 when the Dispatcher queue is full, and the string "-1" is then written into
		// the packet.
		int id = -1;
		try {
			id = Dispatcher.getInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return id;
	}
	
	private synchronized void startTimeout() {
		if (timer == null) {
			timer = new Timer("timer_WeituoLogin");
		}
		if (timeoutTask != null) {
			cancelTimeout();
		}
		timeoutTask = new TimerTask() {

			@Override
			public void run() {
               // Runs on the Timer thread. A null message marks a timeout, as opposed to a network
               // notice.
               // A response that arrives after this is dropped.
               synchronized (WeituoBindingClient.this) {
                   // A task that was cancelled or replaced after it became due returns here
                   // without reporting.
                   if (timeoutTask != this) {
                       return;
                   }
                   // reportFailure must run before bindRequest is cleared, because it dispatches
                   // only while bindRequest and its account are non-null.
                   reportFailure(null);
                   bindRequest = null;
               }
			}
		};
		timer.schedule(timeoutTask, TIMEOUT_MS);
	}


	/**
	 * 通知成功
	 * 
	 * @param uiMessage
	 *            响应消息
	 */
	private boolean notifySuccess(UiMessage uiMessage) {
		cancelTimeout();
		releaseTimer();
		ResultNotifier.getInstance().dispatchSuccess(uiMessage, "",
				"", bindRequest, bindType, bindCallback);
	    return true;
	}

	/**
	 * 响应出错
	 * 
	 * @param uiMessage
	 *            响应消息
	 */
	private void reportFailure(UiMessage uiMessage) {
		cancelTimeout();
		releaseTimer();
		// Without a bindRequest or an account nothing is dispatched; wtid and qsid fall back to
		// empty strings when accountInfo is null.
		if (bindRequest != null && bindRequest.account != null) {
			String wtid = accountInfo != null ? accountInfo.wtid : "";
			String qsid = accountInfo != null ? accountInfo.qsid : "";
			ResultNotifier.getInstance().dispatchFailure(uiMessage, wtid, qsid, bindRequest, bindCallback);
		}
	}
	
    /**
     * 组装关联委托请求数据包，各字段按“序号 + 值”依次写入。
     * 
     * @return byte[] 请求数据包，出错时为 null
     */
	public byte[] buildRequestPacket(String account, String zjpass,
			String zjpass2, String macaddress, String netinfo, String svrid,
			String addr, String keyID, String keyPass, String keyID2,
			String keyPass2, String verifyCode, String qsid,
			SessionInfo session) {
		// The packet is PROTO_START, a byte 2, then for each field its number from 0 to 18 and a
		// length-prefixed value. Fields 6, 11, 12, 13, 14 and 16 are written with length 0.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataWriter dw = new DataWriter(os);
		String hdInfo = MiddlewareProxy.getHdInfo(true);
		try {
			dw.writeByte(PROTO_START);
			dw.writeByte(2);
			dw.writeByte(0);
			writeString(dw, macaddress);
			dw.writeByte(1);
			writeString(dw, netinfo);
			dw.writeByte(2);
			writeString(dw, account);
			dw.writeByte(3);
			writeString(dw, zjpass);
			dw.writeByte(4);
			writeString(dw, zjpass2);
			dw.write(5);
			writeString(dw, svrid);
			dw.write(6);
			dw.writeShort(0);
			dw.write(7);
			dw.writeShort(keyID.length());
			dw.write(keyID.getBytes());
			dw.write(8);
			dw.writeShort(keyPass.length());
			dw.write(keyPass.getBytes());
			dw.write(9);
			writeString(dw, hdInfo);
			dw.write(10);
			dw.writeShort(keyID2.length());
			dw.write(keyID2.getBytes());
			dw.write(11);
			dw.writeShort(0);
			dw.write(12);
			dw.writeShort(0);
			dw.write(13);
			dw.writeShort(0);
			dw.write(14);
			dw.writeShort(0);
			dw.write(15);
			writeString(dw, HexinApplication.getInstance().getString(R.string.weituo_login_custom_authentic_code));
			dw.write(16);
			dw.writeShort(0);
			dw.write(17);
			UserInfoReader reader = new UserInfoReader(
					MiddlewareProxy.getHexin());
			String svnver = reader.getValue("svnver");
			writeString(dw, svnver);
			dw.write(18);
			StringBuilder sb = new StringBuilder();
			// Field 18 joins JH_VERSION, KCB_VERSION and clientname= with the app name URL-encoded
			// in GB2312. When DeviceUtil allows it and user info exists, |logintype= and the
			// user's login type follow.
			sb.append(JH_VERSION + KCB_VERSION);
			sb.append("clientname=");
			sb.append(URLEncoder.encode(WeituoLoginClient.APP_NAME, "GB2312"));
			if (DeviceUtil.shouldAppendLoginType(HexinApplication.getInstance().getApplicationContext())) {
				UserInfo us = MiddlewareProxy.getUserInfo();
				if (us != null) {
					sb.append(LOGIN_TYPE_PREFIX);
					sb.append(us.getLoginType());
				}
			}
			writeString(dw, sb.toString());
			return os.toByteArray();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				dw.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * 扩展账户绑定请求数据包
	 * 
	 * @return 请求数据包，出错时为 null
	 */
	public byte [] buildExtendedPacket(final String account, final String zjpass, final String second_zjpass, 
									   final String qsid,final String branNo,final String macaddress,
									   final String yybmac,
									   final String hdinfo, final String optime,
									   final String keyID, final String keyPass, final String keyPass2,
									   final String verifyCode, final String ramdomID, 
									   final String srcChannelID, final String qsName, SessionInfo session) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataWriter dw = new DataWriter(os);
		String hdInfo = MiddlewareProxy.getHdInfo(true);
		try {
			// Uses the same framing as buildRequestPacket with fields 0 to 16. Field 11 carries
			// the hdinfo argument and field 12 the hdInfo read from MiddlewareProxy; field 15 has
			// length 0 when srcChannelID is null.
			dw.writeByte(PROTO_START);
			dw.writeByte(2);
			dw.writeByte(0);
			writeString(dw, qsid);
			dw.writeByte(1);
			writeString(dw, branNo);
			dw.writeByte(2);
			writeString(dw, account);
			dw.writeByte(3);
			writeString(dw, zjpass);
			dw.writeByte(4);
			writeString(dw, second_zjpass);
			dw.write(5);
			writeString(dw, macaddress);
			dw.write(6);
			writeString(dw, keyID);
			dw.write(7);
			writeString(dw, keyPass);
			dw.write(8);
			writeString(dw, keyPass2);
			dw.write(9);
			writeString(dw, verifyCode);
			dw.write(10);
			writeString(dw, yybmac);
			dw.write(11);
			dw.writeShort(hdinfo.length());
			dw.write(hdinfo.getBytes());
			dw.write(12);
			writeString(dw, hdInfo);
			dw.write(13);
			dw.writeShort(optime.length());
			dw.write(optime.getBytes());
			dw.write(14);
			dw.writeShort(0);
			dw.write(15);
			if (null == srcChannelID) {
				dw.writeShort(0);
			} else {
				dw.writeShort(srcChannelID.length());
				dw.write(srcChannelID.getBytes());
			}
			dw.write(16);
			writeString(dw, ramdomID);
			return os.toByteArray();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				dw.close();
			} catch (IOException e) {
			}
		}
	}
    
    /**
     * 向给定的DataWriter(输出流)写入字符串
     * 
     * @param dw
     *            待输出的数据流
     * @param value
     *            待处理的Value
     */
    private void writeString(DataWriter dw, String value) {
        try {
            if (value != null) {
                // Writes a short length of the bytes from getBytes(), in the platform default
                // charset, then the bytes. Null writes length 0, the same as an empty string. An
                // IOException is only logged, so building the packet continues.
                byte[] buf = value.getBytes();
                dw.writeShort(buf.length);
                dw.write(buf);
            } else {
                dw.writeShort(0);
            }
        } catch (IOException e) {
            Logger4.logException(e);
        }
    }
}
