/*
 * A text span that paints its text in one fixed color and, when tapped, runs its stored
 * ActionRequest through MiddlewareProxy.executorAction. A span with a null action ignores clicks.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;

public class ActionClickableSpan extends ClickableSpan {
    public int color;
    public ActionRequest action;
    public ActionCallback callback;

    public ActionClickableSpan(int i, ActionRequest actionRequest) {
        this.color = i;
        this.action = actionRequest;
    }

    public void setCallback(ActionCallback actionCallback) {
        this.callback = actionCallback;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View view) {
        if (this.action != null) {
            if (this.callback != null) {
                // The callback, when set, is told of the click before the action runs.
                this.callback.handleClick(false);
            }
            MiddlewareProxy.executorAction(this.action);
        }
    }

    @Override // android.text.style.CharacterStyle, android.text.style.ClickableSpan
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(this.color);
    }
}
