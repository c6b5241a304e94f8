/*
 * Times one socket address on its own thread. It connects, sends a SpeedPacket, reads the reply
 * header and then the body through a SpeedPacketHandler, and reports the elapsed milliseconds in a
 * SocketSpeedResponse to the listener. Failures are reported with sentinel times instead: 10000
 * for any thrown exception, and 9999 when the stream ends early or the reply marks the site
 * disabled. At construction the address may be swapped for a replacement registered in
 * SpeedHelper, and the swapped address is both the one connected to and the one reported.
 */
package com.android.thinkive.framework.speed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.packet.SpeedPacket;
import com.android.thinkive.framework.network.packet.handler.IPacketHandler;
import com.android.thinkive.framework.network.packet.handler.SpeedPacketHandler;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.FormatUtil;
import com.android.thinkive.framework.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;

/**
 * 对单个socket地址进行测速的线程
 */
public class SocketSpeedThread extends Thread {
    /**
     * Time reported when the reply ends mid-packet or disables the site, one below the value used
     * for thrown exceptions.
     */
    public final static int DATA_EXCEPTION_URL_SPEED_MILLIS = 9999;
    /**
     * Time reported by invalidUrl for any exception thrown during connect, send or read.
     */
    public final static int INVALID_URL_SPEED_MILLIS = 10000;
    public final static int MIN_PRIORITY = 10000;
    /**
     * Milliseconds used as both the connect timeout and the socket read timeout in run.
     */
    public int speedTime;
    @NonNull
    public final String mUrlAddress;
    @NonNull
    public final SocketSpeedListener mSocketSpeedListener;
    /**
     * Filled in and handed to the listener; the second constructor lets the caller supply it, and
     * only urlAddress and spentMillis are written here.
     */
    public final SocketSpeedResponse mSocketSpeedResponse;

    public SocketSpeedThread(@NonNull String urlAddress, @NonNull SocketSpeedListener socketSpeedListener) {
        // A registered replacement takes precedence; otherwise the given address is used
        // unchanged.
        String offQueueValue = SpeedHelper.getSiteOffQueueValue(urlAddress);
        this.mUrlAddress = !TextUtils.isEmpty(offQueueValue) ? offQueueValue : urlAddress;
        this.mSocketSpeedListener = socketSpeedListener;
        this.mSocketSpeedResponse = new SocketSpeedResponse();
        this.mSocketSpeedResponse.urlAddress = this.mUrlAddress;
        this.speedTime = ConfigManager.getInstance().getSocketAddressBean().getSpeedTime();
    }

    /**
     * 单独请求SocketSpeedThread
     *
     * @param urlAddress
     * @param socketSpeedResponse
     * @param socketSpeedListener
     */
    public SocketSpeedThread(@NonNull String urlAddress, @NonNull SocketSpeedResponse socketSpeedResponse, @NonNull SocketSpeedListener socketSpeedListener) {
        String offQueueValue = SpeedHelper.getSiteOffQueueValue(urlAddress);
        this.mUrlAddress = !TextUtils.isEmpty(offQueueValue) ? offQueueValue : urlAddress;
        this.mSocketSpeedListener = socketSpeedListener;
        // Unlike the first constructor, the caller's object is reused, so fields this class never
        // sets, such as priority, keep the caller's values.
        this.mSocketSpeedResponse = socketSpeedResponse;
        this.mSocketSpeedResponse.urlAddress = this.mUrlAddress;
        this.speedTime = ConfigManager.getInstance().getSocketAddressBean().getSpeedTime();
    }

    /**
     * Marks the address with the 10000 sentinel, logs the cause and notifies the listener on this
     * worker thread.
     */
    private void invalidUrl(Exception e) {
        mSocketSpeedResponse.spentMillis = INVALID_URL_SPEED_MILLIS;
        Log.w(String.format("socket测速，测速地址：%s失败！原因是：%s", mUrlAddress, e.getMessage()));
        mSocketSpeedListener.onSocketSpeedResponse(mSocketSpeedResponse);
    }

    /**
     * Same as invalidUrl but with the 9999 sentinel, used when a reply arrived but was incomplete
     * or disabled the site.
     */
    private void dataExceptionUrl(Exception e) {
        mSocketSpeedResponse.spentMillis = DATA_EXCEPTION_URL_SPEED_MILLIS;
        Log.w(String.format("socket测速，测速地址：%s失败！原因是：%s", mUrlAddress, e.getMessage()));
        mSocketSpeedListener.onSocketSpeedResponse(mSocketSpeedResponse);
    }

