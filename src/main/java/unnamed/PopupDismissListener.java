/*
 * When the popup is dismissed, sets a view reached through owner to a global bottom margin and an
 * owner-given height, then reapplies its layout params so the layout is redone.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.unionpay.mobile.android.widgets.ba;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final ba owner;

    public PopupDismissListener(ba owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)ba.a(this.owner).getLayoutParams();
        layoutParams.bottomMargin = com.unionpay.mobile.android.global.a.b_3;
        layoutParams.height = ba.b(this.owner);
        ba.a(this.owner).setLayoutParams(layoutParams);
    }

}
