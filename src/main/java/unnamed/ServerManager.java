/*
 * Keeps the servers a connection can choose from, sorted into lists by carrier, DNS, VIP and CBAS,
 * and hands out the entry found at a moving index. Entries come from three places: an XML server
 * list, where a cached copy in shared preferences wins over the bundled address.xml; a dynamic
 * key=value record; and hostnames resolved at runtime. init stores the carrier, region and
 * starting index, loads the dynamic record, resolves the DNS hosts and builds serverList.
 * Afterwards advanceServerIndex and saveServerIndex move lastServerIndex and serverIndex, and
 * getActiveServer, getCurrentServer and getServerAt read serverList at those positions. Rebuilds
 * hold the object's lock, but the readers do not take it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ServerManager implements NamedComponent {

    /**
     * A user-selected server type that, like -1 and TYPE_VIP, makes rebuildServerList skip the
     * type-specific list. switchServerType treats it as a request for resetServerList.
     */
    public static final int SERVER_TYPE_RESET = 100;

    public static final String TAG = "ServerManager";

    /**
     * Event codes passed to CommunicationManager.handleSessionEvent with a null session.
     * refreshDnsServers sends MSG_RESOLVE_START before each lookup, MSG_DNS_OK when a hostname
     * yields at least one address, and MSG_DNS_FAILED when it yields none.
     */
    public static final int MSG_RESOLVE_START = 2;
    public static final int MSG_DNS_FAILED = 12;
    public static final int MSG_NO_DNS_SERVERS = 13;
    public static final int MSG_DNS_OK = 14;

    /**
     * Net-type codes, taken from a server's net attribute and used as keys in getListByType.
     * TYPE_DNS marks hostnames to resolve, TYPE_DNS_USE marks the addresses resolved from them,
     * and TYPE_LOCAL marks the entry built from the dynamic record.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_CMCC = 1;
    public static final int TYPE_UNICOM = 2;
    public static final int TYPE_TELECOM = 3;
    public static final int TYPE_DNS = 4;
    public static final int TYPE_LOCAL = 5;
    public static final int TYPE_VIP = 6;
    public static final int TYPE_CBAS = 7;
    public static final int TYPE_DNS_USE = 8;
    /**
     * Equal to TYPE_NONE, so getListByType(0) returns unknownList.
     */
    public static final int TYPE_UNKNOWN = TYPE_NONE;

    /**
     * The longest resolveDns waits for a lookup thread. After this time the thread is not stopped;
     * the caller just reads whatever result the task holds.
     */
    public static final long DNS_TIMEOUT_MS = 4000L;

    /**
     * The list that serverIndex and lastServerIndex point into. rebuildServerList and
     * switchServerType replace it with a new object rather than editing it, so a reference
     * returned by getServerList can go stale after a rebuild.
     */
    public ServerList serverList = new ServerList();

    /**
     * Per-carrier lists filled from parsed XML by addStaticServer. Each insert skips entries
     * already present. unknownList receives every net value that has no case of its own.
     */
    public ServerList cmccList = new ServerList();
    public ServerList unicomList = new ServerList();
    public ServerList telecomList = new ServerList();
    public ServerList dnsList = new ServerList();
    public ServerList unknownList = new ServerList();
    /**
     * Holds parsed entries whose server_type is 1, or the single entry installed by setCbasServer.
     * getCbasServer reads it at cbasIndex. clearAllLists does not empty it, so entries from
     * earlier parses stay.
     */
    public ServerList cbasServerList = new ServerList();

    public ServerList vipList = new ServerList();
    public ServerList cbasList = new ServerList();
    /**
     * Replaced by refreshDnsServers with the addresses of the last hostname that resolved. It
     * keeps its previous contents when no hostname resolves.
     */
    public ServerList dnsResolvedList = new ServerList();
    /**
     * Carrier 1-3 entries in parse order. The rebuild paths copy it onto the end of serverList
     * after the preferred servers.
     */
    public ServerList staticServerList = new ServerList();

    /**
     * prepareServerSwitch captures the entry in use before it clears the lists. getActiveServer
     * returns that entry once and then drops the flag.
     */
    public boolean usePending = false;
    public ServerEntry pendingServer;
    /**
     * serverIndex is the next position to try and lastServerIndex the one in use.
     * advanceServerIndex and saveServerIndex keep serverIndex at lastServerIndex + 1. For example,
     * saveServerIndex(3) leaves lastServerIndex 3 and serverIndex 4.
     */
    public int serverIndex;
    public int lastServerIndex;
    /**
     * Position in cbasServerList. It only moves forward until resetCbasIndex.
     */
    public int cbasIndex;
    /**
     * Both are set by init and passed to buildServerName to choose the preferences key of the
     * dynamic record. regionType holds init's netType.
     */
    public int carrierType;
    public int regionType;

    /**
     * Holds at most the one entry built by loadDynamicServer, reachable through
     * getListByType(TYPE_LOCAL).
     */
    public ServerList localList = new ServerList();
    public ServerManager() {
        LogUtil.debug(TAG, "ServerManager constructor " + this);
    }
    /**
     * Runs the lookup on a thread from the shared pool's factory and waits at most DNS_TIMEOUT_MS
     * for it. It then takes the task's current result, so a slow lookup may still be running when
     * this returns. Any exception, including an interrupted join, is printed and yields null.
     */
    private String[] resolveDns(String dnsName) {
        String[] resolvedAddresses = null;
        try {
            DnsLookupTask lookupTask = new DnsLookupTask(dnsName);
            ThreadPool pool = ThreadPool.getInstance();
            Thread thread = pool.getThreadFactory().newThread(lookupTask);
            thread.start();
            thread.join(DNS_TIMEOUT_MS);
            resolvedAddresses = lookupTask.getResult();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resolvedAddresses;
    }

    /**
     * Parses the server XML into the typed lists, then appends each static carrier entry that
     * serverList does not already contain. Without a running service it does nothing.
     */
    private void loadStaticAddresses() {
        CommunicationService service = CommunicationService.getInstance();
        if (service == null) {
            return;
        }
        InputStream xmlContent = ConfigFileReader.openFile(
                service, "address.xml");
        parseServerXml(xmlContent);
        int count = staticServerList.size();
        for (int i = 0; i < count; i++) {
            Object entry = staticServerList.get(i);
            if (!serverList.contains(entry)) {
                serverList.add(entry);
            }
        }
    }

    /**
     * Leaves dnsResolvedList, localList and cbasServerList alone, so resolved, dynamic and CBAS
     * entries survive a reparse.
     */
    private void clearAllLists() {
        serverList.clear();
        cmccList.clear();
        telecomList.clear();
        unicomList.clear();
        dnsList.clear();
        vipList.clear();
        cbasList.clear();
        unknownList.clear();
        staticServerList.clear();
    }

    /**
     * Builds a fresh list and swaps it in, so readers never see it half filled. The order is:
     * servers of the user-selected type first; then either the resolved DNS addresses followed by
     * the static carrier servers, or carrier servers chosen from the network state. Duplicates are
     * then removed, keeping each first occurrence. For example, a user type of 2 puts unicom
     * entries ahead of everything else.
     */
    private synchronized void rebuildServerList() {
        ServerList newList = new ServerList();
        int userType = MiddlewareProxy.getUserSelectedServerType();
        // -1, SERVER_TYPE_RESET and TYPE_VIP add no type-specific servers here.
        if (!((userType == -1) || (userType == SERVER_TYPE_RESET) || (userType == TYPE_VIP))) {
            fillListForType(newList, userType);
        }
        if (dnsResolvedList.size() > 0) {
            copyServers(dnsResolvedList, newList);
            // The static servers are copied so that keepOrder only ever touches a copy and
            // staticServerList keeps its parse order.
            ServerList staticList = new ServerList(staticServerList.size());
            copyServers(staticServerList, staticList);
            keepOrder(staticList);
            copyServers(staticList, newList);
        } else {
            fillCarrierServers(newList);
        }
        removeDuplicateServers(newList);
        serverList = newList;
    }

    /**
     * Reads a newline-separated key=value record from the "_sp_dynamic_server_address"
     * preferences, under a key chosen by buildServerName, and turns it into one TYPE_LOCAL entry
     * in localList. For example, "name=a\nip=h\ntcp_port=9000" gives an entry named a at h:9000
     * that is not vip. Lines that split into anything other than two parts, such as "a=b=c" or
     * "tcp_port=", are skipped.
     */
    private void loadDynamicServer() {
        CommunicationService service = CommunicationService.getInstance();
        if (service == null) {
            return;
        }
        // Cleared before the early returns, so a missing or empty record leaves localList empty
        // rather than stale.
        localList.clear();
        String configData = SharedPrefsUtil.getString(
                service,
                "_sp_dynamic_server_address",
                buildServerName(carrierType, regionType));
        if (configData == null || configData.length() <= 0) {
            return;
        }
        String[] lines = configData.split("\n");
        if (lines == null) {
            return;
        }
        if (lines.length <= 0) {
            return;
        }
        String hostName = null;
        String hostIp = null;
        // Port used when the record has no tcp_port line.
        int tcpPort = 9528;
        boolean isVip = false;
        int serverType = 0;
        for (int idx = 0; idx < lines.length; idx++) {
            String line = lines[idx];
            if (line == null) {
                continue;
            }
            if (line.length() <= 0) {
                continue;
            }
            String[] parts = line.split("=");
            if (parts == null) {
                continue;
            }
            if (parts.length != 2) {
                continue;
            }
            String key = parts[0];
            String value = parts[1];
            if (key.equals("name")) {
                hostName = value;
                continue;
            }
            if (key.equals("ip")) {
                hostIp = value;
                continue;
            }
            if (key.equals("tcp_port")) {
                String portStr = value;
                // A non-numeric port throws NumberFormatException, which is not caught here and
                // ends the load before any entry is added.
                tcpPort = portStr == null ? 9528 : Integer.parseInt(portStr);
                continue;
            }
            if (key.equals("http_port")) {
                String portStr = value;
                // The value is parsed but not used.
                if (portStr != null) {
                    // The result is dropped, but a non-numeric value still throws here and aborts
                    // the whole record.
                    Integer.parseInt(portStr);
                }
                continue;
            }
            if (key.equals("enable")) {
                String enableStr = value;
                if (enableStr != null) {
                    Boolean.parseBoolean(enableStr);
                }
                continue;
            }
            if (key.equals("visible")) {
                String visibleStr = value;
                if (visibleStr != null) {
                    Boolean.parseBoolean(visibleStr);
                }
                continue;
            }
            if (key.equals("vip")) {
                String vipStr = value;
                isVip = vipStr == null ? false : Boolean.parseBoolean(vipStr);
                continue;
            }
            if (key.equals("server_type")) {
                String serverTypeStr = value;
                serverType = serverTypeStr == null ? ServerManager.TYPE_NONE : Integer.parseInt(serverTypeStr);
                continue;
            }
        }
        // Built once after the loop, so the last value of each key wins and only one entry
        // results. If the record had no name or ip lines, those fields are null.
        ServerEntry entry = new ServerEntry(
                hostName, hostIp, tcpPort, isVip,
                ServerManager.TYPE_LOCAL, serverType);
        localList.add(entry);
    }

    private void fallbackToDefaults() {
        // The cached XML must be blanked before reparsing. parseServerXml prefers the cache, so
        // without this the retry would read the same failing text and land back here. With no
        // cache, the bundled file itself failed, so there is nothing else to reparse.
        String cachedXml = SharedPrefsUtil.getString(
                CommunicationService.getInstance(),
                "mast_server_list",
                "mast_server_list_key");
        if (TextUtils.isEmpty(cachedXml)) {
            return;
        }
        SharedPrefsUtil.putString(
                CommunicationService.getInstance(),
                "mast_server_list",
                "mast_server_list_key",
                "");
        // The lists are cleared first so that entries parsed from the failed cache before the
        // error do not mix with those from the bundled file.
        clearAllLists();
        InputStream xmlContent = ConfigFileReader.openFile(
                CommunicationService.getInstance(), "address.xml");
        parseServerXml(xmlContent);
    }
    /**
     * Parses the server lists and restores the saved index, defaulting to 0, into the runtime data
     * manager. It does not change serverIndex on this object.
     */
    public void loadConfig(Context context) {
        LogUtil.warn(TAG, "loadConfig context =" + context);
        InputStream configContent = ConfigFileReader.openFile(
                context, "address.xml");
        parseServerXml(configContent);
        int savedIndex = SharedPrefsUtil.getInt(
                context,
                "_sp_sever_index_record",
                "sever_index", 0);
        RuntimeDataManager runtime = MiddlewareProxy.getmRuntimeDataManager();
        if (runtime != null) {
            runtime.setServerIndex(savedIndex);
        }
    }

    /**
     * Marks newIndex as the server in use and moves the next-index one past it. It publishes and
     * persists the same value so that loadConfig can restore it later.
     */
    public void saveServerIndex(int newIndex) {
        lastServerIndex = newIndex;
        serverIndex = lastServerIndex + 1;
        MiddlewareProxy.getmRuntimeDataManager().setServerIndex(newIndex);
        SharedPrefsUtil.putInt(
                CommunicationService.getInstance(),
                "_sp_sever_index_record",
                "sever_index", newIndex);
        LogUtil.warn(TAG, "reset serverIndex=" + serverIndex + "\n" + serverList.toString());
    }

    /**
     * Returns the resolved DNS addresses in list order, or null when nothing has been resolved. A
     * null entry leaves a null slot in the array.
     */
    public String[] getDnsAddresses() {
        String[] addresses = null;
        ServerList dnsServers = getListByType(TYPE_DNS_USE);
        if (dnsServers != null && dnsServers.size() > 0) {
            addresses = new String[dnsServers.size()];
            for (int i = 0; i < dnsServers.size(); i++) {
                ServerEntry entry = (ServerEntry) dnsServers.get(i);
                if (entry != null) {
                    addresses[i] = entry.getAddress();
                }
            }
        }
        return addresses;
    }

    /**
     * Prefers the service's own network policy. Without a service it builds a fresh NetworkState
     * from the UI context, and it returns null when neither exists.
     */
    public NetworkState getNetworkInfo() {
        NetworkState state = null;
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            CommunicationManager commManager = service.getCommunicationManager();
            state = commManager.getNetworkPolicy();
        } else {
            UiManager ui = MiddlewareProxy.getUiManager();
            if (ui != null) {
                Context appCtx = ui.getContext();
                state = new NetworkState(appCtx);
            }
        }
        return state;
    }

    /**
     * Reads the entry at serverIndex, the next position, and stamps that index onto it. An empty
     * list is rebuilt first. An out-of-range index gives null, and any exception is printed and
     * also gives null.
     */
    public ServerEntry getCurrentServer() {
        ServerEntry result = null;
        try {
            LogUtil.warn(TAG, "serverIndex=" + serverIndex + "\n" + serverList.toString());
            if (serverList == null || serverList.size() <= 0) {
                LogUtil.debug("sendlog", "ServerManager serverList empty");
                rebuildServerList();
                LogUtil.debug("sendlog", "serverIndex=" + serverIndex + "," + serverList.toString());
            }
            if (serverList != null && serverList.size() > 0) {
                if (serverIndex >= 0 && serverIndex < serverList.size()) {
                    result = (ServerEntry) serverList.get(serverIndex);
                    if (result != null) {
                        result.setIndex(serverIndex);
                    }
                }
            } else {
                LogUtil.debug("sendlog", "Error serverIndex=" + serverIndex + "," + serverList.toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public ServerList getServerList() {
        return serverList;
    }

    /**
     * Chooses the VIP or DNS hostname list by the user's sid and resolves each hostname in turn.
     * Because the same dnsAddresses object is cleared and refilled on every success,
     * dnsResolvedList ends up holding the addresses of the last hostname that resolved. Failed
     * hostnames only send MSG_DNS_FAILED.
     */
    public synchronized void refreshDnsServers() {
        ServerList dnsAddresses = new ServerList();
        // This local shadows the field of the same name; the dnsList field is not touched here.
        ServerList dnsList = null;
        if (HexinUtils.isUserVIP(MiddlewareProxy.getSidFromLocal())) {
            dnsList = getListByType(TYPE_VIP);
        } else {
            dnsList = getListByType(TYPE_DNS);
        }
        if (dnsList != null) {
            for (int i = 0; i < dnsList.size(); i++) {
                ServerEntry dnsEntry = (ServerEntry) dnsList.get(i);
                String hostname = dnsEntry.getAddress();
                CommunicationService service = CommunicationService.getInstance();
                if (service != null) {
                    CommunicationManager commManager = service.getCommunicationManager();
                    if (commManager != null) {
                        commManager.handleSessionEvent(
                                (Session) null,
                                MSG_RESOLVE_START);
                        // When the network type has changed, the JVM address cache is turned off
                        // so the lookup does not return addresses cached on the previous network.
                        if (commManager.getCurrentNetworkType() != commManager.getPrevNetworkType()) {
                            disableDnsCache();
                        }
                    }
                }
                String[] resolvedIps = resolveDns(hostname);
                if (resolvedIps != null && resolvedIps.length > 0) {
                    dnsAddresses.clear();
                    for (int idx = 0; idx < resolvedIps.length; idx++) {
                        // Every resolved address inherits name, port, vip flag and server type
                        // from its hostname entry. It is tagged TYPE_DNS_USE, which
                        // isCurrentPreferred counts as preferred.
                        ServerEntry resolvedEntry = new ServerEntry(
                                dnsEntry.getName(),
                                resolvedIps[idx],
                                dnsEntry.getPort(),
                                dnsEntry.isVip(),
                                TYPE_DNS_USE,
                                dnsEntry.getServerType());
                        dnsAddresses.add(resolvedEntry);
                    }
                    LogUtil.verbose(TAG, "dns=" + hostname + ",shuffle_before=" + dnsAddresses.toString());
                    keepOrder(dnsAddresses);
                    LogUtil.verbose(TAG, "dns=" + hostname + ",shuffle_after=" + dnsAddresses.toString());
                    dnsResolvedList = dnsAddresses;
                    if (service != null) {
                        CommunicationManager comm = service.getCommunicationManager();
                        if (comm != null) {
                            comm.handleSessionEvent((Session) null, MSG_DNS_OK);
                        }
                    }
                } else {
                    if (service != null) {
                        CommunicationManager comm = service.getCommunicationManager();
                        if (comm != null) {
                            comm.handleSessionEvent((Session) null, MSG_DNS_FAILED);
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when the entry at lastServerIndex is vip and its net type is TYPE_CBAS, TYPE_VIP
     * or TYPE_DNS_USE. A missing entry gives false.
     */
    public boolean isCurrentPreferred() {
        ServerEntry current = null;
        if (serverList != null && lastServerIndex >= 0 && lastServerIndex < serverList.size()) {
            current = (ServerEntry) serverList.get(lastServerIndex);
        }
        if (current == null) {
            return false;
        }
        if (current.isVip()) {
            if (current.getNetType() == TYPE_CBAS
                    || current.getNetType() == TYPE_VIP
                    || current.getNetType() == TYPE_DNS_USE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves to the next CBAS entry. Once it passes the end of cbasServerList, getCbasServer
     * returns null until resetCbasIndex.
     */
    public void incrementCbasIndex() {
        LogUtil.debug(TAG, "removeServer: cbasIndex=" + cbasIndex);
        cbasIndex++;
    }

    /**
     * Persists serverIndex before moving on, so the stored value is the server now in use. For
     * example, serverIndex 2 stores 2 and leaves lastServerIndex 2 and serverIndex 3. The index
     * never wraps; past the end, getCurrentServer returns null.
     */
    public void advanceServerIndex() {
        SharedPrefsUtil.putInt(
                CommunicationService.getInstance(),
                "_sp_sever_index_record",
                "sever_index",
                serverIndex);
        lastServerIndex = serverIndex;
        serverIndex = lastServerIndex + 1;
    }

    /**
     * Restarts from index 0 and rebuilds serverList from the current lists and user selection.
     */
    public void resetServerList() {
        setRandomIndex(false);
        rebuildServerList();
        LogUtil.warn(TAG, "reset serverIndex=" + serverIndex + "\n" + serverList.toString());
    }

    /**
     * The entry in use must be captured before clearAllLists empties serverList. Afterwards
     * serverList holds only the static carrier entries until the next rebuild.
     */
    public void prepareServerSwitch() {
        usePending = true;
        pendingServer = getServerAt(lastServerIndex);
        clearAllLists();
        loadStaticAddresses();
    }

    public void resetCbasIndex() {
        cbasIndex = 0;
    }

    /**
     * Sets each cache TTL property to 0 unless it already reads "0".
     */
    public void disableDnsCache() {
        if (System.getProperty("networkaddress.cache.ttl") == null
                || !System.getProperty("networkaddress.cache.ttl").equals("0")) {
            System.setProperty("networkaddress.cache.ttl", "0");
        }
        if (System.getProperty("networkaddress.cache.negative.ttl") == null
                || !System.getProperty("networkaddress.cache.negative.ttl").equals("0")) {
            System.setProperty("networkaddress.cache.negative.ttl", "0");
        }
    }

    /**
     * Turns each <server> element into a ServerEntry. Entries with server_type 1 go to
     * cbasServerList, and all others are routed by their net attribute through addStaticServer.
     * Any exception calls fallbackToDefaults, and entries added before the failure stay in the
     * lists. A missing tcp_port or net attribute throws NumberFormatException and takes that path.
     */
    private void parseServerXml(InputStream input) {
        LogUtil.debug(TAG, "parseXml in=" + input);
        try {
            String cachedXml = SharedPrefsUtil.getString(
                    CommunicationService.getInstance(),
                    "mast_server_list",
                    "mast_server_list_key");
            // A cached server list takes precedence over the given stream.
            if (!TextUtils.isEmpty(cachedXml)) {
                // The cached text replaces the stream that was passed in, which is closed here.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // From here on the cached text is parsed, and the finally block closes this stream
                // instead.
                input = new ByteArrayInputStream(cachedXml.getBytes("UTF-8"));
            }
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            for (int eventType = parser.getEventType();
                 eventType != XmlPullParser.END_DOCUMENT;
                 eventType = parser.next()) {
                String tag = parser.getName();
                if (eventType == XmlPullParser.START_TAG && "server".equals(tag)) {
                    String serverName = parser.getAttributeValue(null, "name");
                    String serverIp = parser.getAttributeValue(null, "ip");
                    int tcpPort = Integer.parseInt(parser.getAttributeValue(null, "tcp_port"));
                    boolean isVip = Boolean.parseBoolean(parser.getAttributeValue(null, "vip"));
                    int netType = Integer.parseInt(parser.getAttributeValue(null, "net"));
                    String typeStr = parser.getAttributeValue(null, "server_type");
                    // A server_type that HexinUtils.isNumerical rejects, including a missing one,
                    // counts as TYPE_NONE.
                    int serverType = HexinUtils.isNumerical(typeStr) ? Integer.parseInt(typeStr) : TYPE_NONE;
                    ServerEntry entry = new ServerEntry(serverName, serverIp, tcpPort, isVip, netType, serverType);
                    LogUtil.info(TAG, "parseStaticAddr: " + entry.toString());
                    if (serverType == 1) {
                        if (!cbasServerList.contains(entry)) {
                            cbasServerList.add(entry);
                        }
                    } else {
                        addStaticServer(netType, entry);
                    }
                }
            }
        } catch (XmlPullParserException e) {
            fallbackToDefaults();
            e.printStackTrace();
            LogUtil.warn(TAG, "parse XmlPullParserException 1 " + e.getMessage());
        } catch (IOException e) {
            fallbackToDefaults();
            e.printStackTrace();
            LogUtil.warn(TAG, "parse IOException 2 " + e.getMessage());
        } catch (Exception e) {
            fallbackToDefaults();
            e.printStackTrace();
            LogUtil.warn(TAG, "parse Exception 3 " + e.getMessage());
        } finally {
            // Closes whichever stream was parsed. This runs after any fallback, which opens and
            // closes its own stream.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.warn(TAG, "parse Exception 4 " + e.getMessage());
                }
            }
        }
        LogUtil.debug(TAG, "cmccList=" + cmccList.toString()
                + "\ntelecomList=" + telecomList.toString()
                + "\nunicomList=" + unicomList.toString()
                + "\ndnsList=" + dnsList.toString()
                + "\nunknownList=" + unknownList.toString()
                + "\nserverList=" + serverList.toString());
    }

    /**
     * Returns the manager's own list objects, not copies, so a caller that edits the result edits
     * the manager's state. For example, 8 gives dnsResolvedList. Codes with no case give null.
     */
    private ServerList getListByType(int type) {
        switch (type) {
            case TYPE_DNS:
                return dnsList;
            case TYPE_CMCC:
                return cmccList;
            case TYPE_TELECOM:
                return telecomList;
            case TYPE_UNICOM:
                return unicomList;
            case TYPE_VIP:
                return vipList;
            case TYPE_CBAS:
                return cbasList;
            case TYPE_DNS_USE:
                return dnsResolvedList;
            case TYPE_LOCAL:
                return localList;
            case TYPE_UNKNOWN:
                return unknownList;
            default:
                return null;
        }
    }

    /**
     * A network type other than 7, including the -1 used when no state is available, adds one
     * telecom server followed by all static servers. Type 7 with a non-zero carrier strategy adds
     * that carrier's servers followed by the static servers. Type 7 with strategy 0 adds nothing.
     */
    private void fillCarrierServers(ServerList targetList) {
        NetworkState networkState = getNetworkInfo();
        int carrierId = -1;
        int carrierStrategy = 0;
        if (networkState != null) {
            carrierId = networkState.getType();
            carrierStrategy = networkState.getCarrierType();
        }
        if (carrierId != 7) {
            // Picks one telecom entry: at random when there are several, the only one when there
            // is one. Since the static servers also include telecom entries,
            // removeDuplicateServers later leaves the picked one in first place.
            ServerList telecomServers = selectServers(TYPE_NONE, 1, getListByType(TYPE_TELECOM));
            if (telecomServers != null && telecomServers.size() == 1) {
                copyServers(telecomServers, targetList);
                // This clears the copy returned by selectServers; telecomList itself is untouched.
                telecomServers.clear();
            }
            ServerList staticCopy = new ServerList(staticServerList.size());
            copyServers(staticServerList, staticCopy);
            keepOrder(staticCopy);
            copyServers(staticCopy, targetList);
            staticCopy.clear();
        } else if (carrierStrategy != 0) {
            ServerList carrierServers = getListByType(carrierStrategy);
            ServerList sortedCarrier = new ServerList(carrierServers.size());
            copyServers(carrierServers, sortedCarrier);
            keepOrder(sortedCarrier);
            copyServers(sortedCarrier, targetList);
            sortedCarrier.clear();
            ServerList sortedStatic = new ServerList(staticServerList.size());
            copyServers(staticServerList, sortedStatic);
            keepOrder(sortedStatic);
            copyServers(sortedStatic, targetList);
            sortedStatic.clear();
        }
    }

    /**
     * Sets only the next position; lastServerIndex is unchanged.
     */
    public void setNextIndex(int index) {
        serverIndex = index;
    }

    /**
     * Equals lastServerIndex after advanceServerIndex or saveServerIndex, and is -1 when
     * serverIndex is 0.
     */
    public int getPreviousIndex() {
        return serverIndex - 1;
    }

    /**
     * For a carrier type it reparses the XML and uses only that carrier's servers. For TYPE_VIP it
     * uses the resolved addresses, or cbasList when nothing is resolved. Both branches restart at
     * index 0. Any other type leaves serverList empty, so the next getCurrentServer or getServerAt
     * rebuilds it.
     */
    public synchronized void switchServerType(int type) {
        ServerList updatedList = new ServerList();
        ServerList carrierList = new ServerList();
        if (type == TYPE_CMCC || type == TYPE_UNICOM || type == TYPE_TELECOM) {
            setRandomIndex(false);
            addServersOfType(carrierList, type);
            keepOrder(carrierList);
            copyServers(carrierList, updatedList);
        } else if (type == TYPE_VIP) {
            setRandomIndex(false);
            if (dnsResolvedList.size() > 0) {
                copyServers(dnsResolvedList, updatedList);
            } else {
                copyServers(cbasList, updatedList);
            }
        } else if (type == SERVER_TYPE_RESET) {
            resetServerList();
        }
        serverList = updatedList;
    }

    /**
     * Draws count distinct indices in [0, size) by rejection sampling. For example, count 2 and
     * size 5 can give {3, 0}. This requires count <= size; selectServers only calls it with count
     * below size. A size of 0 or less gives null.
     */
    private int[] pickRandomIndices(int count, int size) {
        if (size <= 0) {
            return null;
        }
        boolean[] flags = new boolean[size];
        int[] indices = new int[count];
        Random rng = new Random();
        for (int i = 0; i < count; i++) {
            int candidate;
            boolean used = false;
            do {
                candidate = rng.nextInt(size);
                if (!flags[candidate]) {
                    used = true;
                }
            } while (!used);
            flags[candidate] = true;
            indices[i] = candidate;
        }
        return indices;
    }

    private void addServersOfType(ServerList targetList, int type) {
        CommunicationService service = CommunicationService.getInstance();
        if (service == null) {
            return;
        }
        InputStream xmlContent = ConfigFileReader.openFile(
                service, "address.xml");
        // Reparsing first refreshes the typed lists. Entries already present are not added twice,
        // because addStaticServer checks before inserting.
        parseServerXml(xmlContent);
        ServerList sourceList = getListByType(type);
        if (sourceList != null && sourceList.size() > 0) {
            int total = sourceList.size();
            for (int i = 0; i < total; i++) {
                Object entry = sourceList.get(i);
                // A null target sends the entries straight into serverList.
                if (targetList == null) {
                    serverList.add(entry);
                } else {
                    targetList.add(entry);
                }
            }
        } else {
            LogUtil.debug(TAG, "addServerToServerList list empty netType=" + type);
            LogUtil.debug(TAG, "cmccList=" + cmccList.toString()
                    + "\ntelecomList=" + telecomList.toString()
                    + "\nunicomList=" + unicomList.toString()
                    + "\ndnsList=" + dnsList.toString()
                    + "\nunknownList=" + unknownList.toString()
                    + "\nserverList=" + targetList.toString());
        }
    }

    /**
     * Files the entry under its net type, skipping entries the list already contains. CMCC, unicom
     * and telecom entries are also collected in staticServerList in parse order.
     */
    private void addStaticServer(int carrierId, ServerEntry entry) {
        switch (carrierId) {
            case TYPE_CMCC:
                if (!cmccList.contains(entry)) {
                    cmccList.add(entry);
                }
                break;
            case TYPE_UNICOM:
                if (!unicomList.contains(entry)) {
                    unicomList.add(entry);
                }
                break;
            case TYPE_TELECOM:
                if (!telecomList.contains(entry)) {
                    telecomList.add(entry);
                }
                break;
            case TYPE_DNS:
                if (!dnsList.contains(entry)) {
                    dnsList.add(entry);
                }
                break;
            case TYPE_CBAS:
                if (!cbasList.contains(entry)) {
                    cbasList.add(entry);
                }
                break;
            case TYPE_VIP:
                if (!vipList.contains(entry)) {
                    vipList.add(entry);
                }
                break;
            default:
                if (!unknownList.contains(entry)) {
                    unknownList.add(entry);
                }
                break;
        }
        if ((carrierId == TYPE_CMCC || carrierId == TYPE_UNICOM || carrierId == TYPE_TELECOM)
                && !staticServerList.contains(entry)) {
            staticServerList.add(entry);
        }
        LogUtil.warn(TAG, "initStaticServerlists net=" + carrierId + ", server=" + entry.toString());
    }

    /**
     * Returns the entry captured by prepareServerSwitch exactly once. After that it returns the
     * entry at lastServerIndex, or null when that index is out of range.
     */
    public ServerEntry getActiveServer() {
        if (usePending && pendingServer != null) {
            usePending = false;
            return pendingServer;
        }
        if (serverList != null && lastServerIndex >= 0 && lastServerIndex < serverList.size()) {
            return (ServerEntry) serverList.get(lastServerIndex);
        }
        return null;
    }

    /**
     * Order matters: the dynamic record and DNS addresses must be loaded before rebuildServerList
     * reads them. Index precedence, from highest to lowest: a jh_get_specify_address value other
     * than 10000; a server whose net type matches netType, when jh_get_specify_address_from_phone
     * is 10000 and netType is 1-3; a random index when shuffle is set and qsid is not "53";
     * otherwise serverIdx.
     */
    public void init(int type, int netType, int serverIdx, boolean shuffle) {
        serverIndex = serverIdx;
        cbasIndex = 0;
        carrierType = type;
        regionType = netType;
        loadDynamicServer();
        refreshDnsServers();
        rebuildServerList();
        FunctionConfig functionConfig = MiddlewareProxy.getFunctionManager();
        boolean matchFound = false;
        if (functionConfig != null
                && functionConfig.getFunctionValue("jh_get_specify_address_from_phone", 0) == 10000
                && (netType == TYPE_CMCC || netType == TYPE_UNICOM || netType == TYPE_TELECOM)) {
            for (int i = 0; i < serverList.size(); i++) {
                ServerEntry entry = (ServerEntry) serverList.get(i);
                if (entry.getNetType() == netType) {
                    serverIndex = i;
                    matchFound = true;
                    break;
                }
            }
        }
        // A server matched by net type is not replaced by a random one.
        boolean useRandom = !matchFound && shuffle;
        // 10000 is the default, and a value still at 10000 leaves serverIndex as chosen above.
        int specifiedIndex = 10000;
        if (functionConfig != null) {
            specifiedIndex = functionConfig.getFunctionValue("jh_get_specify_address", 10000);
        }
        String qsid = null;
        UiManager uiMgr = MiddlewareProxy.getUiManager();
        if (uiMgr != null) {
            Context uiContext = uiMgr.getContext();
            UserInfoReader userReader = new UserInfoReader(uiContext);
            qsid = userReader.getValue("qsid");
        }
        boolean isQsid53 = "53".equals(qsid);
        if (useRandom && !isQsid53) {
            setRandomIndex(useRandom);
        }
        if (specifiedIndex != 10000) {
            serverIndex = specifiedIndex;
        }
    }

    /**
     * Only type 2 looks at the region. For example, (2, 3) gives "tele_server", while (1, 3) and
     * (2, 9) both give "unknown_server".
     */
    private String buildServerName(int type, int region) {
        StringBuffer sb = new StringBuffer();
        switch (type) {
            case 2:
                switch (region) {
                    case 1:
                        sb.append("cmcc_server");
                        break;
                    case 2:
                        sb.append("unicom_server");
                        break;
                    case 3:
                        sb.append("tele_server");
                        break;
                    default:
                        sb.append("unknown_server");
                        break;
                }
                break;
            case 1:
            case 0:
            default:
                sb.append("unknown_server");
                break;
        }
        return sb.toString();
    }

    /**
     * Unlike getCurrentServer, an empty list here also triggers a DNS refresh before the rebuild,
     * and the returned entry is not stamped with its index.
     */
    public ServerEntry getServerAt(int index) {
        LogUtil.warn(TAG, "serverIndex=" + index + "\n" + serverList.toString());
        if (serverList == null || serverList.size() <= 0) {
            LogUtil.debug("sendlog", "ServerManager serverList empty");
            refreshDnsServers();
            rebuildServerList();
            LogUtil.debug("sendlog", "serverIndex=" + index + "," + serverList.toString());
        }
        if (serverList != null && serverList.size() > 0) {
            if (index >= 0 && index < serverList.size()) {
                return (ServerEntry) serverList.get(index);
            }
            return null;
        } else {
            LogUtil.debug("sendlog", "Error serverIndex=" + index + "," + serverList.toString());
            return null;
        }
    }

    private void fillListForType(ServerList targetList, int type) {
        ServerList typeList = new ServerList();
        // Type 0 takes the telecom servers.
        if (type == TYPE_NONE) {
            addServersOfType(typeList, TYPE_TELECOM);
        } else {
            addServersOfType(typeList, type);
        }
        keepOrder(typeList);
        copyServers(typeList, targetList);
    }

    /**
     * Appends in order without checking for duplicates. A null list on either side makes it a
     * no-op.
     */
    public void copyServers(ServerList source, ServerList dest) {
        if (source == null || dest == null) {
            return;
        }
        for (int i = 0; i < source.size(); i++) {
            Object entry = source.get(i);
            dest.add(entry);
        }
    }

    /**
     * Keeps the first occurrence of each entry by equals. The inner loop runs backwards, so
     * removing index j does not shift entries still to be checked. For example, [A, B, A, C, B]
     * becomes [A, B, C].
     */
    public void removeDuplicateServers(ServerList list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i <= list.size() - 2; i++) {
            ServerEntry first = (ServerEntry) list.get(i);
            for (int j = list.size() - 1; j > i; j--) {
                ServerEntry second = (ServerEntry) list.get(j);
                if (second.equals(first)) {
                    list.removeAt(j);
                }
            }
        }
    }

    /**
     * The candidates are every source entry for TYPE_NONE, only the entries whose net type differs
     * from preferredType for a carrier type, and none for any other type. When count covers all
     * candidates, the candidate list itself is returned; otherwise count distinct entries are
     * picked at random. For example, three candidates and count 1 give one random entry.
     */
    public ServerList selectServers(int preferredType, int count, ServerList source) {
        ServerList excluded = new ServerList();
        if (count < 1 || source == null) {
            return excluded;
        }
        if (preferredType == TYPE_NONE) {
            for (int i = 0; i < source.size(); i++) {
                excluded.add(source.get(i));
            }
        } else if (preferredType == TYPE_CMCC || preferredType == TYPE_UNICOM || preferredType == TYPE_TELECOM) {
            for (int i = 0; i < source.size(); i++) {
                ServerEntry entry = (ServerEntry) source.get(i);
                if (entry.getNetType() != preferredType) {
                    excluded.add(entry);
                }
            }
        }
        if (excluded.size() == 0) {
            return excluded;
        }
        keepOrder(excluded);
        ServerList result = new ServerList(count);
        if (count >= excluded.size()) {
            result = excluded;
        } else {
            int[] indices = pickRandomIndices(count, excluded.size());
            for (int i = 0; i < count; i++) {
                result.add(excluded.get(indices[i]));
            }
        }
        return result;
    }

    public static void swapServers(ServerList list, int idxA, int idxB) {
        // Precondition: both indices are non-negative; only the upper bound is checked. Entries
        // are moved by index.
        if (list == null || idxA == idxB || list.size() == 0) {
            return;
        }
        if (idxA >= list.size() || idxB >= list.size()) {
            return;
        }
        Object first = list.get(idxA);
        Object second = list.get(idxB);
        list.removeAt(idxA);
        list.insertAt(second, idxA);
        list.removeAt(idxB);
        list.insertAt(first, idxB);
    }

    /**
     * Replaces cbasServerList with one non-vip entry of server type 1, or with an empty list when
     * the address is null or empty. cbasIndex is not reset here.
     */
    public void setCbasServer(String address, int port) {
        ServerList cbasList = new ServerList();
        if (address != null && address.length() > 0) {
            ServerEntry entry = new ServerEntry("cbas", address, port, false, ServerManager.TYPE_NONE, 1);
            cbasList.add(entry);
        }
        cbasServerList = cbasList;
    }

    /**
     * Returns null once cbasIndex reaches the list size.
     */
    public ServerEntry getCbasServer() {
        if (cbasServerList != null
                && cbasServerList.size() > 0
                && cbasServerList.size() > cbasIndex) {
            return (ServerEntry) cbasServerList.get(cbasIndex);
        }
        return null;
    }

    /**
     * Returns the first match, checking CMCC, then unicom, then telecom. A null ip or an address
     * in none of them gives TYPE_NONE.
     */
    public int findCarrierOfAddress(String ip) {
        for (int i = 0; i < cmccList.size(); i++) {
            if (ip != null && ip.equals(((ServerEntry) cmccList.get(i)).getAddress())) {
                return TYPE_CMCC;
            }
        }
        for (int i = 0; i < unicomList.size(); i++) {
            if (ip != null && ip.equals(((ServerEntry) unicomList.get(i)).getAddress())) {
                return TYPE_UNICOM;
            }
        }
        for (int i = 0; i < telecomList.size(); i++) {
            if (ip != null && ip.equals(((ServerEntry) telecomList.get(i)).getAddress())) {
                return TYPE_TELECOM;
            }
        }
        return TYPE_NONE;
    }

    /**
     * false, or a null list, gives index 0. true picks a uniform index below the list size, and
     * leaves the index unchanged when the list is empty.
     */
    public void setRandomIndex(boolean useRandom) {
        if (serverList == null || !useRandom) {
            serverIndex = 0;
        } else {
            int size = serverList.size();
            if (size > 0) {
                Random random = new Random();
                serverIndex = random.nextInt(size);
            }
        }
    }

    // Leaves the list order unchanged.
    public static void keepOrder(ServerList list) {
    }

    /**
     * The fixed name required by NamedComponent.
     */
    @Override
    public String getName() {
        return "ServerManager";
    }
}
