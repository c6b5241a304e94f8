package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A line of text on a chart (a title or a status), drawn at the top left of its place.
 */
public class CurveText extends CurveElement
{
    public String text = "";

    public CurveText()
    {
        paint.setColor(0xff333333);
    }

    public void setText(String text)
    {
        this.text = text == null ? "" : text;
    }

    public String getText()
    {
        return text;
    }

    @Override
    public void draw(Canvas canvas)
    {
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(text, bounds.left + params.paddingLeft, bounds.top + params.topPadding - fm.top, paint);
    }
}
