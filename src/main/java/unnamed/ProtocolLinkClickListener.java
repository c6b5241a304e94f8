/*
 * On click, calls d() on k.b(view), hides the soft keyboard for the view's window, passes
 * k.n(view) and k.o(view) plus "_open_user_protocol" to b.a, then calls k.a with the d() and c()
 * values from k.c(view).
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.unionpay.mobile.android.pro.views.k;

public final class ProtocolLinkClickListener implements View.OnClickListener {

	public final k view;

	public ProtocolLinkClickListener(k v) {
		view = v;
	}

	@Override
	public final void onClick(View clickedView) {
		k.b(view).d();
		((InputMethodManager)k.m(view).getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
		com.unionpay.mobile.android.nocard.views.b.a(k.n(view), k.o(view) + "_open_user_protocol");
		k.a(view, k.c(view).d(), k.c(view).c());
	}
}
