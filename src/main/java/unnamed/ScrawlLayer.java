/*
 * Turns touches into strokes. A down adds a new PathStroke with the layer's current width and
 * colour to its elements, each move extends that stroke with a straight segment, and any other
 * action ends it.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * The scrawl layer: each touch from down to up draws one free-hand stroke (PathStroke).
 */
public class ScrawlLayer extends Layer {
	public Paint paint;
	public int strokeWidth = 30;
	public int color = Color.RED;
	public PathStroke current;

	public ScrawlLayer(Paint paint, Rect rect) {
		super(rect);
		this.paint = paint != null ? paint : new Paint();
	}

	public void setStrokeWidth(int width) {
		this.strokeWidth = width;
	}

	public PathStroke newStroke() {
		PathStroke stroke = new PathStroke(new Path(), paint);
		stroke.setStrokeWidth(strokeWidth);
		stroke.setColor(color);
		elements.add(stroke);
		return stroke;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			current = newStroke();
			current.moveTo(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no preceding down, or one after the stroke ended, draws nothing.
			if (current != null) {
				current.lineTo(x, y);
			}
			break;
		default:
			// Up, cancel and other actions, such as a second pointer going down, all end the
			// current stroke.
			current = null;
		}
		return true;
	}

	@Override
	public void reset() {
		super.reset();
		// Clearing current makes later moves draw nothing until the next down.
		current = null;
	}
}
