/*
 * Turns a push server's JSON into a message object that the rest of the app reads through the
 * PushMessage2 interface. parse fills the fields from matching JSON keys, and the getters hand
 * those values back unchanged. The only values the object works out itself are isNotified and the
 * result that callers set later. toString writes the message back to JSON.
 */
package com.evtanix.push.optimize;

import com.google.gson.Gson;

import unnamed.PushMessage2;

/**
 * A message from the push server, read from its JSON; a message with a title is shown as a
 * notification unless it passes through to the app only.
 */
public class PushMessage implements PushMessage2
{
    private int messageType;
    private int notifyType;
    /**
     * Gson builds the object through the implicit no-arg constructor, so this stays true when the
     * JSON has no "arrived" key.
     */
    private boolean arrived = true;
    private int result;
    private String title;
    private String description;
    private String extension;
    private String contentView;
    private int notifyId;
    private String msgId;
    private String topic;
    private String category;
    private String content;
    private String alias;
    private String userAccount;
    private boolean passThrough;
    private String createTime;
    private String column;
    private String columnName;
    private String stockCode;
    private String messageTypeStr;

    /**
     * JSON keys are matched to these field names. Keys with no matching field are ignored, and
     * missing keys leave the field at its default (0, null, false, or true for arrived).
     */
    public static PushMessage parse(String json)
    {
        return new Gson().fromJson(json, PushMessage.class);
    }

    @Override
    public int getMessageType()
    {
        return messageType;
    }

    @Override
    public int getNotifyType()
    {
        return notifyType;
    }

    @Override
    public boolean isArrivedMessage()
    {
        return arrived;
    }

    /**
     * This is the only setter. The result is not read from the server's meaning but set by the
     * caller after parsing, and toString includes it.
     */
    @Override
    public void setResult(int result)
    {
        this.result = result;
    }

    @Override
    public String getTitle()
    {
        return title;
    }

    @Override
    public String getDescription()
    {
        return description;
    }

    @Override
    public String getExtension()
    {
        return extension;
    }

    @Override
    public String getContentView()
    {
        return contentView;
    }

    @Override
    public int getNotifyId()
    {
        return notifyId;
    }

    @Override
    public String getMsgId()
    {
        return msgId;
    }

    /**
     * Returns the same field as getMsgId.
     */
    @Override
    public String getMessageId()
    {
        return msgId;
    }

    @Override
    public String getTopic()
    {
        return topic;
    }

    @Override
    public String getCategory()
    {
        return category;
    }

    @Override
    public int getResult()
    {
        return result;
    }

    @Override
    public String getContent()
    {
        return content;
    }

    @Override
    public boolean isNotified()
    {
        // For example, title "Alert" with passThrough false gives true. Any pass-through message,
        // or a message with no title, gives false.
        return !passThrough && title != null;
    }

    @Override
    public String getAlias()
    {
        return alias;
    }

    @Override
    public String getUserAccount()
    {
        return userAccount;
    }

    @Override
    public PushMessage toMessage()
    {
        return this;
    }

    @Override
    public String toString()
    {
        // Writes every field as JSON, including a result set after parsing.
        return new Gson().toJson(this);
    }

    @Override
    public boolean isPassThrough()
    {
        return passThrough;
    }

    @Override
    public String getCreatTime()
    {
        return createTime;
    }

    @Override
    public String getColumn()
    {
        return column;
    }

    @Override
    public String getColumnName()
    {
        return columnName;
    }

    @Override
    public String getStockCode()
    {
        return stockCode;
    }

    @Override
    public String getMessageTypeStr()
    {
        return messageTypeStr;
    }
}
