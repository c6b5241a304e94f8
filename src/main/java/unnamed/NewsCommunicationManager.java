/*
 * Manages two server sessions, the main subscription link and the CBAS link, and carries callers'
 * requests onto them. The send and buffer methods turn text or binary requests into RequestInfo
 * objects through sendRequestInternal, which queues them per session. sendBufferedRequests then
 * pulls one at a time into sendRequest, which builds the packet, handles session-key exchange and
 * passes the bytes through encryptFrame to the session. Session and network callbacks drive
 * connecting, the authentication timeout, server rotation through NewsServerManager, and draining
 * the main queue after each send-success event. Connection status, retry count and session flags
 * share one packed int, stateFlags.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.net.NewsSocket;
import com.evtanix.util.HexinUtils;
import com.samsung.accessory.sagalleryprovider.backend.SASmartViewProviderImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 通讯管理
 */
public class NewsCommunicationManager implements SessionDataListener, NetworkStateListener, SessionStatusListener {

    public static final String TAG = "NewsCommunicationManager";

    /**
     * sendRequestInternal stamps this value on every RequestInfo it builds, whatever pageId the
     * caller passed, and sendInstanceRequest substitutes it for a pageId of -1.
     */
    public static final int DEFAULT_PAGE_ID = 0xff00;
    
    /**
     * Each queue is emptied when it already holds more than this many entries, checked just before
     * an add. A queue can therefore reach six entries, and the seventh add first empties it and
     * leaves one.
     */
    public static final int MAX_QUEUE_SIZE = 5;
    
    // 6秒 - 连接超时时间较短
    public static final int CONNECT_TIMEOUT_SHORT_MS = 6000;
    
    // 12秒 - 连接超时时间较长
    public static final int CONNECT_TIMEOUT_LONG_MS = 12000;
    
    // 2秒 - 重试步进时间
    public static final int RETRY_STEP_MS = 2000;
    
    /**
     * Keys of the sessions map. sendRequestInternal routes by them, and assignPackageId keeps a
     * separate packet-id counter for each type.
     */
    public static final int SESSION_TYPE_MAIN = 0; //主订阅服务器链接 (默认)
    
    public static final int SESSION_TYPE_CBAS = 1; //cbas链接

    /**
     * 实时行情请求ID
     */
    public static int[] REALDATA_REQUEST_IDS = {
            2201, 2205, 2210, 2215, 2224, 2338,
            2339, 2340, 2341, 2351, 2360, 2363,
            2384, 2385, 4003, 4007
    };
    
    /**
     * Both arrays are searched with Arrays.binarySearch in sendRequest, which only works on
     * ascending order. Both are sorted now, so an added id must keep that order or lookups can
     * miss it. A hit makes sendRequest register the assigned packet id with the runtime data
     * manager.
     */
    public static int[] REALDATA_REQUEST_IDS_EXTRA = {
        2216, 2217, 2225, 2226, 2342,
        2343, 2344, 2345, 2352, 2386,
        2387, 4004, 4008
    };

    /**
     * Bit layout for stateFlags. The low nibble (MASK_STATUS) holds one STATUS_* value, bits 4–11
     * (MASK_RETRY) hold a connect-attempt count capped at 255, and bits 12–15 (MASK_SESSION) hold
     * session flags. Example: 0x1023 means status 3 (connected), two attempts, FLAG_SECURE set.
     */
    public class ConnectionFlags {

        public static final int STATUS_DISCONNECT = 0x0001;

        public static final int STATUS_CONNECTING = 0x0002;

        public static final int STATUS_CONNECTED = 0x0003;

        public static final int STATUS_NONE = 0x0000;

        public static final int STATUS_DISCONNECTING = 0x0004;

        /**
         * Sentinel -1. It marks "no current frame" in currentFrameId, a wildcard instance in
         * removeSentRequest, and the target network type on most RequestInfo objects. Being
         * non-zero, it passes the network-type test in shouldWaitForAck.
         */
        public static final int NO_VALUE = -1;

        public static final int FLAG_NONE = 0x0000;

        /**
         * Set by setConnectFlag only when it receives FLAG_RECONNECT, which
         * handleMainSessionStatus passes once the main session reports status 4.
         * isSecureConnection reports this bit.
         */
        public static final int FLAG_SECURE = 0x1000;

        /**
         * setConnectFlag uses this value only to choose FLAG_SECURE. It lies outside MASK_SESSION
         * and is not itself written into stateFlags.
         */
        public static final int FLAG_RECONNECT = 0x40000;

        /**
         * Eight bits shifted by four, so (stateFlags & 0xFF0) >> 4 yields 0–255.
         */
        public static final int MASK_RETRY = 0xFF0;

        public static final int FLAG_RESEND = 0x100000;

        public static final int MASK_SESSION = 0xF000;

        public static final int MASK_STATUS = 0xF;

        public static final int MASK_ROUTE = 0x30000;

        public static final int MASK_PUSH = 0xF00000;

        public static final int FLAG_CBAS = 0x200000;

        public static final int MASK_ROUTE_HIGH = 0xC0000;

        /**
         * Request type used whenever a caller passes 0, both when the RequestInfo is built and
         * again in sendRequest. It equals 65536, one of the two types eligible for single-byte
         * text encoding.
         */
        public static final int TYPE_REQUEST_DEFAULT = 0x10000;
    }
    
    /**
     * RSA-encrypted form of the last random session key, with the session random prefixed. It is
     * written as the body of key packets and resent unchanged for a SecureFrameRegistry frame
     * while sessionCipher already exists.
     */
    public byte[] sessionKey;

    /**
     * Built lazily by getRsaCipher from pubkey.dat and cached. It stays null while that file is
     * missing or too short, and key packets cannot be built until then.
     */
    public RsaCipher rsaCipher;

    /**
     * Symmetric cipher keyed by the latest random key. encryptFrame only encrypts while this is
     * non-null, and closeAllSessions clears it when it actually closes the main session.
     */
    public SessionCipher sessionCipher;
    
    /**
     * Counts refresh-timer starts and ticks. Below 50 the timer period is 6 s and from 50 on it is
     * 30 s; the tick that lands exactly on 50 replaces the timer task at the slower rate. Only
     * resetState resets it, and only when asked to clear the queue.
     */
    public int attemptCount = 0;
    
    /**
     * Source of server lists and the rotating current-server index. initialize must set it before
     * connect, switchServer or the status handlers run, since most of them dereference it
     * unchecked.
     */
    public NewsServerManager serverManager;
    
    public NetworkState networkState;
    
    /**
     * Holds at most one session per session type. createAndOpenSession3 closes and replaces an
     * existing entry; closeAllSessions and closeCbasSession remove entries.
     */
    public Map<Integer, Session> sessions = new HashMap<Integer, Session>();

    /**
     * Dropped by cancelRetryTask when resetState is asked to cancel retries.
     */
    public RequestInfo pendingRequest;
    
    /**
     * Cancelled and nulled by cancelRetryTask whenever resetState closes the session state.
     */
    public TimerTask retryTask;
    
    /**
     * Becomes the packet id when assignPackageId runs with id mode 0. It is reset to -1 whenever a
     * K-line request with different text is sent.
     */
    public int randomValue = -1;
    
    /**
     * Compared by exact string equality, including any hdInfo appended to the text.
     */
    public String lastKlineRequest = ""; // 记录上个K线请求
    
    /**
     * Created by the first addStatusListener. notifyListeners iterates this ArrayList directly, so
     * an observer that adds or removes observers inside onStatusChanged would cause a
     * ConcurrentModificationException.
     */
    public List<ConnectionStatusObserver> statusListeners;
    
    /**
     * Single listener for notifyStatus. notifyStatus(0) arms the authentication timeout only while
     * this listener is set.
     */
    public StatusListener statusListener;
    
    public DialogListener dialogListener;
    
    /**
     * Receives every packet passed to onDataReceived. destroy stops and releases it.
     */
    public DataListener2 dataReceiver;
    
    // 连接超时任务
    public Runnable connectTimeoutTask = new Runnable() {
        
        @Override
        public void run() {
            
            // Runs connectTimeoutMs after the main session connected (armed through
            // notifyStatus(0)). If authentication has not succeeded by then, it drops the link,
            // reports status 10, lengthens the timeout and moves on to the next server.
            // onAuthResult cancels it on success.
            if (!isSessionAuthed(SESSION_TYPE_MAIN) && getConnectionManager(NewsCommunicationManager.this) != null) {
                
                final ServerEntry currentServer = getConnectionManager(NewsCommunicationManager.this).getPreviousServer();
                
                if (currentServer != null) {

                    LogUtil.info(TAG, "NewsCommunicationManager_connectNextTask:mAuthTimeOut=" + getConnectTimeoutOf(NewsCommunicationManager.this) + ",ip=" + currentServer.getIp() + ",currentNetworkType=" + getNetworkTypeOf(NewsCommunicationManager.this));
                }
                
                // disconnect(true) also empties the main queue and the resend state, so requests
                // queued for the silent server are not replayed on the next one.
                disconnect(true);
                
                notifyStatusChangeFor(NewsCommunicationManager.this, SESSION_TYPE_MAIN, 10);
               
                // 每次超时增加2秒，最大12秒
                if (getConnectTimeoutOf(NewsCommunicationManager.this) < CONNECT_TIMEOUT_LONG_MS ) {
                    
                    // With the defaults the timeout goes 6000 → 8000 → 10000 → 12000 and then
                    // stays there. The cap only applies on the timeout after the one that
                    // overshoots: a 4000 step would give 6000 → 10000 → 14000 before being
                    // clamped.
                    setConnectTimeout(NewsCommunicationManager.this, getConnectTimeoutOf(NewsCommunicationManager.this) + RETRY_STEP_MS);
                } else {
                    
                    setConnectTimeout(NewsCommunicationManager.this, CONNECT_TIMEOUT_LONG_MS);
                }
                
                // connectNextServer uses the server manager's current entry, which connect already
                // advanced past the server that just timed out.
                connectNextServer();
            }
        }
    };
   
    // 连接超时任务的引用
    public ScheduledFuture<?> connectTimeoutFuture = null;
    
    /**
     * Single Timer thread shared by refresh tasks. The first startRefreshTimer creates it and
     * destroy cancels it; a later start creates a fresh one.
     */
    public Timer timer;
    
    public TimerTask refreshTask;
    
    /**
     * Each refresh tick sets this to 0, and clearResendQueue resets it too. sendRequest restarts
     * the refresh timer for an automatic request only when it equals 1.
     */
    public int refreshState = 0;
    
    public String extraHeader;
    
    // 连接超时时间，默认6秒
    public int connectTimeoutMs = CONNECT_TIMEOUT_SHORT_MS;
    
    /**
     * IP of the server the latest main session was opened to, recorded in createAndOpenSession3.
     */
    public String mainServerIp;
    
    /**
     * These four are System.currentTimeMillis() stamps set by recordSessionTiming.
     * reportSessionStats sends lastAuthTime − lastCbasTime and lastAckTime − lastConnectTime as
     * intervals.
     */
    public long lastCbasTime = 0;
    
    public long lastAuthTime = 0;
    
    public long lastConnectTime = 0;
    
    public long lastAckTime = 0;
    
    /**
     * Chooses between report codes 3/6 and 4/7 in recordSessionTiming. Status 14 sets it; statuses
     * 2, 12 and 13 clear it.
     */
    public boolean isReliable = true;
    
    public ConnectionRecorder connectionRecorder;
    
    /**
     * Keeps the serialized bytes of requests that wait for an ack (see shouldWaitForAck).
     * connectionRecorder logs only their frame and packet id.
     */
    public RequestRecordManager connectionTracker;
    
    /**
     * Main-session packet counter. assignPackageId pre-increments it, so the first id handed out
     * is 1; resetPacketIdAndClear sets it back to 0.
     */
    public int packageId = 0;
    
    /**
     * CBAS packet counter, incremented per packet and wrapping from Integer.MAX_VALUE back to 0.
     */
    public int cbasPackageId = 0;
    
    /**
     * Current link type; previousNetworkType holds the one before the last updateNetworkType. When
     * the two differ, createAndOpenSession3 disables the DNS cache for a CBAS session.
     */
    public int networkType = 0;

    public int previousNetworkType = 0;

    /**
     * Last status passed to notifyListeners, -1 before the first one. addStatusListener replays it
     * to each new observer.
     */
    public int lastStatus = -1;

    /**
     * Frame the request buffers belong to; -1 means there is no buffer. A frame switch through
     * bufferRequest* clears all three buffers, except for frame 65520.
     */
    public int currentFrameId = -1;
    
    /**
     * Packed status, retry and session bits laid out as in ConnectionFlags. setSessionStatus,
     * setConnectFlag and incrementRetryCount each rewrite only their own field.
     */
    public int stateFlags;
    
    /**
     * Server last passed to connect; getCurrentServerType reads its type.
     */
    public ServerEntry currentServer;
    
    /**
     * Pending main-session requests, guarded by locking the vector itself. sendBufferedRequests
     * takes the highest-priority entry.
     */
    public Vector<RequestInfo> hangqingQueue = new Vector<RequestInfo>();
    
    public Vector<RequestInfo> resendQueue = new Vector<RequestInfo>();
    
    /**
     * Pending CBAS requests, sent oldest first once the CBAS session is authenticated.
     */
    public Vector<RequestInfo> cbasQueue = new Vector<RequestInfo>();
    
    /**
     * bufferRequestChecked and bufferRequestDeduped fill bufferedRequests; bufferRequest fills
     * pendingRequests and bufferedIds. removeAckedRequest prunes the latter two, and the batch
     * senders concatenate the buffers into one request text.
     */
    public Vector<BufferedRequest> bufferedRequests = new Vector<BufferedRequest>();
    
    public Vector<BufferedRequest> pendingRequests = new Vector<BufferedRequest>();
    
    public Vector<Integer> bufferedIds = new Vector<Integer>();
    
    /**
     * Value returned by FrameTextBuilder.appendPendingRequests for the latest batch, passed on as
     * that batch's request count.
     */
    public int lastFrameId;
    
    /**
     * stateFlags starts at 0, so after these two calls it is exactly STATUS_DISCONNECT with no
     * retries or session flags. connect requires that status before it opens a session.
     */
    public NewsCommunicationManager() {

        setSessionStatus(ConnectionFlags.STATUS_DISCONNECT);
        
        setConnectFlag(ConnectionFlags.FLAG_NONE);
    }
    
    /**
     * True once a main session object exists and the packed status is anything but DISCONNECT, so
     * a session still connecting counts. sendMainBuffer still checks authentication before it
     * sends.
     */
    private boolean isMainSessionReady() {
        
        return isSessionReady(SESSION_TYPE_MAIN); 
    }
    
    /**
     * Empties the resend queue and zeroes refreshState under the queue's lock. An already empty
     * queue leaves refreshState untouched.
     */
    private void clearResendQueue() {
        
        synchronized (resendQueue) {
            
            if (resendQueue.size() <= 0) {
                
                return;
            }
            
            resendQueue.removeAllElements();
            
            refreshState = 0;
        }
    }
    
    public boolean isMainSessionAuthed() { 
        
       return isSessionAuthed(SESSION_TYPE_MAIN);
    }

    /**
     * Removes the CBAS server that just failed from the candidates and opens a CBAS session to
     * whatever getCbasServer returns next. When no candidate remains, nothing is opened.
     */
    private void reconnectWithCurrentServer() {

        serverManager.removeCbasServer();
        
        ServerEntry sinfo = serverManager.getCbasServer();
        
        if (sinfo != null) {
            
            createAndOpenSession3(sinfo);
        }
    }
    
    /**
     * The null and size checks make both clears no-ops on a missing or empty buffer.
     */
    public void clearPendingRequests() {
        
        if (pendingRequests != null && pendingRequests.size() > 0) {
            
            pendingRequests.clear();
        }
    }
    
