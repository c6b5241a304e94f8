/*
 * Holds one widget and, on each click, passes it with the clicked view to the static method a of
 * its class.
 */
package unnamed;

import android.view.View;

public final class WidgetClickListener implements View.OnClickListener {
    public final com.unionpay.mobile.android.widgets.a widget;

    public WidgetClickListener(com.unionpay.mobile.android.widgets.a widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        com.unionpay.mobile.android.widgets.a.a(widget, view);
    }
}
