/*
 * Keeps the span pressed on ACTION_DOWN and clicks it on ACTION_UP only if the same span is under
 * the finger; every other action returns false.
 */
package unnamed;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Finds the link under a touch: a press on a link is taken, and lifting on it clicks it.
 */
public class LinkTouchHandler
{
    private ClickableSpan pressed;

    public boolean handleTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
    {
        int action = event.getAction();
        // Moves keep the pressed span; only a cancel drops it.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP)
        {
            if (action == MotionEvent.ACTION_CANCEL)
            {
                pressed = null;
            }
            return false;
        }
        Layout layout = widget.getLayout();
        ClickableSpan span = null;
        if (layout != null)
        {
            // Turns view coordinates into layout coordinates by taking off the padding and adding
            // back the scroll.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
            // Where spans overlap, the first one returned wins.
            span = spans.length > 0 ? spans[0] : null;
        }
        if (action == MotionEvent.ACTION_DOWN)
        {
            pressed = span;
            return span != null;
        }
        // Lifting on a different link, or on one that had no press before, clicks nothing; pressed
        // is cleared either way.
        boolean clicked = span != null && span == pressed;
        pressed = null;
        if (clicked)
        {
            span.onClick(widget);
        }
        return clicked;
    }
}
