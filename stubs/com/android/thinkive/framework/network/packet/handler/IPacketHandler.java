// Stand-in for the hybrid SDK's socket packet parser interface.
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.SocketRequestBean;

import java.nio.ByteBuffer;

public interface IPacketHandler
{
    void parseHeaderData(byte[] headerData);

    void parseBodyData(ByteBuffer byteBuffer, SocketRequestBean requestBean) throws Exception;

    int returnDataLength();

    int returnHeaderLength();
}
