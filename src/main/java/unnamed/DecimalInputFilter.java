package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a field hold only a decimal number: digits and one dot, with at most the set number of
 * digits after the dot (no limit unless {@link #withDecimals} sets one).
 */
public class DecimalInputFilter implements InputFilter
{
    private int decimals = -1;

    public DecimalInputFilter withDecimals(int decimals)
    {
        this.decimals = decimals;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        String fraction = decimals < 0 ? "*" : "{0," + decimals + "}";
        return result.matches("\\d*(\\.\\d" + fraction + ")?") ? null : "";
    }
}