    public void clearBufferedIds() {
        
        if (bufferedIds != null && bufferedIds.size() > 0) {
            
            bufferedIds.clear();
        }
    }
    
    private int getCbasServerIndex() {
        
        Session session = getSession(SESSION_TYPE_CBAS);
        
        if (session != null && session instanceof NewsSocket) {
            
            NewsSocket nso = (NewsSocket) session;
            
            if (nso.getServerInfo() != null) {
                
                return nso.getServerInfo().getPort();
            }
        }
        
        return 0;
    }
    
    /**
     * Extracts bits 4–11. Example: for stateFlags 0x1023, (0x1023 & 0xFF0) >> 4 = 2.
     */
    private int getRetryCount() {
        
        return (stateFlags & ConnectionFlags.MASK_RETRY) >> 4;
    }
    
    private int getPushPort() {
        
        Session session = getSession(SESSION_TYPE_CBAS);
        
        if (session != null && session instanceof NewsSocket) {
            
            NewsSocket nso = (NewsSocket) session;
            
            if (nso.getServerInfo() != null) {
                
                return nso.getServerInfo().getPort();
            }
        }
        
        return 0;
    }
    
    private String getSocketLabel() {
        
        StringBuffer sb = new StringBuffer();
        sb.append("socket");
        
        return sb.toString();
    }
    
    private String getApnName() {
        
        StringBuffer sb = new StringBuffer();
        
        switch (networkState.getType()) {
            
        case 1:
            
            sb.append("3gnet");
            
            break;
            
        case 2:
            
            sb.append("3gwap");
            
            break;
        
        case 3:
            
            sb.append("uninet");
            
            break;
        
        case 4:
            
            sb.append("uniwap");
            
            break;
            
        case 5:
            
            sb.append("cmnet");
            
            break;
        
        case 6:
            
            sb.append("cmwap");
            
            break;
        
        case 7:
            
            sb.append("ctnet");
            
            break;
        
        case 8:
            
            sb.append("ctwap");
            
            break;
            
        default:
            
            sb.append("unknown");
            
            break;
        }
        
        return sb.toString();
    }
    
    private String getOperatorName() {
        
        StringBuffer sb = new StringBuffer();
        
        int operator = networkState.getCarrierType();
        
        switch (operator) {

        case 1:
            
            sb.append("cmcc");
            
            break;
            
        case 2:
            
            sb.append("unicom");
            
            break;
            
        case 3:
            
            sb.append("telecom");
            
            break;
            
        default:
            
            sb.append("unkown");
            break;
        }
        
        return sb.toString();
    }
 
    /**
     * Example: an attemptCount of 49 gives 6000 ms; 50 or more gives 30000 ms.
     */
    private int getTimerPeriod() {
        
        int nic;
        
        if (attemptCount < 50) {
            
            nic = 6 * 1000;
        } else {
            
            nic = 30 * 1000;
        }
        
        return nic;
    }

    /**
     * Reads pubkey.dat through the UI manager's context. With at least 258 bytes, it takes the 64
     * bytes at offsets 194–257 as a positive modulus and uses a fixed three-byte exponent. Since
     * 194 + 64 = 258, the length check keeps the copy in bounds. The cipher is cached after the
     * first success; a missing or short file returns null, and the next call reads it again.
     */
    private RsaCipher getRsaCipher() {
        
        if (rsaCipher != null) {
            
            return rsaCipher;
        }
        
        byte[] pbuff = ConfigFileReader.readFile(MiddlewareProxy.getUiManager().getContext(), "pubkey.dat");
        
        if (pbuff != null && pbuff.length >= 258) {

            byte[] modulus = new byte[64];
            
            System.arraycopy(pbuff, 194, modulus, 0, 64);
            
            rsaCipher = new RsaCipher();
            
            rsaCipher.init(true, new BigNumber(1, modulus), new BigNumber(new byte[] {1, 0, 1}));
            
            return rsaCipher;
        }
        
        return null;
    }
  
    /**
     * Removes and returns the oldest CBAS request. Returns null when the queue is empty or the
     * CBAS session is not authenticated; in that case the request stays queued.
     */
    private RequestInfo pollCbasRequest() {

        RequestInfo request = null;
        
        synchronized (cbasQueue) {

            int size = cbasQueue.size();

            if (!isSessionAuthed(SESSION_TYPE_CBAS) || size == 0) {

                return request;
            }

            request = cbasQueue.elementAt(0);

            cbasQueue.removeElementAt(0);
        }

        return request;
    }
   
    /**
     * Scans the whole queue and removes the first request with the highest priority; the strict
     * comparison keeps the earliest on ties. Example: priorities [4, 6, 6] remove and return index
     * 1. Null slots are skipped, but if every slot is null, index 0 is still removed and null
     * returned. Nothing is removed while the main session is unauthenticated.
     */
    private RequestInfo pollHangqingRequest() {

        RequestInfo request = null;
        
        synchronized (hangqingQueue) {
            
           int size = hangqingQueue.size();
           
           if (!isSessionAuthed(SESSION_TYPE_MAIN) || size == 0) {
               
               return null;
           }
           
           int reqIndex = 0;
           
           // 取优先级最高的请求
           for (int i = 0; i < size; i++) {
               
               RequestInfo wi = hangqingQueue.elementAt(i);
               
               if (wi == null) {
                   
                   continue;
               }
               
               if (request == null || wi.getPriority() > request.getPriority()) {
                   
                   reqIndex = i;
                   
                   request = wi;
               }
           }
           
           if (reqIndex >= 0 && reqIndex < size) {
               
               hangqingQueue.removeElementAt(reqIndex);
           }
        }

        return request;
    }
 
    private boolean isSecureFlagSet() {
        return (stateFlags & ConnectionFlags.FLAG_SECURE)
                == ConnectionFlags.FLAG_SECURE;
    }
    
    public static NewsServerManager getConnectionManager(NewsCommunicationManager manager) {
        return manager.serverManager;
    }
    
    /**
     * Saturates at 255 so the count cannot spill into the session bits. Example: 0x1023 holds 2
     * attempts and becomes 3 << 4 | (0x1023 & ~0xFF0) = 0x30 | 0x1003 = 0x1033, with status and
     * FLAG_SECURE intact.
     */
    private void incrementRetryCount() {
        
        int attempts = getRetryCount();
        
        if (attempts == 255) {
            
            return;
        }
        
        attempts++;
        
        stateFlags = attempts << 4 | stateFlags & ~ConnectionFlags.MASK_RETRY; 
    }
    
    public static int getConnectTimeoutOf(NewsCommunicationManager manager) {
        return manager.connectTimeoutMs;
    }

    /**
     * Exact equality with 50. attemptCount keeps growing past 50, so only the tick that lands on
     * 50 replaces the task in startRefreshTimer.
     */
    private boolean isMaxAttemptsReached() {

        return attemptCount == 50;
    }
    
    public static int getNetworkTypeOf(NewsCommunicationManager manager) {
        return manager.networkType;
    }
    
    public static boolean shouldRetryTimer(NewsCommunicationManager manager) {
        return manager.shouldRetryAlways();
    }
    
    /**
     * Fresh 16-byte key from SecureRandom for each key exchange in sendRequest.
     */
    private byte[] generateRandomKey() {

        byte[] key = new byte[16];

        SecureRandom r = new SecureRandom();

        r.nextBytes(key);

        return key;
    }
    
    /**
     * Post-increment, so it returns the count from before the increment.
     */
    public static int nextAttemptCount(NewsCommunicationManager manager) {
        return manager.attemptCount++;
    }
    
    /**
     * Sends "pageList=" plus CRLF on frame 9001 as request type 393216 over the main session. It
     * waits for an ack, uses request count 0, and is not automatic, so a missing session starts a
     * reconnect.
     */
    private void sendPageListRequest() {
        
        StringBuffer sb = new StringBuffer();
        
        FrameTextBuilder.appendFrameId(sb, 9001);
        
        sendRequestInternal(9001, null, ConnectionFlags.NO_VALUE, 393216, sb.append("pageList=").append("\r\n").toString(),
                null, 0, 0, 4, DEFAULT_PAGE_ID, true, 0, false, false, 0);
    }
    
    public static boolean checkMaxAttempts(NewsCommunicationManager manager) {
        return manager.isMaxAttemptsReached();
    }
    
