package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A picture on a chart (a button or an icon), scaled into its place; its alignment is the code
 * it stands for with its listener.
 */
public class CurveImage extends CurveElement
{
    public final Bitmap bitmap;
    public int alignment;

    public CurveImage(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    public void setAlignment(int alignment)
    {
        this.alignment = alignment;
    }

    @Override
    public int measureHeight()
    {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas)
    {
        if (bitmap != null && !bounds.isEmpty())
        {
            canvas.drawBitmap(bitmap, null, new Rect(bounds), paint);
        }
    }
}
