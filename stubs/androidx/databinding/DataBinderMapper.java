// Stand-in for the androidx data-binding runtime (only databinding-common is served here): maps a
// layout (by id or by its root's tag "layout/<name>_0") to the binding of its views.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper
{
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** The mappers of the libraries this module's layouts rely on. */
    public List<DataBinderMapper> collectDependencies()
    {
        return Collections.emptyList();
    }
}