    /**
     * Cancels only the TimerTask; the Timer thread stays for the next start. Nulling refreshTask
     * is what lets startRefreshTimer create a new task.
     */
    private void stopTimerTask() {
        
        if (refreshTask != null) {
            
            LogUtil.info(TAG, "**************************************stopTimerTask:" + new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ").format(new Date(System.currentTimeMillis())));
            
            refreshTask.cancel();
            
            refreshTask = null;
        }
    }
    
    /**
     * Drops the symmetric cipher and the stored key together. The next SecureFrameRegistry frame
     * in sendRequest then generates and exchanges a new key instead of reusing sessionKey.
     */
    private void resetSessionState() {

        clearCipherStream();

        KeyStore.clear();
    }
    
    /**
     * For CBAS, the session object existing is enough. For the main session, the packed status
     * must also differ from DISCONNECT. Any other type is never ready.
     */
    private boolean isSessionReady(int sessionType) {
        
        Session asession = getSession(sessionType);
        
        if (sessionType == SESSION_TYPE_MAIN) {
            
            return asession != null && getConnectStatus() != ConnectionFlags.STATUS_DISCONNECT ? true : false;
        }
         
        return sessionType == SESSION_TYPE_CBAS && asession != null ? true : false;
    }
    
    /**
     * Frames that the node manager marks as encrypt frames go through the cipher in encryptFrame.
     * Without a node manager, every frame is sent as built.
     */
    private boolean isNodeSupported(int frameId) {

        NodeManager nodeManager = ConfigManager3.getInstance().getNodeManager();
       
        if (nodeManager != null) {
            
            return nodeManager.isEncryptFrame(frameId);
        }

        return false;
    }
    
    /**
     * Rewrites the session nibble: FLAG_RECONNECT sets it to FLAG_SECURE and any other reason
     * clears it. Precedence makes this (choice) | (stateFlags & ~MASK_SESSION). Example: 0x0003
     * with FLAG_RECONNECT becomes 0x1003; 0x1003 with FLAG_NONE becomes 0x0003.
     */
    private void setConnectFlag(int reason) {

        stateFlags = (reason != ConnectionFlags.FLAG_RECONNECT ? 0 : ConnectionFlags.FLAG_SECURE)
                | stateFlags & ~ConnectionFlags.MASK_SESSION;
    }
    
    private void updateNetworkType(int newNetworkType) {
        
        previousNetworkType = networkType;
        
        networkType = newNetworkType;
    }
    
    public boolean isMainSessionAuthedNow() {

        return isSessionAuthed(SESSION_TYPE_MAIN);
    }
    
    public void clearPendingAndIds() {

        clearPendingRequests();

        clearBufferedIds();
    }
    
    /**
     * The auth timeout is cancelled first, so it cannot fire on the session being dropped and
     * start its own rotation. Then the user's server choice is reset, the link dropped without
     * clearing queues, and a network check reconnects.
     */
    public void resetServerSelection() {

        cancelConnectTimeout();

        MiddlewareProxy.recordUserSelectedServerType(-1);

        disconnect(false);

        scheduleNetworkCheck();
    }
    
    /**
     * Uses currentFrameId, falling back to the UI's current page id when no frame is buffered.
     * When that page is also the last page node and needs a page list, the page list request goes
     * out before the page request.
     */
    public void refreshCurrentPage() {

        int pageId = currentFrameId;

        if (pageId == -1 && MiddlewareProxy.getUiManager() != null
                && MiddlewareProxy.getUiManager().getCurrentPage() != null) {

            pageId = MiddlewareProxy.getUiManager().getCurrentPage().getPageId();
        }

        GroupNode lastPageNode = MiddlewareProxy.getLastPageNode();

        if (lastPageNode != null && pageId == lastPageNode.getPageId() && lastPageNode.needPageList()) {

            sendPageListRequest();
        }

        sendPageRequest(pageId);
    }
    
    public void clearCipherStream() {
        
        if (sessionCipher != null) {

            sessionCipher = null;
        }
    }
    
    /**
     * Restarts main ids so the next packet gets 1, and empties the packet tracker that maps packet
     * ids to request ids.
     */
    public void resetPacketIdAndClear() {
        
        packageId = 0;
        
        PacketTracker.getInstance().clear();
    }
    
    /**
     * Sends at most one queued main request; see sendBufferedRequests.
     */
    public void sendMainBuffer() {
        
        sendBufferedRequests(SESSION_TYPE_MAIN);
    }
    
    /**
     * Arms connectTimeoutTask with the current connectTimeoutMs on the shared scheduler and keeps
     * the future for cancelConnectTimeout. The field holds only the newest future, so cancel
     * before re-arming.
     */
    public void scheduleConnectTimeout() {
        connectTimeoutFuture = ThreadPool.getScheduler().schedule(connectTimeoutTask, connectTimeoutMs, TimeUnit.MILLISECONDS);
    }
    
    public static void notifyStatusChangeFor(NewsCommunicationManager manager, final int sessionType, final int status) {
        manager.notifyBufferedStatus(sessionType, status);
    }
    
    public int getRandomValue() {
        return randomValue;
    }
    
    public int getPreviousNetworkType() {
        return previousNetworkType;
    }
    
    public int getPacketId() {
        return packageId;
    }
    
    /**
     * 取消超时任务
     */
    public void cancelConnectTimeout() {
        // Passes false to ThreadPool.cancel and then forgets the future, so a second call does
        // nothing.
        ScheduledFuture<?> future = connectTimeoutFuture;
        if (future != null) {
            ThreadPool.cancel(future, false);
            connectTimeoutFuture = null;
        }
    }
    
    /**
     * 连接管理启动时初始化
     */
    public void initialize(
            NewsServerManager serverManager,
            int networkType,
            NetworkState connector) {
        
        // Must run before any connect. It stores the server manager and network state used by the
        // connect paths, takes the recorder and tracker singletons, and sets the initial link type
        // without touching previousNetworkType.
        this.serverManager = serverManager;
    
        connectionRecorder = ConnectionRecorder.getInstance();
        
        connectionTracker = RequestRecordManager.getInstance();

        this.networkType = networkType;
        
        this.networkState = connector;
    }
    
    public void setStatusListener(StatusListener listener) {
        
        this.statusListener = listener;
    }

    public void clearStatusListener() {
        
        this.statusListener = null;
    }

    public void setDialogListener(DialogListener listener) {
        
        this.dialogListener = listener;
    }
    
    public void clearDialogListener() {
        
        this.dialogListener = null;
    }
    
    public void setDataReceiver(DataListener2 receiver) {
        
        this.dataReceiver = receiver;
    }
    
    public interface StatusListener {

        /**
         * 更新listener连接状态
         */
        void onStatus(int status);
    }
    
    /**
     * Empties all three request buffers and marks no current frame. The batch senders then return
     * early until a bufferRequest* call starts a new frame.
     */
    public void clearAllBuffers() {

        bufferedRequests.clear();
        
        pendingRequests.clear();
        
        bufferedIds.clear();
        
        currentFrameId = ConnectionFlags.NO_VALUE;
    }
    
    /**
     * disconnect(true) empties the queues and resend state before the timer thread is cancelled.
     * The data receiver is stopped and released last.
     */
    public void destroy() {

        disconnect(true);

        if (timer != null) {

            timer.cancel();

            timer = null;
        }

        DataListener2 receiver = dataReceiver;

        if (receiver != null) {

            receiver.stop();

            dataReceiver = null;
        }
    }
    
    // 开启定时器
    private void startRefreshTimer(boolean immediately) { 
        
        // The timer only starts while the resend queue has entries and no task is running, so
        // repeated calls do not stack tasks.
        if (resendQueue.size() <= 0) {
            
            LogUtil.log("startTimer fail, m_Array_Refresh_Request size=" + resendQueue.size(), 'e');

            return;
        }

        if (refreshTask != null) {

            return;
        }
        
        if (timer == null) {
            
            timer = new Timer("timer_CommunicationManager");
        }

        LogUtil.info(TAG, "************************************************startTimer time=" + new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ").format(new Date(System.currentTimeMillis())));
        
        // Counted at each start as well as on each tick, which feeds getTimerPeriod.
        attemptCount++;
        
        refreshTask = new TimerTask() {
            
            @Override
            public void run() {

                // shouldRetryTimer returns true here. Each tick therefore clears refreshState,
                // sends one queued main request, and on the tick that reaches 50 replaces this
                // task. Example: the start sets the count to 1, 49 ticks at 6 s bring it to 50,
                // and the replacement start makes it 51 with a 30 s period.
                if (shouldRetryTimer(NewsCommunicationManager.this)) {
                    
                    nextAttemptCount(NewsCommunicationManager.this);
                    
                    setRefreshState(NewsCommunicationManager.this, 0);
                    
                    // 自动重发时发送数据
                    sendMainBuffer();
                    
                    if (checkMaxAttempts(NewsCommunicationManager.this)) {
                        
                        // resetState(false, false, false) only stops the current task; attempts,
                        // queue and retry task are kept. The restart therefore computes its period
                        // from a count of 50 or more.
                        resetTimerStateFor(NewsCommunicationManager.this, false, false, false);
                        
                        startTimerFor(NewsCommunicationManager.this, false);
                    }
                    
                } else {
                    
                    resetTimerStateFor(NewsCommunicationManager.this, false, false, true); 
                }
            }
        };
        
        // An immediate start runs the first tick at once; otherwise the first tick waits one full
        // period.
        if (immediately) {
            
            timer.schedule(refreshTask, 0L, getTimerPeriod());
        } else {
            
            long period = getTimerPeriod();
            
            timer.schedule(refreshTask, period, period);
        }
    }
    
    public static int setRefreshState(NewsCommunicationManager manager, int ncmState) {
        
        manager.refreshState = ncmState; 
        return ncmState;
    }
    
    public static void resetTimerStateFor(NewsCommunicationManager manager, boolean resetRefresh, boolean deepReset, boolean immediately) {
     
        manager.resetState(resetRefresh, deepReset, immediately);
    }
    
    public static void startTimerFor(NewsCommunicationManager manager, boolean immediately) {
        
        manager.startRefreshTimer(immediately);
    }

    public void setExtraHeader(String data) {
        
        this.extraHeader = data;
    }

    public String getExtraHeader() {
        return extraHeader;
    }

    /**
     * The map entry and both listeners are in place before openSession. Status and data callbacks
     * raised while opening therefore reach this manager and find the new session through
     * getSession. An existing session of the same type is closed and removed first. A CBAS session
     * opened after the link type changed also disables the server manager's DNS cache.
     */
    private void createAndOpenSession3(ServerEntry info) {
        
        LogUtil.debug(TAG, "createAndOpenSession()");

        final int sessionType = info.getSessionType();

        Session newSession = new NewsSocket(sessionType, info);
        
        Session session = getSession(sessionType);
        
        if (session != null) {
            
            session.closeSession();
            
            removeSession(sessionType);
        }

        sessions.put(sessionType, newSession);

        newSession.setSessionDataListener(this);
        
        newSession.setSessionStatusListener(this);
        
        if (sessionType == SESSION_TYPE_MAIN) {
            
            mainServerIp = info.getIp();
        }
        
        boolean clearCache = (previousNetworkType != networkType && sessionType == SESSION_TYPE_CBAS) ? true : false;

        if (clearCache) {
            
            serverManager.disableDnsCache();
        }
        
        newSession.openSession();
    }
    
    public void setCbasServer(String address, int port) {
        
        serverManager.setCbasServer(address, port);
    }

    public void requestNetwork(NetworkState.ConnectionCallback callback) {
        
        if (networkState != null) {
            networkState.checkNetwork(callback);
        }
    }
    
    /**
     * Walks from the end, so removing index i never shifts an entry not yet visited. An instanceId
     * of NO_VALUE removes every entry for the page. If another thread shrinks the Vector mid-loop,
     * the index exception ends the loop instead of propagating.
     */
    public void removeSentRequest(int pageId, int instanceId) {
        
        for (int i = bufferedRequests.size() - 1; i >= 0; i--) {
            
            try {

                if (bufferedRequests.get(i).pageId == pageId && (instanceId == ConnectionFlags.NO_VALUE || bufferedRequests.get(i).instanceId == instanceId)) {

                    bufferedRequests.remove(i);
                }

            } catch (ArrayIndexOutOfBoundsException obe) {
               
                obe.printStackTrace();
                break;
            }
        }
    }
    
    /**
     * Builds one text: the frame id, then the buffered requests (tagged with bufferedIds when any
     * exist), then the pending section. The ids that section yields become the request ids and its
     * return value the request count. It is sent on the main session, with addToList deciding
     * whether to wait for an ack. Nothing is sent without a current frame or buffered requests.
     */
    public void sendBufferedBatch(boolean addToList) {

        if (currentFrameId == ConnectionFlags.NO_VALUE || bufferedRequests.size() <= 0) {

            return;
        }
        
        StringBuffer sbBuffer = new StringBuffer();

        FrameTextBuilder.appendFrameId(sbBuffer, currentFrameId);
        
        if (bufferedIds != null && bufferedIds.size() > 0) {
            
            FrameTextBuilder.appendRequestsWithIds(sbBuffer, bufferedRequests, true, currentFrameId, bufferedIds);
        } else {
            
            FrameTextBuilder.appendRequests(sbBuffer, bufferedRequests, true, currentFrameId);
        }
        
        Vector<Integer> vBufferedIds = new Vector<Integer>();

        lastFrameId = FrameTextBuilder.appendPendingRequests(sbBuffer, bufferedRequests, vBufferedIds);

        sendRequestInternal(currentFrameId, vBufferedIds, ConnectionFlags.NO_VALUE,
                ConnectionFlags.TYPE_REQUEST_DEFAULT, sbBuffer.toString(), null, 0, 0,
                4, DEFAULT_PAGE_ID, addToList, lastFrameId, false, true, 0);
    }
    
    /**
     * Reads an Android system property through reflection on android.os.SystemProperties.get. Any
     * failure is printed and yields null; a successful lookup returns the value as received.
     */
    public static String getSystemProperty(String key) {

        String value = null;

        try {

            value = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);

            if (value != null && !"".equals(value)) {

                return value;
            }
        } catch (ClassNotFoundException e) {

            e.printStackTrace();
        } catch (NoSuchMethodException e) {

            e.printStackTrace();
        } catch (IllegalArgumentException e) {

            e.printStackTrace();
        } catch (IllegalAccessException e) {

            e.printStackTrace();
        } catch (InvocationTargetException e) {

            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }
        
        return value;
    }
   
    public void sendIdRequest(int frameId, int requestKey, int packageId, int reqType, String ciphert,
            boolean waitAck, boolean isAutoRequest, boolean needWaitDialog) {
        // A missing frame id falls back to the buffered frame, or to 0 when nothing is buffered.
        if (frameId == ConnectionFlags.NO_VALUE) {
            frameId = (currentFrameId == -1 ? 0 : currentFrameId);
        }

        int[] arrTmpBufferedIds = null;
        // 当前请求页与先前相同
        if (currentFrameId == frameId) {
            boolean isExisted = false;
            // 判断当前的包号是否在先前的缓存中
            for (BufferedRequest reqBufferedRequest : bufferedRequests) {
                if (reqBufferedRequest == null) {
                    continue;
                }

                // 当前包在缓存中，重置包号为缓存中的包号
                if (reqBufferedRequest.instanceId == packageId ) {
                    isExisted = true;
                    packageId = reqBufferedRequest.instanceId;
                    break;
                } else if (Dispatcher.isRelated(reqBufferedRequest.instanceId, packageId)) {
                    isExisted = true;
                    packageId = reqBufferedRequest.instanceId;
                    break;
                }
            }

            // 如果包在缓存中
            if (isExisted) {
                // 生成新的包号序列，不含当前包号
                if (bufferedIds != null && bufferedIds.size() > 0) {
                    arrTmpBufferedIds = new int[bufferedRequests.size() + bufferedIds.size()];

                    for (int i = 0; i < bufferedRequests.size(); i++) {
                        arrTmpBufferedIds[i] = bufferedRequests.get(i).instanceId;
                    }
                    for (int i = bufferedRequests.size(); i < arrTmpBufferedIds.length; i++) {
                        arrTmpBufferedIds[i] = bufferedIds
                                .get(i - bufferedRequests.size());
                    }
                } else {
                    arrTmpBufferedIds = new int[bufferedRequests.size()];

                    for (int i = 0; i < bufferedRequests.size(); i++) {
                        arrTmpBufferedIds[i] = bufferedRequests.get(i).instanceId;
                    }
                }
            } else {
                // 包不在缓存中，生成新的包号序列，和当前包号
                if (bufferedIds != null && bufferedIds.size() > 0) {
                    arrTmpBufferedIds = new int[bufferedRequests.size()
                            + bufferedIds.size() + 1];

                    for (int i = 0; i < bufferedRequests.size(); i++) {
                        arrTmpBufferedIds[i] = bufferedRequests.get(i).instanceId;
                    }
                    for (int i = bufferedRequests.size(); i < arrTmpBufferedIds.length - 1; i++) {
                        arrTmpBufferedIds[i] = bufferedIds
                                .get(i - bufferedRequests.size());
                    }

                    arrTmpBufferedIds[bufferedRequests.size()
                            + bufferedIds.size()] = packageId;
                } else {
                    arrTmpBufferedIds = new int[bufferedRequests.size() + 1];

                    for (int i = 0; i < bufferedRequests.size(); i++) {
                        arrTmpBufferedIds[i] = bufferedRequests.get(i).instanceId;
                    }

                    arrTmpBufferedIds[bufferedRequests.size()] = packageId;
                }
            }

        } else {
            
            // 当前请求页与缓存请求页不相同，独立发送
            arrTmpBufferedIds = new int[1];
            arrTmpBufferedIds[0] = packageId;
        }

        // Only requestKey travels with the request as its id, with request count 1 and default
        // priority 4 on the main session.
        Vector<Integer> vBufferedIds = new Vector<Integer>();
        vBufferedIds.add(requestKey);
        sendRequestInternal(frameId, vBufferedIds, ConnectionFlags.NO_VALUE,
                reqType, ciphert, null, 0, 0,
                4, DEFAULT_PAGE_ID, waitAck, 1, isAutoRequest, needWaitDialog, 0);
    }
    
    public boolean isSecureConnection() {
        
        return isSecureFlagSet();
    }

    /**
     * 检查网络后重新连接服务器
     */
    public void scheduleNetworkCheck() {

        // After a successful network check, it reports 12, reloads the server list, reports 7 for
        // the current server's session type and connects to that server; connect returns early on
        // null. On failure, status 1 goes out with serverType, which is 0 unless this callback's
        // success path ran first.
        requestNetwork(new NetworkState.ConnectionCallback() {

            public int serverType = 0;
            
            @Override
            public void onConnectSuccess(int checkType) {

                notifyStatusChangeFor(NewsCommunicationManager.this, SESSION_TYPE_MAIN, 12);
                
                getConnectionManager(NewsCommunicationManager.this).reloadServers();
                
                ServerEntry current = getConnectionManager(NewsCommunicationManager.this).getCurrentServer();
                
                if (current != null) {
                    
                    serverType = current.getSessionType();

                    notifyStatusChangeFor(NewsCommunicationManager.this, serverType, 7);
                }
                
                connect(current);
            }

            @Override
            public void onConnectFailure() {

                notifyStatusChangeFor(NewsCommunicationManager.this, serverType, 1);
            }
        });
        
    }
    
    public boolean isCbasAuthed() {
        
        return isSessionAuthed(SESSION_TYPE_CBAS);
    }
    
    public Session getSession(int sessionType) {
        
        return sessions.get(sessionType);
    }
    
    /**
     * Returns the main session's random for any type passed, or 0 without a main session. Callers
     * treat 0 as having no random, and then neither encrypt nor exchange keys.
     */
    public int getRandomOfSession(int type) {
        
        return (getMainSession() != null)? getMainSession().getRamdom(): 0;
    }
    
    /**
     * With clearList true, the main queue is emptied and resetState also zeroes attempts, clears
     * the resend queue and drops pendingRequest. With false, only the refresh task and retry task
     * are stopped.
     */
    private void resetSessionAndQueue(boolean clearList) {

        if (clearList) {

            Vector<RequestInfo> queue = hangqingQueue;

            if (queue != null) {

                queue.removeAllElements();
            }
        }
        
        resetState(clearList, clearList, true);
    }
    
    public static int setConnectTimeout(NewsCommunicationManager manager, int timeout) {
        manager.connectTimeoutMs = timeout; 
        return timeout;
    }
    
    /**
     * Replaces the low nibble only. Example: 0x1033 set to STATUS_DISCONNECT becomes 0x1031.
     */
    private void setSessionStatus(int sessionStatus) {
        
        stateFlags = sessionStatus | stateFlags & ~ConnectionFlags.MASK_STATUS;
    }
    
    /**
     * On success, it reports 11 for a VIP current server and 4 otherwise, cancels the auth timeout
     * and marks the main session authenticated. A failed result changes nothing here, so an armed
     * timeout later drops the server and moves on.
     */
    public void onAuthResult(boolean authSate) {

        if (authSate) {
            
            // 鉴权成功，去除所有连接超时任务
            if (serverManager.getCurrentServer() != null && serverManager.getCurrentServer().isVip()) {
                
                notifyBufferedStatus(SESSION_TYPE_MAIN, 11);
            } else {
                
                notifyBufferedStatus(SESSION_TYPE_MAIN, 4);
            }
            
            cancelConnectTimeout();
        }
        
        Session mainSession = getSession(SESSION_TYPE_MAIN);
        
        if (authSate && mainSession != null) {

            mainSession.setAuthState(true);
            
            mainSession.onAuthSuccess();
        }
    }
    
    /**
     * The current link is dropped before the network check, so connect, which requires
     * STATUS_DISCONNECT, can open the chosen server. If the check fails, rotation continues with
     * connectNextServer instead.
     */
    public void switchServer(final ServerEntry server) {

        if (server == null) {

            return;
        }

        disconnect(false);

        requestNetwork(new NetworkState.ConnectionCallback() {

            @Override
            public void onConnectSuccess(int checkType) {

                connect(server);
            }

            @Override
            public void onConnectFailure() {

                // 当前服务器不可连
                connectNextServer();
            }
        });
    }
    
    public void setRandomValue(int randomValue) {
        
        this.randomValue = randomValue;
    }
    
    public ArrayList<Integer> getPendingPackageIds() {
    
        return PacketTracker.getInstance().getPendingIds();
    }
    
    public void setRandomOfMainSession(int random) {

        if (getMainSession() != null) {
            
            getMainSession().setRamdom(random);
        }
    }
    
    public DataListener2 getDataReceiver() {
        
        return dataReceiver;
    }
   
    public ServerList getServerInfoList() {

        return serverManager.getServerList();
    }
    
    public Session getMainSession() {
        
        return sessions.get(SESSION_TYPE_MAIN);
    }
    
    /**
     * Codes 1–6 map to the names below; any other code, including the initial 0, gives "unknown".
     */
    public String getNetworkTypeName() {

        StringBuffer sb = new StringBuffer();

        switch (networkType) {

        case 1:

            sb.append("wifi");

            break;

        case 2:

            sb.append("mobile_net");

            break;

        case 3:

            sb.append("cm_wap");

            break;

        case 4:

            sb.append("cu_wap");

            break;

        case 5:

            sb.append("3g_wap");

            break;

        case 6:

            sb.append("ct_wap");

            break;

        default:

            sb.append("unknown");

            break;
        }

        return sb.toString();
    }
    
    /**
     * Codes 1 and 2 report only the auth interval. Codes 3–7 also report the connect-to-ack
     * interval and the server id (-1 without server info) with its domain, falling back to its IP;
     * other codes report nothing. Example: lastConnectTime 1000 and lastAckTime 1350 report 350. A
     * link type of 7 becomes 2 in the last argument only. getConnector() must be non-null.
     */
    private void reportSessionStats(Session session, int sessionStatus) {

        UserBehaviorRecorder userBehaviorInstance = MiddlewareProxy.getUserBehaviorInstance();

        NetworkState connector = getConnector();

        int con_type = connector.getType();

        if (con_type == 7) {

            con_type = 2;
        }

        int linkType = connector.getType();

        int sim_type = connector.getCarrierType();

        long authTimeRegion = lastAuthTime - lastCbasTime;

        String[] serverList = getServerList();

        switch (sessionStatus) {

        case 1:
        case 2:

            if (userBehaviorInstance != null) {

                userBehaviorInstance.recordConnection(sessionStatus, authTimeRegion, 0L, "", serverList, sim_type, "", "", linkType, con_type);
            }

            break;

        case 3:
        case 4:
        case 5:
        case 6:
        case 7:

            long checkTimeRegion = lastAckTime - lastConnectTime;

            ServerEntry si = null;

            if (session != null && session instanceof NewsSocket) {

                si = ((NewsSocket) session).getServerInfo();
            }

            int id = si != null ? si.getId() : -1;

            String strAddr = "";

            if (si != null) {

                if (si.getDomain() != null) {

                    strAddr = si.getDomain();
                } else {

                    strAddr = si.getIp();
                }
            }

            if (userBehaviorInstance != null) {

                userBehaviorInstance.recordConnection(sessionStatus, authTimeRegion, checkTimeRegion, "", serverList, sim_type, "" + id, strAddr, linkType, con_type);
            }

            break;

        default:

            break;
        }

    }

    /**
     * onSessionStatus calls this for each main-session status before handling it. Status 4 reports
     * 3 when isReliable, else 6. Statuses 8 and 10 report 5 when the server index is the last one
     * in the list, else 4 or 7 by isReliable. Status 12 reports 2 and status 14 reports 1, and
     * both stamp lastAuthTime.
     */
    public void recordSessionTiming(Session session, int status) {

        switch (status) {

        case 1:
            
            lastConnectTime = System.currentTimeMillis();
            
            break;

        case 2:
            
            lastCbasTime = System.currentTimeMillis();
            
            isReliable = false;
            
            break;

        case 4:
            
            lastAckTime = System.currentTimeMillis();
            
            if (isReliable) {

                reportSessionStats(session, 3);
            } else {

                reportSessionStats(session, 6);
            }
            
            break;

        case 8:
            
        case 10:
            
            lastAckTime = System.currentTimeMillis();
            
            // 已是最后一个服务器
            if (serverManager.serverIndex == serverManager.getServerList().getCount() - 1) {
                
                reportSessionStats(session, 5);
            } else if (isReliable) {

                reportSessionStats(session, 4);
            } else {

                reportSessionStats(session, 7);
            }
            
            break;

        case 12:
            
            lastAuthTime = System.currentTimeMillis();
            
            isReliable = false;
            
            reportSessionStats(session, 2);

            break;

        case 13:

            isReliable = false;
            
            break;
            
        case 14:

            lastAuthTime = System.currentTimeMillis();
            
            isReliable = true;

            reportSessionStats(session, 1);

            break;

        default:

            break;
        }
    }
    
    private void notifyBufferedStatus(int sessionType, int status) {
       
        notifyListeners(sessionType, status, -1);
    }

    /**
     * Stores the status before notifying, so addStatusListener can replay it to later observers.
     */
    private void notifyListeners(int sessionType, int status, int noticeType) {

        lastStatus = status;

        List<ConnectionStatusObserver> listeners = statusListeners;

        if (listeners != null) {

            for (ConnectionStatusObserver observer : listeners) {

                observer.onStatusChanged(sessionType, status);
            }
        }
    }
    
    /**
     * IP of the CBAS session, not the main one; null when there is no CBAS session.
     */
    public String getConnectedIp() {

        Session session = getSession(SESSION_TYPE_CBAS);

        return session != null ? session.getConnectedIP() : null;
    }
    
    /**
     * Starts a new buffer set when no frame is current or the frame changes, except that frame
     * 65520 joins the existing set and becomes current. Example: with current frame 100, a call
     * for 200 clears the buffers and a call for 65520 keeps them. The frame is stored before
     * validation, so a call with -1 clears everything and leaves no current frame. A numericCode
     * of -1 or -2 is rejected unless pageId is also -1.
     */
    public void bufferRequest(int frameId, int numericCode, int pageId, String ciphertext) {

        if (currentFrameId == ConnectionFlags.NO_VALUE 
            || (currentFrameId != frameId) && frameId != 65520) {

            clearAllBuffers();
        }

        currentFrameId = frameId;

        if (frameId == ConnectionFlags.NO_VALUE) {

            LogUtil.log(TAG + "| addRequestToBuffer | (frameid error) frameid = " + frameId
                            + "   pageid = " + numericCode);

            return;
        }

        if ((numericCode == -2 || numericCode == -1) && pageId != -1) {

            LogUtil.log(TAG + "| addRequestToBuffer | (pageid or instanceid error) frameid = " + frameId
                            + "   pageid = " + numericCode + "  instanceid = " + pageId);

            return;
        }
        
        BufferedRequest bufferreq = new BufferedRequest(frameId, numericCode, pageId, ciphertext);
        // Goes into pendingRequests, not bufferedRequests. Its instance id is recorded once in
        // bufferedIds, which the batch senders use to tag the buffered section.
        pendingRequests.add(bufferreq);

        if (!bufferedIds.contains(bufferreq.instanceId)) {
            
            bufferedIds.add(Integer.valueOf(bufferreq.instanceId));
        }
    }
    
    /**
     * 添加请求到缓冲 bufferedRequests
     */
    public void bufferRequestChecked(int frameId, int screenNum, int titleNum,
            String strContent) {

        // Same frame-switch and validation rules as bufferRequest.
        if (currentFrameId == ConnectionFlags.NO_VALUE
                || (currentFrameId != frameId)
                && frameId != 65520) {

            clearAllBuffers();
        }

        currentFrameId = frameId;

        if (frameId == ConnectionFlags.NO_VALUE) {

            LogUtil.log(TAG + "| addRequestToBuffer | (frameid error) frameid = " + frameId
                            + "   pageid = " + screenNum);

            return;
        }

        if ((screenNum == -2 || screenNum == -1) && titleNum != -1) {

            LogUtil.log(TAG + "| addRequestToBuffer | (pageid or instanceid error) frameid = " + frameId
                            + "   pageid = " + screenNum + "  instanceid = " + titleNum);

            return;
        }

        // An earlier buffered request for the same page and instance is removed first, or every
        // instance of the page when titleNum is -1, so the new text takes its place.
        removeSentRequest(screenNum, titleNum);

        BufferedRequest reqBufferedRequest = new BufferedRequest(frameId, screenNum, titleNum, strContent);

        // A request with the same frame, page id and text is merged into the existing entry
        // through Dispatcher.replaceInstance instead of being added.
        if (canAddRequest(reqBufferedRequest)) {
            
            bufferedRequests.add(reqBufferedRequest);
        }
    }

    /**
     * Restarts the CBAS server rotation from its first entry and opens a session there. Nothing is
     * opened when the manager has no CBAS server.
     */
    public void refreshCurrentPageRequest() {

        serverManager.resetCbasIndex();
        
        ServerEntry sinfo = serverManager.getCbasServer();

        if (sinfo != null) {

            createAndOpenSession3(sinfo);
        }
    }
    
    /**
     * Clears the connection recorder and request tracker, then works under this instance's lock. A
     * call made while another is already disconnecting returns at once. Otherwise the main session
     * loses its auth flag and is closed unless it already reports status 7; only a real close also
     * clears the cipher and key. The session is then removed from the map, and the status ends at
     * DISCONNECT. The CBAS session is left open.
     */
    public void closeAllSessions() {

        ConnectionRecorder.getInstance().clear();

        RequestRecordManager.getInstance().clearAll();

        synchronized (this) {

            if (getConnectStatus() == ConnectionFlags.STATUS_DISCONNECTING) {

                return;
            }
          
            setSessionStatus(ConnectionFlags.STATUS_DISCONNECTING);
            
            Session mainSession = getSession(SESSION_TYPE_MAIN);
            
            if (mainSession != null) {

                mainSession.setAuthState(false);
                
                if (mainSession.sessionStatus != 7) {
                    
                    mainSession.closeSession();
                    
                    resetSessionState();
                }
                
                removeSession(SESSION_TYPE_MAIN);
            }

            if (getConnectStatus() != ConnectionFlags.STATUS_DISCONNECT) {
                
                setSessionStatus(ConnectionFlags.STATUS_DISCONNECT);
            }
        }
    }

    /**
     * 设置CBAS会话鉴权状态
     */
    public void setCbasAuthState(boolean isAuthed) {

        Session cbsess = getSession(SESSION_TYPE_CBAS);

        if (cbsess != null) {

            cbsess.setAuthState(isAuthed);
        }
        
        LogUtil.verbose("UserBehaviorAnalysis", "++++++++++++m_bConnectToCbasServer=" + isAuthed);

        // 发送缓存订阅到CBAS链接
        if (isAuthed) {
            
            // Authentication is what lets pollCbasRequest hand out requests, so the oldest queued
            // CBAS request is sent now. Only one is taken per call.
            sendBufferedRequests(SESSION_TYPE_CBAS);
        }
        
        // Rechecks through the map because the CBAS session may be absent. In that case
        // setAuthState above did nothing and no connection event is recorded.
        if (isAuthed && isSessionAuthed(SESSION_TYPE_CBAS)) {
            
            UserBehaviorRecorder userBehaviorInstance = MiddlewareProxy.getUserBehaviorInstance();
            
            if (userBehaviorInstance != null) {
                
                userBehaviorInstance.onCbasConnected();
            }
        }
    }
    
    /**
     * Status 0 is reported when the main session connects, and it also arms the auth timeout, but
     * only while a status listener is registered.
     */
    public void notifyStatus(int status) {

        StatusListener listener = statusListener;

        if (listener != null) {
            
            listener.onStatus(status);
            
            if (status == 0) {
                
                scheduleConnectTimeout();
            }
        }
    }
    
    /**
     * Non-manual calls delegate to sendPendingBatch. Manual calls need a current frame and at
     * least one buffered id. They then send the frame id, the id-tagged buffered requests and the
     * pending section, with the given link type as the target network type.
     */
    public void sendBatchOrReconnect(boolean needFlowStat, int networkType, boolean isByMan) {
        
        if (!isByMan) {

            sendPendingBatch(needFlowStat, networkType);
        } else {

            if (currentFrameId == ConnectionFlags.NO_VALUE) {

                return;
            }

            if (bufferedIds != null && bufferedIds.size() > 0) {

                StringBuffer sbBuffer = new StringBuffer();

                FrameTextBuilder.appendFrameId(sbBuffer, currentFrameId);

                if (bufferedIds != null && bufferedIds.size() > 0) {

                    FrameTextBuilder.appendRequestsWithIds(sbBuffer, bufferedRequests, true, currentFrameId, bufferedIds);
                }

                Vector<Integer> vBufferedIds = new Vector<Integer>();

                lastFrameId = FrameTextBuilder.appendPendingRequests(sbBuffer, pendingRequests, vBufferedIds);

                sendRequestInternal(currentFrameId, vBufferedIds, networkType, ConnectionFlags.TYPE_REQUEST_DEFAULT, sbBuffer.toString(), null, 0, 0,
                        4, DEFAULT_PAGE_ID, needFlowStat, lastFrameId, false, true, 0);
            }
        }
    }
    
    /**
     * Sends at most one request per call. For the main session, the highest-priority queued
     * request goes out with packet tracking on; for CBAS, the oldest goes out without tracking.
     * The main queue drains further through the send-success event, which calls back here.
     */
    public void sendBufferedRequests(int sessionType) {

        if (LogUtil.isTraceEnabled()) {

            LogUtil.trace("info", ConnectionFlags.NO_VALUE, ConnectionFlags.NO_VALUE,
                    ConnectionFlags.NO_VALUE, "ComunicationManager_sendReqeustInBuffer:sessionType="
                            + sessionType + ":send");
        }
        
        RequestInfo pReq = null;
        
        if (sessionType == SESSION_TYPE_MAIN) { 

            LogUtil.debug(TAG, "sendReqeustInBuffer(int sessionType)");

            // 连接且鉴权成功时才发送数据
            if (isSessionAuthed(SESSION_TYPE_MAIN)) {
                
                pReq = pollHangqingRequest();
                
                if (pReq == null) {

                    if (LogUtil.isTraceEnabled()) {

                        LogUtil.trace("info", ConnectionFlags.NO_VALUE, ConnectionFlags.NO_VALUE,
                                ConnectionFlags.NO_VALUE, "ComunicationManager_sendReqeustInBuffer:sessionType="
                                        + sessionType + ":pSendReq=null");
                    }
                    
                    return;
                }

                if (LogUtil.isTraceEnabled()) {

                    LogUtil.trace("info", pReq.getFrameId(), ConnectionFlags.NO_VALUE,
                            ConnectionFlags.NO_VALUE, "ComunicationManager_sendReqeustInBuffer:sessionType="
                                    + sessionType + ":frameid=" + pReq.getFrameId());
                }

                sendRequest(pReq, true, SESSION_TYPE_MAIN);
            }

        } else if (sessionType == SESSION_TYPE_CBAS && isSessionAuthed(SESSION_TYPE_CBAS)) {

            pReq = pollCbasRequest();
            
            if (pReq == null) {
                
                return;
            }

            sendRequest(pReq, false, SESSION_TYPE_CBAS);
        }
    }
    
    /**
     * Clears the auth flag first, so pollCbasRequest hands out nothing while the session is torn
     * down. A session already reporting status 7 is only removed, not closed.
     */
    public void closeCbasSession() {
        
        setCbasAuthState(false);
        
        UserBehaviorRecorder userBehaviorInstance = MiddlewareProxy.getUserBehaviorInstance();
        
        if (userBehaviorInstance != null) {
            
            userBehaviorInstance.setCbasConnected(false);
        }
        
        Session cbasSession = getSession(SESSION_TYPE_CBAS);
        
        synchronized (this) {
            
            if (cbasSession != null) {
                
                if (cbasSession.sessionStatus != 7) {
                    
                    cbasSession.closeSession();
                }
                
                removeSession(SESSION_TYPE_CBAS);
            }
        }
    }
    
    public void removeSession(int sessionType) {
        
        sessions.remove(Integer.valueOf(sessionType));
    }
    
    /**
     * Reuses the existing cipher object when present and only swaps in the new key.
     */
    private void initCipher(byte[] data) {

        if (sessionCipher == null) {

            // 初始化对称加密密钥
            sessionCipher = new SessionCipher(data);

        } else {

            sessionCipher.setKey(data);
        }
    }
    
    public String[] getServerList() {
        
        return serverManager.getDynamicServerAddresses();
    }
    
    public int getCurrentNetworkType() {

        return networkType;
    }
    
    public NetworkState getConnector() {

        return networkState;
    }
    
    /**
     * 添加请求到缓冲 bufferedRequests，内容相同的请求合并
     */
    public void bufferRequestDeduped(int frameId, int screenNum, int titleNum,
            String strContent) {

        // Same steps as bufferRequestChecked: frame switch, validation, replacement of the
        // page/instance entry, and merging of equal text.
        if (currentFrameId == ConnectionFlags.NO_VALUE
                || (currentFrameId != frameId)
                && frameId != 65520) {

            clearAllBuffers();
        }

        currentFrameId = frameId;

        if (frameId == ConnectionFlags.NO_VALUE) {

            LogUtil.log(TAG + "| addRequestToBuffer | (frameid error) frameid = " + frameId
                            + "   pageid = " + screenNum);

            return;
        }

        if ((screenNum == -2 || screenNum == -1) && titleNum != -1) {

            LogUtil.log(TAG + "| addRequestToBuffer | (pageid or instanceid error) frameid = " + frameId
                            + "   pageid = " + screenNum + "  instanceid = " + titleNum);

            return;
        }

        removeSentRequest(screenNum, titleNum);

        BufferedRequest reqBufferedRequest = new BufferedRequest(frameId, screenNum, titleNum, strContent);

        if (canAddRequest(reqBufferedRequest)) {

            bufferedRequests.add(reqBufferedRequest);
        }
    }
    
    /**
     * 注册监听器
     */
    public void addStatusListener(ConnectionStatusObserver observer) {

        // Adds each observer once and replays lastStatus to it only for 4, 7 and 11. Status 5 is
        // not replayed. Any other value, including -1 before the first notification, triggers
        // reconnectAllServers(7), which reports 7 to every observer, this one included.
        if (observer == null) {

            return;
        }

        if (statusListeners == null) {

            statusListeners = new ArrayList<ConnectionStatusObserver>();
        }

        if (!statusListeners.contains(observer)) {

            statusListeners.add(observer);

            LogUtil.info(TAG, "registerStatusChangeListener and notify last status:"
                            + lastStatus);

            int status = lastStatus;

            if (status != 4) {

                if (status == 5) {

                    return;
                }

                if (status != 7 && status != 11) {

                    reconnectAllServers(7);

                    return;
                }
            }

            observer.onStatusChanged(SESSION_TYPE_MAIN, lastStatus);
        }
    }
    
    public void removeStatusListener(ConnectionStatusObserver observer) {

        List<ConnectionStatusObserver> listeners = statusListeners;

        if (listeners != null) {

            listeners.remove(observer);
        }
    }
    
    /**
     * 重连所有服务器
     */
    public void reconnectAllServers(int connectType) {

        LogUtil.debug(TAG, "reConnectAllServer==noticeType==>" + connectType);

        if (LogUtil.isTraceEnabled()) {

            LogUtil.trace("changer_server", ConnectionFlags.NO_VALUE,
                    ConnectionFlags.NO_VALUE, ConnectionFlags.NO_VALUE,
                    "Communication_reConnectAllServer::noticeType=" + connectType);
        }

        disconnect(false);

        NewsServerManager cManager = serverManager;

        if (cManager != null) {
            
            // Rewinds the server index so rotation starts again from the first server. connectType
            // is reported to observers before connecting.
            cManager.resetServerIndex();
        }
        
        notifyBufferedStatus(SESSION_TYPE_MAIN, connectType);
        
        LogUtil.verbose("sendlog", "Comm reConnectAllServer " + connectType);

        connectNextServer();
    }
    
    /**
     * 连接指定的服务器
     *         
     * @param manual 是否是手动连接 true-手动
     */
    public void reconnectIndicatedServer(int networkType, boolean checkOnly, boolean manual) {

        // checkOnly adds a status 10 report first. The link is then dropped, the server manager
        // switched to the given network type, status 7 reported and the first server of that list
        // tried; manual is only logged.
        if (checkOnly) {
            
            notifyBufferedStatus(SESSION_TYPE_MAIN, 10);
        }

        disconnect(false);

        serverManager.switchNetType(networkType);
        
        notifyBufferedStatus(SESSION_TYPE_MAIN, 7);
        
        LogUtil.verbose("sendlog", "Comm reConnectIndicatedServer " + networkType + ",isByMan=" + manual);

        connectNextServer();
    }
    
    /**
     * Returns when there are no pending requests or no current frame. Otherwise it builds the same
     * three-part text as sendBufferedBatch with pendingRequests as the last section, and
     * needFlowStat decides whether to wait for an ack.
     */
    public void sendPendingBatch(boolean needFlowStat, int networkType) { 

        if (pendingRequests == null 
                || pendingRequests.size() <= 0 
                || currentFrameId == ConnectionFlags.NO_VALUE 
                || pendingRequests.size() <= 0) {

            return;
        }
        
        StringBuffer sbBuffer = new StringBuffer();

        FrameTextBuilder.appendFrameId(sbBuffer, currentFrameId);

        if (bufferedIds != null && bufferedIds.size() > 0) {

            FrameTextBuilder.appendRequestsWithIds(sbBuffer, bufferedRequests, true, currentFrameId, bufferedIds);
        } else {

            FrameTextBuilder.appendRequests(sbBuffer, bufferedRequests, true, currentFrameId);
        }
        
        Vector<Integer> vBufferedIds = new Vector<Integer>();

        lastFrameId = FrameTextBuilder.appendPendingRequests(sbBuffer, pendingRequests, vBufferedIds);

        sendRequestInternal(currentFrameId, vBufferedIds, ConnectionFlags.NO_VALUE, ConnectionFlags.TYPE_REQUEST_DEFAULT, sbBuffer.toString(), null, 0, 0,
                4, DEFAULT_PAGE_ID, needFlowStat, lastFrameId, false, true, 0);
    }

    /**
     * Only entries with the same frame and page are compared. The first one with equal text
     * absorbs the new request: Dispatcher.replaceInstance links the old instance id to the new
     * one, and returning false keeps the duplicate out. A null text never matches.
     */
    private boolean canAddRequest(BufferedRequest reqBufferedRequest) {

        int size = bufferedRequests.size();

        boolean canAdd = true;

        if (size <= 0) {

            return true;
        }

        for (BufferedRequest reqbr : bufferedRequests) {

            if (reqbr == null 
                || reqBufferedRequest.frameId != reqbr.frameId
                || reqBufferedRequest.pageId != reqbr.pageId) {

                continue;
            }

            String content = reqBufferedRequest.askText;

            // 内容相同的请求合并到先前请求
            if (content != null && content.equals(reqbr.askText)) {

                Dispatcher.replaceInstance(reqbr.instanceId, reqBufferedRequest.instanceId);

                canAdd = false;

                break;
            }
        }

        return canAdd;
    }
    
    public int getConnectStatus() {

        return stateFlags & ConnectionFlags.MASK_STATUS;
    }
    
    /**
     * Central send path. It wraps the arguments in a RequestInfo, queues it for the chosen
     * session, and either sends at once or starts a reconnect. Only the main and CBAS types go
     * further; any other type builds the request and returns.
     */
    private void sendRequestInternal(final int frameId, Vector<Integer> requestIds, int targetNetworkType, final int reqType,
            String text, byte[] data, int offset, final int dataLength, int priority, int pageId, boolean waitAck,
            int requestCount, final boolean isAutoRequest, boolean needWaitDialog, final int sessionType) {

        String requestText = text;

        LogUtil.info(TAG, "enter into _reques frameid==>" + frameId + " pageid==>" + pageId + " sessionType==>" + sessionType);

        if (LogUtil.isTraceEnabled()) {

            LogUtil.trace("info", frameId, ConnectionFlags.NO_VALUE, ConnectionFlags.NO_VALUE,
                    "ComunicationManager_*_request:sessionType=" + sessionType 
                            + ",reqType=" + reqType + ",isAotuRequest=" + isAutoRequest 
                            + ",nDataLength=" + dataLength 
                            + ",pszBuffer=" + text
                            + ":send");
        }

        RequestInfo requestInfo = new RequestInfo();

        requestInfo.setFrameId(frameId);

        requestInfo.setNetworkType(targetNetworkType);

        requestInfo.setRequestIds(requestIds);

        requestInfo.setPageId(DEFAULT_PAGE_ID);

        requestInfo.setRequestType(reqType != 0 ? reqType : ConnectionFlags.TYPE_REQUEST_DEFAULT);

        requestInfo.setPriority(priority);

        requestInfo.setAutoRequest(isAutoRequest);

        requestInfo.setNeedWaitDialog(needWaitDialog);

        requestInfo.setNoWaitAck(!waitAck);

        requestInfo.setRequestCount(requestCount);

        if (text != null && text.length() > 0) {

            // 指定帧的请求在末尾附加 hdInfo
            if (isSupportedFrame(frameId)) {

                String hdInfo = MiddlewareProxy.getHdInfo();

                if (hdInfo != null && hdInfo.length() > 0) {

                    // Ensures hdInfo starts on its own line. Example: "a=1" becomes "a=1\r\n" plus
                    // hdInfo, while "a=1\r\n" is only followed by hdInfo. Frames outside
                    // isSupportedFrame never get it.
                    if (text.lastIndexOf("\r\n") != text.length() - 2) {

                        requestText = text + "\r\n";
                    }

                    LogUtil.verbose("AM_WEITUO", "CommunicationManager _request=" + hdInfo
                            + ",frameid=" + frameId);

                    requestText = requestText + hdInfo;
                }
            }

            // Type 983040 keeps no text on the request, though the K-line check below still reads
            // the text.
            if (reqType != 983040) {

                requestInfo.setText(requestText);
            }

            // Any text containing "klineperiod=" marks a K-line request. A text that differs from
            // the last one resets randomValue, so id mode 0 in assignPackageId yields -1 until it
            // is set again.
            if (requestText.indexOf("klineperiod=") >= 0) {

                requestInfo.setKline(true);

                if (!lastKlineRequest.equals(requestText)) {

                    lastKlineRequest = requestText;

                    randomValue = ConnectionFlags.NO_VALUE;
                }
            }
        }

        final String bufferText = requestText;

        if (data != null && dataLength > 0) {

            requestInfo.setData(data);
        }

        // CBAS requests never trigger a main reconnect. With an authenticated session, the queue
        // is sent. With a connected but unauthenticated session, a user request closes it and
        // reopens from the first CBAS server. With no session, a user request opens one. Automatic
        // requests just wait in the queue.
        if (sessionType != SESSION_TYPE_MAIN) {

            if (sessionType == SESSION_TYPE_CBAS) {

                enqueueCbasRequest(requestInfo);

                if (isSessionReady(SESSION_TYPE_CBAS)) {

                    if (isSessionAuthed(SESSION_TYPE_CBAS)) { // 连接且鉴权成功

                        sendBufferedRequests(SESSION_TYPE_CBAS);
                    } else {

                        LogUtil.debug(TAG,
                                "CommunicationManager_request:isReconnectServIfDisconnect="
                                        + !isAutoRequest + ",info=connected but not auth success!");

                        if (!isAutoRequest) {

                            closeCbasSession();

                            refreshCurrentPageRequest();
                        }
                    }
                } else if (!isAutoRequest) {

                    refreshCurrentPageRequest();
                }
            }

            return;
        }

        // Main requests are queued first. enqueueHangqingRequest discards non-cacheable requests
        // while unauthenticated, so after a reconnect only cacheable ones remain.
        enqueueHangqingRequest(requestInfo);

        // "Ready" includes a session still connecting. sendMainBuffer sends nothing until that
        // session authenticates.
        if (isMainSessionReady()) {

            LogUtil.info(TAG, "request is send!!! reason: session is connected!!!");

            sendMainBuffer();

            return;
        }

        // 自动请求不进行重连
        if (isAutoRequest) {

            LogUtil.info(TAG, "auto request, seesion is null, no need to reconnect");

            if (LogUtil.isTraceEnabled()) {

                LogUtil.trace("info", frameId, ConnectionFlags.NO_VALUE, ConnectionFlags.NO_VALUE,
                        "ComunicationManager_*_request:sessionType=" + sessionType
                                + ",reqType=" + reqType
                                + ",isAotuRequest=" + isAutoRequest
                                + ",nDataLength=" + dataLength
                                + ", \n pszBuffer=" + bufferText
                                + "\n:session=null,no need reConnect");
            }

            return;
        }

        LogUtil.info(TAG, "request is not send!!! reason: session is null, now try to connect");

        if (LogUtil.isTraceEnabled()) {

            LogUtil.trace("info", frameId, ConnectionFlags.NO_VALUE, ConnectionFlags.NO_VALUE,
                    "ComunicationManager_*_request:sessionType=" + sessionType
                            + ",reqType=" + reqType
                            + ",isAotuRequest=" + isAutoRequest
                            + ",nDataLength=" + dataLength
                            + ", \n pszBuffer=" + bufferText
                            + "\n:session=null,need reConnect");
        }

        // A user request with no usable main session restarts the whole rotation after a network
        // check, reporting 2. If the network check fails, status 1 is reported and the request
        // stays queued.
        requestNetwork(new NetworkState.ConnectionCallback() {

            @Override
            public void onConnectSuccess(int checkType) {

                LogUtil.info(TAG, "equest is not send!!! _request()==goNextSuccess()");

                reconnectAllServers(2);

                if (LogUtil.isTraceEnabled()) {

                    LogUtil.trace("info", frameId, ConnectionFlags.NO_VALUE, ConnectionFlags.NO_VALUE,
                            "ComunicationManager_*_request:sessionType=" + sessionType
                                    + ",reqType=" + reqType + ",isAotuRequest=" + isAutoRequest
                                    + ",nDataLength=" + dataLength
                                    + ", \n pszBuffer=" + bufferText
                                    + "\n:session=null,network is ok,and reconnect all");
                }
            }

            @Override
            public void onConnectFailure() {

                notifyStatusChangeFor(NewsCommunicationManager.this, SESSION_TYPE_MAIN, 1);

                if (LogUtil.isTraceEnabled()) {

                    LogUtil.trace("info", frameId, ConnectionFlags.NO_VALUE, ConnectionFlags.NO_VALUE,
                            "ComunicationManager_*_request:sessionType=" + sessionType
                                    + ",reqType=" + reqType + ",isAotuRequest=" + isAutoRequest
                                    + ",nDataLength=" + dataLength
                                    + ", \n pszBuffer=" + bufferText
                                    + "\n:session=null,network is wrong,and notify");
                }
            }
        });
    }
    
    /**
     * Same pipeline as sendRequestInternal, except that the screen id is also stored on the
     * RequestInfo.
     */
    private void sendRequestInternalFrame(int screenId, final int frameId, Vector<Integer> requestIds, int targetNetworkType,
            final int reqType, String text, byte[] data, int offset, final int dataLength, int priority, int pageId,
            boolean waitAck, int requestCount, final boolean isAutoRequest, boolean needWaitDialog, final int sessionType) {

        String requestText = text;

        LogUtil.info(TAG, "enter into _reques frameid==>" + frameId + " pageid==>" + pageId + " sessionType==>" + sessionType);

        if (LogUtil.isTraceEnabled()) {

            LogUtil.trace("info", frameId, ConnectionFlags.NO_VALUE, ConnectionFlags.NO_VALUE,
                    "ComunicationManager_*_request:sessionType=" + sessionType 
                            + ",reqType=" + reqType + ",isAotuRequest=" + isAutoRequest 
                            + ",nDataLength=" + dataLength 
                            + ",pszBuffer=" + text
                            + ":send");
        }

        RequestInfo requestInfo = new RequestInfo();

        requestInfo.setFrameId(frameId);

        requestInfo.setNetworkType(targetNetworkType);

        requestInfo.setRequestIds(requestIds);

        requestInfo.setPageId(DEFAULT_PAGE_ID);

        requestInfo.setRequestType(reqType != 0 ? reqType : ConnectionFlags.TYPE_REQUEST_DEFAULT);

        requestInfo.setPriority(priority);

        requestInfo.setAutoRequest(isAutoRequest);

        requestInfo.setNeedWaitDialog(needWaitDialog);

        requestInfo.setNoWaitAck(!waitAck);

        requestInfo.setRequestCount(requestCount);

        requestInfo.setScreenId(screenId);

        if (text != null && text.length() > 0) {

            // 指定帧的请求在末尾附加 hdInfo
            if (isSupportedFrame(frameId)) {

                String hdInfo = MiddlewareProxy.getHdInfo();

                if (hdInfo != null && hdInfo.length() > 0) {

                    if (text.lastIndexOf("\r\n") != text.length() - 2) {

                        requestText = text + "\r\n";
                    }

                    LogUtil.verbose("AM_WEITUO", "CommunicationManager _request=" + hdInfo
                            + ",frameid=" + frameId);

                    requestText = requestText + hdInfo;
                }
            }

            if (reqType != 983040) {

                requestInfo.setText(requestText);
            }

            if (requestText.indexOf("klineperiod=") >= 0) {

                requestInfo.setKline(true);

                if (!lastKlineRequest.equals(requestText)) {

                    lastKlineRequest = requestText;

                    randomValue = ConnectionFlags.NO_VALUE;
                }
            }
        }

        final String bufferText = requestText;

        if (data != null && dataLength > 0) {

            requestInfo.setData(data);
        }

        if (sessionType != SESSION_TYPE_MAIN) {

            if (sessionType == SESSION_TYPE_CBAS) {

                enqueueCbasRequest(requestInfo);

                if (isSessionReady(SESSION_TYPE_CBAS)) {

                    if (isSessionAuthed(SESSION_TYPE_CBAS)) { // 连接且鉴权成功

                        sendBufferedRequests(SESSION_TYPE_CBAS);
                    } else {

                        LogUtil.debug(TAG,
                                "CommunicationManager_request:isReconnectServIfDisconnect="
                                        + !isAutoRequest + ",info=connected but not auth success!");

                        if (!isAutoRequest) {

                            closeCbasSession();

                            refreshCurrentPageRequest();
                        }
                    }
                } else if (!isAutoRequest) {

                    refreshCurrentPageRequest();
                }
            }

            return;
        }

        enqueueHangqingRequest(requestInfo);

        if (isMainSessionReady()) {

            LogUtil.info(TAG, "request is send!!! reason: session is connected!!!");

            sendMainBuffer();

            return;
        }

        // 自动请求不进行重连
        if (isAutoRequest) {

            LogUtil.info(TAG, "auto request, seesion is null, no need to reconnect");

            if (LogUtil.isTraceEnabled()) {

                LogUtil.trace("info", frameId, ConnectionFlags.NO_VALUE, ConnectionFlags.NO_VALUE,
                        "ComunicationManager_*_request:sessionType=" + sessionType
                                + ",reqType=" + reqType
                                + ",isAotuRequest=" + isAutoRequest
                                + ",nDataLength=" + dataLength
                                + ", \n pszBuffer=" + bufferText
                                + "\n:session=null,no need reConnect");
            }

            return;
        }

        LogUtil.info(TAG, "request is not send!!! reason: session is null, now try to connect");

        if (LogUtil.isTraceEnabled()) {

            LogUtil.trace("info", frameId, ConnectionFlags.NO_VALUE, ConnectionFlags.NO_VALUE,
                    "ComunicationManager_*_request:sessionType=" + sessionType
                            + ",reqType=" + reqType
                            + ",isAotuRequest=" + isAutoRequest
                            + ",nDataLength=" + dataLength
                            + ", \n pszBuffer=" + bufferText
                            + "\n:session=null,need reConnect");
        }

        requestNetwork(new NetworkState.ConnectionCallback() {

            @Override
            public void onConnectSuccess(int checkType) {

                LogUtil.info(TAG, "equest is not send!!! _request()==goNextSuccess()");

                reconnectAllServers(2);

                if (LogUtil.isTraceEnabled()) {

                    LogUtil.trace("info", frameId, ConnectionFlags.NO_VALUE, ConnectionFlags.NO_VALUE,
                            "ComunicationManager_*_request:sessionType=" + sessionType
                                    + ",reqType=" + reqType + ",isAotuRequest=" + isAutoRequest
                                    + ",nDataLength=" + dataLength
                                    + ", \n pszBuffer=" + bufferText
                                    + "\n:session=null,network is ok,and reconnect all");
                }
            }

            @Override
            public void onConnectFailure() {

                notifyStatusChangeFor(NewsCommunicationManager.this, SESSION_TYPE_MAIN, 1);

                if (LogUtil.isTraceEnabled()) {

                    LogUtil.trace("info", frameId, ConnectionFlags.NO_VALUE, ConnectionFlags.NO_VALUE,
                            "ComunicationManager_*_request:sessionType=" + sessionType
                                    + ",reqType=" + reqType + ",isAotuRequest=" + isAutoRequest
                                    + ",nDataLength=" + dataLength
                                    + ", \n pszBuffer=" + bufferText
                                    + "\n:session=null,network is wrong,and notify");
                }
            }
        });
    }
    
    /**
     * Frames 2601–2699, 2012–2019 and 4601 qualify, except 2016. Example: 2650 gives true, 2016
     * false, 2600 false.
     */
    private boolean isSupportedFrame(int frameId) {

        return ((frameId >= 2601 && frameId <= 2699)
                || (frameId >= 2012 && frameId <= 2019) || frameId == 4601)
                && frameId != 2016;
    }
    
    /**
     * FIFO with the same overflow rule as the main queue but no authentication check, so CBAS
     * requests stay until the session authenticates.
     */
    private void enqueueCbasRequest(RequestInfo request) {

        synchronized (cbasQueue) {

            if (cbasQueue.size() > MAX_QUEUE_SIZE) {

                cbasQueue.removeAllElements();
            }

            cbasQueue.add(request);
        }
    }
    
    /**
     * Server types 1, 2 and 3 come straight from currentServer; any other value is resolved from
     * the CBAS session's IP by the server manager. Without a current server the result is 0.
     */
    public int getCurrentServerType() {

        int serverType;
        
        if (currentServer != null) {

            serverType = currentServer.getServerType();

            if (serverType != 1 && serverType != 3 && serverType != 2) {

                serverType = serverManager.getNetTypeOf(getConnectedIp());
            }
        } else {

            serverType = 0;
        }
        
        return serverType;
    }

    /**
     * Acts only for the current frame and a real instance id. It drops that id from bufferedIds
     * and every pending request carrying it; bufferedRequests keeps its entries, so later batches
     * still include them.
     */
    public void removeAckedRequest(int frameId, int instanceId) {

        if (frameId == ConnectionFlags.NO_VALUE
                || currentFrameId != frameId || instanceId == ConnectionFlags.NO_VALUE) {

            return;
        }

        for (Iterator<Integer> it = bufferedIds.iterator(); it.hasNext();) {

            Integer id = it.next();

            if (instanceId == id.intValue()) {

                it.remove();
            }
        }

        for (Iterator<BufferedRequest> it = pendingRequests.iterator(); it.hasNext();) {

            BufferedRequest br = it.next();

            if (br != null && br.instanceId == instanceId) {

                it.remove();
            }
        }
    }
    
    /**
     * The retry task is cancelled in any case; connectChange decides whether pendingRequest is
     * dropped too.
     */
    private void cancelRetryTask(boolean connectChange) {

        TimerTask task = retryTask;

        if (task != null) {

            task.cancel();

            retryTask = null;
        }

        if (connectChange && pendingRequest != null) {
            
            pendingRequest = null;
        }
    }
    
    public int getConnectedAddrType() {

        return networkType;
    }
    
    /**
     * Synchronized on this instance, like the critical parts of connect and closeAllSessions. It
     * always stops the refresh task. shouldClearQueue also zeroes attemptCount (back to the 6 s
     * period) and empties the resend queue. shouldCloseSession cancels the retry task, and drops
     * pendingRequest too when shouldCancelRetry is set.
     */
    private synchronized void resetState(boolean shouldClearQueue, boolean shouldCancelRetry, boolean shouldCloseSession) {

        stopTimerTask();

        if (shouldClearQueue) {

            attemptCount = 0;

            clearResendQueue();
        }

        if (shouldCloseSession) {

            cancelRetryTask(shouldCancelRetry);
        }
    }
    
    private boolean shouldRetryAlways() {

        return true;
    }
    
    /**
     * Turns one RequestInfo into wire bytes for the given session. It assigns the packet id,
     * builds the header, runs a key exchange if needed, writes text, key and data, records
     * ack-waiting requests, tracks the id and hands the bytes to sendBuffer. It returns silently
     * when the request or session is missing, or when a key exchange gets no random or RSA key; by
     * then the request has already left its queue.
     */
    private void sendRequest(RequestInfo wi, boolean addToList, int requestType) {

        if (LogUtil.isTraceEnabled()) {
            
            LogUtil.trace("info", currentFrameId, ConnectionFlags.NO_VALUE,
                    ConnectionFlags.NO_VALUE,
                    "CommunicationManager_sendRequest:isAddPackageToList="
                            + addToList + ",sessionType=" + requestType + ":send");
        }

        Session session = getSession(requestType);

        if (wi == null || session == null) {

            return;
        }

        byte[] postData = wi.getData();

        PacketHeader head = new PacketHeader();

        String text = wi.getText();

        // Must run before the request type is read. On the main session, type Integer.MAX_VALUE is
        // rewritten to 65536 here and given the no-response id.
        int assignedPackageId = assignPackageId(wi, -1, requestType);

        int reqType = wi.getRequestType();

        reqType = (reqType != 0) ? reqType : ConnectionFlags.TYPE_REQUEST_DEFAULT;

        // 不含中文的文本按单字节编码发送
        if (text != null && text.length() > 0 && !HexinUtils.isContainsChinese(text)
                && (reqType == 65536 || reqType == 393216)) {

            // Only types 65536 and 393216 qualify, and the flag then sends the text as single
            // bytes. Example: "abc" with the flag counts 3; two Chinese characters without it
            // count 4.
            reqType |= 0x1000000;
        }
        
        boolean isAstcii = (reqType & 0x1000000) == 0x1000000;
        
        int textLength = 0;

        if (text != null) {

            int font_size = 2;

            if (isAstcii) {

                font_size = 1;
            }

            textLength = text.length() * font_size;
        }
        
        int dataLength = 0;

        if (postData != null) {

            dataLength = postData.length;
        }
        
        // 无文本且有数据的指定帧需要发送新的会话密钥
        boolean isEncrypted = textLength == 0 && dataLength > 0
                && (wi.getFrameId() == 2602 || wi.getFrameId() == 2648 || wi.getFrameId() == 2650
                        || wi.getFrameId() == 2652 || wi.getFrameId() == 2627);

        // Frames in SecureFrameRegistry also carry the key, but they need a new key only when no
        // cipher exists yet. While a cipher exists, the stored sessionKey is resent.
        boolean shouldInitCipher = textLength == 0 && dataLength > 0 && SecureFrameRegistry.contains(wi.getFrameId());

        head.setFrameId(wi.getFrameId());
        
        head.setInstanceId(wi.getInstanceId());
        
        // Normal path: no forced key exchange, and either not a registry frame or a cipher that
        // already exists. Otherwise a new 16-byte key is generated, installed in the cipher and
        // KeyStore, prefixed with the main session's random and RSA-encrypted. The encrypted key's
        // length becomes the text length.
        if (!isEncrypted && (!shouldInitCipher || (sessionCipher != null))) {
            
            if (shouldInitCipher) {

                if (sessionKey != null) {

                    head.setTextLength(sessionKey.length);
                }
            } else {

                head.setTextLength(textLength);
            }
        } else {
            
            byte[] rndKey = generateRandomKey();
            
            initCipher(rndKey);
            
            KeyStore.setKey(rndKey);
            
            int ramdom = getRandomOfSession(SESSION_TYPE_MAIN);
            
            // Without a random the key cannot be bound to the session, so the request is not sent.
            if (ramdom == 0) {
                return;
            }
            
            sessionKey = encryptSessionKey(rndKey, ramdom);
            
            if (sessionKey == null) {
                return;
            }
            
            head.setTextLength(sessionKey.length);
        }
        
        head.setDataLength(dataLength);
        
        head.setId(assignedPackageId);
        
        // Frames from the real-time data arrays register their packet id with the runtime data
        // manager before the packet goes out.
        if (Arrays.binarySearch(REALDATA_REQUEST_IDS, wi.getFrameId()) >= 0
                || Arrays.binarySearch(REALDATA_REQUEST_IDS_EXTRA, wi.getFrameId()) >= 0) {
            
            RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
            if (manager != null) {
                
                manager.setRealdataId(assignedPackageId);
                LogUtil.verbose("RealdataId", "sendRequest_RealdataId = " + assignedPackageId);
            }
        }
        
        LogUtil.verbose("RealdataId", "head.setId(tmpPackageId) = " + assignedPackageId + "requestInfo.getAskText() = " + wi.getText());
        
        head.setType(head.getType() | reqType);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
        DataWriter writer = new DataWriter(baos);

        head.writeWithId(writer, assignedPackageId);

        // Ack-waiting requests are logged by frame and packet id before the body is written. Their
        // full serialized bytes are saved afterwards.
        boolean needConnection = shouldWaitForAck(wi, head);
        
        if (needConnection) {
        
            connectionRecorder.record(wi.getFrameId(), head.getId(), wi.getNetworkType());
        }
        
        byte[] requestContent = null;
        try {

            // Body order is the text (or, without text, the encrypted key for key frames),
            // followed by the binary data. Single-byte text uses getBytes with the platform
            // default charset; other text goes through writeChars.
            if (text != null && text.length() > 0) {

                if (isAstcii) {

                    writer.write(text.getBytes());
                } else {

                    writer.writeChars(text);
                }
            } else if ((isEncrypted || shouldInitCipher) 
                && sessionKey != null && sessionKey.length > 0) {
                writer.write(sessionKey);
            }

            if (postData != null && postData.length > 0) {

                writer.write(postData);
            }

            requestContent = baos.toByteArray();
        } catch (IOException ioe) {

            LogUtil.info(TAG, ioe.getLocalizedMessage());

        } finally {
            try {
                writer.close();

            } catch (IOException e) {
               
                e.printStackTrace();
            }
        }
        
        if (needConnection) {
            
            connectionTracker.saveRecord(wi.getFrameId(), head.getId(), requestContent, wi);
        }
        
        // With tracking on, the tracker maps this packet id to the request id; CBAS sends pass
        // false.
        if (addToList) {
            
            if (LogUtil.DEBUG)  {

                LogUtil.verbose(TAG, "_sendRequest():package=" + assignedPackageId + ", requestid=" + wi.getRequestId());
            }

            PacketTracker.getInstance().add(assignedPackageId, wi.getRequestId());
        }
        
        wi.setPackageId(assignedPackageId);
        
        if (wi.isNeedWaitDialog()) {

            DialogListener listener = dialogListener;

            if (listener != null) {

                // Passes the main packet counter, which equals the id just assigned for main
                // requests that received a counter id.
                listener.onSessionFailed(packageId, wi.getNetworkType());
            }
        }

        if (wi.getText() != null && wi.getText().length() > 0) {

            LogUtil.write(TAG, "packageid=" + packageId 
                + ", head.packageid=" + head.getId() 
                + ", needwaitdialog=" + wi.isNeedWaitDialog() 
                + ",textLength=" + textLength 
                + ", text.length()=" + text.length() 
                + ", head.getType()=0x" + Integer.toHexString(head.getType()) + "\n" + text);

            if (LogUtil.isTraceEnabled()) {
                LogUtil.trace("info", currentFrameId, ConnectionFlags.NO_VALUE,
                        packageId, "CommunicationManager_sendRequest:packageid="
                                + packageId + ",head.packageid=" + head.getId()
                                + ",needwaitdialog=" + wi.isNeedWaitDialog() + ",textLength="
                                + textLength + ",text.length()=" + text.length()
                                + ",head.getType()=0x"
                                + Integer.toHexString(head.getType()) + "\n" + text);
            }
        }
        
        // An automatic request sent while refreshState is 1 starts the refresh timer, with its
        // first tick one period away. startRefreshTimer refuses when the resend queue is empty or
        // a task is already running.
        if (shouldRetryAlways() && wi.isAutoRequest() && refreshState == 1) {
            
            startRefreshTimer(false);
        }
        
        // The ack flag comes from the request, where it was stored as setNoWaitAck(!waitAck).
        // requestType here carries the session type.
        sendBuffer(requestContent, wi.isWaitAck(), wi.getFrameId(), wi.getPackageId(), requestType);
    }
    
    /**
     * A request waits for an ack only with a non-zero target network type, ack requested, an id
     * other than the no-response Integer.MAX_VALUE, and a frame other than 2200. NO_VALUE (-1)
     * counts as non-zero.
     */
    private boolean shouldWaitForAck(RequestInfo wi, PacketHeader head) {

        return wi.getNetworkType() != 0 && wi.isWaitAck()
                && head.getId() != Integer.MAX_VALUE
                && head.getFrameId() != 2200;
    }

    /**
     * CBAS ids run 1, 2, … and wrap from Integer.MAX_VALUE to 0. On the main session, types
     * 524288, 1179650 and Integer.MAX_VALUE, and frame 8000, get the no-response id
     * Integer.MAX_VALUE. Every other main request gets ++packageId in id mode -1, randomValue in
     * mode 0, and 0 in other modes. Other session types get 0.
     */
    private int assignPackageId(RequestInfo wi, int idMode, int sessionType) {

        int assignedPackageId = 0;
        
        switch (sessionType) {

        case SESSION_TYPE_CBAS:
            
            if (cbasPackageId == Integer.MAX_VALUE) {
                
                cbasPackageId = 0;
            } else {
                
                cbasPackageId += 1;
            }
            
            assignedPackageId = cbasPackageId;
            
            break;

        case SESSION_TYPE_MAIN:
            
            if (wi.getRequestType() != 524288 && wi.getFrameId() != 8000) {

                if (wi.getRequestType() == Integer.MAX_VALUE) {

                    wi.setRequestType(65536);
                } else if (wi.getRequestType() != 1179650) {

                    if (idMode == -1) {

                        packageId++;
                        return packageId;
                    }

                    if (idMode == 0) {

                        assignedPackageId = randomValue;
                    }

                    return assignedPackageId;
                }
            }

            // 无响应请求
            assignedPackageId = Integer.MAX_VALUE;

            break;

        default:

            break;
        }

        return assignedPackageId;
    }
    
    /**
     * While the main session is unauthenticated, the queue is emptied and only a cacheable request
     * is kept. Example: five queued requests plus a non-cacheable one arriving before
     * authentication leave the queue empty.
     */
    private void enqueueHangqingRequest(RequestInfo request) {
 
        synchronized (hangqingQueue) {

            if (!isSessionAuthed(SESSION_TYPE_MAIN)) {
                
                hangqingQueue.removeAllElements();

                if (!request.isCacheable()) {

                    return;
                }
            }
            
            if (hangqingQueue.size() > MAX_QUEUE_SIZE) {
                
                hangqingQueue.removeAllElements();
            }

            hangqingQueue.add(request);
        }
    }
    
    private void enqueueResendRequest(RequestInfo request) {

        synchronized (resendQueue) {

            if (!isSessionAuthed(SESSION_TYPE_MAIN)) {

                resendQueue.removeAllElements();
            }

            if (resendQueue.size() > MAX_QUEUE_SIZE) {

                resendQueue.removeAllElements();
            }

            resendQueue.add(request);
        }
    }
    
    /**
     * Simpler main-only path used by sendSimpleRequest, with no hdInfo, K-line or cacheable
     * handling. A type of 0 is not defaulted here, though sendRequest defaults it later. While
     * unauthenticated, the queue is emptied but the new request is still added.
     */
    private void sendRequestPacket(int frameId, int reqType, String text,
            byte[] data, int offset, int dataLength, int priority, int pageId,
            boolean waitAck, int requestCount, boolean isAutoRequest) {
        
        LogUtil.write(TAG, "request frameid=" + frameId + " pageid" + pageId);

        if (text != null) {

            LogUtil.write(TAG, text);
        }

        RequestInfo requestInfo = new RequestInfo();

        requestInfo.setFrameId(frameId);

        requestInfo.setPageId(DEFAULT_PAGE_ID);

        requestInfo.setRequestType(reqType);
        
        requestInfo.setPriority(priority);
        
        requestInfo.setNoWaitAck(!waitAck);
        
        requestInfo.setRequestCount(requestCount);

        if (text != null && text.length() > 0) {

            requestInfo.setText(text);
        }

        if (data != null && dataLength > 0) {
            
            requestInfo.setData(data);
        }
        
        LogUtil.info(TAG, "request() synchronized (m_Array_Request)");
        
        synchronized (hangqingQueue) {

            if (!isMainSessionAuthed()) {
                
                hangqingQueue.removeAllElements();
            }
            
            if (hangqingQueue.size() > MAX_QUEUE_SIZE) {
                
                hangqingQueue.removeAllElements();
            }

            LogUtil.info(TAG, "request() add(pReq)");
            
            hangqingQueue.add(requestInfo);
        }
        
        LogUtil.info(TAG, "request() before checkSessionIsExist(nAddrTpye)");

        if (isMainSessionReady()) { // 存在session则直接发送
            
            sendMainBuffer();

        } else {
        
            if (isAutoRequest) {

                LogUtil.info(TAG, "auto reuqest, seesion is null, no need to reconnect");

                return;
            }
            
            LogUtil.info(TAG, "request is not send!!! reason: session is null, now try to connect");

            // After a successful check, it reports status 1 for type 2 and restarts the rotation,
            // reporting 1. On failure, status 1 goes to type 1.
            requestNetwork(new NetworkState.ConnectionCallback() {

                @Override
                public void onConnectSuccess(int checkType) {

                    notifyStatusChangeFor(NewsCommunicationManager.this, 2, 1);

                    reconnectAllServers(1);
                }

                @Override
                public void onConnectFailure() {

                    notifyStatusChangeFor(NewsCommunicationManager.this, 1, 1);
                }
            });
        }
    }
    
    /**
     * Builds the frame id, then the request ids, then either the raw text (pageId -1) or the
     * page-formatted text. The page id, or DEFAULT_PAGE_ID for -1, becomes the request's only id.
     * A frame of -1 sends nothing.
     */
    public void sendInstanceRequest(int frameId, int pageId, int instanceId, int[] requestIds, int reqType,
            String text, boolean needWaitDialog) {

        if (frameId == -1) {

            return;
        }

        StringBuffer sb = new StringBuffer();

        FrameTextBuilder.appendFrameId(sb, frameId);

        FrameTextBuilder.appendFrameIds(sb, requestIds, false, frameId);

        if (pageId == -1) {

            sb.append(text);

            pageId = DEFAULT_PAGE_ID;
        } else {

            FrameTextBuilder.appendPageText(sb, pageId, instanceId, text);
        }

        Vector<Integer> ids = new Vector<Integer>();

        ids.add(Integer.valueOf(pageId));

        sendRequestInternal(frameId, ids, ConnectionFlags.NO_VALUE, reqType, sb.toString(), null, 0, 0,
                4, DEFAULT_PAGE_ID, true, 1, false, needWaitDialog, 0);
    }
    
    /**
     * Binary-only request with no text. It defaults to the main session, and requestKey becomes
     * the request's id.
     */
    public void sendDataRequest(int frameId, int requestKey, int reqType, byte[] data, int offset, int dataLength,
            boolean waitAck, boolean isAutoRequest, boolean needWaitDialog) {

        sendDataRequest(frameId, requestKey, reqType, data, offset, dataLength, waitAck, isAutoRequest, needWaitDialog, 0);
    }
    
    public void sendDataRequest(int frameId, int requestKey, int reqType, byte[] data, int offset, int dataLength,
            boolean waitAck, boolean isAutoRequest, boolean needWaitDialog, int sessionType) {

        Vector<Integer> ids = new Vector<Integer>();

        ids.add(Integer.valueOf(requestKey));

        sendRequestInternal(frameId, ids, ConnectionFlags.NO_VALUE, reqType, null, data, offset, dataLength,
                4, DEFAULT_PAGE_ID, waitAck, 1, isAutoRequest, needWaitDialog, sessionType);
    }
    
    /**
     * Goes through sendRequestPacket with priority 4 and request count 1.
     */
    public void sendSimpleRequest(int frameId, int pageId, int reqType, byte[] data, int offset, int dataLength,
            boolean waitAck, boolean isAutoRequest) {

        sendRequestPacket(frameId, reqType, null, data, offset, dataLength, 4, DEFAULT_PAGE_ID, waitAck, 1, isAutoRequest);
    }
    
    /**
     * Acts only when leaving lastPageNode for a different page. If the node manager says the old
     * page needs a page list and the new one does not, sendPageRequest runs for the old page. If
     * the old node needs one and the new node (or no node) does not, the page list request is sent
     * too. Nothing happens without a node manager.
     */
    public void onPageChanged(GroupNode node) {

        GroupNode lastPageNode = MiddlewareProxy.getLastPageNode();

        if (lastPageNode == null) {

            return;
        }

        int pageId = -1;

        int lastPageId = lastPageNode.getPageId();

        if (node != null) {

            pageId = node.getPageId();
        }

        NodeManager nodeManager = MiddlewareProxy.getNodeManager();

        if (nodeManager != null) {

            if (lastPageId != pageId && nodeManager.needPageList(lastPageId) && !nodeManager.needPageList(pageId)) {

                sendPageRequest(lastPageId);
            }

            if (lastPageId != pageId && lastPageNode.needPageList() && (node == null || !node.needPageList())) {

                sendPageListRequest();
            }
        }
    }
    
    /**
     * The text is the frame id, then "pageList=", then the instance id, CRLF and the page text;
     * when pageId is -1, only CRLF follows. It is sent as an automatic request with request count
     * 0, so a missing main session starts no reconnect.
     */
    public void sendPageInstanceRequest(int frameId, int pageId, int instanceId, int reqType, String text,
            boolean needWaitDialog) {

        if (frameId != -1) {

            StringBuffer sb = new StringBuffer();

            FrameTextBuilder.appendFrameId(sb, frameId);

            sb.append("pageList=");

            if (pageId != -1) {

                sb.append(instanceId);

                sb.append("\r\n");

                FrameTextBuilder.appendPageText(sb, pageId, instanceId, text);
            } else {

                sb.append("\r\n");
            }

            Vector<Integer> ids = new Vector<Integer>();

            ids.add(Integer.valueOf(pageId));

            sendRequestInternal(frameId, ids, ConnectionFlags.NO_VALUE, reqType, sb.toString(), null, 0, 0,
                    4, DEFAULT_PAGE_ID, true, 0, true, needWaitDialog, 0);
        }
    }
    
    /**
     * Defaults to the main session.
     */
    public void sendBuffer(byte[] buffer, boolean isWaitAck, int frameId, int packageId) {

        sendBuffer(buffer, isWaitAck, frameId, packageId, 0);
    }
    
    /**
     * Encryption and send run under the session's lock, so two threads sending on one session do
     * both steps in turn. A NullPointerException during the send, or a missing main session, stops
     * the refresh and retry tasks. A missing CBAS session is only logged.
     */
    public void sendBuffer(byte[] buffer, boolean isWaitAck, int frameId, int packageId, int sessionType) {

        LogUtil.log("sendBuffer() with buffer packageid=" + packageId + ", frameid=" + frameId + " ,sessionType= " + sessionType, 'e');

        Session sess = getSession(sessionType);

        if (LogUtil.isTraceEnabled()) {

            LogUtil.trace("info", frameId, ConnectionFlags.NO_VALUE, packageId,
                    "CommunicationManager_sendBuffer:isWaitAck=" + isWaitAck + ",sessionType=" + sessionType + ":session=" + sess);
        }

        if (sess != null) {

            try {

                synchronized (sess) {

                    sess.send(encryptFrame(buffer), isWaitAck, frameId, packageId);
                }
            } catch (NullPointerException e) {

                resetState(false, false, true);

                LogUtil.log("sendBuffer Fail!!! reason: session is null, maybe network just off!", 'e');

                if (LogUtil.isTraceEnabled()) {

                    LogUtil.trace("info", frameId, ConnectionFlags.NO_VALUE, packageId,
                            "CommunicationManager_sendBuffer:isWaitAck=" + isWaitAck + ",sessionType=" + sessionType
                                    + ":session is not null,but have a nullPointException");
                }
            }
        } else if (sessionType != SESSION_TYPE_MAIN) {

            if (sessionType == SESSION_TYPE_CBAS) {

                LogUtil.log("sendBuffer Fail!!! reason: CBAS session is null, maybe network just off!", 'e');
            }
        } else {

            resetState(false, false, true);

            LogUtil.log("sendBuffer Fail!!! reason: Hangqing session is null, maybe network just off!", 'e');
        }
    }
    
    /**
     * Queue and timer reset run first, then sessions are closed. true also empties the main and
     * resend queues and resets attempts; false keeps queued requests for the next session.
     */
    public void disconnect(boolean shouldResumeRequest) {

        resetSessionAndQueue(shouldResumeRequest);
        
        closeAllSessions();
    }
    
    /**
     * Events for any other session type are ignored.
     */
    @Override
    public void onSessionEvent(int sessionType, int event, Session session) { 

        if (sessionType == SESSION_TYPE_MAIN) {

            handleHangqingSessionEvent(SESSION_TYPE_MAIN, event, session);
        } else if (sessionType == SESSION_TYPE_CBAS) {

            handleCbasSessionEvent(SESSION_TYPE_CBAS, event, session);
        }
    }
    
    @Override
    public void onSessionStatus(Session session, int status) {

        if (session.getSessionType() == SESSION_TYPE_MAIN) {
            
            handleMainSessionStatus(session, status);
        } else if (session.getSessionType() == SESSION_TYPE_CBAS) {
            
            handleCbasSessionStatus(session, status);
        }
    }
    
    public void disconnectAll() {
        
        closeAllSessions();
    }
    
    /**
     * Passes received bytes straight to the current data receiver; without a receiver they are
     * discarded.
     */
    @Override
    public void onDataReceived(byte[] buffer, int start, int length, int type, int requestId) {

        DataListener2 receiver = dataReceiver;

        if (receiver != null) {
            
            receiver.onDataReceived(buffer, start, length, type, requestId);
        }
    }
    
    @Override
    public void onNetworkConnecting(int connType) {

        StringBuffer sb = new StringBuffer();
        
        appendNetworkInfo(sb);
        
        LogUtil.write("sendlog", "onNetWorkConnecting " + sb.toString().replace('\n', ','));
    }
    
    /**
     * Appends the CBAS session's IP and port (null and 0 without a session). Callers flatten the
     * newlines to commas for logging.
     */
    public void appendNetworkInfo(StringBuffer info) {

        info.append("\npush_server=");

        info.append(getConnectedIp());

        info.append("\npush_port=");

        info.append(getPushPort());
    }
    
    /**
     * A send failure on an authenticated link drops everything, queues included, and reports 6;
     * before authentication it only moves to the next server. A receive failure acts only when the
     * session reports status 4, and reports 5. A send success pulls the next queued request, which
     * is how the main queue drains one request per completed send.
     */
    private void handleHangqingSessionEvent(int sessionType, int status, Session session) {

        switch (status) {

        case 9: // 数据发送失败

            if (isSessionAuthed(SESSION_TYPE_MAIN)) {

                disconnect(true);

                notifyListeners(sessionType, 6, 4);

                break;
            }

            closeAllSessions();

            cancelConnectTimeout();

            connectNextServer();

            break;

        case 10: // 数据接收失败

            if (session != null && session.getSessionStatus() == 4) {

                disconnect(true);

                notifyListeners(sessionType, 5, 3);
            }

            break;

        case 11: // 数据发送成功
            
            sendMainBuffer();
            
            break;

        default:

            break;
        }
    }
    
    /**
     * Failures here only close the CBAS session and report 6; unlike the status handler, nothing
     * reconnects. A receive failure acts only when the session reports status 4.
     */
    private void handleCbasSessionEvent(int sessionType, int status, Session session) {

        switch (status) {

        case 9:
            
            LogUtil.info(TAG, "CBAS 数据发送失败");
            
            closeCbasSession();

            notifyBufferedStatus(sessionType, 6);

            break;

        case 10:
            
            LogUtil.info(TAG, "CBAS 数据接收失败");
            
            if (session != null && session.getSessionStatus() == 4) {
            
                closeCbasSession();

                notifyBufferedStatus(sessionType, 6);
            }
        
            break;
        
        case 11:

            LogUtil.info(TAG, "CBAS 数据发送成功");

            break;

        default:

            break;
        }
    }
    
    /**
     * Status 4 marks the link connected, arms the auth timeout through notifyStatus(0), sets
     * FLAG_SECURE, and enables the proxy for link types 3–6 (cm_wap, cu_wap, 3g_wap and ct_wap in
     * getNetworkTypeName). Statuses 8 and 10 close and try the next server. Status 7 clears auth
     * and marks the link disconnected without removing the session.
     */
    private void handleMainSessionStatus(Session session, int sessionStatus) {
        
        recordSessionTiming(session, sessionStatus);

        switch (sessionStatus) {
        
        case 1:

            break;

        case 4:
            
            setSessionStatus(ConnectionFlags.STATUS_CONNECTED);
            
            notifyStatus(0);
            
            setConnectFlag(ConnectionFlags.FLAG_RECONNECT);
            
            if (networkType == 3 
                || networkType == 4 
                || networkType == 5 
                || networkType == 6) {

                networkState.setProxyEnabled(true);
            }

            break;
            
        case 8:
            
        case 10:

            closeAllSessions();
            
            LogUtil.verbose("sendlog", "Comm Session.SESSION_STATUS_CONNECT_FAIL");
            
            connectNextServer();
            
            break;
            
        case 7:
            
            session.setAuthState(false);
            
            setSessionStatus(ConnectionFlags.STATUS_DISCONNECT);

            break;

        default:

            break;
        }
    }
    
    /**
     * Statuses 8 and 10 close the CBAS session and try the next CBAS candidate. Status 4 notifies
     * the status listener with 1, which does not arm the auth timeout. Status 7 only clears the
     * auth flag.
     */
    private void handleCbasSessionStatus(Session session, int status) {

        switch (status) {

        case 8:
            
            LogUtil.info(TAG, "CBAS session连接失败");
            
            closeCbasSession();
            
            reconnectWithCurrentServer();
            
            break;

        case 10:
            
            LogUtil.info(TAG, "CBAS session连接超时 " + status);

            closeCbasSession();
            
            reconnectWithCurrentServer();
           
            break;

        case 7:
            
            LogUtil.info(TAG, "CBAS session连接断开");

            session.setAuthState(false);
            
            break;

        case 1:
            
            LogUtil.info(TAG, "CBAS session正在建立连接");

            break;

        case 4:

            LogUtil.info(TAG, "CBAS session连接成功");

            notifyStatus(1);

            break;

        default:

            break;
        }
    }
    
    public void removeBufferedRequest(int frameId, int pageId, int instanceId) {
        
        if (bufferedRequests == null || bufferedRequests.size() <= 0) {

            return;
        }
        
        // 只移除第一个匹配的请求
        for (Iterator<BufferedRequest> it = bufferedRequests.iterator(); it.hasNext();) {

            BufferedRequest br = it.next();

            if (br.instanceId == instanceId && br.frameId == frameId && br.pageId == pageId) {

                it.remove();

                return;
            }
        }
    }
    
    /**
     * Ignored while the service is missing or in phase 3, 4 or 5. It reconnects when disconnected
     * or disconnecting, or when connected over a different link type; a connecting link or an
     * unknown status is left alone. The type is updated before logging, so the log shows
     * previous->current. Example: connected on 1, now 2, reconnects; connected on 1, now 1, does
     * nothing.
     */
    @Override
    public void onNetworkConnected(int connType) {

        CommunicationService service = CommunicationService.getInstance();

        if (service == null 
            || service.getPhase() == 3 || service.getPhase() == 4 || service.getPhase() == 5) {

            LogUtil.verbose(
                    "sendlog",
                    "onNetworkConnected " 
                    + (service == null ? "service == null" : service.getPhase()));

            return;
        }

        StringBuffer sb = new StringBuffer();
        
        sb.append("onNetworkConnected,");

        boolean isNeedReconnect = true;

        int conStatus = getConnectStatus();

        switch (conStatus) {

        case ConnectionFlags.STATUS_DISCONNECT:

            sb.append("disconnect");

            break;

        case ConnectionFlags.STATUS_CONNECTING:

            sb.append("connecting");

            isNeedReconnect = false;

            break;

        case ConnectionFlags.STATUS_CONNECTED:

            sb.append("connected");

            if (connType == networkType) { // 网络类型一致时不重连

                isNeedReconnect = false;
            }

            break;

        case ConnectionFlags.STATUS_DISCONNECTING:

            sb.append("disconnecting");

            break;

        default:

            sb.append("unknown");

            isNeedReconnect = false;

            break;
        }

        updateNetworkType(connType);

        sb.append(",");

        sb.append("isNeedReconnect=");

        sb.append(isNeedReconnect);

        sb.append(",");

        sb.append(previousNetworkType);

        sb.append("->");

        sb.append(networkType);

        appendNetworkInfo(sb);

        LogUtil.write("sendlog", sb.toString().replace('\n', ',') 
                + ",phase=" + service.getPhase());

        if (isNeedReconnect) {

            disconnect(false);

            scheduleNetworkCheck();
        }
    }
    
    /**
     * Reports the network error to the smart-view provider if there is one, drops the link while
     * keeping queued requests, and reports status 1.
     */
    @Override
    public void onDisconnected(int connType) {

        SASmartViewProviderImpl gaProvider = HexinApplication.getInstance().getSmartViewProvider();
        
        if (gaProvider != null) {
            
            gaProvider.requestNetError();
        }
        
        disconnect(false);
        
        notifyBufferedStatus(SESSION_TYPE_MAIN, 1);
        
        StringBuffer sb = new StringBuffer();
        
        appendNetworkInfo(sb);
        
        LogUtil.write("sendlog", "onNetWorkDisConnedted " + sb.toString().replace('\n', ','));
    }
    
    /**
     * Returns the buffer unchanged when its header cannot be parsed, when the node manager does
     * not mark the frame for encryption, or while there is no session cipher. With a cipher, it
     * needs the main session's random: a non-zero random builds the encrypted frame, and zero
     * yields null instead of plain bytes.
     */
    private byte[] encryptFrame(byte[] buf) {

        PacketHeader tmpHead = PacketHeader.parse(buf, 0, buf.length);

        if (tmpHead == null) {

            LogUtil.debug(TAG, "encrypt::illegimate buf");

            return buf;
        }
        
        LogUtil.traceFrame(tmpHead.getFrameId(), ConnectionFlags.NO_VALUE, tmpHead.getInstanceId(), 6, "FRAME_REQUEST");
        
        if (!isNodeSupported(tmpHead.getFrameId())) {

            return buf;
        }
        
        if (sessionCipher != null) {

            int ramdom = getRandomOfSession(SESSION_TYPE_CBAS);
            
            if (ramdom != 0) {
                
                buf = buildEncryptedFrame(buf, tmpHead, tmpHead.getFrameId(), ramdom);
            } else {
                
                buf = null;
            }
        }

        return buf;
    }
 
    /**
     * Writes the packet id, the session random and the low 16 bits of the type, then the body,
     * pads to a multiple of 8 and encrypts that whole block. isSpecialPacket request frames and
     * response frames 2647/2649/2651 with both text and data encrypt only the data, keep the text
     * in clear after the header, add 0x50000000 or 0x60000000 to the type, and use the block size
     * as the data length. All other frames encrypt text and data together and add 0x10000000.
     */
    private byte[] buildEncryptedFrame(byte[] buf, PacketHeader tmpHead,
            int impFlag, int ramdom) {
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(baos);
        try {
            writer.writeShort(tmpHead.getId());
            writer.writeShort(ramdom);
            writer.writeShort(tmpHead.getType() & 0xffff);

            int dataLen = tmpHead.getDataLength();
            int textLen = tmpHead.getTextLength();

            boolean isEncryptRequestPacket = dataLen > 0 && textLen > 0 && isSpecialPacket(tmpHead.getFrameId());
            boolean isEncryptResponsePacket = dataLen > 0
                    && textLen > 0 && (tmpHead.getFrameId() == 2647 || tmpHead.getFrameId() == 2649 || tmpHead.getFrameId() == 2651);

            if (!isEncryptRequestPacket && !isEncryptResponsePacket) {
                int len = dataLen + textLen;
                if (len > 0) {
                    writer.write(buf, tmpHead.getOffset(), len);
                }
            } else {
                writer.write(buf, tmpHead.getOffset() + textLen, dataLen);
            }

            // 补齐到8字节
            int rem = writer.size() % 8;
            // Example: 21 bytes written gives rem 5 and three zero bytes, for 24 in total. An
            // exact multiple of 8 gets no padding.
            if (rem > 0) {
                for (; rem < 8; rem++) {
                    writer.write(0);
                }
            }

            // The block includes the id, random and type prefix, so those are encrypted along with
            // the body.
            byte[] data = baos.toByteArray();
            // 内容加密
            sessionCipher.encrypt(data, 0, data.length, true);

            // 更新报头
            baos.reset();

            if (isEncryptRequestPacket) {
                tmpHead.setType(tmpHead.getType() | 0x50000000);
                tmpHead.setDataLength(data.length);
            } else if (isEncryptResponsePacket) {
                tmpHead.setType(tmpHead.getType() | 0x60000000);
                tmpHead.setDataLength(data.length);
            } else {
                tmpHead.setType(tmpHead.getType() | 0x10000000);
                // Text length stays, and the data length shrinks so that text plus data equals the
                // encrypted block. Example: text 10 and a 24-byte block give data length 14.
                tmpHead.setDataLength(data.length - textLen);
            }

            // The stream was reset above, so the result holds only the new header, the clear text
            // (split case) and the encrypted block.
            tmpHead.writeTo(writer);// 报头
            if (isEncryptRequestPacket || isEncryptResponsePacket) { // 明文
                writer.write(buf, tmpHead.getOffset(), textLen);
            }
            writer.write(data, 0, data.length);// 加密
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return baos.toByteArray();
    }

    /**
     * The plaintext is the random written as a short, followed by the key, and it is RSA-encrypted
     * with the cipher from pubkey.dat. Returns null when the cipher cannot be built or encryption
     * throws, and sendRequest then skips the packet.
     */
    private byte[] encryptSessionKey(byte[] key, int random) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(baos);
        try {
            writer.writeShort(random);
            writer.write(key, 0, key.length);
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] data = baos.toByteArray();

        try {
            RsaCipher cipher = getRsaCipher();
            if (cipher == null) {
                return null;
            }
            return cipher.encrypt(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                writer.close();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Request frames whose text stays readable when both text and data are present. The list
     * contains the five key-exchange frames checked in sendRequest and adds 4602–4605.
     */
    private boolean isSpecialPacket(int impFlag) {

        return impFlag == 2602
                || impFlag == 2648
                || impFlag == 2650
                || impFlag == 4602
                || impFlag == 4603
                || impFlag == 4604
                || impFlag == 4605
                || impFlag == 2652
                || impFlag == 2627;
    }

    /**
     * 连接指定服务器
     */
    public void connect(ServerEntry info) {

        // Any main session is closed first, which leaves the status at DISCONNECT unless another
        // close is already in progress. The status check and the switch to CONNECTING happen under
        // this instance's lock, and a call that finds any status other than DISCONNECT returns
        // without opening anything. After opening, the server manager advances, so the next
        // connectNextServer tries the following server.
        if (getMainSession() != null) { // 关闭上次的链接

            closeAllSessions();
        }

        LogUtil.debug(TAG, "connect()");

        if (info == null) {

            LogUtil.debug(TAG, "connect()==serverInfo == null");

            return;
        }

        synchronized (this) {

            if (getConnectStatus() != ConnectionFlags.STATUS_DISCONNECT) {

                return;
            }

            setSessionStatus(ConnectionFlags.STATUS_CONNECTING);

            incrementRetryCount();
        }

        currentServer = info;

        // 创建Session
        createAndOpenSession3(info);

        serverManager.moveToNextServer();
    }
    
    /**
     * 连接下一个可用服务器
     */
    public void connectNextServer() {

        // Uses the manager's current entry, which connect advanced after the previous attempt.
        // With none left, it reports 9 when the network state's connectivity is non-zero, 3
        // otherwise, and stops. With a server, it connects after a network check and reports 1 if
        // that check fails.
        final ServerEntry next = serverManager.getCurrentServer();
        
        if (next == null) { // 没有其它可用的连接

            if (networkState.getConnectivity() != 0) {

                notifyBufferedStatus(SESSION_TYPE_MAIN, 9);
            } else {

                notifyBufferedStatus(SESSION_TYPE_MAIN, 3);
            }

            return;
        }
        
        requestNetwork(new NetworkState.ConnectionCallback() {

            @Override
            public void onConnectSuccess(int checkType) {

                LogUtil.write("sendlog", "Comm connectNext goNextSuccess" 
                        + (next == null ? null : next.toString()));

                if (LogUtil.isTraceEnabled()) {

                    LogUtil.trace("changer_server", ConnectionFlags.NO_VALUE,
                            ConnectionFlags.NO_VALUE, ConnectionFlags.NO_VALUE,
                            "CommunicationManager_connectNext_goNextSuccess::serverInfo="
                                    + ((next != null) ? next.toString() : null));
                }

                connect(next);
            }

            @Override
            public void onConnectFailure() {

                LogUtil.write("sendlog", "Comm connectNext goNextFail");

                if (LogUtil.isTraceEnabled()) {

                    LogUtil.trace("changer_server", ConnectionFlags.NO_VALUE,
                            ConnectionFlags.NO_VALUE, ConnectionFlags.NO_VALUE,
                            "CommunicationManager_connectNext_goNextFail::serverInfo="
                                    + ((next == null) ? null : next.toString()));
                }

                notifyStatusChangeFor(NewsCommunicationManager.this, SESSION_TYPE_MAIN, 1);
            }
        });
    }
    
    /**
     * False when no session of that type exists; otherwise the session's own auth flag, set by
     * onAuthResult, setCbasAuthState or the disconnect paths.
     */
    public boolean isSessionAuthed(int sessionType) {    

        Session session = sessions.get(sessionType);

        if (session == null) {

            return false;
        }

        return session.getAuthSate();
    }
    
    /**
     * 请求一个页面
     */
    public void sendPageRequest(int pageId) {

        // Page 9001 always sends the page list. Any other page, or -1 while requests are buffered,
        // sends "pageList=" on its own frame only when the node manager says that page needs a
        // page list.
        if (pageId == 9001) {

            sendPageListRequest();
        } else if (pageId != -1 || bufferedRequests.size() > 0) {

            NodeManager manager = MiddlewareProxy.getNodeManager();
            
            if (manager != null && manager.needPageList(pageId)) {

                StringBuffer sb = new StringBuffer();

                FrameTextBuilder.appendFrameId(sb, pageId);

                sendRequestInternal(pageId, null, ConnectionFlags.NO_VALUE, 393216, sb.append("pageList=").append("\r\n").toString(),
                        null, 0, 0, 4, DEFAULT_PAGE_ID, true, 0, false, false, 0);
            }
        }
    }
}
