/*
 * Base for an on-screen element that paints itself in two passes and answers hit tests from its
 * bounds rectangle. draw is final and paints the background before the foreground, so the
 * foreground ends up on top. bounds starts empty, so containsPoint is false until a subclass sets
 * it, for example in setPosition; visible starts false.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class ScreenElement {
	public static final String TAG = "Element";
	public static final int DEFAULT_HEIGHT = 30;
	public static final int MIN_SIZE = 10;
	public Paint paint;
	public Rect bounds;
	public boolean visible;

	public ScreenElement(Paint paint) {
		this.paint = paint;
		this.bounds = new Rect();
	}

	public abstract void setPosition(int x, int y);

	public abstract void drawForeground(Canvas canvas);

	public abstract void drawBackground(Canvas canvas);

	public boolean containsPoint(int x, int y) {
		// Rect.contains counts the left and top edges but not the right and bottom ones, and an
		// empty rectangle contains no point.
		return this.bounds.contains(x, y);
	}

	public boolean isVisible() {
		return this.visible;
	}

	public final void draw(Canvas canvas) {
		drawBackground(canvas);
		drawForeground(canvas);
	}

	public Rect getBounds() {
		return this.bounds;
	}

	public void setVisible(boolean isCancelVisible) {
		this.visible = isCancelVisible;
	}

}
