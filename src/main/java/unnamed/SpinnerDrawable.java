/*
 * Draws a twelve-blade spinner that turns in fixed steps while animated. The animator built in the
 * constructor updates angle and invalidates the drawable, and draw rotates the canvas by angle
 * before painting each capsule-shaped blade. start and stop only touch the animator, so a stopped
 * spinner keeps its last angle.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

/**
 * A spinner drawable.
 */
public class SpinnerDrawable extends Drawable implements Animatable {
    public static final int BLADE_COUNT = 12;

    /**
     * Integer division gives exactly 30 here, and the result stays exact only while BLADE_COUNT
     * divides 360.
     */
    public static final float BLADE_ANGLE = 360 / BLADE_COUNT;

    public int angle = 0;

    private int alpha = 255;

    public ValueAnimator animator;

    public Paint paint;

    public Path petalPath;

    public SpinnerDrawable() {

        this.petalPath = new Path();
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.paint.setColor(0xffAAAAAA);
        setupAnimator();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        canvas.save();
        canvas.rotate(angle, width / 2, height / 2);
        // Blade half-thickness is a twentieth of the width, but at least 1. For width 100 it is 5,
        // which gives circles of radius 5 at x 95 and x 75 joined by a rectangle, so the blade
        // spans x 70 to 100 at mid-height.
        int blade = Math.max(1, width / 20);
        for (int i = 0; i < BLADE_COUNT; i++) {
            petalPath.reset();
            petalPath.addCircle(width - blade, height / 2, blade, Path.Direction.CW);
            petalPath.addRect(width - 5 * blade,
                    height / 2 - blade,
                    width - blade,
                    height / 2 + blade, Path.Direction.CW);
            petalPath.addCircle(width - 5 * blade, height / 2, blade, Path.Direction.CW);
            // Alpha starts at 85 and rises by 17 per blade, so blades drawn later are more opaque.
            // It is then scaled by the drawable alpha.
            paint.setAlpha(17 * (i + 5) * alpha / 255);
            // Because the canvas rotates before drawing, blade 0 sits 30 degrees past angle. The
            // twelve rotations add up to a full turn, and restore undoes them along with the angle
            // rotation.
            canvas.rotate(BLADE_ANGLE, width / 2, height / 2);
            canvas.drawPath(petalPath, paint);
        }
        canvas.restore();
    }

    private void setupAnimator() {
        // 3600 is ten full turns over the 10000 ms duration. Each snapped step equals BLADE_ANGLE,
        // so the pattern jumps one blade position at a time, about every 84 ms, rather than
        // turning smoothly.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // snap the rotation to whole 30 degree steps
                angle = (value / 30) * 30;
                invalidateSelf();
            }
        });
        animator.setDuration(10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    public int getWidth() {
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    @Override
    public void setAlpha(int alpha) {
        // draw multiplies the stored value into each blade's alpha; the paint alpha set here is
        // overwritten per blade on the next draw.
        this.alpha = alpha;
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()){
            animator.cancel();
        }
    }

    /**
     * draw resets the paint alpha for each blade, so only the RGB part of the color takes effect.
     */
    public void setColor(int color){
        paint.setColor(color);
    }

}
