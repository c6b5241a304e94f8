package unnamed;

/**
 * A page View as the frame drives it: shown, hidden, removed, locked, and given its parameter.
 * A page overrides only the callbacks it acts on.
 */
public interface PageComponent
{
    default void lock()
    {
    }

    default void unlock()
    {
    }

    default void onForeground()
    {
    }

    default void onBackground()
    {
    }

    default void onRemove()
    {
    }

    default void onActivity()
    {
    }

    default void parseRuntimeParam(ActionData param)
    {
    }

    default void onPageFinishInflate()
    {
    }

    default int OnNotifyProcess(String caption)
    {
        return 0;
    }
}
