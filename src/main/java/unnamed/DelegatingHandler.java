package unnamed;

public class DelegatingHandler extends ObservableUpdater {
    public UpdateHandler delegate;

    /**
     * 构造函数
     * @param handler 更新事件处理器接口
     */
    public DelegatingHandler(UpdateHandler handler) {
        delegate = handler;
    }

    /**
     * 处理更新事件
     * @param event 更新事件
     * @param state 更新状态
     */
    @Override
    public void handleUpdate(ObservableSubject event, UpdateArg state) {
        // With a null delegate, updates are dropped; otherwise they are passed on unchanged.
        if (delegate != null) {
            delegate.onUpdate(event, state);
        }
    }
}
