/*
 * Splits an 84-byte response header into fields inherited from ResponsePacketHandler, then
 * verifies and decrypts the body. parseHeaderData must run before parseBodyData, because the flow
 * number, message type, body length, response code and signature come from the header. A body is
 * accepted only if the first 16 characters of the MD5 of the key bytes followed by the body bytes
 * match the header signature. A flow number of -1 marks a server push, which goes to
 * pushMessageHandler instead of a request callback.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.EncryptUtil;
import com.android.thinkive.framework.util.Log;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * 解包处理无大智慧包头内容的监听类
 *
 */
public class TKSocketPacketHandler extends ResponsePacketHandler {
	public TKSocketPacketHandler(ConnectManager pConnectManager){
		this.mConnectManager=pConnectManager;
	}
	@Override
	public void parseBodyData(ByteBuffer byteBuffer,SocketRequestBean pRequestBean) {
		JSONObject serverReturnJson = null;
		try {
			byte[] body = new byte[dataLen];
			byteBuffer.get(body);
			
			String key= mConnectManager.getEncryptKey();;
			String calSignature = EncryptUtil.encryptToMD5(ArrayUtil.addArray(key.getBytes(), body));
			// The header holds a 16-byte signature at offsets 52 to 68, so only the first 16
			// characters of the digest are compared.
			calSignature = calSignature.substring(0, 16);
			if(!signature.equals(calSignature)){//验证失败，丢弃响应数据
				Log.e("socket验签失败，本地求出的MD5：" + calSignature + "，服务器响应头的MD5：" + signature);
				// A request still gets a callback, with null data and the header's response code,
				// while a push that fails the check is dropped.
				if(flowNo!=-1){
					responseCallBack(pRequestBean,null,responseCode);
				}
				return;
			}
			serverReturnJson = decryptResponseDatas(msgType, body, key);
			if(flowNo==-1){
				pushMessageHandler(serverReturnJson.toString());
				return;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after success or after an exception, when serverReturnJson is still null; the
		// same result then goes to cacheData.
		responseCallBack(pRequestBean,serverReturnJson,responseCode);
		cacheData(serverReturnJson, pRequestBean);
	}
	
	@Override
	public void parseHeaderData(byte[] pHeaderData) {	
		byte[] bt1 = ArrayUtil.cutArray(pHeaderData,0,4);
		flowNo = ByteUtil.bytesToInt(bt1);
		
		byte[] bt2 = ArrayUtil.cutArray(pHeaderData,32,33);
		msgType = bt2[0];
		
		byte[] bt3 = ArrayUtil.cutArray(pHeaderData,33,37);
		dataLen = ByteUtil.bytesToInt(bt3);
		
		byte[] bt4 = ArrayUtil.cutArray(pHeaderData,37,41);
		origDataLen = ByteUtil.bytesToInt(bt4);
		
		byte[] bt5 = ArrayUtil.cutArray(pHeaderData,43,47);
		funcNo = ByteUtil.bytesToInt(bt5);
		
		byte[] bt6 = ArrayUtil.cutArray(pHeaderData,47,51);
		responseCode=ByteUtil.bytesToInt(bt6);
		
		byte[] bt7 = ArrayUtil.cutArray(pHeaderData,52,68);
		signature = new String(bt7);
	}
	
	@Override
	public int returnHeaderLength() {
		return 84;
	}
}
