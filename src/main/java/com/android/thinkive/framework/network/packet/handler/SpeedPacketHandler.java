/*
 * Decodes a speed-test reply made of a fixed 10-byte header and a body: parseHeaderData must run
 * first, since it sets dataLen, which parseBodyData then uses to take exactly that many bytes from
 * the buffer and which returnDataLength reports.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 解析测试软件的响应体，头信息
 *
 */
public class SpeedPacketHandler implements IPacketHandler {
	
	public int dataLen;
	
	public boolean enabled = true;
	
	public InputStream mInput;
	
	public SpeedPacketHandler(InputStream pInput){
		this.mInput = pInput;
	}
	@Override
	public void parseBodyData(ByteBuffer byteBuffer, SocketRequestBean pRequestBean) throws Exception {
		byte[] body = new byte[dataLen];
		// Reading dataLen bytes moves the buffer position past the whole body; if fewer bytes
		// remain, get throws.
		byteBuffer.get(body);
		String writeString="";
		for (byte b : body) {
			if (b!=0) {
				writeString+=(char)b;
			}
		}
	}

	@Override
	public void parseHeaderData(byte[] pHeaderData){
		byte[] bt1 = ArrayUtil.cutArray(pHeaderData,0,2);
		String s1 = null;
		 try {
			s1=new String(bt1,"utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		byte[] bt2=ArrayUtil.cutArray(pHeaderData,2,6);
		ByteUtil.bytesToInt(bt2);
		byte[] bt3=ArrayUtil.cutArray(pHeaderData,6,10);
		// Of the header, only the four bytes at offsets 6 to 10 are kept, as the body length.
		dataLen=ByteUtil.bytesToInt(bt3);
	}
	
	@Override
	public int returnDataLength() {
		return dataLen;
	}
	
	public boolean returnSiteEnabled() {
		return enabled;
	}

	@Override
	public int returnHeaderLength() {
		return 10;
	}

}
