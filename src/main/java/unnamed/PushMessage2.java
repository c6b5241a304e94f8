/*
 * Declares what a push message exposes: notification title, description, content and ids, routing
 * fields such as topic, category, alias and user account, stock and column fields, a settable
 * result code, and conversion to the push library's PushMessage type.
 */
package unnamed;

import com.evtanix.push.optimize.PushMessage;

public interface PushMessage2 {

    int getMessageType();

    int getNotifyType();

    boolean isArrivedMessage();

    /**
     * 设置结果
     */
    void setResult(int result);

    /**
     * 获取标题
     */
    String getTitle();

    /**
     * 获取描述
     */
    String getDescription();

    /**
     * 获取扩展
     */
    String getExtension();

    String getContentView();

    /**
     * 通知id值
     */
    int getNotifyId();

    /**
     * 获取消息id
     */
    String getMsgId();

    /**
     * Declared apart from getMsgId; implementations must supply both.
     */
    String getMessageId();

    String getTopic();

    String getCategory();

    /**
     * 返回结果码
     */
    int getResult();

    /**
     * 获取msg内容
     */
    String getContent();

    /**
     * 是否应该通知notify
     */
    boolean isNotified();

    String getAlias();

    String getUserAccount();

    PushMessage toMessage();

    @Override
    public String toString();

    public boolean isPassThrough();

    public String getCreatTime();

    public String getColumn();

    public String getColumnName();

    public String getStockCode();

    public String getMessageTypeStr();
}
