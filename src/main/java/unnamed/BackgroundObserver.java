package unnamed;

/**
 * The page told when the app goes to the background (one at a time: the page shown).
 */
public class BackgroundObserver
{
    public interface Listener
    {
        void onBackground();
    }

    private static final BackgroundObserver instance = new BackgroundObserver();
    private Listener listener;

    public static BackgroundObserver getInstance()
    {
        return instance;
    }

    public void addListener(Listener listener)
    {
        this.listener = listener;
    }

    public void removeListener()
    {
        listener = null;
    }

    /** The app went to the background. */
    public void notifyBackground()
    {
        if (listener != null)
        {
            listener.onBackground();
        }
    }
}
