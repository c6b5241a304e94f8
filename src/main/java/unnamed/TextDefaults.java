package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * The text layer, and the text sizes its TextElements take (LayerManager.applyDimensions sets
 * them from resources). A tap on a text selects it (its dashed border shows), a second tap on it
 * is "selected again" (the listener edits it), a tap beside it unselects it; a drag moves it.
 */
public class TextDefaults extends Layer {
	public static final int DEFAULT_TEXT_SIZE = 40;
	public static final int DEFAULT_DASH_SIZE = 2;
	public static final int DEFAULT_PADDING = 10;

	public static int TEXT_SIZE = DEFAULT_TEXT_SIZE;
	public static int MIN_TEXT_SIZE = 20;
	public static int MAX_TEXT_SIZE = 120;
	public static int TEXT_PADDING = DEFAULT_PADDING;
	public static int BORDER_WIDTH = DEFAULT_DASH_SIZE;

	public Paint paint = new Paint();
	public TextElement selected;
	public SelectionListener listener;
	public boolean tappedAgain;
	public boolean moved;
	public int lastX;
	public int lastY;

	public TextDefaults(Rect rect) {
		super(rect);
	}

	public void setTextListener(SelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * Adds a text in the middle of the photo.
	 */
	public TextElement addText(String text, int color) {
		TextElement element = new TextElement(paint);
		element.textSize = TEXT_SIZE;
		element.padding = TEXT_PADDING;
		element.dashSize = BORDER_WIDTH;
		element.setColor(color);
		element.setCenteredText(text, bounds.centerX(), bounds.centerY());
		elements.add(element);
		return element;
	}

	@Override
	public ScreenElement containsPoint(int x, int y) {
		for (int i = elements.size() - 1; i >= 0; i--) {
			if (elements.get(i).containsPoint(x, y)) {
				return elements.get(i);
			}
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			TextElement hit = (TextElement) containsPoint(x, y);
			tappedAgain = hit != null && hit == selected;
			moved = false;
			if (hit != selected) {
				select(hit);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (selected != null && (x != lastX || y != lastY)) {
				selected.setPosition(x - lastX, y - lastY);
				moved = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (tappedAgain && !moved && listener != null) {
				listener.selectedAgain(selected);
			}
			break;
		default:
		}
		lastX = x;
		lastY = y;
		return selected != null;
	}

	private void select(TextElement element) {
		if (selected != null) {
			selected.setVisible(false);
			if (listener != null) {
				listener.unSelected(selected);
			}
		}
		selected = element;
		if (element != null) {
			element.setVisible(true);
			if (listener != null) {
				listener.selected(element);
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		selected = null;
	}
}
