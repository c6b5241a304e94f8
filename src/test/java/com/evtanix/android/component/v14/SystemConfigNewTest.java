/*
 * Tests the settings page opened by id. Switch rows store false under their preference key and
 * stay off after the page reopens or the list scrolls. The quit-timeout and news-font dialogs
 * store the chosen value and show it next time. The switch-account row leads to the trade login.
 * The privacy row starts the policy activity, whose withdraw button clears the consent and
 * finishes both activities. Rows are found by title, first through the adapter and then among the
 * laid-out children, and taps go through tap to keep the double-tap spacing.
 */
package com.evtanix.android.component.v14;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.FontSettingLayout;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.ShowProtocolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PrivacyManager;
import unnamed.SharedPrefsUtil;
import com.evtanix.android.weituo.component.WeituoLoginPage;

@RunWith(RobolectricTestRunner.class)
public class SystemConfigNewTest extends TradePageTest
{
    /** The shown row whose title is this text. */
    private View row(SystemConfigNew page, String title)
    {
        RecyclerView list = page.findViewById(R.id.system_config_list);
        // The adapter holds every row, but the list has views only for the rows laid out. So the
        // matching item is scrolled to first, and the looper is idled to lay it out. If titles
        // repeat, the last match is the one scrolled to.
        for (int i = 0; i < page.listAdapter.getItemCount(); i++)
        {
            if (title.equals(page.listAdapter.getItem(i).title))
            {
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
            }
        }
        // Only the children now laid out are searched, by the text of their title view. Rows
        // without a title view are skipped, and no match fails the test with the title as its
        // message.
        for (int i = 0; i < list.getChildCount(); i++)
        {
            TextView text = list.getChildAt(i).findViewById(R.id.system_config_title);
            if (text != null && title.contentEquals(text.getText()))
            {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void aSwitchedOffRowIsStoredAndShownOffWhenThePageOpensAgain() throws Exception
    {
        SystemConfigNew page = (SystemConfigNew) open(2282);
        row(page, "交易保持在线").findViewById(R.id.system_config_switch).performClick();
        // The default true comes back only when nothing is stored, so false shows that the tap
        // wrote the key.
        assertFalse(SharedPrefsUtil.getBoolean(hexin, "_sp_config_transaction", "is_trans_auto_keep_alive", true));
        hexin.onBackPressed();
        ShadowLooper.idleMainLooper();
        page = (SystemConfigNew) open(2282);
        assertFalse(((CompoundButton) row(page, "交易保持在线").findViewById(R.id.system_config_switch)).isChecked());
    }

    @Test
    public void aSwitchedOffRefreshRowStaysOffWhenScrolledBackTo() throws Exception
    {
        SystemConfigNew page = (SystemConfigNew) open(2282);
        row(page, "持仓实时刷新").findViewById(R.id.system_config_switch).performClick();
        assertFalse(SharedPrefsUtil.getBoolean(hexin, "_sp_config_transaction", "is_chicang_real_time_refresh", true));
        // Looking up the privacy row scrolls the list away, so the refresh row's view may be
        // rebound when it is found again; its switch must still be unchecked.
        row(page, "隐私政策");
        assertFalse(((CompoundButton) row(page, "持仓实时刷新").findViewById(R.id.system_config_switch)).isChecked());
    }

    /** Taps a row as a user does, apart from the last tap (taps within 500 ms are ignored as double taps). */
    private static void tap(View row) throws InterruptedException
    {
        // The sleep comes before the click, so each tap is at least 500 ms after any earlier one.
        Thread.sleep(500);
        row.performClick();
    }

    private static SystemSettingLoginLength choice(View view)
    {
        // Searches the view tree depth first and returns the first SystemSettingLoginLength. A
        // view that is not a group ends the loop at once, and null means none was found.
        if (view instanceof SystemSettingLoginLength)
        {
            return (SystemSettingLoginLength) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
        {
            SystemSettingLoginLength found = choice(((ViewGroup) view).getChildAt(i));
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theChosenQuitTradeTimeoutIsStored() throws Exception
    {
        SystemConfigNew page = (SystemConfigNew) open(2282);
        tap(row(page, "交易自动退出时间"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        SystemSettingLoginLength choice = choice(dialog.getWindow().getDecorView());
        // The dialog opens with position 2 selected. Tapping its first child and then OK stores 15
        // under the timeout key, and the row then reads 15秒.
        assertEquals(2, choice.getCurrentPisiont());
        choice.getChildAt(0).performClick();
        dialog.findViewById(R.id.ok_btn).performClick();
        assertEquals(15, SharedPrefsUtil.getInt(hexin, "_sp_quitweituo_timeout", "quitweituo_timeout", 0));
        assertFalse(dialog.isShowing());
        assertEquals("15秒", ((TextView) row(page, "交易自动退出时间").findViewById(R.id.system_config_value)).getText().toString());
    }

    @Test
    public void theChosenNewsFontSizeIsStoredAndShownNextTime() throws Exception
    {
        SystemConfigNew page = (SystemConfigNew) open(2282);
        tap(row(page, "资讯字体大小"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.font_setting_layout_big).performClick();
        dialog.findViewById(R.id.ok_btn).performClick();
        // The fallback 1 differs from the expected 2, so the check fails unless the big size was
        // written.
        assertEquals(2, SharedPrefsUtil.getInt(hexin, "_sp_font_size", "news_font_size", 1));
        tap(row(page, "资讯字体大小"));
        View big = ShadowDialog.getLatestDialog().findViewById(R.id.font_setting_layout_big);
        // On reopening, the dialog must select index 2 again, read from the layout that holds the
        // big option.
        assertEquals(2, ((FontSettingLayout) big.getParent()).fontSizeIndex);
    }

    @Test
    public void switchAccountOpensTheTradeLogin() throws Exception
    {
        SystemConfigNew page = (SystemConfigNew) open(2282);
        tap(row(page, "切换账号"));
        waitFor(() -> ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0) instanceof WeituoLoginPage);
    }

    @Test
    public void thePrivacyRowShowsThePolicyWhereWithdrawingTheConsentExits() throws Exception
    {
        SystemConfigNew page = (SystemConfigNew) open(2282);
        tap(row(page, "隐私政策"));
        Intent intent = Shadows.shadowOf(hexin).getNextStartedActivity();
        // The started intent is replayed into a ShowProtocolActivity built by Robolectric, which
        // does not launch started activities on its own.
        ShowProtocolActivity policy = Robolectric.buildActivity(ShowProtocolActivity.class, intent).setup().get();
        assertEquals("隐私政策", policy.titleView.getText().toString());
        assertEquals(View.VISIBLE, policy.withdrawExitView.getVisibility());
        policy.withdrawExitView.performClick();
        assertFalse(PrivacyManager.getInstance().isAgreed());
        assertTrue(policy.isFinishing());
        assertTrue(hexin.isFinishing());
    }
}
