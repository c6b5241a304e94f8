/*
 * Runs one NetRequest through HttpEngine and returns an HttpResult holding the connection,
 * response headers, body stream and any exception, so callers inspect the result instead of
 * catching. execute opens the connection through executeWithRetry, which calls openConnection once
 * per attempt and writes the request body after the first success. buildResponseHeaders then saves
 * cookies and collects the headers. Finally execute either reads the body, when shouldReadBody
 * allows, or passes a redirect to handleRedirect, which calls execute again on a new request.
 * Common network exceptions are mapped to the library's error types.
 */
package unnamed;

import android.text.TextUtils;

import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.tools.NetUtil;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

public class RequestExecutor {
    /**
     * The engine performs the actual connection for each attempt in openConnection.
     */
    public HttpEngine engine;

    public RequestExecutor(HttpEngine engine) {
        this.engine = engine;
    }

    public HttpResult execute(NetRequest request) {
        Logger2.debug((Object) "--------------Request start--------------");
        Headers responseHeaders = new ResponseHeaders();
        InputStream responseBody = null;
        HttpConnection connectionImpl = null;
        Exception exception = null;
        // The request URL is read from getAcceptEncoding, both here and in openConnection, and is
        // parsed as a URI.
        String url = request.getAcceptEncoding();

        try {
            // When NetUtil.d() returns false, a NetworkError is recorded and no connection is
            // attempted.
            if (!NetUtil.d()) {
                throw new NetworkError("The network is not available, please check the network. The requested url is: " + url);
            }

            connectionImpl = this.executeWithRetry(request);
            Logger2.debug((Object) "-------Response start-------");
            int no = connectionImpl.getResponseCode();
            responseHeaders = this.buildResponseHeaders(new URI(request.getAcceptEncoding()), no, connectionImpl.getHeaders());
            // Codes 301, 302, 303 and 307 are followed as redirects; any other code, such as 200
            // or 404, keeps this response.
            if (no != 301 && no != 302 && no != 303 && no != 307) {
                if (shouldReadBody(request.getRequestMethod(), no)) {
                    responseBody = connectionImpl.readBody(no, responseHeaders);
                }
            } else {
                // The redirected call's headers, stream and exception replace this response's, so
                // the caller sees only the final hop.
                HttpResult result = this.handleRedirect(request, responseHeaders);
                responseHeaders = result.getHeaders();
                responseBody = result.getStream();
                exception = result.getException();
            }

            Logger2.debug((Object) "-------Response end-------");
        } catch (MalformedURLException ex) {
            exception = new URLError("The url is malformed: " + url + ".");
        } catch (UnknownHostException ex) {
            exception = new UnKnownHostError("Hostname can not be resolved: " + url + ".");
        } catch (SocketTimeoutException ex) {
            exception = new TimeoutError("Request time out: " + url + ".");
        } catch (Exception ex) {
            exception = ex;
        } finally {
            // Every failure is logged here and returned inside the result rather than rethrown,
            // and the connection or body may then be null.
            if (exception != null) {
                Logger2.errorThrowable(exception);
            }
        }

        Logger2.debug((Object) "--------------Request finish--------------");
        return new HttpResult(connectionImpl, responseHeaders, responseBody, exception);
    }

    private HttpConnection executeWithRetry(NetRequest request) throws Exception {
        Exception exception = null;
        HttpConnection connectionImpl = null;
        // The retry count comes from getRetryCount(). Attempts are that value plus one, so 2
        // gives 3 attempts.
        int requestMaxRetry = request.getRetryCount();
        int requestMaxTime = requestMaxRetry + 1;

        boolean retryFlag = true;
        // The loop stops at the first successful open. Each failure overwrites the saved
        // exception, so once attempts run out the most recent one is thrown.
        for (; retryFlag && requestMaxTime > 0; requestMaxTime--) {
            try {
                connectionImpl = this.openConnection(request);
                exception = null;
                retryFlag = false;
            } catch (Exception ex) {
                exception = ex;
            }
        }

        if (retryFlag) {
            throw exception;
        } else {
            // The body is written once, after a connection exists, not on every attempt.
            if (request.getRequestMethod().allowRequestBody()) {
                this.sendRequestBody(request, connectionImpl.getOutputStream());
            }

            return connectionImpl;
        }
    }

