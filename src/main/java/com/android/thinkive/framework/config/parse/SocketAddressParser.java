/*
 * Reads a socket address XML resource into a SocketAddressBean that holds one AddressConfigBean
 * per server element, each with its address list and one randomly chosen priority address. While
 * parsing, a server with a refServer attribute has a copy of the update entry under its own name
 * registered under the ref id in the attached ServerAddressUpdateParser. After the whole document
 * is read, each entry whose name matches an update entry gets its addresses rebuilt from that
 * entry's sites. Lookup methods then search the parsed list by name or by priority address. Call
 * setServerAddressUpdateParser before parseXml, or both the ref and replacement steps are skipped.
 */
package com.android.thinkive.framework.config.parse;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.config.SocketAddressBean;
import com.android.thinkive.framework.site.ServerAddressBean;
import com.android.thinkive.framework.site.ServerSiteBean;
import com.android.thinkive.framework.speed.RouteStrategyFactory;
import com.android.thinkive.framework.util.FormatUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.RandomUtil;
import com.android.thinkive.framework.util.ResourceUtil;
import com.android.thinkive.framework.util.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Socket地址解析器
 */
public class SocketAddressParser implements IParse {

    /**
     * Used to resolve the XML resource id and open its parser.
     */
    public Context mContext;
    /**
     * Created in the constructor, so it is not null after construction; its server list is only
     * set when parseXml reaches the closing servers tag.
     */
    public SocketAddressBean mSocketAddressBean;
    /**
     * Optional source of update sites; when null, refServer and replaceSite return at once.
     */
    public ServerAddressUpdateParser serverAddressUpdateParser;

    public SocketAddressParser(Context context) {
        this.mContext = context;
        mSocketAddressBean = new SocketAddressBean();
    }

    /**
     * 转换站点
     */
    private void refServer(String serverAddressUpdateId, String refServerId){
        // Without an update parser, no ref copy can be made.
        if (serverAddressUpdateParser == null) return;
        // The update entry is looked up by the current server's own name, not by the ref id.
        ServerAddressBean serverAddressUpdateBean = serverAddressUpdateParser.getServerAddressUpdateBean(serverAddressUpdateId);
        if (serverAddressUpdateBean != null && !TextUtils.isEmpty(refServerId)){
            ServerAddressBean refServerSite = new ServerAddressBean();
            // The ref flag makes replaceSite build addresses from push ports instead of ports.
            refServerSite.setRefServerType(true);
            refServerSite.setServerId(refServerId);
            refServerSite.setDescription(serverAddressUpdateBean.getDescription());
            // ArrayList.clone is shallow, so the new list shares the same ServerSiteBean objects
            // with the source entry.
            refServerSite.setServerSiteBeans((ArrayList<ServerSiteBean>) serverAddressUpdateBean.getServerSiteBeans().clone());
            // Stored under the ref id, so a later server named with that id is replaced from this
            // copy in replaceSite.
            serverAddressUpdateParser.putRefServer(refServerId, refServerSite);
        }
    }


    /**
     * 站点替换
     */
    private void replaceSite() {
        if (serverAddressUpdateParser == null)
            return;
        // This is the list set at the closing servers tag, and entries in it are changed in place.
        ArrayList<AddressConfigBean> configBeans = mSocketAddressBean.getServerList();
        for (AddressConfigBean addressConfigBean : configBeans) {
            if (addressConfigBean.getName() != null) {
                // Only entries whose name equals an update entry id are replaced; the others keep
                // the addresses read from XML.
                ServerAddressBean serverAddressUpdateBean = serverAddressUpdateParser.getServerAddressUpdateBean(addressConfigBean.getName());
                if (serverAddressUpdateBean != null) {
                    StringBuilder serverSite = new StringBuilder();
                    ArrayList<ServerSiteBean> serverSiteBeans = serverAddressUpdateBean.getServerSiteBeans();
                    boolean isRefServerType = serverAddressUpdateBean.isRefServerType();
                    // Sites are joined as ip:port separated by "|", with no trailing separator.
                    // For example, two sites hostA:8080 and hostB:9090 give
                    // "hostA:8080|hostB:9090"; a ref entry uses each push port in place of the
                    // port.
                    for (int i = 0; i < serverSiteBeans.size(); i++) {
                        ServerSiteBean bean = serverSiteBeans.get(i);
                        serverSite.append(bean.getIp()).append(":");
                        if (isRefServerType){
                            serverSite.append(bean.getPushPort());
                        }else {
                            serverSite.append(bean.getPort());
                        }
                        if (i < serverSiteBeans.size() - 1) {
                            serverSite.append("|");
                        }
                    }
                    String siteListStr = serverSite.toString();
                    // The joined string goes through the same FormatUtil.getAddressList helper
                    // that parseXml applies to the value attribute, so replaced entries have the
                    // same shape as parsed ones.
                    ArrayList<String> addressList = FormatUtil.getAddressList(siteListStr);
                    addressConfigBean.setValue(addressList);
                    if (addressList != null && addressList.size() > 0){
                        // A random index within the list size picks the priority address, which
                        // spreads clients across the sites.
                        int random = RandomUtil.getRandom(addressList.size());
                        addressConfigBean.setPriorityValue(addressList.get(random));
                    }else if (addressList.size() == 1){
                        addressConfigBean.setPriorityValue(addressList.get(0));
                    }
                }
            }
        }
        // Logs the whole list after replacement, including entries that were not changed.
        Logger.d("更新替换Socket服务器地址：", configBeans);
    }

