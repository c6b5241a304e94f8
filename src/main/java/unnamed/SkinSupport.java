package unnamed;

import android.util.AttributeSet;

/**
 * A view's theme support: reads its themed attributes once, applies them on each theme change.
 */
public interface SkinSupport
{
    void loadAttributes(AttributeSet attrs, int defStyleAttr);

    void applySkin();
}
