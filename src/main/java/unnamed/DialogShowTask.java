package unnamed;

/**
 * 显示支付宝 SDK 对话框的任务类。
 * <p>
 * 该类实现了 {@link Runnable} 接口。在运行时，它会检查对话框是否为空，
 * 如为空则创建对话框并设置其可取消状态，然后在对话框未显示时尝试显示它。
 */
public final class DialogShowTask implements Runnable {

    // 持有对话框的 SDK 对象
    public final com.alipay.sdk.widget.a owner;

    /**
     * 构造函数，用于创建 DialogShowTask 实例。
     *
     * @param dialog 持有要显示的对话框的 SDK 对象
     */
    public DialogShowTask(com.alipay.sdk.widget.a dialog) {
        this.owner = dialog;
    }

    /**
     * 执行显示对话框的操作，必要时先创建对话框。
     */
    @Override
    public final void run() {
        // 检查对话框是否为空
        if (com.alipay.sdk.widget.a.c(this.owner) == null) {
            // 如果对话框为空，则创建对话框
            com.alipay.sdk.widget.a.a(owner, owner.new a_2(com.alipay.sdk.widget.a.a(owner)));
            // 设置对话框的可取消状态
            com.alipay.sdk.widget.a.c(owner).setCancelable(com.alipay.sdk.widget.a.d(owner));
        }
        // Any exception from the check or the show is swallowed, so running this task never
        // throws, and it shows only when not already showing.
        try {
            // 检查对话框是否已经显示
            if (!com.alipay.sdk.widget.a.c(this.owner).isShowing()) {
                // 如果对话框未显示，则显示它
                com.alipay.sdk.widget.a.c(this.owner).show();
            }
        } catch (Exception e) {
            // 捕获异常（静默失败）
        }
    }
}
