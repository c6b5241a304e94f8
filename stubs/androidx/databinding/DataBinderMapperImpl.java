// Stand-in for the androidx data-binding runtime (only databinding-common is served here): what
// the data-binding compiler makes for the app, its mapper merged with the mappers it depends on.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class DataBinderMapperImpl extends DataBinderMapper
{
    private final List<DataBinderMapper> mappers = new ArrayList<>();

    DataBinderMapperImpl()
    {
        add(new com.evtanix.plat.android.DataBinderMapperImpl());
    }

    /**
     * A mapper reached twice through dependencies is added again here; androidx's
     * MergedDataBinderMapper skips a mapper class it already holds.
     */
    private void add(DataBinderMapper mapper)
    {
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies())
        {
            add(dependency);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId)
    {
        for (DataBinderMapper mapper : mappers)
        {
            ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
            if (binding != null)
            {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId)
    {
        for (DataBinderMapper mapper : mappers)
        {
            ViewDataBinding binding = mapper.getDataBinder(component, views, layoutId);
            if (binding != null)
            {
                return binding;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag)
    {
        for (DataBinderMapper mapper : mappers)
        {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0)
            {
                return layoutId;
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id)
    {
        for (DataBinderMapper mapper : mappers)
        {
            String name = mapper.convertBrIdToString(id);
            if (name != null)
            {
                return name;
            }
        }
        return null;
    }
}
