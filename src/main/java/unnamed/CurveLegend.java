package unnamed;

import android.graphics.Canvas;

/**
 * The bar of values over a graph; with auto width its text is made smaller to fit.
 */
public class CurveLegend extends CurveBar
{
    public boolean autoWidth;

    public void setOrientation(int orientation)
    {
        setGravity(orientation);
    }

    public void setAutoWidth(boolean autoWidth)
    {
        this.autoWidth = autoWidth;
    }

    @Override
    public void draw(Canvas canvas)
    {
        float size = paint.getTextSize();
        float w = paint.measureText(update());
        int room = bounds.width() - params.paddingLeft - params.paddingRight;
        if (autoWidth && w > room && room > 0)
        {
            paint.setTextSize(paint.getTextSize() * room / w);
        }
        super.draw(canvas);
        paint.setTextSize(size);
    }
}
