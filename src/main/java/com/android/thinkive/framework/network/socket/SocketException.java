/*
 * Checked exception for socket errors that can carry an ExceptionType category and a numeric
 * response code alongside the usual message and cause.
 */
package com.android.thinkive.framework.network.socket;

/**
 * 网络连接异常
 */


public class SocketException extends Exception {
    /**
     * 错误类型
     */
    public ExceptionType mExceptionType;
    /**
     * 错误码
     */
    public int responseCode = -1;

    public SocketException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Only the constructor that takes an ExceptionType sets this, so exceptions built any other
     * way return null here.
     */
    public ExceptionType getExceptionType() {
        return mExceptionType;
    }

    /**
     * Returns -1 unless setResponseCode was called.
     */
    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public SocketException(String detailMessage, ExceptionType exceptionType) {
        super(detailMessage);
        mExceptionType = exceptionType;
    }

    public SocketException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SocketException(Throwable throwable) {
        super(throwable);
    }

    /**
     * 错误类型枚举
     */
    public enum ExceptionType {
        DATA,//数据异常
        NETWORK, //网络异常
        IO, //IO异常
        DEFAULT,
        VERIFY_CERTIFICATE //证书校验异常
    }
}
