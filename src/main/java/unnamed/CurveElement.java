package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A piece of a chart: placed by its layout params in a CurveLayout, drawing from the data of its
 * parent (the CurveDataBase it is linked to). Elements added to it (addElement) are its
 * decorations or, on a data unit, the elements it keeps informed.
 */
public class CurveElement
{
    /** Told of a tap on a graph (ActionData.CODE_20 / CODE_21). */
    public interface Listener
    {
        void onAction(CurveElement element, int code, MotionEvent event);
    }

    public CurveLayout.Params params = new CurveLayout.Params();
    public CurveElement parent;
    public Listener listener;
    /** View.VISIBLE, INVISIBLE (drawn not) or GONE (drawn not, and no room in its layout). */
    public int visibility = View.VISIBLE;
    public final Rect bounds = new Rect();
    public final List<CurveElement> elements = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setLayoutParams(CurveLayout.Params params)
    {
        this.params = params;
    }

    public CurveLayout.Params getLayoutParams()
    {
        return params;
    }

    public void setParent(CurveElement parent)
    {
        this.parent = parent;
    }

    public void link(CurveElement element)
    {
        setParent(element);
    }

    public void addElement(CurveElement element)
    {
        elements.add(element);
    }

    public void attachElement(CurveElement element)
    {
        addElement(element);
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    public void setTextSize(float size)
    {
        paint.setTextSize(size);
    }

    public void setVisible(boolean visible)
    {
        this.visibility = visible ? View.VISIBLE : View.GONE;
    }

    /** The data unit this element draws from: itself or the nearest one up its parents. */
    public CurveDataBase getDataBase()
    {
        CurveElement e = this;
        while (e != null && !(e instanceof CurveDataBase))
        {
            e = e.parent;
        }
        return (CurveDataBase) e;
    }

    public CurveDataSeries getSeries()
    {
        CurveDataBase base = getDataBase();
        return base == null ? null : base.series;
    }

    /** Height wanted for a WRAP_CONTENT (or one-line) height: a line of text and the paddings. */
    public int measureHeight()
    {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        return fm.bottom - fm.top + params.topPadding + params.bottomPadding;
    }

    /** Takes the given box less the margins. */
    public void layout(int left, int top, int right, int bottom)
    {
        CurveLayout.Params p = params;
        bounds.set(left + p.left + p.leftMargin, top + p.top + p.topMargin, right - p.right - p.rightMargin,
                bottom - p.bottom - p.bottomMargin);
        if (p.centerHorizontal && p.width > 1 && bounds.width() > p.width)
        {
            bounds.left = bounds.centerX() - p.width / 2;
            bounds.right = bounds.left + p.width;
        }
        if (p.centerVertical && p.height > 1 && bounds.height() > p.height)
        {
            bounds.top = bounds.centerY() - p.height / 2;
            bounds.bottom = bounds.top + p.height;
        }
    }

    public void draw(Canvas canvas)
    {
    }

    /** Draws this element as a decoration of the graph (scale, floater, bar). */
    public void drawOn(BaseCurveView graph, Canvas canvas)
    {
    }
}
