package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * The mosaic layer: strokes drawn like the scrawl's, painted with a blocky copy of the photo
 * (each block the average colour of its pixels), so the photo turns to mosaic where they pass.
 * setBitmap only marks the layer dirty; the copy is made at flush.
 */
public class MosaicLayer extends ScrawlLayer {
	/** Blocks across the photo's width. */
	public static final int BLOCKS_ACROSS = 30;
	public Bitmap source;
	public Bitmap mosaic;

	public MosaicLayer(Bitmap bitmap, Rect rect) {
		super(null, rect);
		setBitmap(bitmap);
	}

	@Override
	public void setBitmap(Bitmap bitmap) {
		source = bitmap;
		dirty = true;
	}

	@Override
	public void flush() {
		super.flush();
		if (mosaic != null) {
			mosaic.recycle();
			mosaic = null;
		}
		paint.setShader(null);
		if (source == null) {
			return;
		}
		int w = source.getWidth();
		int h = source.getHeight();
		int block = Math.max(1, w / BLOCKS_ACROSS);
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int top = 0; top < h; top += block) {
			for (int left = 0; left < w; left += block) {
				int right = Math.min(left + block, w);
				int bottom = Math.min(top + block, h);
				long a = 0, r = 0, g = 0, b = 0;
				for (int y = top; y < bottom; y++) {
					for (int x = left; x < right; x++) {
						int c = pixels[y * w + x];
						a += c >>> 24;
						r += (c >> 16) & 0xFF;
						g += (c >> 8) & 0xFF;
						b += c & 0xFF;
					}
				}
				int n = (right - left) * (bottom - top);
				int avg = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
				for (int y = top; y < bottom; y++) {
					for (int x = left; x < right; x++) {
						pixels[y * w + x] = avg;
					}
				}
			}
		}
		mosaic = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		paint.setShader(new BitmapShader(mosaic, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		fitShader();
	}

	@Override
	public void layout(int left, int top, int right, int bottom) {
		super.layout(left, top, right, bottom);
		fitShader();
	}

	/**
	 * Stretches the mosaic over the photo's rectangle on the screen.
	 */
	private void fitShader() {
		Shader shader = paint.getShader();
		if (shader == null || bounds.isEmpty()) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.setRectToRect(new RectF(0, 0, mosaic.getWidth(), mosaic.getHeight()), new RectF(bounds), Matrix.ScaleToFit.FILL);
		shader.setLocalMatrix(matrix);
	}

	@Override
	public void drawElements(Canvas canvas) {
		// No mosaic yet (no photo, or not flushed): the strokes would paint plain colour.
		if (paint.getShader() != null) {
			super.drawElements(canvas);
		}
	}

	@Override
	public void release() {
		super.release();
		paint.setShader(null);
		if (mosaic != null) {
			mosaic.recycle();
			mosaic = null;
		}
		source = null;
	}
}
