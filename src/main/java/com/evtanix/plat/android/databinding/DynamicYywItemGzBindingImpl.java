package com.evtanix.plat.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtanix.android.weituo.component.dynamicwt.DynamicDataBean;
import com.evtanix.plat.android.R;

/**
 * The binding of a dynamic trade home tile (dynamic_yyw_item_gz): its variable dataBean (23), a
 * DynamicDataBean, shows its icon, title and text (the content, or the tip set on it), bound again
 * whenever the bean tells of a change.
 */
public class DynamicYywItemGzBindingImpl extends ViewDataBinding
{
    public static final int VARIABLE_DATA_BEAN = 23;

    public final ImageView icon;
    public final TextView title;
    public final TextView content;
    public DynamicDataBean dataBean;

    public DynamicYywItemGzBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        super(bindingComponent, root, 1);
        icon = (ImageView) root.findViewById(R.id.dynamic_item_icon);
        title = (TextView) root.findViewById(R.id.dynamic_item_title);
        content = (TextView) root.findViewById(R.id.dynamic_item_content);
    }

    @Override
    public boolean setVariable(int variableId, Object value)
    {
        if (variableId != VARIABLE_DATA_BEAN)
        {
            return false;
        }
        dataBean = (DynamicDataBean) value;
        updateRegistration(0, dataBean);
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings()
    {
        DynamicDataBean bean = dataBean;
        if (bean == null)
        {
            return;
        }
        title.setText(bean.getTitle());
        content.setText(bean.getSpannableText());
        content.setVisibility(bean.getSpannableText() == null ? View.GONE : View.VISIBLE);
        icon.setImageResource(bean.getIconResId());
        icon.setVisibility(bean.getIconVisibility());
    }
}
