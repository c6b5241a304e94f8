/*
 * Keeps the ordered list of news servers a client connects to, plus a cursor into it. parseXml
 * fills per-network lists from the address_news.xml config, and loadDnsServers resolves DNS or VIP
 * host names into a dynamic list of IP entries. rebuildServerList merges user-selected, dynamic,
 * special, static and default servers into serverList and drops repeated addresses. Callers read
 * getCurrentServer, advance with moveToNextServer and restart with reset, reloadServers or
 * switchNetType; only the rebuild, DNS load and type switch are synchronized, not the index
 * updates. A separate cbas list has its own cursor.
 */
package unnamed;

import android.content.Context;
import android.util.Xml;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.util.HexinUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class NewsServerManager implements NamedComponent {

    public static final String TAG = "NewsServerManager";

    /**
     * Codes passed to the communication manager through handleSessionEvent; loadDnsServers sends
     * STATUS_NO_SERVER when a DNS name resolves to nothing and STATUS_SERVER_READY when it
     * resolves.
     */
    public static final int STATUS_NO_SERVER = 12;
    public static final int STATUS_SERVER_ERROR = 13;
    //服务器列表准备完成
    public static final int STATUS_SERVER_READY = 14;

    /**
     * Net type codes read from the config's net attribute and used as keys by getListByType and
     * addStaticServer; NET_UNICOM_ID shares the value 2 with NET_UNICOM and is what getNetTypeOf
     * returns for unicom addresses.
     */
    public static final int NET_UNKNOWN = 0;
    public static final int NET_CMCC = 1;
    public static final int NET_UNICOM = 2;
    public static final int NET_UNICOM_ID = 2;
    public static final int NET_TELECOM = 3;

    /**
     * NET_TYPE_DYNAMIC tags entries built from DNS results; NET_TYPE_RESET is only a switchNetType
     * command and is excluded as a user-selected type in rebuildServerList.
     */
    public static final int NET_DNS = 4;
    public static final int NET_VIP = 6;
    public static final int NET_SPECIAL = 7;
    public static final int NET_TYPE_DYNAMIC = 8;
    public static final int NET_TYPE_RESET = 100;

    public static final int SERVER_TYPE_DEFAULT = 0;

    /**
     * Same 4000 ms as the local join timeout in resolveHost.
     */
    public static final long DNS_TIMEOUT_MS = 4000L;

    /**
     * Active ordered list served by getCurrentServer; rebuildServerList and switchNetType replace
     * it with a new list rather than editing it in place.
     */
    public ServerList serverList = new ServerList();

    /**
     * Cursor into serverList; it can run past the end, after which getCurrentServer returns null
     * until an index reset.
     */
    public int serverIndex;

    /**
     * Set by moveToNextServer to the index just left; read by getPreviousServer and
     * isPreviousServerVip.
     */
    public int previousServerIndex;

    /**
     * Per-type lists filled from the config by addStaticServer; no method in this class clears
     * them, so they persist across rebuilds.
     */
    public ServerList cmccList = new ServerList();

    public ServerList unicomList = new ServerList();

    public ServerList telecomList = new ServerList();

    public ServerList dnsList = new ServerList();

    public ServerList unknownList = new ServerList();

    public ServerList cbasList = new ServerList();

    public ServerList vipList = new ServerList();

    public ServerList specialList = new ServerList();

    /**
     * Replaced by loadDnsServers on a successful resolution; its entries carry NET_TYPE_DYNAMIC.
     */
    public ServerList dynamicList = new ServerList();

    /**
     * Every CMCC, UNICOM and TELECOM entry from the config, appended as shuffled copies after
     * preferred servers.
     */
    public ServerList staticServerList = new ServerList();

    /**
     * Cursor into cbasList; advanced by removeCbasServer and reset only by resetCbasIndex or
     * reloadServers.
     */
    public int cbasIndex;

    public NewsServerManager() {
        LogUtil.info(TAG, "NewsServerManager constructor " + this);
    }

    /**
     * Runs a DnsLookupTask on a new thread from the shared executor's thread factory and waits at
     * most 4000 ms, then returns whatever result the task holds; join does not stop a thread that
     * is still running. Any exception, including an interrupted join, is printed and yields null.
     */
    private String[] resolveHost(String host) {
        String[] result = null;
        try {
            int timeoutMillis = 4000;
            final DnsLookupTask task = new DnsLookupTask(host);
            Thread thread = ThreadPool.getExecutor().getThreadFactory().newThread(task);
            thread.start();
            thread.join(timeoutMillis);
            result = task.getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Swaps each position with a random position in [0, size); null lists and lists of size 0 or 1
     * are left alone. It reorders the list passed in, so callers shuffle copies when a source list
     * must keep its order.
     */
    public static void shuffle(ServerList serverList) {
        if (serverList != null && serverList.size() > 1) {
            int size = serverList.size();
            for (int i = 0; i < size; i++) {
                swapServers(serverList, i, (int) (Math.random() * (double) size));
            }
        }
    }

    /**
     * Result order: servers of the user-selected net type first, skipped for -1, NET_TYPE_RESET
     * and NET_VIP. VIP users then get the dynamic list, or a shuffled copy of the special list,
     * followed by default servers. Others get the dynamic list plus shuffled static servers, or
     * only default servers when no DNS result exists. Duplicate addresses are then removed keeping
     * the first occurrence, so earlier groups win.
     */
    private synchronized void rebuildServerList() {
        ServerList newList = new ServerList();
        String sessionId = MiddlewareProxy.getSidFromLocal();
        int netType = MiddlewareProxy.getUserSelectedServerType();

        if (netType != -1 && netType != NET_TYPE_RESET && netType != NET_VIP) {
            addServersOfNetType(newList, netType);
        }

        if (HexinUtils.isUserVIP(sessionId)) {
            if (dynamicList.size() > 0) {
                copyServers(dynamicList, newList);
            } else {
                ServerList source = getListByType(NET_SPECIAL);
                ServerList dynamicCopy = new ServerList(source.size());
                copyServers(source, dynamicCopy);
                // Shuffling a copy keeps specialList in config order, which switchNetType relies
                // on when it copies that list unshuffled.
                shuffle(dynamicCopy);
                copyServers(dynamicCopy, newList);
            }

            addDefaultServers(newList);
        } else {
            if (dynamicList.size() > 0) {
                copyServers(dynamicList, newList);
                ServerList staticCopy = new ServerList(staticServerList.size());
                copyServers(staticServerList, staticCopy);
                shuffle(staticCopy);
                copyServers(staticCopy, newList);
            } else {
                addDefaultServers(newList);
            }
        }

        removeDuplicateServers(newList);
        serverList = newList;
    }

    /**
     * Appends to the existing lists, so calling it again adds every configured server a second
     * time; addDefaultServersOfType only parses when the four main lists are all empty.
     */
    public void loadConfig(Context context) {
        LogUtil.warn(TAG, "loadConfig context =" + context);
        InputStream is = ConfigFileReader.openStream(context, "address_news.xml");
        parseXml(is);
    }

    /**
     * Returns null rather than an empty array when the dynamic list is empty; a null entry leaves
     * a null slot at its index.
     */
    public String[] getDynamicServerAddresses() {
        ServerList list = getListByType(NET_TYPE_DYNAMIC);
        String[] ret = null;
        if (list != null && list.size() > 0) {
            ret = new String[list.size()];
            for (int i = 0; i < list.size(); ++i) {
                ServerEntry entry = (ServerEntry) list.get(i);
                if (entry != null) {
                    ret[i] = entry.getAddress();
                }
            }
        }
        return ret;
    }

    /**
     * Prefers the live communication manager's network policy. Without the service it builds a
     * NetworkState from the UI manager's context, and it returns null when neither exists.
     */
    public NetworkState getNetworkState() {
        CommunicationService service = CommunicationService.getInstance();
        NetworkState oldState = null;
        if (service != null) {
            oldState = service.getCommunicationManager().getNetworkPolicy();
        } else {
            UiManager uiManager = MiddlewareProxy.getUiManager();
            if (uiManager != null) {
                oldState = new NetworkState(uiManager.getContext());
            }
        }
        return oldState;
    }

    /**
     * Rebuilds lazily when serverList is empty, then returns the entry at serverIndex with that
     * index stamped on it; an out-of-range index or any exception gives null. Example: with three
     * servers, three moveToNextServer calls leave serverIndex at 3 and this returns null.
     */
    public ServerEntry getCurrentServer() {
        ServerEntry server = null;
        try {
            LogUtil.warn(TAG, "serverIndex=" + serverIndex + "\n" + serverList.toString());
            if (serverList == null || serverList.size() <= 0) {
                LogUtil.info("sendlog", "NewsServerManager serverList empty");
                rebuildServerList();
                LogUtil.info("sendlog", "serverIndex=" + serverIndex + "," + serverList.toString());
            }

            if (serverList == null || serverList.size() <= 0) {
                LogUtil.info("sendlog", "Error serverIndex=" + serverIndex + "," + serverList.toString());
                return null;
            }

            if (serverIndex < 0 || serverIndex >= serverList.size()) {
                server = null;
            } else {
                server = (ServerEntry) serverList.get(serverIndex);
                if (server != null) {
                    server.setIndex(serverIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return server;
    }

    public ServerList getServerList() {
        return serverList;
    }

    /**
     * Resets both cursors and re-resolves DNS names before rebuilding, so the rebuild sees the
     * fresh dynamic list; the DNS step blocks up to 4000 ms per name.
     */
    public void reloadServers() {
        serverIndex = 0;
        cbasIndex = 0;
        loadDnsServers();
        rebuildServerList();
    }

    /**
     * Resolves every entry of the VIP list for VIP users, or of the DNS list otherwise, and
     * reports each outcome to the communication manager when the service exists.
     */
    public synchronized void loadDnsServers() {
        ServerList newDnsList = new ServerList();
        String sessionId = MiddlewareProxy.getSidFromLocal();

        ServerList dnsSource;

        if (HexinUtils.isUserVIP(sessionId)) {
            dnsSource = getListByType(NET_VIP);
        } else {
            dnsSource = getListByType(NET_DNS);
        }

        if (dnsSource != null) {
            for (int i = 0; i < dnsSource.size(); i++) {
                ServerEntry dnsEntry = (ServerEntry) dnsSource.get(i);
                String dnsName = dnsEntry.getAddress();
                CommunicationManager communicationManager;
                CommunicationService service = CommunicationService.getInstance();
                if (service != null) {
                    communicationManager = service.getCommunicationManager();
                    if (communicationManager != null) {
                        // Event code 2 is sent before each lookup. When the current network type
                        // differs from the previous one, the address-cache TTL properties are
                        // zeroed before resolving.
                        communicationManager.handleSessionEvent((Session) null, 2);
                        if (communicationManager.getNetworkType() != communicationManager.getPrevNetworkType()) {
                            disableDnsCache();
                        }
                    }
                }

                String[] ips = resolveHost(dnsName);

                if (ips != null && ips.length > 0) {
                    // newDnsList is one object reused for every name, and dynamicList points at it
                    // after the first success, so each later success clears and refills the same
                    // list and the last name that resolves wins. Example: names A and B resolving
                    // to 2 and 3 addresses leave 3 entries; if B fails, A's 2 remain.
                    newDnsList.clear();

                    for (int j = 0; j < ips.length; j++) {
                        String ipAddress = ips[j];
                        // Each address keeps the name, port, vip flag and server type of its DNS
                        // entry but is tagged NET_TYPE_DYNAMIC, which isPreviousServerVip counts
                        // as a VIP type.
                        ServerEntry newEntry = new ServerEntry(dnsEntry.getName(), ipAddress, dnsEntry.getPort(),
                                dnsEntry.isVip(), NET_TYPE_DYNAMIC, dnsEntry.getServerType());
                        newDnsList.add(newEntry);
                    }

                    LogUtil.trace(TAG, "dns=" + dnsName + ",shuffle_before=" + newDnsList.toString());
                    shuffle(newDnsList);
                    LogUtil.trace(TAG, "dns=" + dnsName + ",shuffle_after=" + newDnsList.toString());

                    dynamicList = newDnsList;
                    if (service != null) {
                        communicationManager = service.getCommunicationManager();
                        if (communicationManager != null) {
                            communicationManager.handleSessionEvent((Session) null, STATUS_SERVER_READY);
                        }
                    }
                } else if (service != null) {
                    communicationManager = service.getCommunicationManager();
                    if (communicationManager != null) {
                        communicationManager.handleSessionEvent((Session) null, STATUS_NO_SERVER);
                    }
                }
            }
        }
    }

    /**
     * True only when the previous entry has its vip flag set and its net type is NET_SPECIAL,
     * NET_VIP (6) or NET_TYPE_DYNAMIC (8); a null serverList or an out-of-range
     * previousServerIndex gives false.
     */
    public boolean isPreviousServerVip() {
        ServerEntry server = null;

        if (serverList != null) {
            if (previousServerIndex >= 0 && previousServerIndex < serverList.size()) {
                server = (ServerEntry) serverList.get(previousServerIndex);
            }
        }

        if (server == null) {
            return false;
        }

        boolean isVip = server.isVip();
        int netType = server.getNetType();

        if (isVip && (netType == NET_SPECIAL || netType == 6 || netType == 8)) {
            return true;
        }
        return false;
    }

    /**
     * Nothing is removed from cbasList; moving the cursor past the last entry makes getCbasServer
     * return null.
     */
    public void removeCbasServer() {
        LogUtil.info(TAG, "removeServer: cbasIndex=" + cbasIndex);
        cbasIndex++;
    }

    /**
     * No bounds check here; getCurrentServer returns null once the index overruns the list.
     */
    public void moveToNextServer() {
        previousServerIndex = serverIndex;
        serverIndex++;
    }

    /**
     * Only serverIndex is reset; previousServerIndex and cbasIndex keep their values, and
     * dynamicList is not re-resolved.
     */
    public void reset() {
        serverIndex = 0;
        rebuildServerList();
        LogUtil.warn(TAG, "reset serverIndex=" + serverIndex + "\n" + serverList.toString());
    }

    public void resetServerIndex() {
        serverIndex = 0;
    }

    public void resetCbasIndex() {
        cbasIndex = 0;
    }

    /**
     * Writes "0" to both address-cache TTL system properties, only when the current value differs.
     */
    public void disableDnsCache() {
        if (System.getProperty("networkaddress.cache.ttl") == null || !System.getProperty("networkaddress.cache.ttl").equals("0")) {
            System.setProperty("networkaddress.cache.ttl", "0");
        }

        if (System.getProperty("networkaddress.cache.negative.ttl") == null || !System.getProperty("networkaddress.cache.negative.ttl").equals("0")) {
            System.setProperty("networkaddress.cache.negative.ttl", "0");
        }

    }

    /**
     * Each server tag becomes one ServerEntry, with defaults for missing attributes: port 9528,
     * vip false, net NET_UNKNOWN and server_type 0. A non-numeric tcp_port, net or server_type
     * throws NumberFormatException, which the generic catch logs; parsing stops, and entries read
     * so far stay. The stream is closed in finally either way.
     */
    private void parseXml(InputStream in) {
        LogUtil.info(TAG, "parseXml in=" + in);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");

            int event = parser.getEventType();
            String startTag;
            while (event != XmlPullParser.END_DOCUMENT) {
                // getName gives null for non-tag events, which the "server".equals check
                // tolerates.
                startTag = parser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if ("server".equals(startTag)) {
                            String strName = parser.getAttributeValue(null, "name");
                            String strIP = parser.getAttributeValue(null, "ip");
                            String tmpStr = parser.getAttributeValue(null, "tcp_port");
                            int tcpPort = (tmpStr == null) ? 9528 : Integer.parseInt(tmpStr);
                            tmpStr = parser.getAttributeValue(null, "vip");
                            boolean vip = (tmpStr == null) ? false : Boolean.parseBoolean(tmpStr);
                            tmpStr = parser.getAttributeValue(null, "net");
                            int netType = (tmpStr == null) ? NET_UNKNOWN : Integer.parseInt(tmpStr);
                            tmpStr = parser.getAttributeValue(null, "server_type");
                            int serverType = (tmpStr == null) ? SERVER_TYPE_DEFAULT : Integer.parseInt(tmpStr);
                            ServerEntry server = new ServerEntry(strName, strIP, tcpPort, vip, netType, serverType);
                            LogUtil.debug(TAG, "parseStaticAddr: " + server.toString());
                            // server_type 1 marks a cbas server
                            if (serverType == 1) {
                                cbasList.add(server);
                            } else {
                                addStaticServer(netType, server);
                            }
                        }
                        break;
                }
                event = parser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
            LogUtil.warn(TAG, "parse XmlPullParserException 1 " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.warn(TAG, "parse IOException 2 " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.warn(TAG, "parse Exception 3 " + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.warn(TAG, "parse Exception 4 " + e.getMessage());
                }
            }
        }

        LogUtil.info(TAG,
                "cmccList=" + cmccList.toString() + "\n"
                        + "telecomList=" + telecomList.toString() + "\n"
                        + "unicomList=" + unicomList.toString() + "\n"
                        + "dnsList=" + dnsList.toString() + "\n"
                        + "unknownList=" + unknownList.toString() + "\n"
                        + "serverList=" + serverList.toString());
    }

    /**
     * After moveToNextServer this equals previousServerIndex; right after an index reset it is -1.
     */
    public int getLastServerIndex() {
        return serverIndex - 1;
    }

    /**
     * For network state type 7, the subtype is used as a net type: shuffled servers of that type
     * are added, then shuffled static servers, and subtype 0 adds nothing. Any other state,
     * including a null one, adds one random telecom server followed by shuffled static servers.
     * Copies are shuffled so that the source lists keep their order.
     */
    private void addDefaultServers(ServerList list) {
        ServerList ret = null;
        NetworkState oldState = getNetworkState();
        int oldType = -1;
        int oldSubType = 0;
        if (oldState != null) {
            oldType = oldState.getType();
            oldSubType = oldState.getSubType();
        }
        if (oldType == 7) {
            if (oldSubType != 0) {
                ServerList netTypeList = getListByType(oldSubType);
                ServerList tmpList1 = new ServerList(netTypeList.size());
                copyServers(netTypeList, tmpList1);
                shuffle(tmpList1);
                copyServers(tmpList1, list);
                tmpList1.clear();

                ServerList staticServerCopy = new ServerList(staticServerList.size());
                copyServers(staticServerList, staticServerCopy);
                shuffle(staticServerCopy);
                copyServers(staticServerCopy, list);
                staticServerCopy.clear();
            }

        } else {
            ret = selectServers(NET_UNKNOWN, 1, getListByType(NET_TELECOM));
            // selectServers returns an empty list when telecomList is empty, so no telecom server
            // is added then.
            if (ret != null && ret.size() == 1) {
                copyServers(ret, list);
                ret.clear();
            }

            ServerList staticServerCopy = new ServerList(staticServerList.size());
            copyServers(staticServerList, staticServerCopy);
            shuffle(staticServerCopy);
            copyServers(staticServerCopy, list);
            staticServerCopy.clear();
        }
    }

    /**
     * Appends all servers of netType in list order without shuffling; callers shuffle afterwards.
     * Without a CommunicationService instance nothing is added, since that instance is also the
     * context for the lazy config parse.
     */
    private void addDefaultServersOfType(ServerList newList, int netType) {
        CommunicationService service = CommunicationService.getInstance();
        if (service == null) {
            return;
        }

        if (cmccList.size() == 0 && unicomList.size() == 0 && telecomList.size() == 0 && dnsList.size() == 0) {
            InputStream is = ConfigFileReader.openStream(service, "address_news.xml");
            parseXml(is);
        }

        ServerList list = getListByType(netType);

        if (list != null && list.size() > 0) {

            int count = list.size();

            for (int i = 0; i < count; i++) {
                newList.add(list.get(i));
            }

            LogUtil.debug(TAG, "addServerToServerList netType=" + netType + ", count=" + count + "\n" + newList.toString());
        } else {
            LogUtil.info(TAG, "addServerToServerList list empty netType=" + netType);
            LogUtil.info(TAG,
                    "cmccList=" + cmccList.toString() + "\n"
                            + "telecomList=" + telecomList.toString() + "\n"
                            + "unicomList=" + unicomList.toString() + "\n"
                            + "dnsList=" + dnsList.toString() + "\n"
                            + "unknownList=" + unknownList.toString() + "\n"
                            + "serverList=" + newList.toString());
        }
    }

    /**
     * NET_TYPE_RESET and any other unmapped type give null; NET_UNICOM_ID resolves like NET_UNICOM
     * since both are 2.
     */
    private ServerList getListByType(int nettype) {
        ServerList sl = null;
        switch (nettype) {
            case NET_CMCC:
                sl = cmccList;
                break;
            case NET_UNICOM:
                sl = unicomList;
                break;
            case NET_TELECOM:
                sl = telecomList;
                break;
            case NET_SPECIAL:
                sl = specialList;
                break;
            case NET_DNS:
                sl = dnsList;
                break;
            case NET_VIP:
                sl = vipList;
                break;
            case NET_TYPE_DYNAMIC:
                sl = dynamicList;
                break;
            case NET_UNKNOWN:
                sl = unknownList;
                break;
            default:
                sl = null;
                break;
        }
        return sl;
    }

    /**
     * Unrecognised net types fall into unknownList. Only CMCC, UNICOM and TELECOM entries are also
     * added to staticServerList, so one entry can sit in two lists.
     */
    private void addStaticServer(int netType, ServerEntry server) {
        switch (netType) {
            case NET_CMCC:
                cmccList.add(server);
                break;
            case NET_UNICOM:
                unicomList.add(server);
                break;
            case NET_TELECOM:
                telecomList.add(server);
                break;
            case NET_SPECIAL:
                specialList.add(server);
                break;
            case NET_DNS:
                dnsList.add(server);
                break;
            case NET_VIP:
                vipList.add(server);
                break;
            case NET_UNKNOWN:
            default:
                unknownList.add(server);
                break;
        }

        if (netType == NET_CMCC || netType == NET_UNICOM || netType == NET_TELECOM) {
            staticServerList.add(server);
        }

        LogUtil.warn(TAG, "initStaticServerlists net=" + netType + ", server=" + server.toString());
    }

    public ServerEntry getPreviousServer() {
        ServerEntry server = null;

        if (serverList != null) {
            if (previousServerIndex >= 0 && previousServerIndex < serverList.size()) {
                server = (ServerEntry) serverList.get(previousServerIndex);
            }
        }

        return server;
    }

    /**
     * CMCC, UNICOM and TELECOM give a shuffled list of that type's config servers. NET_VIP gives
     * the dynamic list, or the special list in config order when no DNS result exists. For
     * NET_TYPE_RESET, reset re-enters this held lock to rebuild, but the final assignment still
     * installs the empty newList, as it does for unknown types, so getCurrentServer rebuilds on
     * its next call.
     */
    public synchronized void switchNetType(int netType) {
        ServerList newList = new ServerList();
        ServerList tempServerList = new ServerList();

        switch (netType) {
            case NET_CMCC:
            case NET_UNICOM:
            case NET_TELECOM:
                resetServerIndex();
                addDefaultServersOfType(tempServerList, netType);
                shuffle(tempServerList);
                copyServers(tempServerList, newList);
                break;

            case NET_VIP:
                resetServerIndex();

                if (dynamicList.size() > 0) {
                    copyServers(dynamicList, newList);
                } else {
                    copyServers(specialList, newList);
                }
                break;

            case NET_TYPE_RESET:
                reset();
                break;

            default:
                break;
        }

        serverList = newList;
    }

    /**
     * NET_UNKNOWN is served from the telecom list.
     */
    private void addServersOfNetType(ServerList newList, int netType) {
        ServerList tempServerList = new ServerList();
        if (netType == NET_UNKNOWN) {
            addDefaultServersOfType(tempServerList, NET_TELECOM);
        } else {
            addDefaultServersOfType(tempServerList, netType);
        }
        shuffle(tempServerList);
        copyServers(tempServerList, newList);
    }

    /**
     * Appends to whatever target already holds; a null on either side does nothing.
     */
    public void copyServers(ServerList source, ServerList target) {
        if (source != null && target != null) {
            for (int i = 0; i < source.size(); i++) {
                target.add(source.get(i));
            }
        }
    }

    /**
     * Keeps the first entry for each address and removes later ones, scanning each tail from the
     * end so removals never shift indices still to be checked. Example: addresses A, B, A, C, B
     * become A, B, C.
     */
    public void removeDuplicateServers(ServerList list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i <= list.size() - 2; i++) {
                ServerEntry one = (ServerEntry) list.get(i);
                for (int j = list.size() - 1; j > i; j--) {
                    ServerEntry tmp = (ServerEntry) list.get(j);
                    if (tmp.getAddress().equals(one.getAddress())) {
                        list.removeAt(j);
                    }
                }
            }
        }
    }

    /**
     * exlude NET_UNKNOWN keeps every entry; CMCC, TELECOM or UNICOM drops entries of that type;
     * any other value yields an empty list. A num below 1 or a null source also gives an empty
     * list. When num covers the whole filtered list, that list is returned shuffled; otherwise num
     * distinct random entries are picked from it.
     */
    public ServerList selectServers(int exlude, int num,
                                    ServerList source) {
        ServerList fillteredList = new ServerList();
        ServerList subList = new ServerList();

        if (num < 1 || source == null) {
            return fillteredList;
        }

        switch (exlude) {
            case NET_UNKNOWN:
                for (int i = 0; i < source.size(); i++) {
                    fillteredList.add(source.get(i));
                }
                break;

            case NET_CMCC:
            case NET_TELECOM:
            case NET_UNICOM:
                for (int i = 0; i < source.size(); i++) {
                    ServerEntry server = (ServerEntry) source.get(i);
                    if (server.getNetType() != exlude) {
                        fillteredList.add(server);
                    }
                }
                break;

            default:
                break;
        }

        if (fillteredList.size() == 0) {
            return fillteredList;
        }

        shuffle(fillteredList);

        if (num >= fillteredList.size()) {
            subList = fillteredList;
        } else {
            subList = new ServerList(num);
            int[] randomIndexs = randomIndices(num, fillteredList.size());
            for (int i = 0; i < num; i++) {
                subList.add(fillteredList.get(randomIndexs[i]));
            }
        }

        return subList;
    }

    /**
     * Picks length distinct values in [0, range) by retrying values already taken. length must not
     * exceed range or the retry loop never ends; selectServers meets this by calling only when num
     * is smaller than the list size.
     */
    private int[] randomIndices(int length, int range) {
        if (range <= 0) {
            return null;
        }

        boolean[] bools = new boolean[range];
        int[] indices = new int[length];
        Random random = new Random();
        int index = 0;
        for (int i = 0; i < length; i++) {
            do {
                index = random.nextInt(range);
            } while (bools[index] == true);
            bools[index] = true;
            indices[i] = index;
        }

        return indices;
    }

    /**
     * Swaps by remove-and-insert: replacing slot i with serverJ keeps the size unchanged, so index
     * j still holds the original serverJ, which is then replaced by serverI. Equal indices, a null
     * or empty list, or an index at or past the size leave the list untouched.
     */
    public static void swapServers(ServerList list, int i, int j) {
        if (list == null || i == j || list.size() == 0 || i >= list.size()
                || j >= list.size()) {
            return;
        }

        Object serverI = list.get(i);
        Object serverJ = list.get(j);

        list.removeAt(i);

        list.insert(serverJ, i);
        list.removeAt(j);

        list.insert(serverI, j);
    }

    /**
     * Replaces cbasList with at most one entry of server_type 1, and a null or empty address
     * leaves it empty. cbasIndex is not reset here, so any index of 1 or more makes getCbasServer
     * return null for the single entry.
     */
    public void setCbasServer(String server, int port) {
        ServerList list = new ServerList();
        if (server != null && server.length() > 0) {
            ServerEntry entry = new ServerEntry("cbas", server, port, false,
                    NET_UNKNOWN, 1);
            list.add(entry);
        }
        cbasList = list;
    }

    public ServerEntry getCbasServer() {
        ServerEntry entry = null;
        if (cbasList != null && cbasList.size() > 0) {
            if (cbasList.size() > cbasIndex) {
                entry = (ServerEntry) cbasList.get(cbasIndex);
            }
        }
        return entry;
    }

    /**
     * Checks CMCC, then UNICOM, then TELECOM addresses by exact match, so an address in several
     * lists reports the first; a null or unmatched url gives NET_UNKNOWN, and dynamic entries are
     * never checked.
     */
    public int getNetTypeOf(String url) {
        for (int i = 0; i < cmccList.size(); i++) {
            if (url != null && url.equals(((ServerEntry) cmccList.get(i)).getAddress())) {
                return NET_CMCC;
            }
        }

        for (int i = 0; i < unicomList.size(); i++) {
            if (url != null
                    && url.equals(((ServerEntry) unicomList.get(i)).getAddress())) {
                return NET_UNICOM_ID;
            }
        }

        for (int i = 0; i < telecomList.size(); i++) {
            if (url != null
                    && url.equals(((ServerEntry) telecomList.get(i)).getAddress())) {
                return NET_TELECOM;
            }
        }

        return NET_UNKNOWN;
    }

    @Override
    public String getName() {
        return "NewsServerManager";
    }
}
