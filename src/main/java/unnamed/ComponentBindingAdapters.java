/*
 * Data-binding adapters that set a view's background, size, click listener and visibility from
 * layout attributes. They are instance methods whose first argument is the component, so generated
 * bindings reach them through a binding component. Colour and drawable ids are resolved through
 * ThemeManager for the view's context, while background_resid applies its id unchanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.BindingAdapter;

import com.evtanix.android.component.databinding.IComponent;
import com.evtanix.android.theme.ThemeManager;

/**
 * 自定义Component的DataBingding Adapter.
 */
public class ComponentBindingAdapters {

    /**
     * 通过颜色Id设置view背景色.
     * @param view 要设置背景色的view
     * @param drawable 颜色Id
     */
    @BindingAdapter("background_auto_color_id")
    public void setBackgroundColorId(IComponent component, View view, int drawable) {
        // The id is resolved by ThemeManager, so the colour drawn is the one for the current
        // theme.
        view.setBackgroundColor(ThemeManager.getColor(view.getContext(), drawable));
    }

    /**
     * 通过DrawableId设置view背景.
     * @param view 要设置背景的view
     * @param drawable DrawableId
     */
    @BindingAdapter("background_auto_drawable_id")
    public void setBackgroundDrawableId(IComponent component, View view, int drawable) {
        // ThemeManager maps the id to the drawable resource for the current theme before it is
        // applied.
        view.setBackgroundResource(ThemeManager.getDrawableRes(view.getContext(), drawable));
    }

    /**
     * 设置ResourceId设置view背景.
     * @param view 要设置背景的view
     * @param resId 资源Id
     */
    @BindingAdapter("background_resid")
    public void setBackgroundResId(IComponent component, View view, int resId) {
        view.setBackgroundResource(resId);
    }

    @BindingAdapter("view_height")
    public void setViewHeight(IComponent component, View view, int height) {
        // The view must already have layout params, since they are read and changed in place; the
        // value is in pixels or a LayoutParams constant.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        // Setting the params again makes the view request a new layout; changing the field alone
        // would not.
        view.setLayoutParams(params);
    }

    @BindingAdapter("view_width")
    public void setViewWidth(IComponent component, View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    @BindingAdapter("onViewClickListener")
    public void setOnViewClickListener(IComponent component, View view, OnViewClickListener listener){
        view.setOnClickListener(listener);
    }

    @BindingAdapter("view_visible")
    public void setViewVisible(IComponent component, View view, boolean visible) {
        // INVISIBLE keeps the view's space in the layout, unlike view_exist, which uses GONE.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @BindingAdapter("view_exist")
    public void setViewExist(IComponent component, View view, boolean exist) {
        view.setVisibility(exist ? View.VISIBLE : View.GONE);
    }
}
