/*
 * Turns each touch gesture into one rectangle stroke of width 6, built on the stroke handling of
 * ScrawlLayer.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * The shape layer: each touch from down to up draws a rectangle outline between the two corners.
 */
public class ShapeLayer extends ScrawlLayer {
	public static final int SHAPE_STROKE_WIDTH = 6;
	public int startX;
	public int startY;

	public ShapeLayer(Rect rect) {
		super(null, rect);
		strokeWidth = SHAPE_STROKE_WIDTH;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startX = x;
			startY = y;
			current = newStroke();
			current.moveTo(x, y);
		} else if (current != null) {
			Path path = current.getPath();
			path.reset();
			// The path is rebuilt on every event from the normalized corners, so dragging in any
			// direction works: start (50,80) and now (20,100) give 20,80 to 50,100.
			path.addRect(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y), Path.Direction.CW);
			current.getBounds().set(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
			// Any event other than a move, such as up or cancel, ends the stroke.
			if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
				current = null;
			}
		}
		return true;
	}
}
