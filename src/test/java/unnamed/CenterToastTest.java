/*
 * Checks that CenterToast stays attached for its shown duration and is then removed, and that with
 * ToastUtil's switch off only forceShow attaches it.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CenterToastTest
{
    @Test
    public void theToastShowsForItsDurationAndOnlyForceShowIgnoresTheSwitch()
    {
        CenterToast toast = new CenterToast(RuntimeEnvironment.getApplication(), Gravity.CENTER, 24);
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        toast.setCustomView(text);
        // A duration of 0 still gives 2000 ms on screen: the view is still attached at 1999 ms and
        // gone 1 ms later.
        toast.setShowDuration(0);
        toast.show();
        // Being shown is taken as the custom view having a parent.
        assertTrue((text.getParent() != null));
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertTrue((text.getParent() != null));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertFalse((text.getParent() != null));

        // The switch is global, so finally turns it back on, or later tests would see their toasts
        // suppressed.
        ToastUtil.getInstance().enabled = false;
        try
        {
            toast.show();
            assertFalse((text.getParent() != null));
            // forceShow ignores the switch, and cancel removes the view straight away.
            toast.forceShow();
            assertTrue((text.getParent() != null));
            toast.cancel();
            assertFalse((text.getParent() != null));
        }
        finally
        {
            ToastUtil.getInstance().enabled = true;
        }
    }
}