    private HttpConnection openConnection(NetRequest request) throws Exception {
        // This hook runs on every attempt, before the headers are prepared.
        request.onPreExecute();
        String url = request.getAcceptEncoding();
        Logger2.info((Object) ("Request address: " + url));
        Logger2.info((Object) ("Request method: " + request.getRequestMethod()));
        Headers requestHeaders = request.getSslConfig();
        // Content-Type is always overwritten. Connection is added only when absent, so repeated
        // attempts do not stack keep-alive values.
        requestHeaders.set("Content-Type", request.getContentType());
        List<String> connKeeps = requestHeaders.getValues("Connection");
        if (connKeeps == null || connKeeps.size() == 0) {
            requestHeaders.add("Connection", "keep-alive");
        }

        if (request.getRequestMethod().allowRequestBody()) {
            requestHeaders.set("Content-Length", Long.toString(request.getContentLength()));
        }

        URI u = new URI(url);
        // Cookies stored for this URI are added to the outgoing headers.
        requestHeaders.putCookies(u, NoHttp.getCookieManager());
        return this.engine.execute(request);
    }

    private void sendRequestBody(NetRequest request, OutputStream outputStream) throws IOException {
        Logger2.info((Object) "-------Send request data start-------");
        BufferedOutputStream bos = FileUtils.buffered(outputStream);
        request.writeResponseTo(bos);
        // Closing the buffered stream flushes the body and closes the connection's output stream.
        FileUtils.close((Closeable) bos);
        Logger2.info((Object) "-------Send request data end-------");
    }

    private HttpResult handleRedirect(NetRequest request, Headers responseHeader) {
        NetRequest redirectRequest = null;
        RedirectHandler cacheMode = request.getCacheMode();
        if (cacheMode != null) {
            // When the handler decides the cache applies, the 3xx headers are returned with no
            // body and no error.
            if (cacheMode.shouldUseCache(responseHeader)) {
                return new HttpResult(null, responseHeader, null, null);
            }

            redirectRequest = cacheMode.createRequest(responseHeader);
        }

        // With no handler, or when the handler returns no request, a new request follows the
        // Location header. It copies the original method, SSL socket factory, hostname verifier
        // and proxy.
        if (redirectRequest == null) {
            redirectRequest = new RedirectedRequest(responseHeader.getLocation(), request.getRequestMethod());
            redirectRequest.setSSLSocketFactory(request.getSSLSocketFactory());
            redirectRequest.setHostnameVerifier(request.getHostnameVerifier());
            redirectRequest.setProxy(request.getProxy());
        }

        return this.execute(redirectRequest);
    }

    private Headers buildResponseHeaders(URI uri, int no, Map<String, List<String>> headers) {
        try {
            NoHttp.getCookieManager().put(uri, headers);
        } catch (IOException ex) {
            // A failure to save cookies is only logged and does not stop header processing.
            Logger2.errorWithThrowable(ex, "Save cookie filed: " + uri.toString() + ".");
        }

        ResponseHeaders responseHeaders = new ResponseHeaders();
        responseHeaders.addAll(headers);
        // The status code is stored as a ResponseCode header so it travels with the headers. Every
        // header is then logged as a "key: value" line, and the key part is dropped when it is
        // empty.
        responseHeaders.set("ResponseCode", Integer.toString(no));

        for (String key : responseHeaders.keySet()) {
            for (String value : responseHeaders.getValues(key)) {
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(key)) {
                    builder.append(key).append(": ");
                }

                if (!TextUtils.isEmpty(value)) {
                    builder.append(value);
                }

                Logger2.info((Object) builder.toString());
            }
        }

        return responseHeaders;
    }

    public static boolean shouldReadBody(RequestMethod method, int headerCode) {
        // A HEAD response never has its body read, whatever its code.
        return !RequestMethod.HEAD.equals(method) && isBodyAllowedForCode(headerCode);
    }

    public static boolean isBodyAllowedForCode(int headerCode) {
        // Returns false for 1xx, 204, 205 and 3xx codes; for example, 200 and 404 give true, and
        // 304 gives false.
        return (100 > headerCode || headerCode >= 200) && 204 != headerCode && 205 != headerCode && (300 > headerCode || headerCode >= 400);
    }
}
