/*
 * A screen element that draws a freehand stroke as an Android Path with a round-jointed stroke
 * paint. moveTo starts a subpath and resets the bounds to that point, and lineTo extends it and
 * grows the bounds. drawForeground applies the current width and color to the paint just before
 * drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 通过相邻两个点画线的形式来创建绘图元素
 */
public class PathStroke extends ScreenElement {

    public int strokeWidth = 30;
    public int color = Color.BLUE;
    public Path path;

    /**
     * initPaint changes the passed Paint object in place, so any other holder of that Paint sees
     * the stroke style changes.
     */
    public PathStroke(Path path, Paint paint) {
        super(paint);
        this.path = path;
        initPaint();
    }

    private void initPaint() {
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        //风格
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        //设置线断点的形状
        paint.setStrokeJoin(Paint.Join.ROUND);                                  //设置类型MITER,BEVEL,ROUND
        paint.setStrokeCap(Paint.Cap.ROUND);                                      //设置样式ROUND,SQUARE,BUTT
        //设置相邻线之间的圆角
        //参数表示圆角的半径
        CornerPathEffect crp = new CornerPathEffect(10);
        paint.setPathEffect(crp);
    }


    @Override
    public void drawBackground(Canvas c) {
    }

    @Override
    public void drawForeground(Canvas c) {
        // Width and color are applied on every draw rather than once in initPaint, so setColor and
        // setStrokeWidth take effect at the next draw.
        paint.setStrokeWidth(strokeWidth);
        //设置轮廓颜色
        paint.setColor(color);
        c.drawPath(path, paint);

    }

    @Override
    public void setPosition(int x, int y) {
    }

    public void lineTo(int x, int y) {
        path.lineTo(x, y);
        // Bounds grow to include the latest point while keeping all earlier points.
        bounds.union(x, y);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }

    public Path getPath() {
        return path;
    }

    public void moveTo(int x, int y) {
        path.moveTo(x, y);
        // The bounds collapse to the single start point, and points from earlier subpaths no
        // longer count.
        bounds.set(x, y, x, y);
    }

}
