/*
 * Request holder for socket calls that extends RequestBean with a response listener, timeout,
 * quotation packet type, connection type and socket address, all reached through plain getters and
 * setters. The copy constructor lifts the shared RequestBean settings from an existing request,
 * after which the caller fills in the socket-specific fields.
 */
package com.android.thinkive.framework.network.socket;

import com.android.thinkive.framework.network.RequestBean;

/**
 * 请求对象：用于存储请求信息
 */


public class SocketRequestBean extends RequestBean {

    public SocketResponseListener listener; //响应回调
    public int timeOut; //超时时间
    public QuotationPacketType quotationPacketType; //行情包类型
    public SocketType socketType; //连接方式
    public String urlAddress;//socket地址

    /**
     * Leaves every field at its default: null references and a timeout of 0.
     */
    public SocketRequestBean() {
    }

    public SocketResponseListener getListener() {
        return listener;
    }

    public QuotationPacketType getQuotationPacketType() {
        return quotationPacketType;
    }

    public SocketType getSocketType() {
        return socketType;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public String getUrlAddress() {
        return urlAddress;
    }

    public void setListener(SocketResponseListener listener) {
        this.listener = listener;
    }

    public void setQuotationPacketType(QuotationPacketType quotationPacketType) {
        this.quotationPacketType = quotationPacketType;
    }

    public void setSocketType(SocketType socketType) {
        this.socketType = socketType;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setUrlAddress(String urlAddress) {
        this.urlAddress = urlAddress;
    }

    /**
     * Copies ten base settings through the setters. listener, timeOut, quotationPacketType,
     * socketType and urlAddress are not copied and start as null or 0, so they must be set
     * afterwards before the request is used.
     */
    public SocketRequestBean(RequestBean requestBase) {
        this.setCacheTimeout(requestBase.getCacheTimeout());
        this.setParam(requestBase.getParam());
        this.setCacheType(requestBase.getCacheType());
        this.setSequence(requestBase.getSequence());
        this.setProtocolType(requestBase.getProtocolType());
        this.setUrlName(requestBase.getUrlName());
        this.setShouldCache(requestBase.shouldCache());
        this.setCacheKey(requestBase.getCacheKey());
        this.setStartTime(requestBase.getStartTime());
        this.setHeader(requestBase.getHeader());
    }
}
