package unnamed;

import java.util.Observable;

/**
 * An Observable whose updates ObservableUpdater hands on.
 */
public class ObservableSubject extends Observable
{
    /** Tells the observers of an update. */
    public void notifyUpdate(UpdateArg arg)
    {
        setChanged();
        notifyObservers(arg);
    }
}
