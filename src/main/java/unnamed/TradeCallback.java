package unnamed;

public interface TradeCallback {
    
	/**
	 * 请求下一页.
	 * @param nextpage
	 */
    void requestNextPage(int nextpage);
    
    /**
     * 通知选中的列.
     * @param hexinId
     */
    void notifySelectColumn(int hexinId);
    
    /**
     * 对话框按钮点击后的回调.
     * @param isEvent
     * @param flag 用于区分按钮事件来源.
     */
    void notifyDialogClick(boolean isEvent, int flag);
    
    /**
     * 处理“帮助”请求的回调.
     * @param uiMessage
     */
    void requestHelp(UiMessage uiMessage);
};
