/*
 * Builds the quote-session authentication packet, sends it, and processes the server's reply. A
 * CommunicationManager given to setSession reports status changes to onStatusChange, which runs an
 * AuthRequest. Status 0 leads to sendAuthInfo, which sends the cached encrypted auth bytes and,
 * when needed, the auth key. Status 1 leads to sendAuthRequest, which sends the cached bytes or a
 * packet built from the machine ID. Replies come back through receiveData to handleSessionReply,
 * which reads a chain of length-prefixed fields, saves returned auth bytes, updates UserInfo, may
 * switch servers, shows notices and notifies registered AuthProcessListeners. The static userValid
 * flag and the champions.dat cache are the state these paths share.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 行情认证管理器
 * 1、获取行情认证包，并发送行情认证包给session
 */
public class AuthManager implements NetWorkClient, CommunicationManager.StatusCallback, HqAuthHandler {

    /**
     * Log tag passed to the Logger4 calls in reply handling.
     */
    public static final String TAG = "HangqingAuthManager";
    /**
     * Set by setSession and nulled by releaseSession; the send and reply paths dereference it
     * without a null check, so setSession must come first.
     */
    public CommunicationManager session;
    /**
     * Guarded by synchronizing on the list itself when adding, removing and notifying.
     */
    public List<AuthProcessListener> listeners;
    public UserInfo userInfo;
    public AuthBackupStore fileStore;
    public Context context;
    /**
     * Set true only after a reply passes the SID/VIP check; set false on status 0, before a server
     * switch, on reply flag 0x20 and in resetWeituoState. addListener reads it to answer new
     * listeners at once.
     */
    public static boolean userValid = false;
    /**
     * Static, so each new AuthManager replaces the instance every other instance reads; it
     * supplies the auth key and cached values.
     */
    public static UserCache userCache;

    /**
     * userInfo has no initializer, so the null check passes on construction and a fresh UserInfo
     * is created.
     */
    public AuthManager(Context cxt) {
        context = cxt;
        if (userInfo == null) {
            userInfo = new UserInfo(null, context);
        }
        userCache = new UserCache(context);
        fileStore = new AuthBackupStore(cxt);
        listeners = new ArrayList<>();
    }

    /**
     * 显示提示框
     *
     * @param content String
     */
    private void sendRequest(String content) {
        // Shows the given text in a notice tip dialog on the current Hexin activity; reply
        // handling uses it for alert text shown to guests.
        Hexin hx = MiddlewareProxy.getHexin();
        TipDialogFactory.with(hx).show(NoticeTipBuilder.create(hx, content));
    }

    /**
     * 清除本地数据
     */
    private void clearLocalData() {
        // Removes the login info file, the encrypted champions.dat cache, every passport file in
        // the files directory, and the backup store, so the next send falls back to a freshly
        // built packet.
        PassportManager.deleteFile(context, "lgif.dat");
        LocalFileStore.getInstance().delete("champions.dat");
        deleteCachedFiles();
        fileStore.clear();
    }

    /**
     * 删除本地缓存文件
     */
    private void deleteCachedFiles() {
        // Returns without doing anything when there is no context or when the files directory
        // cannot be listed and listFiles gives null.
        if (context == null)
            return;
        File filedir = context.getFilesDir();
        File[] licensFiles = filedir.listFiles();
        if (licensFiles == null)
            return;
        for (int i = 0; i < licensFiles.length; i++) {
            File f = licensFiles[i];
            // Only names starting with "passport" or exactly equal to "champions.dat" are deleted;
            // any other file is left in place.
            if (!TextUtils.isEmpty(f.getName())) {
                if (f.getName().startsWith("passport")) {
                    f.delete();
                } else if ("champions.dat".equals(f.getName())) {
                    f.delete();
                }
            }
        }

    }

    /**
     * 构建认证报文
     *
     * @return byte[] 认证字节数组
     */
    private byte[] buildAuthPacket() {
        // Builds the fallback auth packet from the device's equipment ID, used when no cached
        // packet carries a user ID.
        String mMachineID = HexinUtils.getEquipId(context);
        StringBuffer mPacket = new StringBuffer();
        // Body is key=value lines ended by CRLF; sendAuthRequest and handleSessionReply parse this
        // same format back to look for userid.
        mPacket.append("signauthver=");
        mPacket.append("1");
        mPacket.append("\r\n");
        mPacket.append("account=");
        mPacket.append(mMachineID);
        mPacket.append("\r\n");
        mPacket.append("userid=");
        mPacket.append(mMachineID);
        mPacket.append("\r\n");
        mPacket.append("AppVer=");
        mPacket.append("G037.08.55.1.32");
        mPacket.append("\r\n");

        // Header is five bytes: a two-byte total length, one byte 0x05, then the two-byte value 4.
        // With 80 characters of text, mBufferLen is 85, bytes 0 to 1 hold 85, byte 2 holds 5,
        // bytes 3 to 4 hold 4, and bytes 5 to 84 hold the text.
        byte[] nextPacketMeta = new byte[1];
        nextPacketMeta[0] = 0x05;
        // The character count is used as the byte count, so the text must encode to one byte per
        // character; the short cast keeps it valid only below 32763 characters.
        short mBufferLen = (short) (mPacket.length() + 5);
        byte[] mBuffer = new byte[mBufferLen];
        byte[] tempBuffer = HexinUtils.shortToByte(mBufferLen);
        System.arraycopy(tempBuffer, 0, mBuffer, 0, 2);
        System.arraycopy(nextPacketMeta, 0, mBuffer, 2, 1);
        byte[] sessionid = HexinUtils.shortToByte((short) 4);
        System.arraycopy(sessionid, 0, mBuffer, 3, 2);
        System.arraycopy(mPacket.toString().getBytes(), 0, mBuffer, 5, mPacket.length());

        return mBuffer;
    }

