package unnamed;

/**
 * A page View as the frame drives it: shown, hidden, removed, locked, and given its parameter.
 */
public interface PageComponent
{
    void lock();

    void unlock();

    void onForeground();

    void onBackground();

    void onRemove();

    void onActivity();

    void parseRuntimeParam(ActionData param);

    void onPageFinishInflate();

    int OnNotifyProcess(String caption);
}
