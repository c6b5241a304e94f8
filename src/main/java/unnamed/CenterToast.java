/*
 * A toast window built on BaseToast that is placed by a gravity and a vertical offset given in dp,
 * and that hides itself after a set duration by posting hideRunnable on the shared handler. show()
 * obeys the global ToastUtil gate, while forceShow() skips it. cancel() drops the pending hide and
 * hides at once.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.evtanix.android.view.R;

public class CenterToast extends BaseToast implements Toast2 {
    public int duration = 2000;

    public CenterToast(@NonNull Context context, int i, int i2) {
        super(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // The offset is turned from dp into pixels with the display density: i2 = 20 on a density
        // of 3.0 gives y = 60.
        setLayoutParams(createLayoutParams(i, (int) (((float) i2) * displayMetrics.density)));
    }

    @Override
    public void setShowDuration(int i) {
        // Zero or negative durations fall back to the 2000 ms default.
        if (i <= 0) {
            i = 2000;
        }
        this.duration = i;
    }

    @Override
    public void cancel() {
        handler.removeCallbacks(hideRunnable);
        hide();
    }

    @Override
    public void show() {
        // The toast is skipped only when a ToastUtil instance exists and says it cannot show; with
        // no instance it shows.
        if (ToastUtil.getInstance() != null && !ToastUtil.getInstance().canShow()) {
            return;
        }
        super.show();
        handler.postDelayed(hideRunnable, (long) this.duration);
    }

    @Override
    public void setCustomView(View view) {
        setContentView(view);
    }

    @Override
    public void forceShow() {
        super.show();
        handler.postDelayed(hideRunnable, (long) this.duration);
    }

    public static WindowManager.LayoutParams createLayoutParams(int i, int i2) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = i;
        layoutParams.y = i2;
        // The window takes neither focus nor touches, so input goes to whatever lies beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.windowAnimations = R.style.hxToast;
        return layoutParams;
    }
}