    /**
     * 加载冠军包
     *
     * @return byte[] 冠军包字节数组
     */
    private byte[] loadChampions() {
        // Reads champions.dat and decodes it in place with ConfigTable.crypt(false); saveEncrypted
        // applies crypt(true) for the reverse direction.
        if (userCache == null) {
            userCache = new UserCache(context);
        }
        byte[] authBuffer = LocalFileStore.getInstance().read("champions.dat");
        ConfigTable.crypt(authBuffer, false);
        return authBuffer;
    }

    /**
     * 加载认证的字节数据
     *
     * @return byte[] s
     */
    private byte[] loadAuthBytes() {
        // Tries the champions.dat cache first and asks loadFallback only when that gives null.
        byte[] authBuffer = null;
        authBuffer = loadChampions();
        if (authBuffer == null) {
            authBuffer = loadFallback();
        }
        return authBuffer;
    }

    /**
     * 刷新UI
     */
    private void notifyUiRefresh() {
        // Posts empty message 33 to the UI manager's handler; does nothing when the manager or its
        // handler is missing.
        if (MiddlewareProxy.getUiManager() != null) {
            Handler handle = MiddlewareProxy.getUiManager().getHandler();
            if (handle != null) {
                handle.sendEmptyMessage(33);
            }
        }
    }

    /**
     * 重置会话
     */
    private void resetSession() {
        // Acts only while LoginState reports a pending reset: clears local data and the view
        // cache, then posts message 32 to the UI handler.
        if (LoginState.getInstance().isResetPending()) {
            clearLocalData();
            ViewCache.getInstance().clear();
            if (MiddlewareProxy.getUiManager() != null) {
                Handler handle = MiddlewareProxy.getUiManager().getHandler();
                if (handle != null) {
                    handle.sendEmptyMessage(32);
                } else {
                    LoginState.getInstance().setResetPending(true);
                }
            }
        }
    }

    /**
     * Wraps one of the two send paths as a task, so it can pass through addNetWorkClientTask,
     * which registers this manager as listener before calling request().
     */
    public class AuthRequest extends SessionRequest {
        /**
         * 是否强制重新认证 true为强制重新认证
         */
        public boolean forceRefresh = false;

        /**
         * 0 runs sendAuthInfo, 1 runs sendAuthRequest and then dispatches this request; any other
         * value makes request() do nothing.
         */
        public int requestType = 0;

        public AuthRequest(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
        }

        /**
         * Used by onStatusChange, which passes the session status straight in as the request type.
         */
        public AuthRequest(int requestType) {
            this.requestType = requestType;
        }

        @Override
        public void request() {
            if (requestType == 0) {
                reauthWith(AuthManager.this, forceRefresh);
            } else if (requestType == 1) {
                sendAuth(AuthManager.this);
                Dispatcher.dispatch(this);
            }
        }
    }

    /**
     * Registers this manager as the status callback, which is how onStatusChange, and with it
     * every send, gets triggered.
     */
    public void setSession(CommunicationManager session) {
        this.session = session;
        this.session.setStatusCallback(this);
    }

