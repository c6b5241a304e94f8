package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A tip text (no data, an error) put into a page's container in place of its list.
 */
public class TipViewHelper
{
    private final TextView tipView;

    public TipViewHelper(Context context)
    {
        tipView = new TextView(context);
        tipView.setPadding(24, 48, 24, 48);
    }

    public void setTipText(String text)
    {
        tipView.setText(text);
    }

    /** Adds the tip to parent when show is true, else takes it away. */
    public void updateVisibility(ViewGroup parent, boolean show)
    {
        if (show && tipView.getParent() == null && parent != null)
        {
            parent.addView(tipView, 0);
        }
        else if (!show)
        {
            dismiss();
        }
    }

    public void dismiss()
    {
        if (tipView.getParent() != null)
        {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
    }
}
