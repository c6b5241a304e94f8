/*
 * Keeps one TCP link to the push server and turns incoming message packets into notifications.
 * onStartCommand handles two intents: the connect intent stores the user id and calls connect, and
 * the heartbeat intent restarts the push work and then either reconnects or sends a heartbeat on
 * its own thread. connect runs the link on a background thread that registers, reads packets until
 * reading stops or fails, and then closes; messages are posted to the main thread. socket, out and
 * connecting are only changed inside methods or blocks synchronized on the service.
 */
package com.evtanix.android.push.connection;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;
import com.evtanix.push.optimize.PushMessage;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import unnamed.DataReader;
import unnamed.DataWriter;
import unnamed.PushEnv;
import unnamed.PushLogger;
import unnamed.PushMessage2;
import unnamed.PushPacket;
import unnamed.PushWorkScheduler;

/**
 * The push channel: a TCP link to the push server (push_server_host:push_server_port) in
 * PushPackets. The connect intent registers the user (packet 1, the user id), a heartbeat intent
 * schedules the next heartbeat and sends packet 2 (or connects again when the link is gone), and
 * each message packet (3, the message as JSON) is shown as a notification that opens the app.
 */
public class PushService extends Service
{
    /**
     * Packet types on the link: register is sent first on each new link, heartbeat on each
     * heartbeat intent, and message is read from the server.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_HEARTBEAT = 2;
    public static final int TYPE_MESSAGE = 3;
    private static final String CHANNEL = "push";

    /**
     * Carries parsed messages from the link thread to the main thread, where onMessage builds the
     * notification.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Socket socket;
    private DataWriter out;
    private String userId;
    /**
     * True from connect until close, so a second connect while the socket is still opening does
     * not start another thread.
     */
    private boolean connecting;
    /**
     * Volatile because onDestroy sets it on the main thread while the link thread reads it.
     */
    private volatile boolean destroyed;

    @Override
    public void onCreate()
    {
        super.onCreate();
        PushEnv.init(this);
        PushWorkScheduler.getInstance().startPushWork();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The connect intent is recognised by a marker string under its key, and the user id
        // travels in the same intent.
        if (intent != null && "hx_connect_push_flag".equals(intent.getStringExtra("hx_connect_push_flag_key")))
        {
            userId = intent.getStringExtra("hx_user_id_key");
            connect();
        } else if (intent != null && "hx_heartbeat".equals(intent.getStringExtra("hx_push_service_heartbeat")))
        {
            PushWorkScheduler.getInstance().startPushWork();
            // With no socket the heartbeat becomes a reconnect; connect itself returns early if a
            // link is already opening.
            if (socket == null)
            {
                connect();
            } else
            {
                // The write happens on a new thread because onStartCommand runs on the main
                // thread, where Android forbids network I/O.
                new Thread("push-heartbeat")
                {
                    @Override
                    public void run()
                    {
                        send(new PushPacket(TYPE_HEARTBEAT, null));
                    }
                }.start();
            }
        }
        // START_STICKY asks the system to restart the service after it is killed; the restart can
        // bring a null intent, which both branches skip.
        return START_STICKY;
    }

    private synchronized void connect()
    {
        // One link at a time: a live socket or a connect in progress makes this call do nothing.
        if (socket != null || connecting)
        {
            return;
        }
        connecting = true;
        final String host = getString(R.string.push_server_host);
        final int port = getResources().getInteger(R.integer.push_server_port);
        new Thread("push")
        {
            @Override
            public void run()
            {
                try
                {
                    // The blocking connect runs outside the lock, so send and close are not held
                    // up while it waits.
                    Socket s = new Socket(host, port);
                    // The socket is published under the service lock; if onDestroy ran meanwhile,
                    // the new socket is closed instead of kept.
                    synchronized (PushService.this)
                    {
                        if (destroyed)
                        {
                            s.close();
                            return;
                        }
                        socket = s;
                        out = new DataWriter(s.getOutputStream());
                    }
                    // Registration is the first packet on every new link; a missing user id is
                    // sent as an empty payload.
                    send(new PushPacket(TYPE_REGISTER, (userId == null ? "" : userId).getBytes(StandardCharsets.UTF_8)));
                    DataReader in = new DataReader(s.getInputStream());
                    PushPacket packet;
                    // The loop runs until readFrom returns null or throws.
                    while ((packet = PushPacket.readFrom(in)) != null)
                    {
                        // Only message packets with a payload are handled; every other packet is
                        // read and dropped.
                        if (packet.getType() == TYPE_MESSAGE && packet.getPayload() != null)
                        {
                            // Parsing happens on the link thread; only the notification work is
                            // posted to the main thread.
                            final PushMessage message = PushMessage.parse(new String(packet.getPayload(), StandardCharsets.UTF_8));
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    onMessage(message);
                                }
                            });
                        }
                    }
                } catch (IOException e)
                {
                    // Any I/O error, including a failed connect, is logged and ends the link the
                    // same way as a normal end of reading.
                    PushLogger.error("push link: " + e);
                }
                // Reached on both a normal end and an error, so connecting is always cleared and a
                // later heartbeat can reconnect.
                close();
            }
        }.start();
    }

    private synchronized void send(PushPacket packet)
    {
        // With no link, out is null and the packet is dropped; a failed write is only logged and
        // does not close the link.
        if (out != null)
        {
            try
            {
                packet.writeTo(out);
                out.flush();
            } catch (IOException e)
            {
                PushLogger.error("push send: " + e);
            }
        }
    }

    /**
     * Called when the link thread ends and from onDestroy; clearing connecting here is what lets
     * connect run again.
     */
    private synchronized void close()
    {
        try
        {
            if (socket != null)
            {
                // Closing the socket also wakes a reader blocked in readFrom, which then fails
                // with an IOException and ends the link thread.
                socket.close();
            }
        } catch (IOException e)
        {
            PushLogger.error("push close: " + e);
        }
        socket = null;
        out = null;
        connecting = false;
    }

    /** A message arrived: shown as a notification when it asks to be. */
    void onMessage(PushMessage2 message)
    {
        PushLogger.log("message " + message.getMsgId() + " " + message.getTitle());
        // Messages not marked for notification are only logged.
        if (!message.isNotified())
        {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Runs for every message; creating a channel with an id that already exists does not add a
        // second channel.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.push_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT));
        // NEW_TASK is needed because the activity is started from a service, which has no task of
        // its own.
        Intent open = new Intent(this, Hexin.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notify id is also the PendingIntent's request code, so notifications with different
        // ids keep separate intents.
        Notification notification = new Notification.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.forum_item_default_icon)
                .setContentTitle(message.getTitle())
                .setContentText(message.getDescription())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, message.getNotifyId(), open, PendingIntent.FLAG_IMMUTABLE))
                .build();
        // A later message with the same notify id replaces the notification already shown.
        manager.notify(message.getNotifyId(), notification);
        message.setResult(1);
    }

    @Override
    public void onDestroy()
    {
        // Set before close, so a link thread still opening its socket sees it and closes that
        // socket instead of storing it.
        destroyed = true;
        close();
        super.onDestroy();
    }
}
