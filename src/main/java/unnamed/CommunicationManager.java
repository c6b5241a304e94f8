/*
 * Keeps one main session and one CBAS session open to servers chosen by a ServerManager, and turns
 * page requests into framed packets sent over them. The public send methods build a RequestInfo in
 * sendRequestImpl and queue it for its session. sendReqeustInBuffer takes one request off that
 * queue, sendRequest writes its header, text and body, and encryptPacket may Base64-encode or
 * encrypt the bytes before Session.send. Session callbacks (onSessionStatus, onSessionEvent) and
 * connectNextRunnable drive reconnection through connectNext, and the connect timeout grows by
 * 2000 ms up to 12000 ms. Connection state, a retry count and an encrypt flag share the packed int
 * statusFlags, and buffered page requests belong to whichever frameId is current.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.util.SparseArray;

import com.evtanix.app.QsConfigManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.net.Socket;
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
 * Acts as the data, network-state and session-status listener for each Socket it opens, because
 * createAndOpenSession registers this object on every new session before opening it.
 */
public class CommunicationManager implements SessionDataListener, NetworkStateListener, SessionStatusListener
{
    public static final String TAG = "CommunicationManager";

    /**
     * Used both as the flag bits of every RequestInfo and as the pageId put in place of -1 when a
     * request carries raw content.
     */
    public static final int DEFAULT_TYPE = 0x0000ff00;

    /**
     * Caps recentRequests at 5 entries. The send, refresh and CBAS queues are emptied once they
     * already hold more than 5, that is when a seventh request would be added.
     */
    public static final int MAX_RECENT = 5;
    /**
     * Starting connect timeout in milliseconds. Each firing of connectNextRunnable adds
     * AUTH_TIMEOUT_STEP up to MAX_AUTH_TIMEOUT, so successive waits are 6000, 8000, 10000, 12000,
     * 12000.
     */
    public static final int DEFAULT_AUTH_TIMEOUT = 6000;
    /**
     * Same value as the literal 3000 ms used by scheduleRequestTimeout and by the reconnect
     * throttle in sendRequestImpl.
     */
    public static final int SCHEDULE_DELAY = 3000;
    public static final int MAX_AUTH_TIMEOUT = 12000;
    public static final int AUTH_TIMEOUT_STEP = 2000;

    /**
     * Keys of the sessions map. ServerEntry.getSessionType decides which of the two a newly opened
     * Socket is stored under.
     */
    public static final int SESSION_MAIN = 0;
    public static final int SESSION_CBAS = 1;

    public static final int REQUEST_TIMEOUT = SCHEDULE_DELAY;

    /**
     * Searched with Arrays.binarySearch in sendRequest, so the array must stay sorted in ascending
     * order or matching frame ids will be missed.
     */
    public static int[] realtimeIds = {2201,2205,2210,2215,2224,2338,2339,2340,2341,2351,2360,2363,2384,2385,4003,4007};

    public static int[] cbasIds = {2216,2217,2225,2226,2342,2343,2344,2345,2352,2386,2387,4004,4008};

    /**
     * Built once by getRsaCipher and reused. It stays null while the key file is missing or too
     * short.
     */
    public RsaCipher rsaCipher;
    /**
     * Created or rekeyed by setEncryptor each time a session-key frame is sent. While it is null,
     * encryptPacket sends signed frames without encrypting them.
     */
    public SessionCipher streamEncryptor;
    public byte[] sessionKeyBytes;
    /**
     * IP of the last main session opened by createAndOpenSession, reported by
     * appendConnectionInfo.
     */
    public String usedServer;

    // 低4位：连接状态；4-11位：重试次数；12-15位：加密标志
    public int statusFlags;

    /**
     * Created lazily by the first addStatusListener call, so it is null until a listener
     * registers.
     */
    public List<ConnectionStatusObserver> statusListeners;
    public StatusCallback statusCallback;
    /**
     * Gets onSessionFailed for every sent request whose needsWaitDialog is true.
     */
    public DialogListener requestListener;
    public NetworkState networkState;
    public DataListener2 dataListener;
    /**
     * Set by connectToServer just before its session is opened, and reused by
     * reConnectAllServerNotice to reconnect to the same entry.
     */
    public ServerEntry currentServer;
    /**
     * A single Timer thread, created lazily by startTimer and cancelled only by shutdown.
     * stopTimerTask cancels the task but keeps the thread for reuse.
     */
    public Timer heartbeatTimer;
    /**
     * Non-null while a refresh cycle is scheduled. startTimer refuses to schedule a second one
     * while it is set.
     */
    public TimerTask heartbeatTask;
    /**
     * Cancelled and cleared by cancelPendingTask, which resetState calls when cancelPending is
     * true.
     */
    public TimerTask pendingTask;
    public String tag;
    public int serverIndex;
    public ServerInfoChangeListener serverInfoListener;
    /**
     * Dropped by cancelPendingTask(true), which means only through resetState with both
     * clearPending and cancelPending set, as clearAndReset(true) does.
     */
    public RequestInfo pendingAuthRequest;
    /**
     * Count returned by FrameTextBuilder.appendPendingRequests or appendPendingRequestsAlt, also
     * passed as the packageCount of the request built from that text.
     */
    public int bufferedCount;
    public ServerManager serverSelector;
    public ConnectionRecorder connectRecorder;
    public RequestRecordManager requestRecordManager;

    /**
     * When 1, a successful poll in sendReqeustInBuffer first prunes recentRequests, and
     * sendRequest starts the refresh timer. The heartbeat and clearRefreshQueue set it back to 0.
     */
    public int sendMode = 0;
    /**
     * Counts refresh timer starts and ticks. Below 50 the interval is 6000 ms and from 50 on it is
     * 30000 ms; reaching exactly 50 restarts the timer on the longer interval.
     */
    public int authAttempts = 0;

    /**
     * Holds at most one session per type. A new Socket of the same type replaces the old one only
     * after the old one has been closed.
     */
    public Map<Integer, Session> sessions = new HashMap<Integer, Session>();

    /**
     * Reset to -1 whenever sendRequestImpl sees a "klineperiod=" request whose text differs from
     * lastKlineRequest, so repeating the same kline query keeps the index.
     */
    public int klinePeriodIndex = -1;
    public String lastKlineRequest = "";

