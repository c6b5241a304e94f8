/*
 * Builder appends one "label：value" line per call, or a plain line from addText, each ending in a
 * newline. build() returns the text without the final newline.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds a dialog message of "label: value" lines, values highlighted on demand, and plain text.
 */
public class MessageBuilder
{
    public static final int HIGHLIGHT_COLOR = 0xFFE93030;

    public static class Builder
    {
        private final SpannableStringBuilder text = new SpannableStringBuilder();

        public Builder add(String label, String value)
        {
            return addHighlighted(label, value, false);
        }

        public Builder addHighlighted(String label, String value, boolean highlighted)
        {
            // The separator is the full-width colon, not ASCII ':'.
            text.append(label).append("：");
            // Start is taken after the colon, so a highlight colours only the value. A null value
            // adds nothing, and the label is left uncoloured.
            int start = text.length();
            text.append(value == null ? "" : value);
            if (highlighted)
            {
                // EXCLUSIVE_EXCLUSIVE keeps text appended later, such as the newline and the next
                // label, from taking the colour.
                text.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text.append('\n');
            return this;
        }

        public Builder addText(String line)
        {
            text.append(line).append('\n');
            return this;
        }

        public CharSequence build()
        {
            // Drops the trailing newline. On an empty builder, Math.max holds the end at 0 and the
            // result is empty.
            return text.subSequence(0, Math.max(0, text.length() - 1));
        }
    }
}
