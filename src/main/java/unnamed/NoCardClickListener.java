/*
 * Forwards each click on its view to l() on the panel given at construction.
 */
package unnamed;

import android.view.View;

import com.unionpay.mobile.android.nocard.views.o;

public final class NoCardClickListener implements View.OnClickListener {

	public final o panel;

	public NoCardClickListener(o p) {
		panel = p;
	}

	@Override
	public final void onClick(View view) {
		panel.l();
	}
}
