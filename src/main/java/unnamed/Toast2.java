package unnamed;

/**
 * A toast that can be shown and cancelled: the system's (ToastUtil.makeText) or the app's own
 * window toast (CenterToast).
 */
public interface Toast2
{
    void show();

    void cancel();

    void setGravity(int gravity);

    void setShowDuration(int duration);

    void setCustomView(android.view.View view);

    void forceShow();
}