    /**
     * 获得地址配置
     *
     * @return 返回地址配置
     */
    public ArrayList<AddressConfigBean> getAddressConfig() {
        // Returns the live list held by the bean, not a copy; it is null until a servers element
        // has been fully parsed.
        ArrayList<AddressConfigBean> serverConfigList = mSocketAddressBean.getServerList();
        return serverConfigList;
    }

    /**
     * 获得地址配置
     */
    public AddressConfigBean getAddressConfigBean(String name) {
        if (mSocketAddressBean != null) {
            if (mSocketAddressBean.getServerList() != null) {
                for (AddressConfigBean addressConfigBean : mSocketAddressBean.getServerList()) {
                    // The first entry with an equal name wins, so a duplicate name later in the
                    // XML is never returned.
                    if (addressConfigBean.getName().equals(name)) {
                        return addressConfigBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获得地址配置
     */
    public String getAddressConfigValue(String name) {
        if (mSocketAddressBean != null) {
            if (mSocketAddressBean.getServerList() != null) {
                for (AddressConfigBean addressConfigBean : mSocketAddressBean.getServerList()) {
                    if (addressConfigBean.getName().equals(name)) {
                        // Returns the priority address chosen at parse or replacement time, not
                        // the full address list.
                        return addressConfigBean.getPriorityValue();
                    }
                }
            }
        }
        // Returns an empty string when nothing matches, while getAddressConfigBean returns null in
        // that case.
        return "";
    }

    /**
     * 获得Socket地址配置
     *
     * @return 返回Socket地址配置
     */
    public SocketAddressBean getSocketAddressBean() {
        return mSocketAddressBean;
    }

    /**
     * 获得地址更新地址
     *
     * @return 返回网络地址更新地址
     */
    public String getUpdateUrl() {
        // Defaults to an empty string.
        String url = "";
        if(mSocketAddressBean!=null){
            url = mSocketAddressBean.getUpdateUrl();
        }
        return url;
    }

    /**
     * 获得Socket地址配置名称
     *
     * @param url 网络请求地址
     * @return 返回Socket地址配置名称
     */
    public String getUrlName(String url) {
        if (mSocketAddressBean != null) {
            ArrayList<AddressConfigBean> serverConfigList = mSocketAddressBean.getServerList();
            if (serverConfigList != null) {
                for (AddressConfigBean configBean : serverConfigList) {
                    // This is a substring test on the priority address only. The name of the first
                    // entry whose chosen address contains url is returned, or null if none does.
                    if (configBean.getPriorityValue().contains(url)) {
                        return configBean.getName();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 解析配置文件
     */
    @Override
    public void parseXml(String path) {
        // The resource name comes from the system config key socket-address-xml and falls back to
        // socket_address; the path argument is not consulted.
        String fileNamePath = ConfigManager.getInstance().getSystemConfigValue("socket-address-xml");
        if (TextUtils.isEmpty(fileNamePath)) {
            fileNamePath = "socket_address";
        }
        // The name is resolved as a resource of type xml; a result of zero or less means no such
        // resource, and parsing stops.
        int id = ResourceUtil.getResourceID(mContext, "xml",
                fileNamePath);
        if (id <= 0) {
            Log.d("can't find socket_address.xml file in xml dir!!!,return");
            return;
        }

        XmlResourceParser xmlResourceParser = mContext.getResources().getXml(id);
        AddressConfigBean addressConfigBean = null;
        ArrayList<AddressConfigBean> addressConfigBeans = null;
        try {
            int eventType = xmlResourceParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String startTagName = xmlResourceParser.getName();
                        // A servers tag starts a fresh list and reads the top-level attributes
                        // that every server shares.
                        if (startTagName.equals("servers")) {
                            addressConfigBeans = new ArrayList<>();
                            mSocketAddressBean.setUpdateUrlName(xmlResourceParser.getAttributeValue(null, "updateUrlName"));
                            mSocketAddressBean.setUpdateUrl(xmlResourceParser.getAttributeValue(null, "updateUrl"));
                            mSocketAddressBean.setSpeedUrl(xmlResourceParser.getAttributeValue(null, "speedUrl"));
                            mSocketAddressBean.setDescription(xmlResourceParser.getAttributeValue(null, "description"));
                            String speedTime = xmlResourceParser.getAttributeValue(null, "speedTime");
                            try{
                                // A missing or non-numeric speedTime makes parseInt throw, and the
                                // catch sets 1000.
                                int time = Integer.parseInt(speedTime);
                                mSocketAddressBean.setSpeedTime(time);
                            }catch (Exception e){
                                mSocketAddressBean.setSpeedTime(1000);
                            }
                        } else if (startTagName.equals("server")) {
                            // Each server tag makes a new bean filled only from the opening tag's
                            // attributes; the bean is added to the list at the matching end tag.
                            addressConfigBean = new AddressConfigBean();
                            addressConfigBean.setName(xmlResourceParser.getAttributeValue(null, "name"));
                            addressConfigBean.setRoute(Boolean.parseBoolean(xmlResourceParser.getAttributeValue(null, "route")));
                            addressConfigBean.setDescription(xmlResourceParser.getAttributeValue(null, "description"));
                            addressConfigBean.setLbMode(xmlResourceParser.getAttributeValue(null, "lbMode"));
                            addressConfigBean.setLbModeDescription(xmlResourceParser.getAttributeValue(null, "lbModeDescription"));
                            addressConfigBean.setVityifyMode(xmlResourceParser.getAttributeValue(null, "vityifyMode"));
                            addressConfigBean.setVityifyModeDescription(xmlResourceParser.getAttributeValue(null, "vModeDescription"));
                            // Builds the routing strategy object from the routeStrategy attribute
                            // text.
                            addressConfigBean.setRouter(RouteStrategyFactory.createRouteStrategy(xmlResourceParser.getAttributeValue(null, "routeStrategy")));
                            addressConfigBean.setClientCerPath(xmlResourceParser.getAttributeValue(null, "clientCerPath"));
                            addressConfigBean.setServerCerPath(xmlResourceParser.getAttributeValue(null, "serverCerPath"));
                            addressConfigBean.setRsaPrivatePath(xmlResourceParser.getAttributeValue(null, "rsaPrivatePath"));
                            addressConfigBean.setDomainList(FormatUtil.getAddressList(xmlResourceParser.getAttributeValue(null, "domain")));
                            ArrayList<String> addressList = FormatUtil.getAddressList(xmlResourceParser.getAttributeValue(null, "value"));
                            addressConfigBean.setValue(addressList);
                            // As in replaceSite, one address from the value attribute is picked at
                            // random as the priority address.
                            if (addressList!=null && addressList.size() > 0){
                                int random = RandomUtil.getRandom(addressList.size());
                                addressConfigBean.setPriorityValue(addressList.get(random));
                            }else if (addressList.size() == 1){
                                addressConfigBean.setPriorityValue(addressList.get(0));
                            }

                            //配置文件中初始化地址的临时配置
                            String refServerName = xmlResourceParser.getAttributeValue(null, "refServer");
                            addressConfigBean.setRefServerName(refServerName);
                            // This needs the update parser already attached, because the ref copy
                            // is made here while parsing rather than afterwards.
                            refServer(addressConfigBean.getName(), addressConfigBean.getRefServerName());

                            addressConfigBean.setSocketType(xmlResourceParser.getAttributeValue(null, "socketType"));
                            // The speed url comes from the enclosing servers tag, which has
                            // already been read because it opens before its servers.
                            String speedPath = mSocketAddressBean.getSpeedUrl();
                            addressConfigBean.setSpeedPath(speedPath);
                            // Valid addresses start empty for each entry.
                            addressConfigBean.setValidValue(new ArrayList<String>());
                            addressConfigBean.setFunctionConfig(xmlResourceParser.getAttributeValue(null, "functionConfig"));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String endTagName = xmlResourceParser.getName();
                        if (endTagName.equals("server")) {
                            // A server end tag appends the bean built at its start tag.
                            addressConfigBeans.add(addressConfigBean);
                        } else if (endTagName.equals("servers")) {
                            // The list is published to the bean only when servers closes.
                            mSocketAddressBean.setServerList(addressConfigBeans);
                        }
                        break;
                    default:
                        break;
                }
                // Advances to the next pull-parser event; the loop ends at END_DOCUMENT.
                eventType = xmlResourceParser.next();
            }
            // Runs only after the document is read without an exception, so update sites override
            // addresses taken from the XML.
            replaceSite();
        } catch (XmlPullParserException e) {
            // Parse and IO errors are printed and not rethrown; replaceSite is then skipped and
            // the server list may be unset.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The resource parser is closed on every path out of the try.
            xmlResourceParser.close();
        }
    }


    /**
     * Must be called before parseXml for refServer and replaceSite to take effect.
     */
    public void setServerAddressUpdateParser(ServerAddressUpdateParser serverAddressUpdateParser) {
        this.serverAddressUpdateParser = serverAddressUpdateParser;
    }

    /**
     * This parser holds no resources of its own, so release has nothing to free.
     */
    @Override
    public void release() {
    }
}
