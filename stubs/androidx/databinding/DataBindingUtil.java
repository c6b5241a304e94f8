// Stand-in for the androidx data-binding runtime (only databinding-common is served here): binds
// a layout's views, the layout known by its id or by its root's tag, through the app's mappers.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil
{
    private static final DataBinderMapper mapper = new DataBinderMapperImpl();
    private static DataBindingComponent defaultComponent;

    public static void setDefaultComponent(DataBindingComponent component)
    {
        defaultComponent = component;
    }

    public static DataBindingComponent getDefaultComponent()
    {
        return defaultComponent;
    }

    /** The binding of an inflated layout's root view. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root)
    {
        Object tag = root.getTag();
        int layoutId = tag instanceof String ? mapper.getLayoutId((String) tag) : 0;
        if (layoutId == 0)
        {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return (T) mapper.getDataBinder(defaultComponent, root, layoutId);
    }

    /** Inflates the layout and binds it. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent)
    {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        View root = attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view;
        return (T) mapper.getDataBinder(defaultComponent, root, layoutId);
    }
}
