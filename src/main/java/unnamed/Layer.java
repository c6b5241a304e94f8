package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * One layer of the photo editor (LayerManager): drawn over the photo inside its bounds, the
 * photo's rectangle on the screen. A layer that has work put off until flush says so by isDirty.
 */
public abstract class Layer {
	public Rect bounds;
	public boolean dirty;
	/** Drawn in order, the last on top. */
	public ArrayList<ScreenElement> elements = new ArrayList<ScreenElement>();

	public Layer(Rect rect) {
		this.bounds = rect;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void flush() {
		dirty = false;
	}

	public void setBitmap(Bitmap bitmap) {
	}

	public void layout(int left, int top, int right, int bottom) {
		bounds.set(left, top, right, bottom);
	}

	/**
	 * Draws the layer's elements, clipped to the photo once the layer is laid out.
	 */
	public void draw(Canvas canvas) {
		canvas.save();
		if (!bounds.isEmpty()) {
			canvas.clipRect(bounds);
		}
		drawElements(canvas);
		canvas.restore();
	}

	public void drawElements(Canvas canvas) {
		for (ScreenElement element : elements) {
			element.draw(canvas);
		}
	}

	/**
	 * The element of this layer under the point, or null.
	 */
	public ScreenElement containsPoint(int x, int y) {
		return null;
	}

	/**
	 * A touch on the photo while this layer is being edited.
	 */
	public abstract boolean onTouchEvent(MotionEvent event);

	public void reset() {
		elements.clear();
	}

	public void release() {
		reset();
	}
}
