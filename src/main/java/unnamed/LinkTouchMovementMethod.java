/*
 * Movement method for TextViews that gives the shared LinkTouchHandler first claim on each touch
 * event and falls back to plain scrolling only when the handler declines it.
 */
package unnamed;

import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMovementMethod extends ScrollingMovementMethod {

	public static LinkTouchMovementMethod instance;

	public static LinkTouchHandler touchHandler = new LinkTouchHandler();

	/**
	 * Creates the shared instance on the first call and returns the same instance afterwards.
	 */
	public static MovementMethod getInstance() {
		if (instance == null) {
			instance = new LinkTouchMovementMethod();
		}
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		boolean superResult = false;
        boolean thisResult = touchHandler.handleTouchEvent(widget, buffer, event);
        
        // Calls the Touch helper directly rather than super.onTouchEvent.
        if (!thisResult) {
        	superResult = Touch.onTouchEvent(widget, buffer, event);
        }
        
        return thisResult || superResult;
	}
	
}
