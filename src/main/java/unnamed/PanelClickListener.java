/*
 * Click listener bound to one panel: each click calls the panel's j() and then the static at.h
 * with that panel, in that order.
 */
package unnamed;

import android.view.View;

import com.unionpay.mobile.android.nocard.views.at;

public final class PanelClickListener implements View.OnClickListener
{
    public final at panel;

    public PanelClickListener(at paramat)
    {
        this.panel = paramat;
    }

    @Override
    public final void onClick(View paramView)
    {
        this.panel.j();
        at.h(this.panel);
    }
}
