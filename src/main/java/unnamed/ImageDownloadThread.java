/*
 * Fetches the bytes at a URL on its own thread and passes the result to a listener, reusing
 * results held under soft references in the shared store b. run checks the store first. On a miss
 * it downloads the body, wraps the bytes in a new j, stores it under the URL and calls onOk.
 * Otherwise it calls onError with the same index, type and URL.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;

public final class ImageDownloadThread extends Thread {
    public final com.baidu.mapapi.search.a.a_2 listener;
    public final String url;
    public final int requestType;
    public final int requestIndex;
    
    public ImageDownloadThread(String url, com.baidu.mapapi.search.a.a_2 listener, int requestIndex, int requestType){
        this.url = url;
        this.listener = listener;
        this.requestIndex = requestIndex;
        this.requestType = requestType;
    }

    @Override
    public void run(){
        // The lock is held through the whole download, so these threads run one after another. A
        // second request for a URL that just succeeded is served from the store instead of the
        // network.
        synchronized (com.baidu.mapapi.search.a.b) {
            // 优先使用缓存中尚未回收的结果
            SoftReference<com.baidu.mapapi.search.j> softReference = com.baidu.mapapi.search.a.b.get(this.url);
            if (softReference != null) {
                // The garbage collector may have cleared the soft reference under memory pressure;
                // a null here falls through to a fresh download.
                com.baidu.mapapi.search.j cached = softReference.get();
                if (cached != null) {
                    this.listener.onOk(this.requestIndex, this.requestType, this.url, cached);
                    return;
                }
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            InputStream is = null;
            HttpURLConnection connection = null;
            try {
                connection = com.baidu.mapapi.search.a.a(this.url);
                if (connection != null) {
                    // 20000 ms, that is 20 s, bounds establishing the connection.
                    connection.setConnectTimeout(20000);
                    connection.connect();
                    // For any status other than 200, onError is called.
                    if (connection.getResponseCode() == 200) {
                        is = connection.getInputStream();
                        // The body is copied into memory in 2048-byte chunks until read returns -1
                        // at end of stream.
                        byte[] buff = new byte[2048];
                        int length;
                        while ((length = is.read(buff)) != -1) {
                            baos.write(buff, 0, length);
                        }
                        // Without a listener the downloaded bytes are neither wrapped nor stored.
                        if (listener != null) {
                            com.baidu.mapapi.search.j result = new com.baidu.mapapi.search.j(baos.toByteArray());
                            SoftReference<com.baidu.mapapi.search.j> theRef = new SoftReference<>(result);
                            com.baidu.mapapi.search.a.b.put(this.url, theRef);
                            this.listener.onOk(this.requestIndex, this.requestType, this.url, result);
                        }
                    } else if (listener != null) {
                        listener.onError(requestIndex, requestType, url, "网络连接失败");
                    }
                } else if (listener != null) {
                    listener.onError(requestIndex, requestType, url, "网络连接失败");
                }
            } catch (Exception e) {
                if (listener != null)
                    listener.onError(requestIndex, requestType, url, "网络连接失败");
                e.printStackTrace();
            } finally {
                // The stream and the connection are released on every path past the store check,
                // after onOk or onError has already run.
                if (is != null) {
                    try {
                        is.close(); }
                    catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                if (connection != null)
                    connection.disconnect();
            }
        }
    }
}
