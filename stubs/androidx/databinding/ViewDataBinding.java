// Stand-in for the androidx data-binding runtime (only databinding-common is served here): the
// binding of one layout's views. A binding sets its variables (setVariable), watches the
// observables it reads (updateRegistration) and writes their values into the views
// (executeBindings), again on the main thread after each change.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding extends BaseObservable
{
    protected final DataBindingComponent mBindingComponent;
    private final View root;
    private final Observable[] registered;
    private boolean rebindPending;
    private final Observable.OnPropertyChangedCallback changed = new Observable.OnPropertyChangedCallback()
    {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId)
        {
            requestRebind();
        }
    };

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount)
    {
        this.mBindingComponent = bindingComponent;
        this.root = root;
        this.registered = new Observable[localFieldCount];
    }

    public View getRoot()
    {
        return root;
    }

    /** Sets the layout's variable; false when the layout has no such variable. */
    public boolean setVariable(int variableId, Object value)
    {
        return false;
    }

    /** Writes the variables' values into the views. */
    protected void executeBindings()
    {
    }

    public void executePendingBindings()
    {
        rebindPending = false;
        executeBindings();
    }

    /** Every expression is bound again (on the main thread). */
    public void invalidateAll()
    {
        requestRebind();
    }

    protected void requestRebind()
    {
        if (!rebindPending)
        {
            rebindPending = true;
            root.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (rebindPending)
                    {
                        executePendingBindings();
                    }
                }
            });
        }
    }

    /** Watches the observable in the local field (and no longer the one before it). */
    protected boolean updateRegistration(int localFieldId, Observable observable)
    {
        Observable old = registered[localFieldId];
        if (old == observable)
        {
            return false;
        }
        if (old != null)
        {
            old.removeOnPropertyChangedCallback(changed);
        }
        registered[localFieldId] = observable;
        if (observable != null)
        {
            observable.addOnPropertyChangedCallback(changed);
        }
        return true;
    }

    public void unbind()
    {
        for (int i = 0; i < registered.length; i++)
        {
            updateRegistration(i, null);
        }
    }
}