    /**
     * 发送认证包
     */
    private void sendAuthRequest() {
        // Cached bytes are reused only if, decoded as GBK, they contain a line "userid=value". For
        // example, "userid=123\r\nAppVer=x" yields "123" and is reused, while a line "userid=a=b"
        // splits into three tokens and is ignored.
        byte[] authBuffer = loadAuthBytes();
        String userid = null;

        if (authBuffer != null) {
            try {
                String mAuthString = new String(authBuffer, "GBK");
                String[] lines = mAuthString.split("\r\n");
                for (int i = 0; i < lines.length; i++) {
                    String[] token = lines[i].split("=");

                    // The key is compared before the token count, so a line with no "=" still
                    // gives token[0] and passes safely to the count check.
                    if (token[0].equals("userid") && token.length == 2) {
                        userid = token[1];
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Both the GBK parse above and this default-charset search must find userid; otherwise the
        // machine-ID packet replaces the cached bytes.
        if (authBuffer == null || new String(authBuffer).indexOf("userid") < 0 || userid == null) {
            authBuffer = buildAuthPacket();
        }

        // Body layout: two-byte tag length, the session tag, two-byte auth length, then the auth
        // bytes. With a 2-character tag and an 85-byte packet the declared data length is 2 + 2 +
        // 2 + 85 = 91.
        String connectStr = this.session.getTag();
        int authBufferLen = authBuffer != null ? authBuffer.length : 0;
        int connectLen = connectStr != null ? connectStr.length() : 0;

        PacketHeader mHeader = new PacketHeader();
        mHeader.setPacketType(0);
        // OR keeps whatever flags the header already holds and adds 0x70000.
        mHeader.setFlags(mHeader.getFlags() | 0x70000);
        mHeader.setDataLength(2 + 2 + connectLen + authBufferLen);
        mHeader.setPageId(-256);
        mHeader.setInstanceId(0);
        mHeader.setReserved(0);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(baos);
        mHeader.writeTo(writer);
        // A write failure is only printed; the bytes written so far are still sent at the end.
        try {
            writer.writeShort(connectLen);
            if (connectLen > 0) {
                writer.writeString(connectStr);
            }
            writer.writeShort(authBufferLen);
            if (authBufferLen > 0) {
                writer.write(authBuffer, 0, authBufferLen);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.session.sendBufferToSession(baos.toByteArray(), true, 8891, 0, 1);
    }

    /**
     * Order matters: deleteCachedFiles removes champions.dat, so the new copy must be written
     * after it, and the version is recorded last so it matches the file just written.
     */
    private void saveAuthData(byte[] authBuffer) {
        deleteCachedFiles();

        fileStore.clear();
        saveEncrypted(authBuffer, "champions.dat");

        fileStore.saveVersion();
    }

    /**
     * 保存认证数据
     *
     * @param r     r
     * @param fname fname filename
     */
    private void saveEncrypted(byte[] r, String fname) {
        // Encrypts a clone, leaving the caller's buffer readable; handleSessionReply still parses
        // the same buffer after saving it.
        byte[] saved = r.clone();
        ConfigTable.crypt(saved, true);
        LocalFileStore fo = LocalFileStore.getInstance();
        fo.write(saved, fname);
    }

    /**
     * Read by sendAuthInfo when the cached packet is missing, stale or a refresh is forced.
     */
    public String getAuthKey() {
        return userCache.getAuthKey();
    }

    /**
     * 判断是否打开推送
     *
     * @return boolean when true 打开推送
     */
    public boolean isPushOpen() {
        // Push counts as on when the preference file lacks "open_push" and when no preferences
        // object is returned.
        Context cxt = context;
        SharedPreferences preferences = cxt.getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
        if (preferences != null) {
            return preferences.getBoolean("open_push", true);
        }
        return true;
    }

    /**
     * Stores the name only for non-temporary users with a non-blank name; a name made only of
     * spaces is skipped.
     */
    private void saveLastUsername() {
        String uname = userInfo.getUserName();
        if (!userInfo.isTempUser() && uname != null && !"".equals(uname.trim())) {
            SharedPrefsUtil.putString(
                    context,
                    "_sp_last_username",
                    "last_username",
                    userInfo.getUserName());
        }
    }

    @Override
    public void addNetWorkClientTask(NetWorkClientTask request) {
        // The listener is set before request() so replies to this task are routed back to
        // receiveData.
        request.setListener(this);
        request.request();
    }

    @Override
    public void receiveData(UiMessage struct, NetWorkClientTask request) {
        // Only type 1 tasks that are SessionRequests reach reply parsing; any other reply is
        // dropped.
        if (request.getType() == 1) {
            if (request instanceof SessionRequest) {
                handleSessionReply(struct, (SessionRequest) request);
            }
        }
    }

    /**
     * <p>处理认证的返回包</p>
     *
     * @param struct  UiMessage
     * @param request SessionRequest
     */
    private void handleSessionReply(UiMessage struct, SessionRequest request) {

        // Notice messages carry text only and go to the request's handleNotice; only FramePacket
        // payloads are parsed further.
        if (struct instanceof NoticeMessage) {
            String content = ((NoticeMessage) struct).getContent();
            if (request != null) {
                request.handleNotice(content);
            }
            return;
        }
        if (!(struct instanceof FramePacket)) {
            Logger4.log("openHqSessionReply -> !(struct instanceof StuffResourceStruct)");
            return;
        }
        byte[] sessionBuffer = ((FramePacket) struct).getPayload();
        if (null == sessionBuffer) {
            Logger4.log("openHqSessionReply -> buffer = null");
            return;
        }
        DataReader reader = new DataReader(new ByteArrayInputStream(sessionBuffer));
        try {
            // Nine bytes is the shortest reply: flag byte 1, random 2, auth length 2, alert length
            // 2 and server-down length 2, with no auth bytes and flag 0x80 clear.
            if (reader.available() < 9) {
                return;
            }

            // Bits of this byte decide the outcome below: 0x80 means a ticket follows, 0x08 and
            // 0x10 clear local data, 0x20 forces a full reconnect and 0x02 moves to the next
            // server.
            byte m_bUserValid = reader.readByte();
            short random = reader.readShort();
            this.session.setRandom(random);
            int frameId = struct.getFrameId();
            boolean isReconMain = false;
            byte[] authBuffer = null;
            // A positive length means the server sent new auth bytes: they are saved unless the
            // frame is 1001, the success event is recorded, and isReconMain becomes true. Frame
            // 2201 without bytes reloads the cached packet so userid and loginType can still be
            // parsed.
            short authBufferLen = reader.readShort();
            if (authBufferLen > 0) {
                authBuffer = new byte[authBufferLen];
                reader.read(authBuffer);
                isReconMain = true;
                if (frameId != 1001) {
                    saveAuthData(authBuffer);
                }
                if (null != MiddlewareProxy.getmRuntimeDataManager()) {
                    MiddlewareProxy.getmRuntimeDataManager().recordEvent(6,
                            HexinApplication.getInstance(), 3);
                }
                StartupTracker.onAuthSuccess();
            } else if (frameId == 2201) {
                authBuffer = loadAuthBytes();
            }

            String mPassportTicket = null;
            short ticketLen;
            // Because of short-circuit evaluation, the ticket length is read only when bit 0x80 is
            // set, so whether this field exists in the stream depends on the flag.
            if ((m_bUserValid & 0x80) == 0x80 && (ticketLen = reader.readShort()) > 0) {
                byte[] ticketBuffer = new byte[ticketLen];
                reader.read(ticketBuffer, 0, ticketLen);
                mPassportTicket = new String(ticketBuffer, "GBK");
            }

            String alertinfo = null;
            short authsinfoLen = reader.readShort();
            if (authsinfoLen > 0) {
                alertinfo = reader.readString(authsinfoLen);
            }
            // Server-down text is skipped, but its length must still be consumed to reach the
            // following fields.
            short serverDownInfoLen = reader.readShort();
            if (serverDownInfoLen > 0) {
                reader.skipBytes(serverDownInfoLen);
            }
            // Every field from here on is read only if bytes remain, so a reply may end after any
            // of them and the rest keep their null defaults.
            if (reader.available() > 0) {
                reader.readByte();
                if (reader.available() > 0) {
                    short serverAddrLen = reader.readShort();
                    if (serverAddrLen > 0) {
                        reader.skipBytes(serverAddrLen);
                    }
                }
            }
            String userSID = null;
            short sidLen;
            if (reader.available() > 0 && (sidLen = reader.readShort()) > 0) {
                byte[] sidBuffer = new byte[sidLen];
                reader.read(sidBuffer, 0, sidLen);
                userSID = new String(sidBuffer);
            }

            String userid = null;
            short useridLen;
            if (reader.available() > 0 && (useridLen = reader.readShort()) > 0) {
                byte[] useridBuffer = new byte[useridLen];
                reader.read(useridBuffer, 0, useridLen);
                userid = new String(useridBuffer).trim();
            }
            boolean userIDIsNull = false;
            String oppStatus = null;
            // checkLogin runs only for frame 1001 with alert text; its result later decides
            // whether that frame shows the notice.
            if (authsinfoLen > 0 && frameId == 1001) {
                userIDIsNull = request.checkLogin(userid, alertinfo);
            }
            short oppStatusLen;
            if (reader.available() > 0 && (oppStatusLen = reader.readShort()) > 0) {
                byte[] oppStatusBuffer = new byte[oppStatusLen];
                reader.read(oppStatusBuffer, 0, oppStatusLen);
                oppStatus = new String(oppStatusBuffer).trim();
            }

            // The previous SID is read before the new one is stored, so the VIP comparison below
            // sees both values.
            String prevUserSID = MiddlewareProxy.getSidFromLocal();
            MiddlewareProxy.saveUserSidToLocal(userSID);
            this.userInfo.setPassportTicket(mPassportTicket);
            // Captured before anything else changes the user name; frame 1001 uses it to log out a
            // user who was not logged in.
            boolean isNotLogined = TextUtils.isEmpty(this.userInfo.getUserName());
            saveLastUsername();
            userInfo.setToken(userSID);
            UserBehaviorRecorder userBehaviorRecorder = MiddlewareProxy.getUserBehaviorInstance();
            if (userBehaviorRecorder != null) {
                userBehaviorRecorder.recordSource(oppStatus);
            }
            String authUserId = null;
            String loginType = null;
            // Parses the auth packet lines for userid, loginType and, when
            // hq_double_authentication is 10000, thsaccount. Lines were already split on CRLF, so
            // "thsaccount=abc" gives "abc"; a value holding "=" keeps only the part before it.
            if (null != authBuffer) {
                String mAuthString = new String(authBuffer, "GBK");
                String[] lines = mAuthString.split("\r\n");
                for (int i = 0; i < lines.length; i++) {
                    String[] token = lines[i].split("=");
                    if (token[0].equals("userid") && token.length == 2) {
                        authUserId = token[1];
                    }
                    if (token[0].equals("loginType") && token.length == 2) {
                        loginType = token[1];
                    }
                    if (MiddlewareProxy.getFunctionManager() != null
                            && MiddlewareProxy.getFunctionManager().getInt(
                            "hq_double_authentication", 0) == 10000
                            && token[0].equals("thsaccount") && token.length > 1) {
                        String thsaccount = token[1];
                        int idx = thsaccount.indexOf("\r");
                        if (idx < 0) {
                            idx = thsaccount.length();
                        }
                        userInfo.setThsAccount(thsaccount.substring(0, idx));
                    }
                }
            }
            // A userid in the auth packet turns guest mode off; without one, the user ID is set to
            // empty and guest mode on.
            if (null != authUserId) {
                this.userInfo.setUserId(authUserId);
                // 有无登录过的标志
                HexinApplication.getInstance().setGuestMode(false);
            } else {
                this.userInfo.setUserId("");
                HexinApplication.getInstance().setGuestMode(true);
            }
            if (!TextUtils.isEmpty(loginType)) {
                this.userInfo.setLoginType(loginType);
            }
            int mastServerLen;
            // The declared length is an int and is clamped to the bytes left; a declared 500 with
            // 120 bytes left reads 120.
            if (reader.available() > 0 && (mastServerLen = reader.readInt()) > 0) {
                mastServerLen = Math.min(mastServerLen, reader.available());
                byte[] mastServerBuffer = new byte[mastServerLen];
                reader.read(mastServerBuffer, 0, mastServerLen);
                String toMastserver = new String(mastServerBuffer).trim();
                String xmlString = null;
                if (toMastserver != null && !"".equals(toMastserver)) {
                    String localXmlString = SharedPrefsUtil.getString(context, "mast_server_list", "mast_server_list_key");
                    ServerManager serverManager = CommunicationService.getInstance().getConnectionManager().getServerManager();
                    if (toMastserver.contains("\n")) {
                        // The block is split on blank lines: part 1, from "<?xml" on, is the
                        // server list XML, and part 2, after "=", is a host:port target.
                        String[] mtoMastserverValueString = toMastserver.split("\n\n");
                        String xmlHead = "";
                        if (mtoMastserverValueString != null && mtoMastserverValueString.length > 1) {
                            xmlHead = mtoMastserverValueString[1];
                            if (xmlHead != null && !"".equals(xmlHead.trim())) {
                                int beginIndex = xmlHead.indexOf("<?xml");
                                if (beginIndex >= 0) {
                                    xmlString = xmlHead.substring(beginIndex, xmlHead.length());
                                }
                                // The XML is stored and a server switch prepared only when it
                                // differs from the stored copy or no copy exists; an identical
                                // list changes nothing.
                                if (xmlString != null && localXmlString != null
                                        && !"".equals(xmlString.trim())) {
                                    if (!xmlString.equals(localXmlString)) {
                                        SharedPrefsUtil.putString(context, "mast_server_list", "mast_server_list_key", xmlString);
                                        serverManager.prepareServerSwitch();
                                    }
                                } else if (xmlString != null && localXmlString == null
                                        && !"".equals(xmlString.trim())) {
                                    SharedPrefsUtil.putString(context, "mast_server_list", "mast_server_list_key", xmlString);
                                    serverManager.prepareServerSwitch();
                                }
                            }
                            int len = mtoMastserverValueString.length;
                            String dbXmlString = "";
                            if (len > 2) {
                                dbXmlString = mtoMastserverValueString[2];
                            }
                            if (dbXmlString != null && !"".equals(dbXmlString.trim())) {
                                int dbBeginIndex = dbXmlString.indexOf("=");
                                if (dbBeginIndex >= 0) {
                                    dbXmlString = dbXmlString.substring(dbBeginIndex + 1,
                                            dbXmlString.length());
                                }
                                // "srv=h:80" leaves "h:80", giving host "h" and port 80; a
                                // non-numeric port or empty host skips the switch.
                                if (dbXmlString.length() > 0) {
                                    String[] servString = dbXmlString.split(":");
                                    if (servString.length >= 2 && HexinUtils.isNumerical(servString[1])
                                            && !TextUtils.isEmpty(servString[0])) {
                                        ServerEntry serverEntry = new ServerEntry("",
                                                servString[0], Integer.parseInt(servString[1]), false, 0,
                                                0);
                                        ServerList servList = serverManager.getServerList();
                                        if (servList != null) {
                                            // The target is used only if it matches an entry in
                                            // the known server list; an unknown host is ignored.
                                            int index = findServerIndex(servList, serverEntry);
                                            if (index != -1) {
                                                ServerEntry toConnServer = serverManager.getServerAt(index);
                                                // A failure to reset the request's socket is logged
                                                // and does not stop the switch.
                                                try {
                                                    request.resetSocket();
                                                } catch (Exception e) {
                                                    Logger4.error(TAG, e.toString());
                                                }
                                                // When the target differs from the active server,
                                                // the session is reset and reconnected to that entry
                                                // and the method returns, skipping extra info, the
                                                // flag bits and listener callbacks. The same server
                                                // only has its index saved.
                                                if (!isSameServer(serverManager, toConnServer)) {
                                                    userValid = false;
                                                    session.resetAndClear(false);
                                                    Logger4.error(TAG, toConnServer.getHost() + "--"
                                                            + toConnServer.getName());
                                                    session.reConnectServer(toConnServer, 7, index);
                                                    return;
                                                }
                                                serverManager.saveServerIndex(index);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            String extraInfo = null;
            int extraInfoLen;
            if (reader.available() > 0 && (extraInfoLen = reader.readInt()) > 0) {
                extraInfoLen = Math.min(extraInfoLen, reader.available());
                byte[] extraInfoBuffer = new byte[extraInfoLen];
                reader.read(extraInfoBuffer, 0, extraInfoLen);
                extraInfo = new String(extraInfoBuffer).trim();
                this.userInfo.setExtraInfo(extraInfo);
            }

            // Bits 0x08 and 0x10 clear local data and let handling go on; 0x20 also resets and
            // reconnects everything and stops, and is checked before 0x02, so a flag of 0x22 runs
            // only the full reconnect.
            if ((m_bUserValid & 8) == 8) {
                clearLocalData();
            }

            if ((m_bUserValid & 0x10) == 0x10) {
                clearLocalData();
            }

            if ((m_bUserValid & 0x20) == 0x20) {
                clearLocalData();
                userValid = false;
                session.resetAndClear(false);
                session.reconnectAll(7);
                return;
            }

            if ((m_bUserValid & 2) == 2) {
                session.resetAndClear(false);
                Logger4.info("sendlog", "HQAuth before connectNext m_bUserValid=" + m_bUserValid);
                session.connectNext();
                return;
            }

            // The reply is accepted when the SID is unchanged or both old and new SIDs have the
            // same VIP status. A changed SID with equal status is accepted and resets the selected
            // server type to -1; a change in VIP status resets the connection and returns without
            // notifying listeners.
            boolean isBakUserVIP = HexinUtils.isUserVIP(prevUserSID);
            boolean isUserVIP = HexinUtils.isUserVIP(userInfo.getSid());
            Logger4.debug(TAG, "HangqingAuthManager+openHqSessionReply:isBakUserVIP=" + isBakUserVIP
                    + ",isUserVIP=" + isUserVIP + "userName=" + userInfo.getUserName());
            // 判断用户是否有效
            if (TextUtils.equals(prevUserSID, userInfo.getSid()) || isBakUserVIP == isUserVIP) {
                if (!TextUtils.equals(prevUserSID, userInfo.getSid())) {
                    MiddlewareProxy.recordUserSelectedServerType(-1);
                }
                session.setMainAuthState(true);
                session.reloadQsConfig();
                // the ad control the server pushes: its groups go to the ads, channel ads, white list
                AdControlManager.getInstance().listener.request();
                userValid = true;
                LoginTracker.getInstance().reset();
                // Only user names exactly 11 characters long are recorded in the LoginTracker
                // after its reset.
                if (!TextUtils.isEmpty(userInfo.getUserName())
                        && userInfo.getUserName().length() == 11) {
                    LoginTracker.getInstance().record(userInfo.getUserName());
                }
                try {
                    ConfigManager3.getInstance().load();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Buffered main requests are sent only for quote frames, 2201 through 2299.
                if (isHqFrame(frameId)) {
                    session.sendBufferedRequestsMain();
                }
            } else {
                // Frames 1001 and 1025 keep their request socket when the connection is reset.
                if (frameId != 1001 && frameId != 1025) {
                    request.resetSocket();
                }
                Logger4.debug(TAG, "HangqingAuthManager_onUserSIDChanagerForVip:isBakUserVIP="
                        + isBakUserVIP + ",isUserVIP=" + isUserVIP + ",userid=" + userInfo.getUserId());
                session.resetConnection();
                return;
            }

            // Frames other than 1001: the user counts as a guest when the reply's userid is null,
            // empty or "0". With wxts_need_to_handle_for_special at 10000, the tip is shown to
            // non-guests, or to guests when the alert contains the special text. Otherwise
            // non-guests see it only if shouldShowTip, push is on and login_show_time is not -2.
            // Guests get a notice dialog under a TabUIManager or have the notice saved.
            if (frameId != 1001) {
                request.resetSocket();
                WenxinTipManager instance = (WenxinTipManager) ConfigManager3.getInstance();
                UiManager uiManager = MiddlewareProxy.getUiManager();
                if (uiManager != null && alertinfo != null && !"".equals(alertinfo)
                        && alertinfo.trim().length() > 0 && instance != null) {
                    // getFunctionManager is called here without a null check, unlike in the auth
                    // packet parse above.
                    int xtgFlag = MiddlewareProxy.getFunctionManager().getInt(
                            "wxts_need_to_handle_for_special", 0);
                    boolean isGuestMode = false;
                    if (userid == null || "".equals(userid) || "0".equals(userid)) {
                        isGuestMode = true;
                    }
                    boolean isSpecialArticle = false;
                    String wenxinTishi = uiManager.getActivity().getResources()
                            .getString(R.string.wenxin_tishi_sepcial_text);
                    if (!TextUtils.isEmpty(wenxinTishi)
                            && alertinfo.contains(wenxinTishi)) {
                        isSpecialArticle = true;
                    }
                    if (10000 == xtgFlag && (!isGuestMode || isSpecialArticle)) {
                        showWenxinTip(instance, userid, alertinfo);
                    } else if (!isGuestMode) {
                        boolean isNewVersion = instance.shouldShowTip(userid, userInfo);
                        long isHasShowTips = SharedPrefsUtil
                                .getLong(context, "_sp_login_record_state",
                                        "login_show_time");
                        if (isNewVersion && isPushOpen() && isHasShowTips != -2) {
                            showWenxinTip(instance, userid, alertinfo);
                        }
                    } else if (uiManager instanceof TabUIManager) {
                        sendRequest(alertinfo);
                    } else if (null != MiddlewareProxy.getmRuntimeDataManager()
                            && (userid == null || "".equals(userid) || "0".equals(userid))) {
                        MiddlewareProxy.getmRuntimeDataManager().saveNotice(alertinfo);
                    }
                }
            } else {
                // Frame 1001 shows the notice only for guests under a TabUIManager when checkLogin
                // returned false; other UIs save it for guests. A user who was not logged in
                // before this reply is then logged out.
                WenxinTipManager instance = (WenxinTipManager) ConfigManager3.getInstance();
                if (MiddlewareProxy.getUiManager() instanceof TabUIManager) {
                    if (alertinfo != null && !"".equals(alertinfo) && alertinfo.trim().length() > 0
                            && instance != null
                            && (userid == null || "".equals(userid) || "0".equals(userid))
                            && !userIDIsNull) {
                        sendRequest(alertinfo);
                    }
                } else if (null != MiddlewareProxy.getmRuntimeDataManager()
                        && (userid == null || "".equals(userid) || "0".equals(userid))) {
                    MiddlewareProxy.getmRuntimeDataManager().saveNotice(alertinfo);
                }
                logoutIf(isNotLogined);
            }
            // Listeners are skipped for frame 1001; others receive isReconMain, which is true only
            // when this reply carried auth bytes.
            request.onReplyHandled(frameId);
            // 行情认证回复监听
            if (listeners != null && listeners.size() > 0) {
                if (frameId != 1001) {
                    synchronized (listeners) {
                        for (int i = 0, size = listeners.size(); i < size; i++) {
                            listeners.get(i).onResult(isReconMain);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger4.log("openHqSessionReply ERROR:" + e.toString());
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When the flag is true, clears local data, marks the user invalid, resets the trading state,
     * then resets the session and reconnects all servers with mode 7.
     */
    private void logoutIf(boolean logoned) {
        if (logoned) {
            resetWeituoState();
            session.resetAndClear(false);
            session.reconnectAll(7);
        }
    }

    /**
     * The tip record is saved before showing anything. Without a current page the dialog is not
     * shown and the user ID is kept for later. Callers must have checked that the UI manager is
     * present.
     */
    private void showWenxinTip(WenxinTipManager instance, String userid, String alertinfo) {
        instance.saveTipRecord(userid, userInfo.getUserName(), "false",
                alertinfo);
        if (null != MiddlewareProxy.getUiManager().getCurrentPage()) {
            Hexin hexin = MiddlewareProxy.getHexin();
            TipDialogFactory.with(hexin).show(WenxinTipBuilder.create(hexin, instance, userInfo.getUserName(), userid, alertinfo));
        } else {
            if (null != MiddlewareProxy.getmRuntimeDataManager()) {
                MiddlewareProxy.getmRuntimeDataManager().saveTipUser(userid);
            }
        }
    }

    /**
     * 查找服务器索引
     *
     * @param serverList  ServerList
     * @param targetEntry ServerEntry
     * @return int
     */
    private int findServerIndex(ServerList serverList, ServerEntry targetEntry) {
        // Linear scan that returns the first entry matching through equalsTo, or -1 when none
        // matches or either argument is null.
        int index = -1;
        if (serverList != null && targetEntry != null) {
            for (int i = 0; i < serverList.size(); i++) {
                ServerEntry serverEntry = (ServerEntry) serverList.getAt(i);
                if (serverList.getAt(i) != null && serverEntry.equalsTo(targetEntry)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * <p>判断是否需要连接行情服务器类型</p>
     *
     * @param serverManager  ServerManager
     * @param targetToServer ServerEntry
     * @return boolean 是否需要连接行情服务器。true不需要连接，false需要连接
     */
    private boolean isSameServer(ServerManager serverManager, ServerEntry targetToServer) {
        // False when there is no active server, so the caller reconnects to the target in that
        // case.
        ServerEntry currConnServer = serverManager.getActiveServer();
        return currConnServer != null && targetToServer != null
                && currConnServer.equalsTo(targetToServer);
    }

    @Override
    public void onStatusChange(int status) {
        // Status 0 marks the user invalid before the reauth request is queued; every status
        // creates a request, even ones request() ignores.
        if (status == 0) {
            userValid = false;
        }
        this.addNetWorkClientTask(new AuthRequest(status));
    }

    /**
     * 注册监听实例
     *
     * @param listener 动作监听实例
     * @see AuthProcessListener
     */
    public void addListener(AuthProcessListener listener) {
        // Duplicates are not added twice. When the user is already valid, the listener is called
        // with false at once, outside the lock, even if it was registered before.
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        if (userValid) {
            listener.onResult(false);
        }
    }

    /**
     * <p>移除指定的认证监听实例</p>
     * <p>须与{@link #addListener(AuthProcessListener)}方法配对保持调用</p>
     *
     * @param listener AuthProcessListener 认证监听实例
     * @see AuthProcessListener
     */
    public void removeListener(AuthProcessListener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * <p>释放占用行情会话的实例</p>
     */
    public void releaseSession() {
        // After this, the send and reply paths cannot run until setSession is called again.
        if (this.session != null) {
            this.session.clearStatusCallback();
        }
        this.session = null;
    }

    /**
     * 清除监听实例列表
     */
    public void clearListeners() {
        listeners.clear();
    }

    /**
     * 重置
     */
    public void reset() {
        // Clears only the local auth files; the session and userValid are left unchanged.
        clearLocalData();
    }

    /**
     * <p>重置委托状态</p>
     */
    public void resetWeituoState() {
        // Unlike logout, leaves the session connected but drops the local cache and validity flag.
        clearLocalData();
        userValid = false;
        MiddlewareProxy.resetWeituoStatte();
    }

    /**
     * <p>注销</p>
     */
    public void logout() {
        // Requires a session; clears local data, then resets and reconnects all servers with mode
        // 7, leaving userValid unchanged.
        clearLocalData();
        session.resetAndClear(false);
        session.reconnectAll(7);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 获取缓存值
     *
     * @param convertString 缓存键
     * @return String
     */
    public String getCacheValue(String convertString) {
        // Gives null when no cache exists instead of creating one.
        if (userCache != null) {
            return userCache.getCacheValue(convertString);
        }
        return null;
    }

    /**
     * 加载后备文件
     *
     * @return byte[]
     */
    private byte[] loadFallback() {
        if (fileStore == null) {
            fileStore = new AuthBackupStore(context);
        }
        byte[] authBuffer = null;
        return authBuffer;
    }

    /**
     * Entry point for AuthRequest type 0.
     */
    public static void reauthWith(AuthManager authMgr, boolean forceRefresh) {
        authMgr.sendAuthInfo(forceRefresh);
    }

    /**
     * <p>产生认证包发送</p>
     *
     * @param forceRefresh boolean 是否强制重新认证
     */
    private void sendAuthInfo(boolean forceRefresh) {
        // Sends the auth key only when needed. An empty key is sent when a cached packet exists,
        // no refresh is forced, the stored version equals "G037.08.55.1.32" and the manifest
        // version is unchanged; any other case sends getAuthKey.
        byte[] authBuffer = null;

        authBuffer = loadChampions();
        boolean authHasChanged = (authBuffer != null)
                && !"G037.08.55.1.32".equals(fileStore.getVersion());

        // A fallback packet whose backup version matches is written back to champions.dat with its
        // version; one whose version differs counts as changed.
        if (authBuffer == null) {
            authBuffer = this.loadFallback();
            if (authBuffer != null) {
                if (!"G037.08.55.1.32".equals(fileStore.getBackupVersion())) {
                    authHasChanged = true;
                } else {
                    saveEncrypted(authBuffer, "champions.dat");
                    fileStore.saveVersion();
                }
            }
        }
        boolean manifestUpdated = MiddlewareProxy.isManifestVersionNameUpdate(context);

        String statusCode = "";
        statusCode = (authBuffer != null && !forceRefresh
                && !authHasChanged && !manifestUpdated) ? statusCode : this.getAuthKey();
        // The package counter is reset before the packet is built and sent.
        session.resetPackageCounter();
        int authBufferLen = authBuffer != null ? authBuffer.length : 0;

        PacketHeader mHeader = new PacketHeader();
        mHeader.setPacketType(0);
        mHeader.setFlags(mHeader.getFlags() | 0x70000);
        Session connSession = session.getSession(0);
        // Adds flag 0x70000000 only when session 0 exists and supports Base64 encoding.
        if (connSession != null && connSession.isSupportBase64Encode()) {
            mHeader.setFlags(mHeader.getFlags() | 0x70000000);
        }
        // The key counts 2 bytes per character, matching writeChars. An empty key with an 85-byte
        // packet gives 2 + 0 + 2 + 85 = 89; a 16-character key adds 32, giving 121.
        mHeader.setDataLength(2 + 2 * statusCode.length() + 2 + authBufferLen);
        mHeader.setPageId(-256);
        mHeader.setInstanceId(0);
        mHeader.setReserved(0);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(baos);
        mHeader.writeTo(writer);
        try {
            writer.writeShort(statusCode.length());
            writer.writeChars(statusCode);
            writer.writeShort(authBufferLen);
            if (authBufferLen > 0) {
                writer.write(authBuffer, 0, authBufferLen);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        session.sendBuffer(baos.toByteArray(), true, 100, 0);
    }

    /**
     * 判断返回的包ID是否是行情包
     *
     * @param frameId frameId
     * @return boolean frameId在2201到2299之间时为true
     */
    private boolean isHqFrame(int frameId) {
        // The bounds are inclusive, so 2201 and 2299 both count as quote frames.
        if (frameId >= 2201 && frameId <= 2299) {
            return true;
        }
        return false;
    }

    /**
     * Entry point for AuthRequest type 1.
     */
    public static void sendAuth(AuthManager authMgr) {
        authMgr.sendAuthRequest();
    }
}
