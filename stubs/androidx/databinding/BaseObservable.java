// Stand-in for the androidx data-binding runtime (only databinding-common is served here): an
// Observable that tells its callbacks of a changed property (0 = all of them).
package androidx.databinding;

public class BaseObservable implements Observable
{
    private transient CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks;

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback)
    {
        if (callbacks == null)
        {
            callbacks = new CallbackRegistry<>(new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>()
            {
                @Override
                public void onNotifyCallback(OnPropertyChangedCallback callback, Observable sender, int propertyId, Void arg)
                {
                    callback.onPropertyChanged(sender, propertyId);
                }
            });
        }
        callbacks.add(callback);
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback)
    {
        if (callbacks != null)
        {
            callbacks.remove(callback);
        }
    }

    public void notifyChange()
    {
        notifyPropertyChanged(0);
    }

    public void notifyPropertyChanged(int fieldId)
    {
        CallbackRegistry<OnPropertyChangedCallback, Observable, Void> registry;
        synchronized (this)
        {
            registry = callbacks;
        }
        if (registry != null)
        {
            registry.notifyCallbacks(this, fieldId, null);
        }
    }
}