    /**
     * 解析包头数据
     *
     * @param in         　输入流
     * @param packetType 　包的类型
     * @return 最后一次读取的字节数，流结束时为-1
     * @throws IOException IO异常
     */
    public int handlerPacketHeader(InputStream in, IPacketHandler packetType) throws IOException {


        // Reads exactly headerLength bytes, looping because one read may return fewer bytes than
        // asked. For example, with a 24-byte header and a first read of 10, the next buffer is 14
        // bytes long. This keeps reads from consuming body bytes. Returns -1 if the stream ends
        // first, otherwise the size of the last read.
        int headerLength = packetType.returnHeaderLength();

        ByteBuffer byteBuffer = ByteBuffer.allocate(headerLength);

        byte[] bytes = new byte[headerLength];
        int count = 0;
        int receiveCount;

        while (true) {
            receiveCount = in.read(bytes);

            if (receiveCount == -1) {
                return receiveCount;
            }
            byteBuffer.put(ArrayUtil.cutArray(bytes, 0, receiveCount));
            count += receiveCount;

            if (headerLength == count) {
                break;
            } else {
                // Shrinks the buffer to the bytes still missing, so no read can run past the
                // header.
                bytes = new byte[headerLength - count];

            }
        }

        // run calls this before handlerPacketBody, which then asks the same handler for the body
        // length.
        packetType.parseHeaderData(byteBuffer.array());

        return receiveCount;
    }

    /**
     * 解析包体数据
     *
     * @param in         　输入流
     * @param packetType 　包类型
     * @return 最后一次读取的字节数，流结束时为-1，无包体时为0
     * @throws Exception
     */
    public int handlerPacketBody(InputStream in, IPacketHandler packetType) throws Exception {
        // A body length of zero or less skips reading and returns 0, which run treats as success.
        int bodyLength = packetType.returnDataLength();


        int receiveCount = 0;
        if (bodyLength > 0) {
            byte[] bytes = new byte[bodyLength];
            ByteBuffer byteBuffer = ByteBuffer.allocate(bodyLength);
            int count = 0;

            while (true) {
                receiveCount = in.read(bytes);
                // The stream closed before the full body arrived; run turns -1 into the 9999
                // sentinel.
                if (receiveCount == -1) {
                    return receiveCount;
                }
                byte[] newByte = ArrayUtil.cutArray(bytes, 0, receiveCount);
                byteBuffer.put(newByte);
                count += receiveCount;

                if (bodyLength == count) {
                    break;
                } else {
                    bytes = new byte[bodyLength - count];

                }
            }

            // Sets the position back to 0 and the limit to the bytes written, so the handler reads
            // the body from its start.
            byteBuffer.flip();
            packetType.parseBodyData(byteBuffer, null);
        }

        return receiveCount;

    }


    @Override
    public void run() {
        Socket socket = null;

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {

            // Any exception from address parsing is caught below and reported as 10000.
            String connectUrlAddress = FormatUtil.formatUrlToHost(mUrlAddress);
            int connectPort = FormatUtil.formatUrlToPort(mUrlAddress);


            socket = new Socket();
            // A stalled reply throws SocketTimeoutException, which the IOException catch reports
            // as 10000.
            socket.setSoTimeout(speedTime);


            // Timing starts before connect, so the measured time covers connecting, sending and
            // reading the whole reply.
            long startTime = System.currentTimeMillis();

            socket.connect(new InetSocketAddress(connectUrlAddress, connectPort), speedTime);
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            new SpeedPacket().sendPacket(outputStream);


            SpeedPacketHandler packetHandler = new SpeedPacketHandler(inputStream);

            // Header and body must be read in this order from the same stream and handler.
            if (handlerPacketHeader(inputStream, packetHandler) == -1) {
                dataExceptionUrl(new com.android.thinkive.framework.network.socket.SocketException("包头数据长度为-1"));
                return;

            }
            if (handlerPacketBody(inputStream, packetHandler) == -1) {
                dataExceptionUrl(new com.android.thinkive.framework.network.socket.SocketException("包体数据长度为-1"));
                return;

            }

            // A complete reply can still mark the site unusable; such a site gets 9999 and no
            // measured time.
            if (packetHandler.returnSiteEnabled()) {

                long endTime = System.currentTimeMillis();
                long spentTime = endTime - startTime;

                Log.d(String.format("socket测速，测速地址：%s成功！所花时间：%s", mUrlAddress, String.valueOf(spentTime)));

                mSocketSpeedResponse.spentMillis = spentTime;

                mSocketSpeedListener.onSocketSpeedResponse(mSocketSpeedResponse);
            } else {
                dataExceptionUrl(new com.android.thinkive.framework.network.socket.SocketException("地址被设置为不可用！"));
            }
        } catch (SocketException e) {
            e.printStackTrace();
            invalidUrl(e);
        } catch (IOException e) {
            e.printStackTrace();
            invalidUrl(e);
        } catch (Exception e) {
            e.printStackTrace();
            invalidUrl(e);
        } finally {
            // Runs after the early returns too; the streams and then the socket are closed, and
            // close errors are ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }


        }
    }

    /**
     * Called on the speed thread itself, not on the thread that started it.
     */
    public interface SocketSpeedListener {

        void onSocketSpeedResponse(@NonNull SocketSpeedResponse socketSpeedResponse);
    }

    public static class SocketSpeedResponse {
        public String urlAddress;
        /**
         * Either the measured elapsed time or one of the 9999 and 10000 sentinels.
         */
        public long spentMillis;
        public long priority;

        @Override
        public String toString() {
            return "{" +
                    "urlAddress='" + urlAddress + '\'' +
                    ", spentMillis=" + spentMillis + '\'' +
                    ", priority=" + priority +
                    '}';
        }
    }
}