    /**
     * Scheduled by scheduleConnectTimeout to run authTimeout ms after a connect starts. It only
     * acts if the main session still is not authenticated when it fires.
     */
    public Runnable connectNextRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (!isSessionAuthed(SESSION_MAIN) && serverSelector != null)
            {
                ServerEntry info = serverSelector.getActiveServer();
                if (info != null)
                {
                    Logger.d(TAG, "CommunicationManager_connectNextTask:mAuthTimeOut=" + authTimeout + ",ip=" + info.getIp()
                            + ",currentNetworkType=" + networkType);
                }
                // A forced reset empties the send queue and the refresh state before the next
                // server is tried, so requests queued for the failed server are dropped.
                resetAndClear(true);
                notifyStatus(SESSION_MAIN, 10);
                // Grows the wait for the next attempt. Example: at 10000 the next wait is 12000,
                // and at 12000 it stays 12000.
                if (authTimeout < MAX_AUTH_TIMEOUT)
                {
                    authTimeout += AUTH_TIMEOUT_STEP;
                }
                else
                {
                    authTimeout = MAX_AUTH_TIMEOUT;
                }
                connectNext();
            }
        }
    };

    /**
     * Request timeouts from scheduleRequestTimeout, keyed by session type. Each entry is removed
     * by cancelScheduledTask or by the task itself when it fires outside the debuggable-build
     * path.
     */
    public SparseArray<ScheduledFuture<?>> scheduledTasks = new SparseArray<ScheduledFuture<?>>();
    /**
     * Handle of the pending connectNextRunnable. cancelConnectTimeout cancels it once main
     * authentication succeeds or a reset starts.
     */
    public ScheduledFuture<?> connectFuture = null;
    public int authTimeout = DEFAULT_AUTH_TIMEOUT;

    /**
     * recordSessionEvent reports authStartTime minus connectStartTime as the connect interval, and
     * lastDataTime minus sessionOpenTime as the usage interval.
     */
    public long connectStartTime = 0L;
    public long authStartTime = 0L;
    public long sessionOpenTime = 0L;
    public long lastDataTime = 0L;
    /**
     * Chooses which event codes handleSessionEvent records. It is set to true only by session
     * event 14 and cleared by events 2, 12 and 13.
     */
    public boolean useHangqingRoute = true;
    /**
     * Throttles reconnects started by sendRequestImpl to one per 3000 ms.
     */
    public long lastReconnectTime = 0L;

    /**
     * Main-session packet counter. nextPackageId increments it before use, so after
     * resetPackageCounter the next main packet id is 1.
     */
    public int packageId = 0;
    /**
     * CBAS packet counter. It is incremented before use and wraps from Integer.MAX_VALUE to 0.
     */
    public int ackCounter = 0;
    public int networkType = 0;
    /**
     * Holds the network type that was current before the last updateNetworkType.
     * createAndOpenSession compares it with networkType to decide whether to disable the CBAS DNS
     * cache.
     */
    public int prevNetworkType = 0;

    /**
     * Last status pushed through updateStatusListeners and replayed to newly added listeners. The
     * starting -1 makes the first listener trigger reconnectAll(7) instead of a replay.
     */
    public int lastStatus = -1;

    /**
     * Frame that requestBuffer, refreshBuffer and pendingIds belong to. -1 means none, and any add
     * to the buffers then clears them first.
     */
    public int frameId = -1;

    /**
     * Main-session requests waiting to be sent. All reads and writes below lock on the vector
     * itself.
     */
    public Vector<RequestInfo> sendQueue = new Vector<RequestInfo>();
    public Vector<RequestInfo> refreshQueue = new Vector<RequestInfo>();
    public Vector<RequestInfo> cbasQueue = new Vector<RequestInfo>();
    public Vector<RequestInfo> recentRequests = new Vector<RequestInfo>(MAX_RECENT);

    /**
     * Page requests of the current frame, removed per page or instance and rebuilt into page-list
     * text by the send and resend methods.
     */
    public Vector<BufferedRequest> requestBuffer = new Vector<BufferedRequest>();
    public Vector<BufferedRequest> refreshBuffer = new Vector<BufferedRequest>();
    /**
     * Instance ids added by addRefreshRequest. Each id is stored once, and when the list is
     * non-empty the builders use appendRequestsWithIds.
     */
    public Vector<Integer> pendingIds = new Vector<Integer>();

    /**
     * Starts in connection state 1 with the encrypt bits cleared, then loads cached configuration.
     * init must still be called before any connect method, since they all use serverSelector and
     * networkState.
     */
    public CommunicationManager()
    {
        setStatus(1);
        setEncryptState(0);
        QsConfigManager.getInstance().loadCachedConfig();
    }

    /**
     * True when a main session exists, the state is not 1 and the session has not timed out. It
     * does not require authentication.
     */
    private boolean hasMainSession()
    {
        return isSessionConnected(SESSION_MAIN);
    }

    /**
     * For each package id PacketTracker holds, removes the first recentRequests entry with that
     * id, then clears the tracker. Example: tracked [7, 9] and recent ids [5, 7, 9, 9] leave [5,
     * 9].
     */
    private synchronized void pruneRecentRequests()
    {
        ArrayList<Integer> packageIds = PacketTracker.getInstance().getPackageIds();
        int recentIdsNum = packageIds.size();
        // Returns early when nothing is tracked. Otherwise the tracker is cleared even when
        // recentRequests is empty.
        if (recentIdsNum <= 0)
        {
            return;
        }
        if (recentRequests != null && recentRequests.size() > 0)
        {
            synchronized (recentRequests)
            {
                for (int i = 0; i < recentIdsNum; i++)
                {
                    int trackedId = packageIds.get(i).intValue();
                    Iterator<RequestInfo> requestIter = recentRequests.iterator();
                    while (requestIter.hasNext())
                    {
                        RequestInfo queuedRequest = requestIter.next();
                        if (queuedRequest != null && queuedRequest.getPackageId() == trackedId)
                        {
                            requestIter.remove();
                            break;
                        }
                    }
                }
            }
        }
        packageIds.clear();
        PacketTracker.getInstance().clear();
    }

    /**
     * sendMode is reset only when there was something to clear. An empty queue leaves sendMode as
     * it is.
     */
    private void clearRefreshQueue()
    {
        synchronized (refreshQueue)
        {
            if (refreshQueue.size() <= 0)
            {
                return;
            }
            refreshQueue.removeAllElements();
            sendMode = 0;
        }
    }

    /**
     * Tears down the main session and ends in state 1. The request records are cleared before the
     * lock is taken, so this happens even when a teardown is already running.
     */
    private void resetSession()
    {
        ConnectionRecorder.getInstance().clear();
        RequestRecordManager.getInstance().clearAll();
        synchronized (this)
        {
            // State 4 marks a teardown in progress, so a nested or concurrent call returns here
            // instead of closing the session twice.
            if (getConnectionState() == 4)
            {
                return;
            }
            setStatus(4);
            Session session = getSession(SESSION_MAIN);
            if (session != null)
            {
                session.setAuthState(false);
                // A session reporting status 7 is only removed from the map. Any other status is
                // closed first and the runtime state and cipher are cleared.
                if (session.sessionStatus != 7)
                {
                    session.closeSession();
                    clearRuntimeState();
                }
                removeSession(SESSION_MAIN);
            }
            // Example: starting from state 3, the state goes to 4 during teardown and then to 1,
            // which connectToServer requires before it opens a new connection.
            if (getConnectionState() != 1)
            {
                setStatus(1);
            }
        }
    }

    /**
     * Moves to the next CBAS server before reading it. A null entry means there is no further
     * server, so no session is opened.
     */
    private void connectToNextServerSafe()
    {
        serverSelector.incrementCbasIndex();
        ServerEntry serviceEntry = serverSelector.getCbasServer();
        if (serviceEntry != null)
        {
            createAndOpenSession(serviceEntry);
        }
    }

    /**
     * Returns 0 when there is no CBAS socket or its server info is null.
     */
    private int getCbasServerPort()
    {
        Session session = getSession(SESSION_CBAS);
        if (session != null && session instanceof Socket)
        {
            Socket socket = (Socket) session;
            if (socket.getServerInfo() != null)
            {
                return socket.getServerInfo().getPort();
            }
        }
        return 0;
    }

    /**
     * Reads bits 4 to 11. Example: statusFlags 0x1032 gives a retry count of 3.
     */
    private int getRetryCount()
    {
        return (statusFlags & 0xff0) >> 4;
    }

    private int getMainServerPort()
    {
        int port = 0;
        Session session = getSession(SESSION_MAIN);
        if (session != null && session instanceof Socket)
        {
            Socket socket = (Socket) session;
            if (socket.getServerInfo() != null)
            {
                port = socket.getServerInfo().getPort();
            }
        }
        return port;
    }

    private String getCommName()
    {
        return "socket";
    }

    /**
     * Maps the network policy's type 1 to 8 to an APN label for connection logs, and anything else
     * to "unknown". networkState must already be set by init.
     */
    private String getApnName()
    {
        StringBuffer buf = new StringBuffer();
        switch (networkState.getType())
        {
            case 1:
                buf.append("3gnet");
                break;
            case 2:
                buf.append("3gwap");
                break;
            case 3:
                buf.append("uninet");
                break;
            case 4:
                buf.append("uniwap");
                break;
            case 5:
                buf.append("cmnet");
                break;
            case 6:
                buf.append("cmwap");
                break;
            case 7:
                buf.append("ctnet");
                break;
            case 8:
                buf.append("ctwap");
                break;
            default:
                buf.append("unknown");
                break;
        }
        return buf.toString();
    }

    /**
     * Maps carrier type 1 to 3 to an operator label for connection logs, and any other value to
     * the default label.
     */
    private String getOperatorName()
    {
        StringBuffer buf = new StringBuffer();
        int carrierType = networkState.getCarrierType();
        switch (carrierType)
        {
            case 1:
                buf.append("cmcc");
                break;
            case 2:
                buf.append("unicom");
                break;
            case 3:
                buf.append("telecom");
                break;
            default:
                buf.append("unkown");
                break;
        }
        return buf.toString();
    }

    /**
     * 6000 ms while fewer than 50 attempts have been counted, otherwise 30000 ms.
     */
    private int getHeartbeatInterval()
    {
        return authAttempts < 50 ? 6000 : 30000;
    }

    /**
     * Lazily builds the RSA encryptor from pubkey.dat. The file must be at least 258 bytes long,
     * and the 64-byte modulus is taken from offsets 194 to 257.
     */
    private RsaCipher getRsaCipher()
    {
        if (rsaCipher != null)
        {
            return rsaCipher;
        }
        byte[] keyFile = ConfigFileReader.readFile(HexinApplication.getInstance(), "pubkey.dat");
        if (keyFile != null && keyFile.length >= 258)
        {
            byte[] modulus = new byte[64];
            System.arraycopy(keyFile, 194, modulus, 0, 64);
            rsaCipher = new RsaCipher();
            // The modulus is read as an unsigned positive number (sign argument 1) and paired with
            // a fixed three-byte public exponent.
            rsaCipher.init(true, new BigNumber(1, modulus), new BigNumber(new byte[]{1, 0, 1}));
            return rsaCipher;
        }
        // Returning null here makes encryptWithRsa fail, and it then returns null.
        return null;
    }

    /**
     * Takes requests in FIFO order, and only while the CBAS session is authenticated. Otherwise
     * the request stays queued and null is returned.
     */
    private RequestInfo pollCbasQueue()
    {
        synchronized (cbasQueue)
        {
            int size = cbasQueue.size();
            if (isSessionAuthed(SESSION_CBAS) && size != 0)
            {
                RequestInfo result = cbasQueue.elementAt(0);
                cbasQueue.removeElementAt(0);
                return result;
            }
            return null;
        }
    }

    /**
     * Takes the first request with the strictly highest priority, so equal priorities keep FIFO
     * order. Example: priorities [4, 6, 6] remove and return index 1.
     */
    private RequestInfo pollHangqingQueue()
    {
        RequestInfo result = null;
        synchronized (sendQueue)
        {
            int size = sendQueue.size();
            boolean authed = isSessionAuthed(SESSION_MAIN);
            if (!authed || size == 0)
            {
                return null;
            }
            // 取优先级最高的请求
            int maxIndex = 0;
            for (int i = 0; i < size; i++)
            {
                RequestInfo tmp = sendQueue.elementAt(i);
                // If every entry is null, result stays null and maxIndex stays 0, so the null at
                // index 0 is removed and null is returned.
                if (tmp != null && (result == null || tmp.getPriority() > result.getPriority()))
                {
                    maxIndex = i;
                    result = tmp;
                }
            }
            if (maxIndex >= 0 && maxIndex < size)
            {
                sendQueue.removeElementAt(maxIndex);
            }
        }
        return result;
    }

    /**
     * Tests bit 12, which setEncryptState sets when it is given 262144.
     */
    private boolean hasEncryptFlag()
    {
        return (statusFlags & 0x1000) == 4096;
    }

    /**
     * The count lives in 8 bits, so it stops at 255 instead of spilling into the encrypt bits.
     */
    private void incrementRetryCount()
    {
        int retryCount = getRetryCount();
        if (retryCount == 255)
        {
            return;
        }
        retryCount++;
        // Example: flags 0x0032 (retry 3, state 2) become 0x0042.
        statusFlags = retryCount << 4 | statusFlags & ~0xff0;
    }

    private boolean isMainTimedOut()
    {
        Session session = getSession(SESSION_MAIN);
        return session != null && session.isTimeOut();
    }

    /**
     * Exact equality, so only the heartbeat tick that reaches 50 triggers the restart onto the
     * longer interval.
     */
    private boolean isAuthAttemptsMax()
    {
        return authAttempts == 50;
    }

    /**
     * 16 random bytes from SecureRandom, used as a fresh session key for each session-key frame.
     */
    private byte[] generateRandomKey()
    {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    /**
     * Sends a page-list request for frame 9001 with request type 393216 and the text "pageList="
     * followed by CRLF. It goes to the main session at priority 4, as a visible, non-automatic
     * request.
     */
    private void sendPageListRequest()
    {
        StringBuffer buffer = new StringBuffer();
        FrameTextBuilder.appendFrameId(buffer, 9001);
        sendRequestInternal(9001, null, -1, 393216, buffer.append("pageList=").append("\r\n").toString(), null, 0, 0, 4,
                DEFAULT_TYPE, true, 0, false, false, 0);
    }

    /**
     * Clearing heartbeatTask is what lets startTimer schedule again. Cancelling it from inside its
     * own run, as the heartbeat does, stops later runs.
     */
    private void stopTimerTask()
    {
        if (heartbeatTask != null)
        {
            Logger.d(TAG, "**************************************stopTimerTask:"
                    + new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ").format(new Date(System.currentTimeMillis())));
            heartbeatTask.cancel();
            heartbeatTask = null;
        }
    }

    /**
     * Sets the runtime flags only when a UI manager exists and the runtime data is cached and
     * logged in. The encryptor and KeyStore are cleared whenever a runtime data manager exists.
     */
    private void clearRuntimeState()
    {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null)
        {
            if (MiddlewareProxy.getUiManager() != null)
            {
                Activity activity = MiddlewareProxy.getUiManager().getActivity();
                if (runtimeDataManager.isCachedWeituo())
                {
                    MiddlewareProxy.recordWeituoException(1, -1);
                    if (runtimeDataManager.isLoggedIn())
                    {
                        runtimeDataManager.setSessionFlag(false);
                        runtimeDataManager.setPendingFlag(false);
                        runtimeDataManager.setRetryFlag(false);
                        runtimeDataManager.setAuthFlag(false);
                        runtimeDataManager.setDisconnectFlag(true);
                    }
                }
            }
            clearCachedEncryptor();
            KeyStore.clear();
        }
    }

    /**
     * The main session counts as connected only if it exists, the state is not 1 and it has not
     * timed out. A CBAS session counts as soon as it is in the map, and any other type is never
     * connected.
     */
    private boolean isSessionConnected(int sessionType)
    {
        Session session = getSession(sessionType);
        boolean connected = false;
        if (sessionType == SESSION_MAIN)
        {
            return session != null && getConnectionState() != 1 && !session.isTimeOut() ? true : connected;
        }
        return sessionType == SESSION_CBAS && session != null ? true : connected;
    }

    /**
     * False when no node manager is configured, so the frame is then sent without Base64 encoding.
     */
    private boolean isKeyFrame(int frameSwitchId)
    {
        NodeManager nm = ConfigManager3.getInstance().getNodeManager();
        if (nm != null)
        {
            return nm.hasKeyFrame(frameSwitchId);
        }
        return false;
    }

    /**
     * False when no node manager is configured, so the frame is then sent without encryption.
     */
    private boolean isSignedFrame(int frameSignedId)
    {
        NodeManager nm = ConfigManager3.getInstance().getNodeManager();
        if (nm != null)
        {
            return nm.hasSignedFrame(frameSignedId);
        }
        return false;
    }

    /**
     * Replaces only bits 0 to 3. Example: setStatus(2) on 0x1031 gives 0x1032.
     */
    private void setStatus(int status)
    {
        statusFlags = status | statusFlags & ~0xf;
    }

    public boolean isCbasConnected()
    {
        return isSessionAuthed(SESSION_CBAS);
    }

    public boolean isMainAuthed()
    {
        return isSessionAuthed(SESSION_MAIN);
    }

    public void clearRefreshRequests()
    {
        if (refreshBuffer != null && refreshBuffer.size() > 0)
        {
            refreshBuffer.clear();
        }
    }

    public void clearPendingIds()
    {
        if (pendingIds != null && pendingIds.size() > 0)
        {
            pendingIds.clear();
        }
    }

    /**
     * Cancels the connect timeout and clears the user-selected server type, then runs a non-forced
     * reset. After that it restarts server selection from the stored index.
     */
    public void resetConnection()
    {
        cancelConnectTimeout();
        MiddlewareProxy.recordUserSelectedServerType(-1);
        resetAndClear(false);
        selectServerByIndex();
    }

    /**
     * Falls back to the UI's current page when no frame is buffered. A reloadable last page also
     * gets the 9001 list request in addition to the page-specific one.
     */
    public void refreshCurrentPage()
    {
        int targetFrameId = frameId;
        if (targetFrameId == -1 && MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getCurrentPageId() != -1)
        {
            targetFrameId = MiddlewareProxy.getCurrentPageId();
        }

        GroupNode lastNode = MiddlewareProxy.getLastPageNode();
        if (lastNode != null && targetFrameId == lastNode.getId() && lastNode.isReloadable())
        {
            sendPageListRequest();
        }
        sendPageListRequestWithPage(targetFrameId);
    }

    /**
     * The next session-key frame then builds a new SessionCipher in setEncryptor instead of
     * rekeying the old one.
     */
    public void clearCachedEncryptor()
    {
        if (streamEncryptor != null)
        {
            streamEncryptor = null;
        }
    }

    /**
     * Also clears the PacketTracker, so package ids recorded under the old numbering are
     * forgotten.
     */
    public void resetPackageCounter()
    {
        packageId = 0;
        PacketTracker.getInstance().clear();
    }

    public void sendBufferedRequestsMain()
    {
        sendReqeustInBuffer(SESSION_MAIN);
    }

    /**
     * Uses authTimeout as it is at scheduling time. The later growth in connectNextRunnable
     * applies only to the next schedule.
     */
    public void scheduleConnectTimeout()
    {
        connectFuture = ThreadPool.getScheduler().schedule(connectNextRunnable, authTimeout, TimeUnit.MILLISECONDS);
    }

    public void cancelConnectTimeout()
    {
        ScheduledFuture<?> future = connectFuture;
        if (future != null)
        {
            ThreadPool.cancelTask(future, false);
            connectFuture = null;
        }
    }

    public void reloadQsConfig()
    {
        QsConfigManager.getInstance().refreshConfig();
    }

    public void clearStatusCallback()
    {
        statusCallback = null;
    }

    public void clearRequestListener()
    {
        requestListener = null;
    }

    public void clearServerInfoListener()
    {
        serverInfoListener = null;
    }

    public String getConnectedIp()
    {
        Session session = getSession(SESSION_MAIN);
        return session != null ? session.getConnectedIP() : null;
    }

    /**
     * Carrier types 1, 2 and 3 are taken from the entry. Any other value is looked up from the
     * connected IP, and 0 is returned when there is no current server.
     */
    public int getCurrentServerType()
    {
        int result;
        if (currentServer != null)
        {
            result = currentServer.getCarrierType();
            if (result != 1 && result != 3 && result != 2)
            {
                result = serverSelector.findCarrierOfAddress(getConnectedIp());
            }
        }
        else
        {
            result = 0;
        }
        return result;
    }

    /**
     * A non-forced reset keeps queued main requests, and random server picking is turned off.
     * connectNext then connects to the selector's current server and advances its index.
     */
    public void reconnectAll(int noticeType)
    {
        Logger.i(TAG, "reConnectAllServer==noticeType==>" + noticeType);
        if (Logger.isDebugEnabled())
        {
            Logger.traceInfo("changer_server", -1, -1, -1, "Communication_reConnectAllServer::noticeType=" + noticeType);
        }
        resetAndClear(false);
        ServerManager selector = serverSelector;
        if (selector != null)
        {
            selector.setRandomIndex(false);
        }
        notifyStatus(SESSION_MAIN, noticeType);
        Logger.v("sendlog", "Comm reConnectAllServer " + noticeType);
        connectNext();
    }

    public String[] getServerNames()
    {
        return serverSelector.getDnsAddresses();
    }

    public int getNetworkType()
    {
        return networkType;
    }

    /**
     * Sends at most one queued request per call. Callers such as the heartbeat and event 11 call
     * it repeatedly to drain the queue.
     */
    public void sendReqeustInBuffer(int sessionType)
    {
        if (Logger.isDebugEnabled())
        {
            Logger.traceInfo("info", -1, -1, -1,
                    "ComunicationManager_sendReqeustInBuffer:sessionType=" + sessionType + ":send");
        }
        if (sessionType == SESSION_MAIN)
        {
            Logger.i(TAG, "sendReqeustInBuffer(int sessionType)");
            if (isSessionAuthed(SESSION_MAIN))
            {
                RequestInfo pSendReq = pollHangqingQueue();
                // A second poll when the first returned null. Pruning happens only on a successful
                // first poll while sendMode is 1.
                if (pSendReq == null)
                {
                    pSendReq = pollHangqingQueue();
                }
                else if (sendMode == 1)
                {
                    pruneRecentRequests();
                }
                if (pSendReq == null)
                {
                    if (Logger.isDebugEnabled())
                    {
                        Logger.traceInfo("info", -1, -1, -1,
                                "ComunicationManager_sendReqeustInBuffer:sessionType=" + sessionType + ":pSendReq=null");
                    }
                    return;
                }
                if (Logger.isDebugEnabled())
                {
                    Logger.traceInfo("info", pSendReq.getFrameId(), -1, -1,
                            "ComunicationManager_sendReqeustInBuffer:sessionType=" + sessionType + ":frameid="
                                    + pSendReq.getFrameId());
                }
                // Main requests are tracked in PacketTracker (isAddPackageToList true), while CBAS
                // requests below are not.
                sendRequest(pSendReq, true, SESSION_MAIN);
            }
        }
        else if (sessionType == SESSION_CBAS && isSessionAuthed(SESSION_CBAS))
        {
            RequestInfo requestInfo = pollCbasQueue();
            if (requestInfo == null)
            {
                return;
            }
            sendRequest(requestInfo, false, SESSION_CBAS);
        }
    }

    public int getKlinePeriodIndex()
    {
        return klinePeriodIndex;
    }

    public NetworkState getNetworkPolicy()
    {
        return networkState;
    }

    public int getPrevNetworkType()
    {
        return prevNetworkType;
    }

    /**
     * Maps the internal network type 1 to 6 to a label for connection logs, and anything else to
     * "unknown".
     */
    public String getNetworkTypeName()
    {
        StringBuffer buf = new StringBuffer();
        switch (networkType)
        {
            case 1:
                buf.append("wifi");
                break;
            case 2:
                buf.append("mobile_net");
                break;
            case 3:
                buf.append("cm_wap");
                break;
            case 4:
                buf.append("cu_wap");
                break;
            case 5:
                buf.append("3g_wap");
                break;
            case 6:
                buf.append("ct_wap");
                break;
            default:
                buf.append("unknown");
                break;
        }
        return buf.toString();
    }

    public DataListener2 getDataListener()
    {
        return dataListener;
    }

    public ServerList getServerStatistics()
    {
        return serverSelector.getServerList();
    }

    public ServerManager getSelector()
    {
        return serverSelector;
    }

    public boolean isEncryptFlagSet()
    {
        return hasEncryptFlag();
    }

    /**
     * 启动连接服务器选择类
     */
    public void selectServerByIndex()
    {
        // Reads a saved server index from shared preferences, and a stored true under the same key
        // turns automatic indexing off. If this throws, for example with no UI manager, the
        // runtime data manager's index is used with automatic indexing off.
        serverIndex = 0;
        boolean autoIndex = true;
        try
        {
            Activity mActivity = MiddlewareProxy.getUiManager().getActivity();
            if (SharedPrefsUtil.getBoolean(mActivity, "_sp_sever_index_record", "sever_index", false))
            {
                autoIndex = false;
            }
            serverIndex = SharedPrefsUtil.getInt(mActivity, "_sp_sever_index_record", "sever_index", 0);
        }
        catch (Exception e)
        {
            Logger.e(TAG, e.toString());
            RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
            if (runtimeDataManager != null)
            {
                serverIndex = runtimeDataManager.getServerIndex();
                autoIndex = false;
            }
        }

        // Once the selector is set up the network is checked. On success it notifies 12, then 7
        // under the entry's session type, and connects to the current server while advancing the
        // index.
        serverSelector.init(networkType, networkState.getCarrierType(), serverIndex, autoIndex);
        setNetworkCallback(new NetworkState.ConnectionCallback()
        {
            // Remembers the session type of the last successful entry so that a later failure is
            // reported under it. It stays 0 until a success with a non-null entry.
            public int serverType = 0;

            @Override
            public void onConnectSuccess(int result)
            {
                notifyStatus(SESSION_MAIN, 12);
                ServerEntry info = serverSelector.getCurrentServer();
                if (info != null)
                {
                    serverType = info.getSessionType();
                    notifyStatus(serverType, 7);
                }
                connectToServer(info, true);
            }

            @Override
            public void onConnectFailure()
            {
                notifyStatus(serverType, 1);
            }
        });
    }

    /**
     * 创建连接服务器的会话
     */
    private void createAndOpenSession(ServerEntry serverInfo)
    {
        Logger.i(TAG, "createAndOpenSession()");
        int sessionType = serverInfo.getSessionType();
        Socket socket = new Socket(sessionType, serverInfo);
        Session oldSession = getSession(sessionType);
        if (oldSession != null)
        {
            oldSession.closeSession();
            removeSession(sessionType);
        }
        sessions.put(sessionType, socket);
        socket.setSessionDataListener(this);
        socket.setSessionStatusListener(this);
        if (sessionType == SESSION_MAIN)
        {
            usedServer = serverInfo.getIp();
        }
        // A CBAS session opened after the network type changed disables the selector's DNS cache
        // first.
        if (prevNetworkType != networkType && sessionType == SESSION_CBAS)
        {
            serverSelector.disableDnsCache();
        }
        socket.openSession();
    }

    /**
     * Always cancels the pending timer task. The pending authentication request is dropped only
     * when shouldClear is true.
     */
    private void cancelPendingTask(boolean shouldClear)
    {
        TimerTask task = pendingTask;
        if (task != null)
        {
            task.cancel();
            pendingTask = null;
        }
        if (shouldClear && pendingAuthRequest != null)
        {
            pendingAuthRequest = null;
        }
    }

    /**
     * 发送设备信息--创建信息数据包
     */
    private void sendInfoPacket(int sessionType)
    {
        if (DeviceUtil.isAvailable(HexinApplication.getInstance()))
        {
            PacketHeader head = new PacketHeader();
            head.setPackageId(0);
            head.setType(1048576);
            head.setBodyLength(8);
            head.setSequence(-256);
            head.setFrameId(0);
            head.setExtraLength(0);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            DataWriter dataWriter = new DataWriter(outStream);
            head.writeTo(dataWriter);
            try
            {
                dataWriter.writeChars("info");
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    dataWriter.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            // Sent with wait-for-ack and frame id 100. A 3000 ms request timeout is then started,
            // and ConnectTimeoutTask reports the session type when it fires.
            sendBufferToSession(outStream.toByteArray(), true, 100, 0, sessionType);
            scheduleRequestTimeout(sessionType);
        }
        else
        {
            // When the device check fails, no packet is sent and the session type is passed
            // straight to the status callback as the status.
            onStatusChangedBase(sessionType);
        }
    }

    /**
     * Only the value 262144 sets the encrypt bit (4096). Any other value clears bits 12 to 15.
     */
    private void setEncryptState(int state)
    {
        statusFlags = (state != 262144 ? 0 : 4096) | statusFlags & ~0xf000;
    }

    /**
     * 重新设置主站连接，连接指定服务器
     */
    public void connectToServerAgain(final ServerEntry info)
    {
        if (info == null)
        {
            return;
        }
        resetAndClear(false);
        setNetworkCallback(new NetworkState.ConnectionCallback()
        {
            @Override
            public void onConnectSuccess(int connectType)
            {
                connectToServer(info, true);
            }

            @Override
            public void onConnectFailure()
            {
                connectNext();
            }
        });
    }

    /**
     * Passing null makes connectNextServer use the selector's current server and advance the index
     * after connecting.
     */
    public void connectNext()
    {
        connectNextServer(null);
    }

    /**
     * A forced reset first empties the send queue and the refresh state, then the Timer thread is
     * cancelled and the data listener released. startTimer creates a new timer if one is needed
     * later.
     */
    public void shutdown()
    {
        resetAndClear(true);
        if (heartbeatTimer != null)
        {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        DataListener2 listener = dataListener;
        if (listener != null)
        {
            listener.release();
            dataListener = null;
        }
    }

    /**
     * Reconnects to currentServer itself without advancing the selector index and without
     * notifying status listeners. If currentServer is null, the selector's current server is used
     * and the index advances.
     */
    public void reConnectAllServerNotice(int noticeType)
    {
        Logger.i(TAG, "reConnectAllServer==noticeType==>" + noticeType);
        if (Logger.isDebugEnabled())
        {
            Logger.traceInfo("changer_server", -1, -1, -1, "Communication_reConnectAllServer::noticeType=" + noticeType);
        }
        resetAndClear(false);
        Logger.v("sendlog", "Comm reConnectAllServer " + noticeType);
        connectNextServer(currentServer);
    }

    /**
     * Frame 9001 always goes through sendPageListRequest. Other ids are sent only for page nodes,
     * and -1 goes on to that check only while requestBuffer is non-empty.
     */
    public void sendPageListRequestWithPage(int pageId)
    {
        if (pageId == 9001)
        {
            sendPageListRequest();
            return;
        }
        if (pageId != -1 || requestBuffer.size() > 0)
        {
            NodeManager nodeManager = MiddlewareProxy.getNodeManager();
            if (nodeManager != null && nodeManager.isPageNode(pageId))
            {
                StringBuffer buffer = new StringBuffer();
                FrameTextBuilder.appendFrameId(buffer, pageId);
                sendRequestInternal(pageId, null, -1, 393216, buffer.append("pageList=").append("\r\n").toString(),
                        null, 0, 0, 4, DEFAULT_TYPE, true, 0, false, false, 0);
            }
        }
    }

    public void setKlinePeriodIndex(int index)
    {
        klinePeriodIndex = index;
    }

    public void setRandom(int value)
    {
        if (getMainSession() != null)
        {
            getMainSession().setRamdom(value);
        }
    }

    /**
     * The handle is stored per session type, so a later call replaces the stored handle for that
     * type.
     */
    public void scheduleRequestTimeout(int sessionType)
    {
        ConnectTimeoutTask task = new ConnectTimeoutTask(sessionType);
        ScheduledFuture<?> future = ThreadPool.getScheduler().schedule(task, 3000L, TimeUnit.MILLISECONDS);
        scheduledTasks.put(sessionType, future);
    }

    public Session getMainSession()
    {
        return sessions.get(SESSION_MAIN);
    }

    /**
     * Forced: empties the send queue, resets attempts and the refresh queue, and drops the pending
     * authentication request. Non-forced: still stops the heartbeat and cancels the pending task.
     */
    private void clearAndReset(boolean clear)
    {
        if (clear)
        {
            Vector<RequestInfo> queue = sendQueue;
            if (queue != null)
            {
                queue.removeAllElements();
            }
        }
        resetState(clear, clear, true);
    }

    public void connectTo(ServerEntry info)
    {
        connectNextServer(info);
    }

    /**
     * Scans the five most recent requests from newest to oldest, matching on the package id
     * assigned in sendRequest.
     */
    public boolean hasRecentRequest(int id)
    {
        Vector<RequestInfo> recent = recentRequests;
        if (recent != null)
        {
            for (int i = recent.size() - 1; i >= 0; i--)
            {
                RequestInfo request = recentRequests.get(i);
                if (request != null && request.getPackageId() == id)
                {
                    return true;
                }
            }
        }
        return false;
    }

    public int getCurrentNetworkType()
    {
        return networkType;
    }

    public int getPackageId()
    {
        return packageId;
    }

    public ArrayList<Integer> getCachedIds()
    {
        return PacketTracker.getInstance().getPackageIds();
    }

    /**
     * Also sets frameId to -1, so the next add adopts its own frame id.
     */
    public void clearBuffers()
    {
        requestBuffer.clear();
        refreshBuffer.clear();
        pendingIds.clear();
        frameId = -1;
    }

    /**
     * Does nothing without a callback. A status of 0 also schedules the connect timeout, which
     * happens when a main-session request timeout reports its session type.
     */
    public void onStatusChangedBase(int status)
    {
        StatusCallback callback = statusCallback;
        if (callback != null)
        {
            callback.onStatusChange(status);
            if (status == 0)
            {
                scheduleConnectTimeout();
            }
        }
    }

    /**
     * Must run before selectServerByIndex or any connect method, since they use serverSelector and
     * networkState without checking them for null.
     */
    public void init(ServerManager selector, int type, NetworkState state)
    {
        serverSelector = selector;
        connectRecorder = ConnectionRecorder.getInstance();
        requestRecordManager = RequestRecordManager.getInstance();
        networkType = type;
        networkState = state;
    }

    public void addRefreshRequest(int frameId, int pageId, int instanceId, String content)
    {
        int currentFrameId = this.frameId;
        // The buffers are cleared when no frame is current, or when the frame changes to anything
        // but 65520. Example: current 2201 and new 2205 clears them; new 65520 keeps them, but
        // frameId still becomes 65520.
        if (currentFrameId == -1 || currentFrameId != frameId && frameId != 65520)
        {
            clearBuffers();
        }
        this.frameId = frameId;
        if (frameId != -1)
        {
            // Accepted when pageId is neither -1 nor -2, or when instanceId is -1. Other
            // combinations are only logged.
            if (pageId != -2 && pageId != -1 || instanceId == -1)
            {
                BufferedRequest request = new BufferedRequest(frameId, pageId, instanceId, content);
                refreshBuffer.add(request);
                if (!pendingIds.contains(request.instanceId))
                {
                    pendingIds.add(Integer.valueOf(request.instanceId));
                }
            }
            else
            {
                Logger.print("CommunicationManager| addRequestToBuffer | (pageid or instanceid error) frameid = " + frameId
                        + "   pageid = " + pageId + "  instanceid = " + instanceId);
            }
        }
        else
        {
            Logger.print("CommunicationManager| addRequestToBuffer | (frameid error) frameid = " + frameId + "   pageid = " + pageId);
        }
    }

    /**
     * Network subtype 7 is reported as 2. Events 1 and 2 carry only the connect interval, while
     * events 3 to 7 add the usage interval, server index and address.
     */
    private void recordSessionEvent(Session session, int sessionEvent)
    {
        UserBehaviorRecorder recorder = MiddlewareProxy.getUserBehaviorInstance();
        NetworkState state = getNetworkPolicy();
        int netType = state.getSubType();
        if (netType == 7)
        {
            netType = 2;
        }
        int netClass = state.getNetClass();
        int carrierType = state.getCarrierType();
        long connectTimeInterval = authStartTime - connectStartTime;
        String[] dnsAddress = getServerNames();
        switch (sessionEvent)
        {
            case 1:
            case 2:
                if (recorder != null)
                {
                    recorder.record(sessionEvent, connectTimeInterval, 0L, "", dnsAddress, carrierType, "", "", netClass, netType);
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            {
                long usingTimeInterval = lastDataTime - sessionOpenTime;
                ServerEntry se = null;
                if (session != null && session instanceof Socket)
                {
                    se = ((Socket) session).getServerInfo();
                }
                int ipIndex = se != null ? se.getIndex() : -1;
                // The domain is preferred over the IP, and an empty address with index -1 is sent
                // when the session has no server info.
                String serverAddress = se != null ? (se.getDomain() != null ? se.getDomain() : se.getIp()) : "";
                if (recorder != null)
                {
                    recorder.record(sessionEvent, connectTimeInterval, usingTimeInterval, "", dnsAddress, carrierType,
                            "" + ipIndex, serverAddress, netClass, netType);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Needs a non-empty refresh queue and no running task, so at most one refresh cycle runs. An
     * immediate start runs the first tick at once, otherwise after one interval.
     */
    private void startTimer(boolean immediate)
    {
        if (refreshQueue.size() <= 0)
        {
            Logger.log("startTimer fail, m_Array_Refresh_Request size=" + refreshQueue.size(), 'e');
            return;
        }
        if (heartbeatTask != null)
        {
            return;
        }
        if (heartbeatTimer == null)
        {
            heartbeatTimer = new Timer("timer_" + TAG);
        }
        Logger.d(TAG, "************************************************startTimer time="
                + new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ").format(new Date(System.currentTimeMillis())));
        // startTimer itself counts as an attempt, so the interval is chosen after the increment.
        authAttempts++;
        heartbeatTask = new TimerTask()
        {
            @Override
            public void run()
            {
                if (isRefreshEnabled())
                {
                    authAttempts++;
                    sendMode = 0;
                    sendBufferedRequestsMain();
                    // Example: ticks raise the count to 50; the task then stops itself without
                    // resetting the count, and startTimer raises it to 51 and reschedules every
                    // 30000 ms.
                    if (isAuthAttemptsMax())
                    {
                        resetState(false, false, false);
                        startTimer(false);
                    }
                }
                else
                {
                    resetState(false, false, true);
                }
            }
        };
        if (immediate)
        {
            heartbeatTimer.schedule(heartbeatTask, 0L, getHeartbeatInterval());
        }
        else
        {
            int interval = getHeartbeatInterval();
            heartbeatTimer.schedule(heartbeatTask, interval, interval);
        }
    }

    /**
     * False when no session of that type exists.
     */
    public boolean isSessionAuthed(int sessionType)
    {
        Session session = sessions.get(sessionType);
        if (session == null)
        {
            return false;
        }
        return session.getAuthSate();
    }

    /**
     * Only acts on the current frame. It removes every matching pending id and every buffered
     * request of that instance.
     */
    public void removeFromBuffer(int frameId, int instanceId)
    {
        if (frameId != -1 && this.frameId == frameId && instanceId != -1)
        {
            Iterator<Integer> idIter = pendingIds.iterator();
            while (idIter.hasNext())
            {
                if (instanceId == idIter.next().intValue())
                {
                    idIter.remove();
                }
            }
            Iterator<BufferedRequest> requestIter = requestBuffer.iterator();
            while (requestIter.hasNext())
            {
                BufferedRequest request = requestIter.next();
                if (request != null && request.instanceId == instanceId)
                {
                    requestIter.remove();
                }
            }
        }
    }

    public String getTag()
    {
        return tag;
    }

    public void setCbasServer(String ip, int port)
    {
        serverSelector.setCbasServer(ip, port);
    }

    public int getConnectionState()
    {
        return statusFlags & 0xf;
    }

    /**
     * With null, the selector's current server is used and the index advances after connecting; an
     * explicit entry is connected without advancing. With no server at all, status 9 or 3 is sent
     * depending on the network policy's reconnect flag.
     */
    public void connectNextServer(final ServerEntry serviceEntry)
    {
        ServerEntry next;
        if (serviceEntry == null)
        {
            next = serverSelector.getCurrentServer();
        }
        else
        {
            next = serviceEntry;
        }
        if (next == null)
        {
            if (networkState.getReconnectFlag() != 0)
            {
                notifyStatus(SESSION_MAIN, 9);
            }
            else
            {
                notifyStatus(SESSION_MAIN, 3);
            }
            return;
        }
        final ServerEntry info = next;
        setNetworkCallback(new NetworkState.ConnectionCallback()
        {
            @Override
            public void onConnectSuccess(int result)
            {
                Logger.report("sendlog", "Comm connectNext goNextSuccess" + (info == null ? null : info.toString()));
                if (Logger.isDebugEnabled())
                {
                    Logger.traceInfo("changer_server", -1, -1, -1,
                            "CommunicationManager_connectNext_goNextSuccess::serverInfo=" + (info != null ? info.toString() : null));
                }
                if (serviceEntry == null)
                {
                    connectToServer(info, true);
                }
                else
                {
                    connectToServer(info, false);
                }
            }

            @Override
            public void onConnectFailure()
            {
                Logger.report("sendlog", "Comm connectNext goNextFail");
                if (Logger.isDebugEnabled())
                {
                    Logger.traceInfo("changer_server", -1, -1, -1,
                            "CommunicationManager_connectNext_goNextFail::serverInfo=" + (info == null ? null : info.toString()));
                }
                notifyStatus(SESSION_MAIN, 1);
            }
        });
    }

    /**
     * Returns true only if a timeout was stored for that session type and has now been cancelled
     * and removed.
     */
    public boolean cancelScheduledTask(int sessionType)
    {
        ScheduledFuture<?> future = scheduledTasks.get(sessionType);
        if (future != null)
        {
            ThreadPool.cancelTask(future, false);
            scheduledTasks.remove(sessionType);
            return true;
        }
        return false;
    }

    private void updateNetworkType(int type)
    {
        prevNetworkType = networkType;
        networkType = type;
    }

    /**
     * On true, one queued CBAS request is sent at once. The connection is recorded for
     * user-behaviour stats only if the session exists and is now authenticated.
     */
    public void setCbasAuthState(boolean authed)
    {
        Session session = getSession(SESSION_CBAS);
        if (session != null)
        {
            session.setAuthState(authed);
        }
        Logger.v("UserBehaviorAnalysis", "++++++++++++m_bConnectToCbasServer=" + authed);
        if (authed)
        {
            sendReqeustInBuffer(SESSION_CBAS);
        }
        if (authed && isSessionAuthed(SESSION_CBAS))
        {
            UserBehaviorRecorder behaviourInstance = MiddlewareProxy.getUserBehaviorInstance();
            if (behaviourInstance != null)
            {
                behaviourInstance.recordCbasConnected();
            }
        }
    }

    /**
     * Passing false changes nothing. On true, listeners are notified (11 for a preferred server,
     * otherwise 4) and the connect timeout is cancelled before the session is marked
     * authenticated.
     */
    public void setMainAuthState(boolean state)
    {
        if (state)
        {
            if (serverSelector.isCurrentPreferred())
            {
                notifyStatus(SESSION_MAIN, 11);
            }
            else
            {
                notifyStatus(SESSION_MAIN, 4);
            }
            cancelConnectTimeout();
        }
        Session session = getSession(SESSION_MAIN);
        if (state && session != null)
        {
            session.setAuthState(true);
            session.onAuthSuccess();
        }
    }

    /**
     * Every connect path runs through NetworkState.checkNetwork. If networkState is null the
     * callback never runs and no connection is made.
     */
    public void setNetworkCallback(NetworkState.ConnectionCallback callback)
    {
        NetworkState state = networkState;
        if (state != null)
        {
            state.checkNetwork(callback);
        }
    }

    /**
     * Uses the same buffer reset and acceptance rules as addRefreshRequest. Existing requests for
     * that page and instance (all instances when -1) are dropped first, then the new one is added
     * unless isNewRequest finds identical text.
     */
    public void addRequestToBuffer(int frameId, int pageId, int instanceId, String content)
    {
        int currentFrameId = this.frameId;
        if (currentFrameId == -1 || currentFrameId != frameId && frameId != 65520)
        {
            clearBuffers();
        }
        this.frameId = frameId;
        if (frameId != -1)
        {
            if (pageId != -2 && pageId != -1 || instanceId == -1)
            {
                removeRequestsOfPage(pageId, instanceId);
                BufferedRequest request = new BufferedRequest(frameId, pageId, instanceId, content);
                if (isNewRequest(request))
                {
                    requestBuffer.add(request);
                }
            }
            else
            {
                Logger.print("CommunicationManager| addRequestToBuffer | (pageid or instanceid error) frameid = " + frameId
                        + "   pageid = " + pageId + "  instanceid = " + instanceId);
            }
        }
        else
        {
            Logger.print("CommunicationManager| addRequestToBuffer | (frameid error) frameid = " + frameId + "   pageid = " + pageId);
        }
    }

    /**
     * An existing main session is torn down first. Connecting then proceeds only from state 1,
     * moving to state 2 and counting a retry under the lock, so two concurrent calls cannot both
     * open a session.
     */
    public void connectToServer(ServerEntry info, boolean rotateFlag)
    {
        if (getMainSession() != null)
        {
            resetSession();
        }
        Logger.i(TAG, "connect()");
        if (info == null)
        {
            Logger.i(TAG, "connect()==serverInfo == null");
            return;
        }
        synchronized (this)
        {
            if (getConnectionState() != 1)
            {
                return;
            }
            setStatus(2);
            incrementRetryCount();
        }
        currentServer = info;
        createAndOpenSession(info);
        // The selector index is advanced after the session has been opened.
        if (rotateFlag)
        {
            serverSelector.advanceServerIndex();
        }
    }

    public Session getSession(int sessionType)
    {
        return sessions.get(sessionType);
    }

    public ServerEntry getCurrentServerEntry()
    {
        return currentServer;
    }

    /**
     * Marks CBAS unauthenticated and disables CBAS behaviour recording before closing. A session
     * reporting status 7 is only removed, not closed.
     */
    public void closeCbasSession()
    {
        setCbasAuthState(false);
        UserBehaviorRecorder recorder = MiddlewareProxy.getUserBehaviorInstance();
        if (recorder != null)
        {
            recorder.setCbasEnabled(false);
        }
        Session session = getSession(SESSION_CBAS);
        synchronized (this)
        {
            if (session != null)
            {
                if (session.sessionStatus != 7)
                {
                    session.closeSession();
                }
                removeSession(SESSION_CBAS);
            }
        }
    }

    /**
     * Ignores its argument and returns the main session's random value, or 0 when there is no main
     * session. Callers abort on 0.
     */
    public int getRandomValue(int sessionType)
    {
        return getMainSession() != null ? getMainSession().getRamdom() : 0;
    }

    /**
     * Records the event timing first. Status 4 sets state 3, sends the info packet and turns
     * encryption on, marking roaming for network types 3 to 6; status 7 marks the session
     * unauthenticated and sets state 1; status 8 or 10 tears down and tries the next server.
     */
    private void handleMainSessionStatus(Session session, int statusState)
    {
        handleSessionEvent(session, statusState);
        switch (statusState)
        {
            case 4:
                setStatus(3);
                sendInfoPacket(0);
                setEncryptState(262144);
                int type = networkType;
                if (type == 3 || type == 4 || type == 5 || type == 6)
                {
                    networkState.setRoaming(true);
                }
                break;
            case 7:
                session.setAuthState(false);
                setStatus(1);
                break;
            case 8:
            case 10:
                resetSession();
                Logger.v("sendlog", "Comm Session.SESSION_STATUS_CONNECT_FAIL");
                connectNext();
                break;
            default:
                break;
        }
    }

    /**
     * Removes only the first request matching frame, page and instance.
     */
    public void removePendingRequest(int frameId, int pageId, int instanceId)
    {
        Vector<BufferedRequest> buffer = requestBuffer;
        if (buffer != null && buffer.size() > 0)
        {
            Iterator<BufferedRequest> iterator = requestBuffer.iterator();
            while (iterator.hasNext())
            {
                BufferedRequest request = iterator.next();
                if (request.instanceId == instanceId && request.frameId == frameId && request.pageId == pageId)
                {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * Event 9 with authentication gives a forced reset and status 6, and without it a teardown and
     * the next server. Event 10 matters only while the session reports status 4. Event 11 sends
     * the next queued request.
     */
    private void handleMainDataEvent(int sessionType, int event, Session session)
    {
        switch (event)
        {
            case 9:
                if (isSessionAuthed(SESSION_MAIN))
                {
                    resetAndClear(true);
                    updateStatusListeners(sessionType, 6, 4);
                    break;
                }
                resetSession();
                cancelConnectTimeout();
                connectNext();
                break;
            case 10:
                if (session != null && session.getSessionStatus() == 4)
                {
                    resetAndClear(true);
                    updateStatusListeners(sessionType, 5, 3);
                }
                break;
            case 11:
                sendBufferedRequestsMain();
                break;
            default:
                break;
        }
    }

    /**
     * Forces the network type to 1 and saves the given server index before a non-forced reset. It
     * then notifies listeners and connects to the given entry, or to the selector's current one
     * when it is null.
     */
    public void reConnectServer(ServerEntry serverInfo, int noticeType, int serverIndexToSave)
    {
        networkType = 1;
        Logger.i(TAG, "reConnectServer==noticeType==>" + noticeType);
        if (Logger.isDebugEnabled())
        {
            Logger.traceInfo("changer_server", -1, -1, -1, "Communication_reConnectAllServer::noticeType=" + noticeType);
        }
        serverSelector.saveServerIndex(serverIndexToSave);
        resetAndClear(false);
        notifyStatus(SESSION_MAIN, noticeType);
        Logger.v("sendlog", "Comm reConnectAllServer " + noticeType);
        connectNextServer(serverInfo);
    }

    /**
     * Does nothing without a current frame and buffered requests. bufferedCount from the pending
     * text becomes the package count, and the request is non-automatic with extra info requested.
     */
    public void sendBufferedPageRequests(boolean isVisible)
    {
        if (frameId != -1 && requestBuffer.size() > 0)
        {
            StringBuffer buffer = new StringBuffer();
            FrameTextBuilder.appendFrameId(buffer, frameId);
            if (pendingIds != null && pendingIds.size() > 0)
            {
                FrameTextBuilder.appendRequestsWithIds(buffer, requestBuffer, true, frameId, pendingIds);
            }
            else
            {
                FrameTextBuilder.appendRequests(buffer, requestBuffer, true, frameId);
            }
            Vector<Integer> pageIds = new Vector<Integer>();
            bufferedCount = FrameTextBuilder.appendPendingRequests(buffer, requestBuffer, pageIds);
            sendRequestInternal(frameId, pageIds, -1, 65536, buffer.toString(), null, 0, 0, 4, DEFAULT_TYPE, isVisible,
                    bufferedCount, false, true, 0);
        }
    }

    /**
     * Restarts from the first CBAS server, unlike connectToNextServerSafe, which advances first.
     */
    public void connectCbasServer()
    {
        serverSelector.resetCbasIndex();
        ServerEntry info = serverSelector.getCbasServer();
        if (info != null)
        {
            createAndOpenSession(info);
        }
    }

    /**
     * Drops the oldest entry once five are held, so the list keeps the last five sent requests.
     */
    private void addToRecent(RequestInfo requestInfo)
    {
        Vector<RequestInfo> recent = recentRequests;
        if (recent != null)
        {
            if (recent.size() >= MAX_RECENT)
            {
                recentRequests.remove(0);
            }
            recentRequests.add(requestInfo);
        }
    }

    /**
     * A failure (8) or timeout (10) closes the CBAS session and moves on to the next CBAS server.
     * Success (4) reports SESSION_CBAS to the status callback.
     */
    private void handleCbasSessionStatus(Session session, int sessionEvent)
    {
        switch (sessionEvent)
        {
            case 1:
                Logger.d(TAG, "CBAS session正在建立连接");
                break;
            case 4:
                Logger.d(TAG, "CBAS session连接成功");
                onStatusChangedBase(SESSION_CBAS);
                break;
            case 7:
                Logger.d(TAG, "CBAS session连接断开");
                session.setAuthState(false);
                break;
            case 8:
                Logger.d(TAG, "CBAS session连接失败");
                closeCbasSession();
                connectToNextServerSafe();
                break;
            case 10:
                Logger.d(TAG, "CBAS session连接超时 " + sessionEvent);
                closeCbasSession();
                connectToNextServerSafe();
                break;
            default:
                break;
        }
    }

    public void removeSession(int sessionType)
    {
        sessions.remove(Integer.valueOf(sessionType));
    }

    /**
     * Rekeys the existing cipher instead of replacing it.
     */
    private void setEncryptor(byte[] sessionKey)
    {
        SessionCipher cipher = streamEncryptor;
        if (cipher == null)
        {
            streamEncryptor = new SessionCipher(sessionKey);
        }
        else
        {
            cipher.setKey(sessionKey);
        }
    }

    /**
     * Optionally notifies 10 first, then runs a non-forced reset, notifies 7 and connects to the
     * given entry without advancing the index. isByMan is only logged.
     */
    public void reConnectIndicatedServer(ServerEntry serverInfo, int noticeType, boolean isWithReport, boolean isByMan)
    {
        if (isWithReport)
        {
            notifyStatus(SESSION_MAIN, 10);
        }
        resetAndClear(false);
        notifyStatus(SESSION_MAIN, 7);
        Logger.v("sendlog", "Comm reConnectIndicatedServer " + noticeType + ",isByMan=" + isByMan);
        connectNextServer(serverInfo);
    }

    /**
     * A send failure always closes CBAS and reports 6. A receive failure does so only while the
     * session reports status 4.
     */
    private void handleCbasDataEvent(int sessionType, int eventId, Session session)
    {
        switch (eventId)
        {
            case 9:
                Logger.d(TAG, "CBAS 数据发送失败");
                closeCbasSession();
                notifyStatus(sessionType, 6);
                break;
            case 10:
                Logger.d(TAG, "CBAS 数据接收失败");
                if (session != null && session.getSessionStatus() == 4)
                {
                    closeCbasSession();
                    notifyStatus(sessionType, 6);
                }
                break;
            case 11:
                Logger.d(TAG, "CBAS 数据发送成功");
                break;
            default:
                break;
        }
    }

    /**
     * 移除指定页面的缓存请求
     */
    public void removeRequestsOfPage(int pageId, int instanceId)
    {
        // Walks backwards so that removing an element does not shift indexes still to be visited.
        // An instanceId of -1 matches every instance of the page.
        for (int index = requestBuffer.size() - 1; index >= 0; index--)
        {
            try
            {
                if (requestBuffer.get(index).pageId == pageId
                        && (instanceId == -1 || requestBuffer.get(index).instanceId == instanceId))
                {
                    requestBuffer.remove(index);
                }
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * 网络连接
     */
    @Override
    public void onNetworkConnected(int iNetworkType)
    {
        // Does nothing when the service is absent. It then decides on a reconnect from the current
        // state and updates the network type in every case.
        CommunicationService service = CommunicationService.getInstance();
        // 服务启动的各个阶段中，暂不连接网络
        if (service != null && service.getPhase() != 3 && service.getPhase() != 4 && service.getPhase() != 5)
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("onNetworkConnected,");
            boolean isReconnect = true;
            switch (getConnectionState())
            {
                case 1:
                    buffer.append("disconnect");
                    break;
                case 2:
                    buffer.append("connecting");
                    isReconnect = false;
                    break;
                case 3:
                    buffer.append("connected");
                    // Example: connected on type 1 and now told type 2 means a reconnect; told
                    // type 1 again means none.
                    if (iNetworkType == networkType)
                    {
                        isReconnect = false;
                    }
                    break;
                case 4:
                    buffer.append("disconnecting");
                    break;
                default:
                    buffer.append("unknown");
                    isReconnect = false;
                    break;
            }
            updateNetworkType(iNetworkType);
            buffer.append(",");
            buffer.append("isNeedReconnect=");
            buffer.append(isReconnect);
            buffer.append(",");
            buffer.append(prevNetworkType);
            buffer.append("->");
            buffer.append(networkType);
            appendConnectionInfo(buffer);
            Logger.report("sendlog", buffer.toString().replace('\n', ',') + ",phase=" + service.getPhase());
            if (isReconnect)
            {
                // The reconnect is a non-forced reset followed by a fresh server selection.
                resetAndClear(false);
                selectServerByIndex();
            }
            return;
        }
        Logger.v("sendlog", "onNetworkConnected " + (service == null ? "service == null" : (Object) Integer.valueOf(service.getPhase())));
    }

    /**
     * 添加请求到缓存
     */
    public void addRequestAndSend(int frameId, int pageId, int instanceId, String content)
    {
        int currentFrameId = this.frameId;
        if (currentFrameId == -1 || currentFrameId != frameId && frameId != 65520)
        {
            clearBuffers();
        }
        this.frameId = frameId;
        if (frameId != -1)
        {
            if (pageId != -2 && pageId != -1 || instanceId == -1)
            {
                removeRequestsOfPage(pageId, instanceId);
                BufferedRequest request = new BufferedRequest(frameId, pageId, instanceId, content);
                if (isNewRequest(request))
                {
                    requestBuffer.add(request);
                }
            }
            else
            {
                Logger.print("CommunicationManager| addRequestToBuffer | (pageid or instanceid error) frameid = " + frameId
                        + "   pageid = " + pageId + "  instanceid = " + instanceId);
            }
        }
        else
        {
            Logger.print("CommunicationManager| addRequestToBuffer | (frameid error) frameid = " + frameId + "   pageid = " + pageId);
        }
    }

    /**
     * Stamps the timing fields and chooses the behaviour event to record. Status 4 also tells the
     * server-info listener about currentServer.
     */
    public void handleSessionEvent(Session session, int sessionEvent)
    {
        switch (sessionEvent)
        {
            case 1:
                sessionOpenTime = System.currentTimeMillis();
                break;
            case 2:
                connectStartTime = System.currentTimeMillis();
                useHangqingRoute = false;
                break;
            case 4:
                lastDataTime = System.currentTimeMillis();
                if (useHangqingRoute)
                {
                    recordSessionEvent(session, 3);
                }
                else
                {
                    recordSessionEvent(session, 6);
                }
                ServerInfoChangeListener listener = serverInfoListener;
                if (listener != null)
                {
                    listener.serverInfoChange(currentServer);
                }
                break;
            case 8:
            case 10:
                lastDataTime = System.currentTimeMillis();
                // A failure on the selector's last server records event 5 whatever
                // useHangqingRoute is. Example: with 3 servers, index 2 gives event 5.
                if (serverSelector.serverIndex == serverSelector.getServerList().getCount() - 1)
                {
                    recordSessionEvent(session, 5);
                }
                else if (useHangqingRoute)
                {
                    recordSessionEvent(session, 4);
                }
                else
                {
                    recordSessionEvent(session, 7);
                }
                break;
            case 12:
                authStartTime = System.currentTimeMillis();
                useHangqingRoute = false;
                recordSessionEvent(session, 2);
                break;
            case 13:
                useHangqingRoute = false;
                break;
            case 14:
                authStartTime = System.currentTimeMillis();
                useHangqingRoute = true;
                recordSessionEvent(session, 1);
                break;
            default:
                break;
        }
    }

    /**
     * A request counts as a duplicate when frame and page match and its non-null askText equals a
     * buffered one. The buffered and new instance ids are then passed to
     * Dispatcher.replaceInstance and nothing is added.
     */
    private boolean isNewRequest(BufferedRequest request)
    {
        int size = requestBuffer.size();
        boolean isNew = true;
        if (size <= 0)
        {
            return true;
        }
        for (BufferedRequest buffered : requestBuffer)
        {
            if (buffered == null || request.frameId != buffered.frameId || request.pageId != buffered.pageId)
            {
                continue;
            }
            String askText = request.askText;
            if (askText != null && askText.equals(buffered.askText))
            {
                Dispatcher.replaceInstance(buffered.instanceId, request.instanceId);
                isNew = false;
                break;
            }
        }
        return isNew;
    }

    /**
     * Needs a non-empty refreshBuffer and a current frame. The instance header comes from
     * requestBuffer and the page texts from refreshBuffer.
     */
    public void resendRefreshRequests(boolean isVisible, int mode)
    {
        Vector<BufferedRequest> buffer = refreshBuffer;
        if (buffer != null && buffer.size() > 0 && frameId != -1 && refreshBuffer.size() > 0)
        {
            StringBuffer text = new StringBuffer();
            FrameTextBuilder.appendFrameId(text, frameId);
            if (pendingIds != null && pendingIds.size() > 0)
            {
                FrameTextBuilder.appendRequestsWithIds(text, requestBuffer, true, frameId, pendingIds);
            }
            else
            {
                FrameTextBuilder.appendRequests(text, requestBuffer, true, frameId);
            }
            Vector<Integer> pageIds = new Vector<Integer>();
            bufferedCount = FrameTextBuilder.appendPendingRequests(text, refreshBuffer, pageIds);
            sendRequestInternal(frameId, pageIds, mode, 65536, text.toString(), null, 0, 0, 4, DEFAULT_TYPE, isVisible,
                    bufferedCount, false, true, 0);
        }
    }

    public void notifyStatus(int sessionType, int status)
    {
        updateStatusListeners(sessionType, status, -1);
    }

    /**
     * Clears the queue when main is not authenticated or when it holds more than five requests, so
     * the new request may become the only entry.
     */
    private void addToRefresh(RequestInfo request)
    {
        synchronized (refreshQueue)
        {
            if (!isSessionAuthed(SESSION_MAIN))
            {
                refreshQueue.removeAllElements();
            }
            if (refreshQueue.size() > MAX_RECENT)
            {
                refreshQueue.removeAllElements();
            }
            refreshQueue.add(request);
        }
    }

    /**
     * 网络断开连接
     */
    @Override
    public void onDisconnected(int iNetworkType)
    {
        SASmartViewProviderImpl smartViewProvider = HexinApplication.getInstance().getSmartViewProvider();
        if (smartViewProvider != null)
        {
            smartViewProvider.requestNetError();
        }
        resetAndClear(false);
        notifyStatus(SESSION_MAIN, 1);
        StringBuffer buffer = new StringBuffer();
        appendConnectionInfo(buffer);
        Logger.report("sendlog", "onNetWorkDisConnedted " + buffer.toString().replace('\n', ','));
    }

    /**
     * Without pending ids it resends the refresh buffer. With them it builds the text using
     * appendPendingRequestsAlt, and nothing is sent when no frame is current or no ids are
     * pending.
     */
    public void sendPending(boolean isVisible, int mode, boolean usePendingIds)
    {
        if (!usePendingIds)
        {
            resendRefreshRequests(isVisible, mode);
        }
        else if (frameId != -1)
        {
            if (pendingIds != null && pendingIds.size() > 0)
            {
                StringBuffer buffer = new StringBuffer();
                FrameTextBuilder.appendFrameId(buffer, frameId);
                if (pendingIds != null && pendingIds.size() > 0)
                {
                    FrameTextBuilder.appendRequestsWithIds(buffer, requestBuffer, true, frameId, pendingIds);
                }
                Vector<Integer> pageIds = new Vector<Integer>();
                bufferedCount = FrameTextBuilder.appendPendingRequestsAlt(buffer, refreshBuffer, pageIds);
                sendRequestInternal(frameId, pageIds, mode, 65536, buffer.toString(), null, 0, 0, 4, DEFAULT_TYPE, isVisible,
                        bufferedCount, false, true, 0);
            }
        }
    }

    /**
     * Reads an Android system property through reflection. A non-empty value is returned, an empty
     * string is returned as it is, and any exception yields null.
     */
    public static String getSystemProperty(String key)
    {
        String value = null;
        try
        {
            value = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            if (value != null && !"".equals(value))
            {
                return value;
            }
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 申请数据
     */
    public void sendRequestOfPage(int frameId, int pageId, int instanceId, int reqType, String content, boolean isVisible,
                                  boolean isAutoRequest, boolean needHdInfo, boolean base64)
    {
        // A frame id of -1 falls back to the current frame, or 0 when none is current.
        if (frameId == -1)
        {
            frameId = this.frameId;
            if (frameId == -1)
            {
                frameId = 0;
            }
        }
        StringBuffer buffer = new StringBuffer();
        FrameTextBuilder.appendFrameId(buffer, frameId);
        int[] instanceIds;
        // For the current frame, the instance list holds all buffered instances, then the pending
        // ids, then the requested one unless already buffered. Example: buffered [3, 5], pending
        // [8], new 9 gives [3, 5, 8, 9]; another frame gives just [9].
        if (this.frameId == frameId)
        {
            boolean found = false;
            Iterator<BufferedRequest> iterator = requestBuffer.iterator();
            while (iterator.hasNext())
            {
                BufferedRequest request = iterator.next();
                if (request == null)
                {
                    continue;
                }
                int bufferedInstanceId = request.instanceId;
                // A related buffered instance, per Dispatcher.isRelated, takes the place of the
                // requested id in the page text.
                if (bufferedInstanceId == instanceId || Dispatcher.isRelated(bufferedInstanceId, instanceId))
                {
                    instanceId = request.instanceId;
                    found = true;
                    break;
                }
            }
            if (found)
            {
                if (pendingIds != null && pendingIds.size() > 0)
                {
                    instanceIds = new int[requestBuffer.size() + pendingIds.size()];
                    for (int i = 0; i < requestBuffer.size(); i++)
                    {
                        instanceIds[i] = requestBuffer.get(i).instanceId;
                    }
                    for (int i = requestBuffer.size(); i < instanceIds.length; i++)
                    {
                        instanceIds[i] = pendingIds.get(i - requestBuffer.size()).intValue();
                    }
                }
                else
                {
                    instanceIds = new int[requestBuffer.size()];
                    for (int i = 0; i < requestBuffer.size(); i++)
                    {
                        instanceIds[i] = requestBuffer.get(i).instanceId;
                    }
                }
            }
            else
            {
                if (pendingIds != null && pendingIds.size() > 0)
                {
                    instanceIds = new int[requestBuffer.size() + pendingIds.size() + 1];
                    for (int i = 0; i < requestBuffer.size(); i++)
                    {
                        instanceIds[i] = requestBuffer.get(i).instanceId;
                    }
                    for (int i = requestBuffer.size(); i < instanceIds.length - 1; i++)
                    {
                        instanceIds[i] = pendingIds.get(i - requestBuffer.size()).intValue();
                    }
                    instanceIds[requestBuffer.size() + pendingIds.size()] = instanceId;
                }
                else
                {
                    instanceIds = new int[requestBuffer.size() + 1];
                    for (int i = 0; i < requestBuffer.size(); i++)
                    {
                        instanceIds[i] = requestBuffer.get(i).instanceId;
                    }
                    instanceIds[requestBuffer.size()] = instanceId;
                }
            }
        }
        else
        {
            instanceIds = new int[]{instanceId};
        }
        FrameTextBuilder.appendFrameIds(buffer, instanceIds, false, frameId);
        // With pageId -1 the content is appended raw and DEFAULT_TYPE is recorded as the page.
        if (pageId == -1)
        {
            buffer.append(content);
            pageId = DEFAULT_TYPE;
        }
        else
        {
            FrameTextBuilder.appendPageText(buffer, pageId, instanceId, content);
        }
        Vector<Integer> pageIds = new Vector<Integer>();
        pageIds.add(Integer.valueOf(pageId));
        // The only caller shown here that passes base64, which is honoured only if the session
        // supports Base64.
        sendRequestImpl(frameId, pageIds, -1, reqType, buffer.toString(), null, 0, 0, 4, DEFAULT_TYPE, isVisible, 1,
                isAutoRequest, needHdInfo, 0, base64);
    }

    public void removeStatusListener(ConnectionStatusObserver statusChangeListener)
    {
        List<ConnectionStatusObserver> listeners = statusListeners;
        if (listeners != null)
        {
            listeners.remove(statusChangeListener);
        }
    }

    /**
     * While main is unauthenticated or timed out, the queue is emptied and a non-repeatable
     * request is dropped. A repeatable one becomes the only entry.
     */
    private void addToSendQueue(RequestInfo request)
    {
        synchronized (sendQueue)
        {
            if (!isSessionAuthed(SESSION_MAIN) || isMainTimedOut())
            {
                sendQueue.removeAllElements();
                if (!request.isRepeatable())
                {
                    return;
                }
            }
            if (sendQueue.size() > MAX_RECENT)
            {
                sendQueue.removeAllElements();
            }
            sendQueue.add(request);
        }
    }

    /**
     * Ignores frame -1. Otherwise it sends the caller's instance list as it is, as a visible,
     * non-automatic main request.
     */
    public void sendPageRequest(int frameId, int pageId, int instanceId, int[] instanceIds, int reqType, String content,
                                boolean needHdInfo)
    {
        if (frameId == -1)
        {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        FrameTextBuilder.appendFrameId(buffer, frameId);
        FrameTextBuilder.appendFrameIds(buffer, instanceIds, false, frameId);
        if (pageId == -1)
        {
            buffer.append(content);
            pageId = DEFAULT_TYPE;
        }
        else
        {
            FrameTextBuilder.appendPageText(buffer, pageId, instanceId, content);
        }
        Vector<Integer> pageIds = new Vector<Integer>();
        pageIds.add(Integer.valueOf(pageId));
        sendRequestInternal(frameId, pageIds, -1, reqType, buffer.toString(), null, 0, 0, 4, DEFAULT_TYPE, true, 1, false,
                needHdInfo, 0);
    }

    public void sendBinaryRequest(int frameId, int pageId, int reqType, byte[] body, int offset, int bodyLen,
                                  boolean isVisible, boolean isAutoRequest, boolean needHdInfo)
    {
        sendBinaryRequestWithFlag(frameId, pageId, reqType, body, offset, bodyLen, isVisible, isAutoRequest, needHdInfo, 0);
    }

    /**
     * The session type picks main or CBAS, and the body is attached only when bodyLen is above 0.
     */
    public void sendBinaryRequestWithFlag(int frameId, int pageId, int reqType, byte[] body, int offset, int bodyLen,
                                          boolean isVisible, boolean isAutoRequest, boolean needHdInfo, int sessionType)
    {
        Vector<Integer> pageIds = new Vector<Integer>();
        pageIds.add(Integer.valueOf(pageId));
        sendRequestInternal(frameId, pageIds, -1, reqType, null, body, offset, bodyLen, 4, DEFAULT_TYPE, isVisible, 1,
                isAutoRequest, needHdInfo, sessionType);
    }

    /**
     * 当页面转换时需要发送节点请求
     */
    public void onPageChanged(GroupNode nodeNew)
    {
        GroupNode lastNode = MiddlewareProxy.getLastPageNode();
        if (lastNode == null)
        {
            return;
        }
        int newId = -1;
        int lastId = lastNode.getId();
        if (nodeNew != null)
        {
            newId = nodeNew.getId();
        }
        NodeManager nodeManager = MiddlewareProxy.getNodeManager();
        if (nodeManager != null)
        {
            if (lastId != newId && nodeManager.isPageNode(lastId) && !nodeManager.isPageNode(newId))
            {
                sendPageListRequestWithPage(lastId);
            }
            if (lastId != newId && lastNode.isReloadable() && (nodeNew == null || !nodeNew.isReloadable()))
            {
                sendPageListRequest();
            }
        }
    }

    /**
     * The instance id is written into the pageList line only when a page is given. The request is
     * marked automatic, so it triggers no reconnect if the main session is down.
     */
    public void sendPageListRequestWithText(int frameId, int pageId, int instanceId, int reqType, String content,
                                            boolean needHdInfo)
    {
        if (frameId != -1)
        {
            StringBuffer buffer = new StringBuffer();
            FrameTextBuilder.appendFrameId(buffer, frameId);
            buffer.append("pageList=");
            if (pageId != -1)
            {
                buffer.append(instanceId);
                buffer.append("\r\n");
                FrameTextBuilder.appendPageText(buffer, pageId, instanceId, content);
            }
            else
            {
                buffer.append("\r\n");
            }
            Vector<Integer> pageIds = new Vector<Integer>();
            pageIds.add(Integer.valueOf(pageId));
            sendRequestInternal(frameId, pageIds, -1, reqType, buffer.toString(), null, 0, 0, 4, DEFAULT_TYPE, true, 0, true,
                    needHdInfo, 0);
        }
    }

    public void sendBuffer(byte[] bufferBytes, boolean isWaitAck, int frameId, int packageId)
    {
        sendBufferToSession(bufferBytes, isWaitAck, frameId, packageId, 0);
    }

    /**
     * Encrypts and sends under the session's lock. A NullPointerException or a missing main
     * session stops the heartbeat and cancels the pending task, while a missing CBAS session is
     * only logged.
     */
    public void sendBufferToSession(byte[] bufferBytes, boolean isWaitAck, int frameId, int packageId, int sessionType)
    {
        Logger.log("sendBuffer() with buffer packageid=" + packageId + ", frameid=" + frameId + " ,sessionType= " + sessionType, 'e');
        Session session = getSession(sessionType);
        if (Logger.isDebugEnabled())
        {
            Logger.traceInfo("info", frameId, -1, packageId, "CommunicationManager_sendBuffer:isWaitAck=" + isWaitAck
                    + ",sessionType=" + sessionType + ":session=" + session);
        }
        if (session != null)
        {
            try
            {
                synchronized (session)
                {
                    session.send(encryptPacket(bufferBytes), isWaitAck, frameId, packageId);
                }
            }
            catch (NullPointerException e)
            {
                resetState(false, false, true);
                Logger.log("sendBuffer Fail!!! reason: session is null, maybe network just off!", 'e');
                if (Logger.isDebugEnabled())
                {
                    Logger.traceInfo("info", frameId, -1, packageId, "CommunicationManager_sendBuffer:isWaitAck="
                            + isWaitAck + ",sessionType=" + sessionType + ":session is not null,but have a nullPointException");
                }
            }
        }
        else if (sessionType != 0)
        {
            if (sessionType == 1)
            {
                Logger.log("sendBuffer Fail!!! reason: CBAS session is null, maybe network just off!", 'e');
            }
        }
        else
        {
            resetState(false, false, true);
            Logger.log("sendBuffer Fail!!! reason: Hangqing session is null, maybe network just off!", 'e');
        }
    }

    /**
     * Serialises one RequestInfo into header, text or encrypted session key, and body. It records
     * it for acknowledgement and tracking, then hands it to sendBufferToSession.
     */
    private void sendRequest(RequestInfo requestInfo, boolean isAddPackageToList, int sessionType)
    {
        if (Logger.isDebugEnabled())
        {
            Logger.traceInfo("info", frameId, -1, -1,
                    "CommunicationManager_sendRequest:isAddPackageToList=" + isAddPackageToList + ",sessionType=" + sessionType + ":send");
        }
        Session session = getSession(sessionType);
        if (requestInfo != null && session != null)
        {
            byte[] body = requestInfo.getBody();
            PacketHeader head = new PacketHeader();
            String packet = requestInfo.getAskText();
            int tmpPackageId = nextPackageId(requestInfo, -1, sessionType);
            int requestType;
            if (requestInfo.getRequestType() != 0)
            {
                requestType = requestInfo.getRequestType();
            }
            else
            {
                requestType = 65536;
            }
            // Non-Chinese text of type 65536 or 393216 gets bit 24, so it is written one byte per
            // char. Example: "a=1\r\n" gives length 5, while Chinese text of 5 chars gives length
            // 10.
            if (packet != null && packet.length() > 0 && !HexinUtils.isContainsChinese(packet)
                    && (requestType == 65536 || requestType == 393216))
            {
                requestType |= 0x1000000;
            }
            // 该标志表示正文按单字节写出
            boolean isByteText = (requestType & 0x1000000) == 16777216;
            int textLength;
            if (packet != null)
            {
                textLength = packet.length();
                if (!isByteText)
                {
                    textLength *= 2;
                }
            }
            else
            {
                textLength = 0;
            }
            int bodyLength;
            if (body != null)
            {
                bodyLength = body.length;
            }
            else
            {
                bodyLength = 0;
            }
            // Frames 2602, 2648 and 2650 with a body and no text carry a fresh RSA-wrapped session
            // key in the extra section instead of text.
            boolean needSessionKey = textLength == 0 && bodyLength > 0
                    && (requestInfo.getFrameId() == 2602 || requestInfo.getFrameId() == 2648 || requestInfo.getFrameId() == 2650);
            head.setFrameId(requestInfo.getFrameId());
            head.setSequence(requestInfo.getSequence());
            byte[] encryptedKey;
            if (needSessionKey)
            {
                byte[] sessionKey = generateRandomKey();
                // The new key is installed in the encryptor and KeyStore before the random-value
                // check, so an aborted send still leaves the new key in place.
                setEncryptor(sessionKey);
                KeyStore.storeKey(sessionKey);
                int randomValue = getRandomValue(SESSION_MAIN);
                if (randomValue == 0)
                {
                    return;
                }
                encryptedKey = encryptWithRsa(sessionKey, randomValue);
                if (encryptedKey != null)
                {
                    head.setExtraLength(encryptedKey.length);
                }
            }
            else
            {
                head.setExtraLength(textLength);
                encryptedKey = null;
            }
            head.setBodyLength(bodyLength);
            head.setPackageId(tmpPackageId);
            // Realtime frames report their package id to the runtime data manager.
            if (Arrays.binarySearch(realtimeIds, requestInfo.getFrameId()) >= 0)
            {
                RuntimeDataManager runtime = MiddlewareProxy.getmRuntimeDataManager();
                if (runtime != null)
                {
                    runtime.setRealdataId(tmpPackageId);
                    Logger.v("RealdataId", "sendRequest_RealdataId = " + tmpPackageId);
                }
            }
            Logger.v("RealdataId", "head.setId(tmpPackageId) = " + tmpPackageId + "requestInfo.getAskText() = " + requestInfo.getAskText());
            head.setType(head.getType() | requestType);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            DataWriter dataWriter = new DataWriter(outputStream);
            head.writeWithId(dataWriter, tmpPackageId);
            boolean isWaitRsp;
            // Requests waiting for a response are recorded, and after serialisation their bytes
            // are saved by RequestRecordManager under frame and package id.
            if (needsResponseAck(requestInfo, head))
            {
                connectRecorder.addRecord(requestInfo.getFrameId(), head.getPackageId(), requestInfo.getMode());
                isWaitRsp = true;
            }
            else
            {
                isWaitRsp = false;
            }
            byte[] data;
            try
            {
                // Text and session key never both appear, since a session key needs an empty text.
                // The body, when present, always follows.
                if (packet != null && packet.length() > 0)
                {
                    if (isByteText)
                    {
                        dataWriter.write(packet.getBytes());
                    }
                    else
                    {
                        dataWriter.writeChars(packet);
                    }
                }
                else if (needSessionKey && encryptedKey != null && encryptedKey.length > 0)
                {
                    dataWriter.write(encryptedKey);
                }
                if (body != null && body.length > 0)
                {
                    dataWriter.write(body);
                }
                data = outputStream.toByteArray();
            }
            catch (IOException e)
            {
                Logger.d(TAG, e.getLocalizedMessage());
                data = null;
            }
            finally
            {
                try
                {
                    dataWriter.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (isWaitRsp)
            {
                requestRecordManager.saveRecord(requestInfo.getFrameId(), head.getPackageId(), data, requestInfo);
            }
            if (isAddPackageToList)
            {
                if (Logger.DEBUG_LOG)
                {
                    Logger.v(TAG, "_sendRequest():package=" + tmpPackageId + ", requestid=" + requestInfo.getRequestKey());
                }
                PacketTracker.getInstance().track(tmpPackageId, requestInfo.getRequestKey());
            }
            // The package id is stored before addToRecent so that hasRecentRequest can match it.
            requestInfo.setPackageId(tmpPackageId);
            addToRecent(requestInfo);
            if (requestInfo.needsWaitDialog())
            {
                DialogListener listener = requestListener;
                if (listener != null)
                {
                    // Passes the packageId field, which for main requests equals the id just
                    // assigned but for CBAS requests is the main counter.
                    listener.onSessionFailed(packageId, requestInfo.getMode());
                }
            }
            if (requestInfo.getAskText() != null && requestInfo.getAskText().length() > 0)
            {
                Logger.report(TAG, "packageid=" + packageId + ", head.packageid=" + head.getPackageId() + ", needwaitdialog="
                        + requestInfo.needsWaitDialog() + ",textLength=" + textLength + ", text.length()=" + packet.length()
                        + ", head.getType()=0x" + Integer.toHexString(head.getType()) + "\n" + packet);
                if (Logger.isDebugEnabled())
                {
                    Logger.traceInfo("info", frameId, -1, packageId,
                            "CommunicationManager_sendRequest:packageid=" + packageId + ",head.packageid=" + head.getPackageId()
                                    + ",needwaitdialog=" + requestInfo.needsWaitDialog() + ",textLength=" + textLength + ",text.length()="
                                    + packet.length() + ",head.getType()=0x" + Integer.toHexString(head.getType()) + "\n" + packet);
                }
            }
            // Starts the slower refresh timer for a refresh-marked request only while sendMode is
            // 1.
            if (isRefreshEnabled() && requestInfo.needsRefresh() && sendMode == 1)
            {
                startTimer(false);
            }
            // Frames from 2601 upward are also submitted to DeliveryManager.
            if (requestInfo.getFrameId() >= 2601)
            {
                DeliveryManager.getInstance().submit(requestInfo);
            }
            sendBufferToSession(data, requestInfo.isWaitResponse(), requestInfo.getFrameId(), requestInfo.getPackageId(), sessionType);
        }
    }

    /**
     * CBAS ids come from ackCounter. For main, request types 524288 and 1179650 and frame 8000 get
     * Integer.MAX_VALUE, and type MAX_VALUE is rewritten to 65536 with id MAX_VALUE.
     */
    private int nextPackageId(RequestInfo rInfo, int codeDefaultId, int sessionType)
    {
        int result = 0;
        if (sessionType != SESSION_MAIN)
        {
            if (sessionType == SESSION_CBAS)
            {
                int counter = ackCounter;
                if (counter == Integer.MAX_VALUE)
                {
                    ackCounter = 0;
                }
                else
                {
                    ackCounter = counter + 1;
                }
                result = ackCounter;
            }
        }
        else
        {
            if (rInfo.getRequestType() != 524288 && rInfo.getFrameId() != 8000)
            {
                if (rInfo.getRequestType() == Integer.MAX_VALUE)
                {
                    rInfo.setRequestType(65536);
                }
                else if (rInfo.getRequestType() != 1179650)
                {
                    // sendRequest always passes -1, so normal main requests get the next counter
                    // value. Example: packageId 41 returns 42.
                    if (codeDefaultId == -1)
                    {
                        packageId++;
                        return packageId;
                    }
                    if (codeDefaultId == 0)
                    {
                        result = klinePeriodIndex;
                    }
                    return result;
                }
            }
            result = Integer.MAX_VALUE;
        }
        return result;
    }

    /**
     * Needs a non-zero mode and a wait-for-response flag. Package id MAX_VALUE and frame 2200
     * never wait.
     */
    private boolean needsResponseAck(RequestInfo requestInfo, PacketHeader head)
    {
        return requestInfo.getMode() != 0 && requestInfo.isWaitResponse() && head.getPackageId() != Integer.MAX_VALUE
                && head.getFrameId() != 2200;
    }

    /**
     * Chooses one encoding per packet in this order: the 0x70000000 type marker set in
     * sendRequestImpl, then signed frames, then key frames. An unparsable buffer is returned
     * unchanged.
     */
    private byte[] encryptPacket(byte[] buffer)
    {
        PacketHeader head = PacketHeader.parse(buffer, 0, buffer.length);
        if (head == null)
        {
            Logger.i(TAG, "encrypt::illegimate buf");
            return buffer;
        }
        Logger.trace(head.getFrameId(), -1, head.getSequence(), 6, "FRAME_REQUEST");
        if ((head.getType() & 0xf0000000) == 1879048192)
        {
            buffer = encodeBase64(buffer, head, false);
        }
        else if (isSignedFrame(head.getFrameId()))
        {
            if (streamEncryptor != null)
            {
                int randomValue = getRandomValue(SESSION_CBAS);
                // A signed frame with no main random value yields null instead of a packet.
                if (randomValue == 0)
                {
                    return null;
                }
                buffer = encryptWithKey(buffer, head, head.getFrameId(), randomValue);
            }
        }
        else if (isKeyFrame(head.getFrameId()))
        {
            buffer = encodeBase64WithType(buffer, head);
        }
        return buffer;
    }

    private byte[] encodeBase64WithType(byte[] buffer, PacketHeader head)
    {
        return encodeBase64(buffer, head, true);
    }

    /**
     * Copies text and body from the header offset, pads them with zeros to a multiple of 8 and
     * Base64-encodes them with flag 2 (NO_WRAP). It then writes the updated header and the encoded
     * bytes.
     */
    private byte[] encodeBase64(byte[] buffer, PacketHeader head, boolean markType)
    {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        DataWriter dataWriter = new DataWriter(outStream);
        try
        {
            int bodyLen = head.getBodyLength();
            int textLen = head.getExtraLength();
            dataWriter.write(buffer, head.getOffset(), bodyLen + textLen);
            int begin = dataWriter.size() % 8;
            if (begin > 0)
            {
                for (; begin < 8; begin++)
                {
                    dataWriter.write(0);
                }
            }
            byte[] encoded = android.util.Base64.encode(outStream.toByteArray(), 2);
            outStream.reset();
            if (markType)
            {
                head.setType(head.getType() | 0x70000000);
            }
            // The extra length stays as it was, so the body length absorbs the growth. Example: 10
            // text plus 20 body is 30 bytes, padded to 32, encoded to 44, giving body length 34.
            head.setBodyLength(encoded.length - textLen);
            head.writeTo(dataWriter);
            dataWriter.write(encoded, 0, encoded.length);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                dataWriter.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return outStream.toByteArray();
    }

    /**
     * Prefixes package id, nonce and the low 16 bits of the type as three shorts, pads to a
     * multiple of 8, encrypts the block in place and writes a new header with a type marker.
     */
    private byte[] encryptWithKey(byte[] buffer, PacketHeader packetHeader, int frameId, int tmpNonceValue)
    {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        DataWriter dataWriter = new DataWriter(outStream);
        try
        {
            dataWriter.writeShort(packetHeader.getPackageId());
            dataWriter.writeShort(tmpNonceValue);
            dataWriter.writeShort(packetHeader.getType() & 0xffff);
            int bodyLen = packetHeader.getBodyLength();
            int textLen = packetHeader.getExtraLength();
            // 这两类帧只加密正文，文本部分以明文随后写出
            boolean isSplitFrame = bodyLen > 0 && textLen > 0 && isSplitEncryptFrame(packetHeader.getFrameId());
            boolean isMarkedSplitFrame = bodyLen > 0 && textLen > 0
                    && (packetHeader.getFrameId() == 2647 || packetHeader.getFrameId() == 2649 || packetHeader.getFrameId() == 2651);
            if (!isSplitFrame && !isMarkedSplitFrame)
            {
                int totalLen = bodyLen + textLen;
                if (totalLen > 0)
                {
                    dataWriter.write(buffer, packetHeader.getOffset(), totalLen);
                }
            }
            else
            {
                // The offset skips the text, which shows the buffer holds text before body, in the
                // order sendRequest writes them.
                dataWriter.write(buffer, packetHeader.getOffset() + textLen, bodyLen);
            }
            int padding = dataWriter.size() % 8;
            if (padding > 0)
            {
                for (; padding < 8; padding++)
                {
                    dataWriter.write(0);
                }
            }
            byte[] encrypted = outStream.toByteArray();
            streamEncryptor.encrypt(encrypted, 0, encrypted.length, true);
            outStream.reset();
            // Example: text 10 and body 20 gives 6 + 30 = 36, padded to 40 with body length 30
            // when not split; split gives 6 + 20 = 26, padded to 32 with body length 32.
            if (isSplitFrame)
            {
                packetHeader.setType(packetHeader.getType() | 0x50000000);
                packetHeader.setBodyLength(encrypted.length);
            }
            else if (isMarkedSplitFrame)
            {
                packetHeader.setType(packetHeader.getType() | 0x60000000);
                packetHeader.setBodyLength(encrypted.length);
            }
            else
            {
                packetHeader.setType(packetHeader.getType() | 0x10000000);
                packetHeader.setBodyLength(encrypted.length - textLen);
            }
            packetHeader.writeTo(dataWriter);
            if (isSplitFrame || isMarkedSplitFrame)
            {
                dataWriter.write(buffer, packetHeader.getOffset(), textLen);
            }
            dataWriter.write(encrypted, 0, encrypted.length);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                dataWriter.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return outStream.toByteArray();
    }

    /**
     * 对输入字节数组进行RSA加密，前面附加随机值
     */
    private byte[] encryptWithRsa(byte[] buffer, int key)
    {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        DataWriter dataWriter = new DataWriter(outStream);
        try
        {
            dataWriter.writeShort(key);
            dataWriter.write(buffer, 0, buffer.length);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        byte[] plainText = outStream.toByteArray();
        try
        {
            return getRsaCipher().encrypt(plainText, 0, plainText.length);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            try
            {
                dataWriter.close();
                outStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the heartbeat and pending work before tearing down the main session, so no tick sends
     * on the dying session.
     */
    public void resetAndClear(boolean force)
    {
        clearAndReset(force);
        resetSession();
    }

    /**
     * Events for session types other than main and CBAS are ignored.
     */
    @Override
    public void onSessionEvent(int sessionType, int sessionEvent, Session session)
    {
        if (sessionType == SESSION_MAIN)
        {
            handleMainDataEvent(SESSION_MAIN, sessionEvent, session);
        }
        else if (sessionType == SESSION_CBAS)
        {
            handleCbasDataEvent(SESSION_CBAS, sessionEvent, session);
        }
    }

    @Override
    public void onSessionStatus(Session session, int statusState)
    {
        if (session.getSessionType() == SESSION_MAIN)
        {
            handleMainSessionStatus(session, statusState);
        }
        else if (session.getSessionType() == SESSION_CBAS)
        {
            handleCbasSessionStatus(session, statusState);
        }
    }

    public void disconnectSession()
    {
        resetSession();
    }

    /**
     * Incoming data is dropped when no data listener is set.
     */
    @Override
    public void onDataReceived(byte[] data, int dataLength, int sessionType, int frameId, int packageId)
    {
        DataListener2 listener = dataListener;
        if (listener != null)
        {
            listener.onDataReceived(data, dataLength, sessionType, frameId, packageId);
        }
    }

    /**
     * 网络连接中
     */
    @Override
    public void onNetworkConnecting(int iNetworkType)
    {
        StringBuffer buffer = new StringBuffer();
        appendConnectionInfo(buffer);
        Logger.report("sendlog", "onNetWorkConnecting " + buffer.toString().replace('\n', ','));
    }

    /**
     * Writes one field per line. Callers turn the newlines into commas before reporting.
     */
    public void appendConnectionInfo(StringBuffer buf)
    {
        buf.append("\nserver=");
        buf.append(getConnectedIp());
        buf.append("\nport=");
        buf.append(getMainServerPort());
        buf.append("\nusedserver=");
        buf.append(usedServer);
        buf.append("\nnettype=");
        buf.append(getNetworkTypeName());
        buf.append("\noperatortype=");
        buf.append(getOperatorName());
        buf.append("\napntype=");
        buf.append(getApnName());
        buf.append("\ncommname=");
        buf.append(getCommName());
        buf.append("\ndns=");
        buf.append(getSystemProperty("net.dns1"));
        buf.append("\ncbasConnect=");
        buf.append(isSessionAuthed(SESSION_CBAS));
        Map<Integer, Session> sessionMap = sessions;
        if (sessionMap != null)
        {
            Session cbasSession = sessionMap.get(SESSION_CBAS);
            if (cbasSession != null)
            {
                buf.append("\ncbasServer=");
                buf.append(cbasSession.getConnectedIP());
                buf.append("\ncbasPort=");
                buf.append(getCbasServerPort());
            }
            else
            {
                buf.append("\ncbasServer=null");
                buf.append("\ncbasPort=null");
            }
        }
    }

    /**
     * Stores the status before notifying, so a listener added during the loop replays the new
     * value.
     */
    public void updateStatusListeners(int sessionType, int statusState, int prevState)
    {
        lastStatus = statusState;
        List<ConnectionStatusObserver> listeners = statusListeners;
        if (listeners != null)
        {
            for (ConnectionStatusObserver listener : listeners)
            {
                listener.onStatusChanged(sessionType, statusState);
            }
        }
    }

    /**
     * Duplicates and null are ignored. A new listener is sent status 4, 7 or 11 under session type
     * 0, gets nothing after 5, and any other last status, including the initial -1, triggers
     * reconnectAll(7) instead.
     */
    public void addStatusListener(ConnectionStatusObserver statusChangeListener)
    {
        if (statusChangeListener != null)
        {
            if (statusListeners == null)
            {
                statusListeners = new ArrayList<ConnectionStatusObserver>();
            }
            if (!statusListeners.contains(statusChangeListener))
            {
                statusListeners.add(statusChangeListener);
                Logger.d(TAG, "registerStatusChangeListener and notify last status:" + lastStatus);
                int status = lastStatus;
                if (status != 4)
                {
                    if (status == 5)
                    {
                        return;
                    }
                    if (status != 7 && status != 11)
                    {
                        reconnectAll(7);
                        return;
                    }
                }
                statusChangeListener.onStatusChanged(0, lastStatus);
            }
        }
    }

    public void setStatusCallback(StatusCallback callback)
    {
        statusCallback = callback;
    }

    public void setRequestListener(DialogListener listener)
    {
        requestListener = listener;
    }

    public void setDataListener(DataListener2 dataListener)
    {
        this.dataListener = dataListener;
    }

    private void sendRequestInternal(int frameId, Vector<Integer> pageIds, int mode, int reqType, String pszBuffer,
                                     byte[] body, int offset, int bodyLen, int priority, int pageId, boolean isVisible,
                                     int packageCount, boolean isAutoRequest, boolean needHdInfo, int sessionType)
    {
        sendRequestImpl(frameId, pageIds, mode, reqType, pszBuffer, body, offset, bodyLen, priority, pageId, isVisible,
                packageCount, isAutoRequest, needHdInfo, sessionType, false);
    }

    /**
     * Builds and queues the RequestInfo, then sends it or starts a reconnect. A request type of 0
     * becomes 65536, and isVisible is stored inverted as the need-response flag.
     */
    private void sendRequestImpl(final int frameId, Vector<Integer> pageIds, int mode, final int reqType, String pszBuffer,
                                 byte[] body, int offset, final int bodyLen, int priority, int pageId, boolean isVisible,
                                 int packageCount, final boolean isAutoRequest, boolean needHdInfo, final int sessionType,
                                 boolean base64)
    {
        int requestType = reqType;
        String askText = pszBuffer;
        Logger.d(TAG, "enter into _reques frameid==>" + frameId + " pageid==>" + pageId + " sessionType==>" + sessionType);
        if (Logger.isDebugEnabled())
        {
            Logger.traceInfo("info", frameId, -1, -1,
                    "ComunicationManager_*_request:sessionType=" + sessionType + ",reqType=" + reqType + ",isAotuRequest="
                            + isAutoRequest + ",nDataLength=" + bodyLen + ",pszBuffer=" + pszBuffer + ":send");
        }
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setFrameId(frameId);
        requestInfo.setMode(mode);
        requestInfo.setPageIds(pageIds);
        requestInfo.setFlagBits(DEFAULT_TYPE);
        if (reqType == 0)
        {
            requestType = 65536;
        }
        Session session = getSession(sessionType);
        if (base64 && session != null && session.isSupportBase64Encode())
        {
            requestInfo.setRequestType(requestType | 0x70000000);
        }
        else
        {
            requestInfo.setRequestType(requestType);
        }
        requestInfo.setPriority(priority);
        requestInfo.setAutoRequest(isAutoRequest);
        requestInfo.setNeedAck(needHdInfo);
        requestInfo.setNeedResponse(!isVisible);
        requestInfo.setPackageCount(packageCount);
        if (pszBuffer != null && pszBuffer.length() > 0)
        {
            // Market frames that ask for it get the extra info appended. Example: "a=1" gains CRLF
            // first, while "a=1" followed by CRLF does not, because its last CRLF starts at length
            // minus 2.
            if (isMarketRequest(frameId) && needHdInfo)
            {
                String hdInfo = MiddlewareProxy.getHdInfo();
                if (hdInfo != null && hdInfo.length() > 0)
                {
                    if (pszBuffer.lastIndexOf("\r\n") != pszBuffer.length() - 2)
                    {
                        askText = pszBuffer + "\r\n";
                    }
                    Logger.v("AM_WEITUO", "CommunicationManager _request=" + hdInfo + ",frameid=" + frameId);
                    askText = askText + hdInfo;
                }
            }
            requestInfo.setAskText(askText);
            if (askText.indexOf("klineperiod=") >= 0)
            {
                requestInfo.setKline(true);
                if (!lastKlineRequest.equals(askText))
                {
                    lastKlineRequest = askText;
                    klinePeriodIndex = -1;
                }
            }
        }
        if (body != null && bodyLen > 0)
        {
            requestInfo.setBody(body);
        }
        // A CBAS request is always queued first. A session that is connected but not authenticated
        // is closed and reconnected from the first CBAS server, unless the request is automatic.
        if (sessionType != SESSION_MAIN)
        {
            if (sessionType == SESSION_CBAS)
            {
                addToCbasQueue(requestInfo);
                if (isSessionConnected(SESSION_CBAS))
                {
                    if (isSessionAuthed(SESSION_CBAS))
                    {
                        sendReqeustInBuffer(SESSION_CBAS);
                    }
                    else
                    {
                        Logger.i(TAG, "CommunicationManager_request:isReconnectServIfDisconnect=" + !isAutoRequest
                                + ",info=connected but not auth success!");
                        if (!isAutoRequest)
                        {
                            closeCbasSession();
                            connectCbasServer();
                        }
                    }
                }
                else if (!isAutoRequest)
                {
                    connectCbasServer();
                }
            }
        }
        else
        {
            addToSendQueue(requestInfo);
            // A connected but unauthenticated main session leaves the request queued, because
            // sendReqeustInBuffer sends nothing until authentication.
            if (hasMainSession())
            {
                Logger.d(TAG, "request is send!!! reason: session is connected!!!");
                sendBufferedRequestsMain();
            }
            else
            {
                if (isAutoRequest)
                {
                    Logger.d(TAG, "auto request, seesion is null, no need to reconnect");
                    if (Logger.isDebugEnabled())
                    {
                        Logger.traceInfo("info", frameId, -1, -1,
                                "ComunicationManager_*_request:sessionType=" + sessionType + ",reqType=" + reqType + ",isAotuRequest="
                                        + isAutoRequest + ",nDataLength=" + bodyLen + ", \n pszBuffer=" + askText
                                        + "\n:session=null,no need reConnect");
                    }
                    return;
                }
                long curTime = System.currentTimeMillis();
                // The request is already queued. Example: lastReconnectTime 10000 with now 12500
                // returns here, while 13000 proceeds.
                if (curTime - lastReconnectTime < 3000L)
                {
                    Logger.d(TAG, "request is not send!!!， is reconnecting!!! ");
                    return;
                }
                lastReconnectTime = curTime;
                Logger.d(TAG, "request is not send!!! reason: session is null, now try to connect");
                if (Logger.isDebugEnabled())
                {
                    Logger.traceInfo("info", frameId, -1, -1,
                            "ComunicationManager_*_request:sessionType=" + sessionType + ",reqType=" + reqType + ",isAotuRequest="
                                    + isAutoRequest + ",nDataLength=" + bodyLen + ", \n pszBuffer=" + askText
                                    + "\n:session=null,need reConnect");
                }
                final String pending = askText;
                setNetworkCallback(new NetworkState.ConnectionCallback()
                {
                    @Override
                    public void onConnectSuccess(int result)
                    {
                        Logger.d(TAG, "equest is not send!!! _request()==goNextSuccess()");
                        // reconnectAll resets without forcing, so repeatable requests queued above
                        // can still be sent after the new session authenticates.
                        reconnectAll(2);
                        if (Logger.isDebugEnabled())
                        {
                            Logger.traceInfo("info", frameId, -1, -1,
                                    "ComunicationManager_*_request:sessionType=" + sessionType + ",reqType=" + reqType
                                            + ",isAotuRequest=" + isAutoRequest + ",nDataLength=" + bodyLen + ", \n pszBuffer=" + pending
                                            + "\n:session=null,network is ok,and reconnect all");
                        }
                    }

                    @Override
                    public void onConnectFailure()
                    {
                        notifyStatus(SESSION_MAIN, 1);
                        if (Logger.isDebugEnabled())
                        {
                            Logger.traceInfo("info", frameId, -1, -1,
                                    "ComunicationManager_*_request:sessionType=" + sessionType + ",reqType=" + reqType
                                            + ",isAotuRequest=" + isAutoRequest + ",nDataLength=" + bodyLen + ", \n pszBuffer=" + pending
                                            + "\n:session=null,network is wrong,and notify");
                        }
                    }
                });
            }
        }
    }

    /**
     * Unlike addToSendQueue, it queues regardless of authentication and only clears when more than
     * five requests are held.
     */
    private void addToCbasQueue(RequestInfo request)
    {
        synchronized (cbasQueue)
        {
            if (cbasQueue.size() > MAX_RECENT)
            {
                cbasQueue.removeAllElements();
            }
            cbasQueue.add(request);
        }
    }

    /**
     * Synchronized on this, like resetSession's teardown, so the heartbeat task's calls cannot
     * interleave with a teardown.
     */
    private synchronized void resetState(boolean resetAttempts, boolean clearPending, boolean cancelPending)
    {
        stopTimerTask();
        if (resetAttempts)
        {
            authAttempts = 0;
            clearRefreshQueue();
        }
        if (cancelPending)
        {
            cancelPendingTask(clearPending);
        }
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public void setServerInfoListener(ServerInfoChangeListener listener)
    {
        serverInfoListener = listener;
    }

    /**
     * Always true, so the heartbeat always sends and the refresh-timer check in sendRequest
     * depends only on the request and sendMode.
     */
    private boolean isRefreshEnabled()
    {
        return true;
    }

    /**
     * Frames whose body alone is encrypted, with the text written in the clear after the header.
     */
    private boolean isSplitEncryptFrame(int frameId)
    {
        return frameId == 2602 || frameId == 2648 || frameId == 2650 || frameId == 4602 || frameId == 4603 || frameId == 4604
                || frameId == 4605 || frameId == 2652 || frameId == 2627;
    }

    /**
     * Covers 2601 to 2699, 2012 to 2019 and 4601, except 2016. Example: 2015 is true and 2016 is
     * false.
     */
    private boolean isMarketRequest(int frameId)
    {
        return (frameId >= 2601 && frameId <= 2699 || frameId >= 2012 && frameId <= 2019 || frameId == 4601) && frameId != 2016;
    }

    public interface ServerInfoChangeListener
    {
        void serverInfoChange(ServerEntry serverInfo);
    }

    public interface StatusCallback
    {
        void onStatusChange(int status);
    }

    /**
     * The masks match the literals used above: 15 for bits 0 to 3, 4080 (0xff0) for the retry
     * count and 61440 (0xf000) for the encrypt bits, whose on value 4096 is what hasEncryptFlag
     * tests.
     */
    public class StatusFlags
    {
        public static final int MASK_STATE = 15;
        public static final int MASK_RETRY = 4080;
        public static final int MASK_ENCRYPT = 61440;
        public static final int MASK_BITS_16_17 = 196608;
        public static final int MASK_BITS_18_19 = 786432;
        public static final int MASK_BITS_20_23 = 15728640;
        public static final int STATE_DISCONNECTED = 1;
        public static final int STATE_CONNECTING = 2;
        public static final int STATE_CONNECTED = 3;
        public static final int STATE_DISCONNECTING = 4;
        public static final int ENCRYPT_OFF = 0;
        public static final int ENCRYPT_ON = 4096;
        public static final int FLAG_NONE = 0;
        public static final int FLAG_BIT16 = 65536;
        public static final int FLAG_BIT18 = 262144;
        public static final int FLAG_BIT20 = 1048576;
        public static final int FLAG_BIT21 = 2097152;
        public static final int INVALID = -1;
    }

    /**
     * Fires 3000 ms after sendInfoPacket when it is not cancelled, and reports the session type
     * itself as the status.
     */
    public class ConnectTimeoutTask implements Runnable
    {
        public int sessionType;

        public ConnectTimeoutTask(int sessionType)
        {
            this.sessionType = sessionType;
        }

        @Override
        public void run()
        {
            // 可调试包中提示主站握手配置问题
            if (Build.VERSION.SDK_INT > 18 && (HexinApplication.getInstance().getApplicationInfo().flags & 2) != 0)
            {
                MiddlewareProxy.getUiManager().showDialog("重要提醒",
                        "SessionType: " + sessionType + "   主站握手请求超时，主站mobigw需配置w16支持握手请求",
                        29);
                // This early return skips both the scheduledTasks removal and the status report.
                return;
            }
            scheduledTasks.remove(sessionType);
            onStatusChangedBase(sessionType);
        }
    }
}
