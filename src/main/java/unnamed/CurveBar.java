/*
 * Builds and draws a one-line summary of one point of the data base's series. Both update paths,
 * data changes and draw, rebuild text, so the drawn line follows the current data.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;

import java.util.Locale;

/**
 * A line of text over a chart: time, price (a K-line's close), change from the previous close (a
 * K-line's from the day before) and volume of the point under the cursor, or of the last point.
 */
public class CurveBar extends CurveElement implements CurveDataBase.DataListener
{
    public int gravity;
    public String text = "";

    public void setGravity(int gravity)
    {
        this.gravity = gravity;
    }

    @Override
    public void onDataChanged(CurveDataBase base)
    {
        update();
    }

    public String update()
    {
        CurveDataBase base = getDataBase();
        CurveDataSeries s = base == null ? null : base.series;
        if (s == null || s.size() == 0)
        {
            // An empty or missing series draws an empty line.
            return text = "";
        }
        // A cursor outside the series falls back to the last point; for example, -1 with 240
        // points gives i = 239.
        int i = base.cursor >= 0 && base.cursor < s.size() ? base.cursor : s.size() - 1;
        StringBuilder b = new StringBuilder(s.times[i]);
        if (b.length() == 4)
        {
            // A four-character time such as "0930" becomes "09:30"; other lengths stay as given.
            b.insert(2, ':');
        }
        double[] price = s.getValues(CurveDataSeries.PRICE) != null ? s.getValues(CurveDataSeries.PRICE)
                : s.getValues(CurveDataSeries.CLOSE);
        // The previous close is used unless it is INVALID. In that case a later point compares
        // with the point before it, while the first point keeps INVALID and shows no change.
        double pre = s.getPreClose() != CurveDataSeries.INVALID || i == 0 || price == null ? s.getPreClose() : price[i - 1];
        if (price != null && price[i] != CurveDataSeries.INVALID)
        {
            b.append(String.format(Locale.US, "  %.2f", price[i]));
            if (pre != CurveDataSeries.INVALID && pre != 0)
            {
                // For example, a price of 10.50 against a previous close of 10.00 gives "+5.00%";
                // a zero or INVALID pre skips this, so there is no division by zero.
                b.append(String.format(Locale.US, "  %+.2f%%", (price[i] - pre) * 100 / pre));
            }
        }
        double[] volume = s.getValues(CurveDataSeries.VOLUME);
        if (volume != null && volume[i] != CurveDataSeries.INVALID)
        {
            b.append(String.format(Locale.US, "  %.0f", volume[i]));
        }
        return text = b.toString();
    }

    @Override
    public void draw(Canvas canvas)
    {
        update();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // With AXIS_PULL_AFTER set, the text is right-aligned at the right padding; otherwise it
        // starts at the left padding.
        boolean right = (gravity & Gravity.AXIS_PULL_AFTER) != 0;
        paint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
        paint.setColor(0xff333333);
        float x = right ? bounds.right - params.paddingRight : bounds.left + params.paddingLeft;
        // fm.top is negative, so subtracting it lowers the baseline until the tallest glyph starts
        // at the top padding.
        canvas.drawText(text, x, bounds.top + params.topPadding - fm.top, paint);
    }

    /** Over a graph: a line at the graph's top. */
    @Override
    public void drawOn(BaseCurveView graph, Canvas canvas)
    {
        // The bounds take the graph's full width and one measured line of height at its top.
        bounds.set(graph.bounds.left, graph.bounds.top, graph.bounds.right, graph.bounds.top + measureHeight());
        draw(canvas);
    }
}
