package unnamed;

import android.view.View;

/**
 * The tap handler a bound layout's variable onViewClickListener gives its view.
 */
public interface OnViewClickListener extends View.OnClickListener
{
}
