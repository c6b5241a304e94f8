/*
 * Logs in to trading and waits for a dialog with a prompt_content view, then checks its
 * winning-lot line. It closes the dialog with btn_cancel and waits until WinningLotNotices says
 * the notice is no longer due for account 8800123456.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WinningLotNoticesTest extends TradePageTest
{
    private Dialog notice()
    {
        // Any showing dialog with a prompt_content view counts; the result is null while none is
        // shown, which the wait in the test relies on.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.prompt_content) != null).findFirst().orElse(null);
    }

    @Test
    public void afterTheTradeLoginTheAccountsWinningLotShowsOnceADay() throws Exception
    {
        logIn();
        waitFor(() -> notice() != null);
        Dialog dialog = notice();
        String text = ((TextView) dialog.findViewById(R.id.prompt_content)).getText().toString();
        // The text doubles as the failure message, so a mismatch prints what the dialog actually
        // said.
        assertTrue(text, text.contains("华新科技（732123）中签 500 股"));
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // once a day: the closed notice is not shown again today for this account
        waitFor(() -> !WinningLotNotices.shouldShowNotice(hexin, true, "8800123456"));
    }
}
