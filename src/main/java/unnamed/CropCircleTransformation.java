/*
 * Crops a bitmap to a centered square whose side is its shorter edge and paints that square as an
 * anti-aliased circle. The target bitmap is taken from Glide's BitmapPool when one is available.
 * Both constructors end up storing the pool, which transform draws into and hands the result back
 * to.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CropCircleTransformation implements Transformation<Bitmap> {
    public BitmapPool bitmapPool;

    public CropCircleTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public CropCircleTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        int i;
        Bitmap bitmap = resource.get();
        // The side i is the shorter edge, so a 300x200 bitmap gives i = 200.
        if (bitmap.getWidth() < bitmap.getHeight()) {
            i = bitmap.getWidth();
        } else {
            i = bitmap.getHeight();
        }
        // The offsets center the crop: for 300x200, x = (300 - 200) / 2 = 50 and y = 0.
        int x = (bitmap.getWidth() - i) / 2;
        int y = (bitmap.getHeight() - i) / 2;
        Bitmap result = this.bitmapPool.get(i, i, Bitmap.Config.ARGB_8888);
        // A null from the pool means no bitmap of that size and config was free, so a new one is
        // allocated.
        if (result == null) {
            result = Bitmap.createBitmap(i, i, Bitmap.Config.ARGB_8888);
        }
        Canvas c = new Canvas(result);
        Paint p = new Paint();
        BitmapShader s = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // When both offsets are zero the source already starts at the crop origin and no matrix is
        // needed. Otherwise the shader is shifted left or up so the centered square lands at (0,
        // 0).
        if (!(x == 0 && y == 0)) {
            Matrix m = new Matrix();
            m.setTranslate((float) (-x), (float) (-y));
            s.setLocalMatrix(m);
        }
        p.setShader(s);
        p.setAntiAlias(true);
        // Radius and center are both i / 2, so the circle touches all four edges of the square and
        // nothing outside it is painted.
        float r = ((float) i) / 2.0f;
        c.drawCircle(r, r, r, p);
        return BitmapResource.obtain(result, this.bitmapPool);
    }

    @Override
    public String getId() {
        // The id is a constant, so every instance reports the same id.
        return "CropCircleTransformation()";
    }
}
