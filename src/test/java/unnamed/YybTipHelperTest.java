package unnamed;

import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class YybTipHelperTest extends TradePageTest
{
    private Dialog tip(String text)
    {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.prompt_content) != null
                && ((TextView) d.findViewById(R.id.prompt_content)).getText().toString().contains(text)).findFirst().orElse(null);
    }

    /** After the trade login a phone user's own winning lot comes among the start-up tips. */
    @Test
    public void afterTheTradeLoginTheUsersWinningLotIsAmongTheTips() throws Exception
    {
        // the user id a phone user's own login gives (that login is not in the first commit)
        MiddlewareProxy.getUserInfo().userId = "13800138000";
        try
        {
            logIn();
            waitFor(() -> tip("远航股份（301234）中签 1000 股") != null);
            Dialog dialog = tip("远航股份");
            dialog.findViewById(R.id.btn_cancel).performClick();
            assertFalse(dialog.isShowing());
        }
        finally
        {
            MiddlewareProxy.getUserInfo().userId = "";
        }
    }
}
