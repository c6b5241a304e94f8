package unnamed;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out in a row (orientation 0) or a column (1): a size above 1 is taken as
 * pixels, WRAP_CONTENT (and 1, one line) as the child's own height, MATCH_PARENT shares what is
 * left by weight.
 */
public class CurveLayout extends CurveElement
{
    public static class Params
    {
        public static final int MATCH_PARENT = -1;
        public static final int WRAP_CONTENT = -2;

        public int width = MATCH_PARENT;
        public int height = MATCH_PARENT;
        /** Share of the space left (rowHeight is the same, in the other pages' words). */
        public int weight;
        public int rowHeight;
        /** Margins (left/top/right/bottom are the same, in the other pages' words). */
        public int left, top, right, bottom;
        public int leftMargin, topMargin, rightMargin, bottomMargin;
        public int paddingLeft, paddingRight, topPadding, bottomPadding;
        /** A fixed-size element is centred in the room it is given (across and along). */
        public boolean centerHorizontal, centerVertical;
    }

    public int orientation;
    public final List<CurveElement> children = new ArrayList<>();

    public void setOrientation(int orientation)
    {
        this.orientation = orientation;
    }

    public void setMode(int mode)
    {
        setOrientation(mode);
    }

    @Override
    public void attachElement(CurveElement element)
    {
        children.add(element);
    }

    public void addChild(CurveElement element)
    {
        attachElement(element);
    }

    public List<CurveElement> getChildren()
    {
        return children;
    }

    @Override
    public int measureHeight()
    {
        int h = 0;
        for (CurveElement c : children)
        {
            if (c.visibility == android.view.View.GONE)
            {
                continue;
            }
            int ch = extent(c, c.params.height);
            h = orientation == 1 ? h + ch : Math.max(h, ch);
        }
        return h;
    }

    /** A fixed size, or the child's own height with its margins. */
    private static int extent(CurveElement c, int s)
    {
        Params p = c.params;
        return s > 1 ? s : c.measureHeight() + p.top + p.topMargin + p.bottom + p.bottomMargin;
    }

    @Override
    public void layout(int l, int t, int r, int b)
    {
        super.layout(l, t, r, b);
        boolean column = orientation == 1;
        int total = column ? bounds.height() : bounds.width();
        int fixed = 0;
        int weights = 0;
        for (CurveElement c : children)
        {
            if (c.visibility == android.view.View.GONE)
            {
                continue;
            }
            int s = column ? c.params.height : c.params.width;
            if (s == Params.MATCH_PARENT || !column && s < 0)
            {
                weights += Math.max(1, c.params.weight + c.params.rowHeight);
            }
            else
            {
                fixed += extent(c, s);
            }
        }
        int pos = column ? bounds.top : bounds.left;
        for (CurveElement c : children)
        {
            if (c.visibility == android.view.View.GONE)
            {
                continue;
            }
            int s = column ? c.params.height : c.params.width;
            int len;
            if (s == Params.MATCH_PARENT || !column && s < 0)
            {
                len = Math.max(0, total - fixed) * Math.max(1, c.params.weight + c.params.rowHeight) / weights;
            }
            else
            {
                len = extent(c, s);
            }
            if (column)
            {
                c.layout(bounds.left, pos, bounds.right, pos + len);
            }
            else
            {
                c.layout(pos, bounds.top, pos + len, bounds.bottom);
            }
            pos += len;
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        for (CurveElement c : children)
        {
            if (c.visibility == android.view.View.VISIBLE)
            {
                c.draw(canvas);
            }
        }
    }
}
