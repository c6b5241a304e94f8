package com.evtanix.plat.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.AuthManager;
import unnamed.CommunicationManager;
import unnamed.ConnectionManager;
import unnamed.DataListener2;
import unnamed.Dispatcher;
import unnamed.NetworkState;
import unnamed.ReceiveMessageData;
import unnamed.ServerManager;
import unnamed.UiMessage;

/**
 * The network service, started by the application: it owns the session manager, its connection
 * status UI, the server list and the quote-server authentication, connects at start, and hands
 * each reply, parsed, to the page registered under its instance id.
 */
public class CommunicationService extends Service implements DataListener2
{
    public static final int PHASE_CREATED = 1;
    public static final int PHASE_RUNNING = 2;
    public static final int PHASE_EXITING = 3;

    private static CommunicationService instance;

    private int phase;
    private CommunicationManager communicationManager;
    private ConnectionManager connectionManager;
    private ServerManager serverManager;
    private AuthManager authManager;
    private NetworkConfig networkConfig = new NetworkConfig();
    private volatile boolean stopped;

    /** Switches of the network layer found at run time. */
    public static class NetworkConfig
    {
        public boolean snappyUnavailable;

        public void setSnappyUnavailable(boolean unavailable)
        {
            snappyUnavailable = unavailable;
        }
    }

    public static CommunicationService getInstance()
    {
        return instance;
    }

    public static CommunicationService getService()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        phase = PHASE_CREATED;
        NetworkState networkState = new NetworkState(this);
        serverManager = new ServerManager();
        serverManager.loadConfig(this);
        communicationManager = new CommunicationManager();
        communicationManager.init(serverManager, networkState.getType(), networkState);
        communicationManager.setDataListener(this);
        connectionManager = new ConnectionManager(this, communicationManager);
        connectionManager.registerListener();
        if (MiddlewareProxy.getUiManager() != null)
        {
            connectionManager.setActivity(MiddlewareProxy.getUiManager().getActivity());
        }
        authManager = new AuthManager(this);
        // the authentication fills in the app's user: its id, token and account
        authManager.userInfo = MiddlewareProxy.getUserInfo();
        authManager.setSession(communicationManager);
        communicationManager.selectServerByIndex();
        connectionManager.registerStatusListener();
        phase = PHASE_RUNNING;
        // today's new stocks; their loading sets the subscription reminder
        unnamed.NewStockManager.getInstance().refreshFromNetwork();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        unnamed.SyncCoordinator notices = unnamed.SyncCoordinator.getInstance();
        if (intent != null && notices.actionValue.equals(intent.getStringExtra(notices.actionKey)))
        {
            notices.receiveStockDiaryClock(intent);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onDataReceived(byte[] data, int dataLength, int sessionType, int frameId, int packageId)
    {
        if (stopped || connectionManager == null)
        {
            return;
        }
        ReceiveMessageData message = connectionManager.parseReceivedData(data, 0, dataLength, sessionType, 0, this);
        if (message instanceof UiMessage)
        {
            Dispatcher.deliver((UiMessage) message);
        }
    }

    @Override
    public void stop()
    {
        stopped = true;
    }

    @Override
    public void release()
    {
        stopped = true;
    }

    public CommunicationManager getCommunicationManager()
    {
        return communicationManager;
    }

    public ConnectionManager getConnectionManager()
    {
        return connectionManager;
    }

    public NetworkConfig getNetworkConfig()
    {
        return networkConfig;
    }

    /**
     * The screen went off or on: while it is off the buffered page refreshes are dropped; when it
     * comes on the shown page is requested again.
     */
    public void onScreenStateChanged(boolean screenOff, boolean screenOn)
    {
        if (screenOff)
        {
            communicationManager.clearRefreshRequests();
        }
        else if (screenOn)
        {
            communicationManager.refreshCurrentPage();
        }
    }

    public int getPhase()
    {
        return phase;
    }

    /**
     * The program exits for the given reason: the sessions close and the service stops.
     */
    public void notifyExit(int reason)
    {
        phase = PHASE_EXITING;
        stopSelf();
    }

    @Override
    public void onDestroy()
    {
        if (communicationManager != null)
        {
            communicationManager.shutdown();
        }
        instance = null;
        super.onDestroy();
    }

    public AuthManager getAuthManager()
    {
        return authManager;
    }
}
