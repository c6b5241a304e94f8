/*
 * Declares the callbacks a refresh layout drives on a header or footer: setup with its kernel,
 * pulling and releasing with percent and offsets, the start animation, finish, optional horizontal
 * drag, and access to its view, spinner style and colors. Use is restricted to the library and
 * subclasses.
 */
package unnamed;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

@RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
public interface RefreshComponent extends RefreshInternal {
    boolean isSupportHorizontalDrag();

    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    void onPulling(float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    void onReleasing(float percent, int offset, int height, int maxDragHeight);

    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    @NonNull
    SpinnerStyle getSpinnerStyle();

    @NonNull
    View getView();

    // Takes a variable number of colors, so zero, one or several may be passed.
    void setPrimaryColors(@ColorInt int... colors);
}
