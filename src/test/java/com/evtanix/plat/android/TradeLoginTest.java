/*
 * Drives the trade tab's login page through Robolectric against ServerStandIn: a wrong then a
 * right password, account binding, the screen-off logout timer, the trade-home gate and the
 * phone-state permission. start() runs before each test and stop() after it. waitFor drains the
 * main looper in a polling loop so that callbacks posted from other threads get run. page() reads
 * the page currently shown in the page_content container. submitLogin bundles the typing, the tap
 * and the answer to the permission prompt.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.huaxin.WeituoHostHuaxin;
import com.evtanix.android.weituo.TradePageTest;
import com.evtanix.android.weituo.component.WeituoLoginPage;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.AccountAnswers;
import stubs.ServerStandIn;
import unnamed.AccountStateManager;
import unnamed.AppManager;
import unnamed.RuntimeDataManager;
import unnamed.TradeLoginGuard;
import unnamed.WeituoLoginClient;

/**
 * The trade tab and the trade login page 2602 against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeLoginTest
{
    /**
     * The activity under test, made anew in start() for each test; every view lookup goes through
     * it.
     */
    private Hexin hexin;
    /**
     * Made in start() and destroyed in stop(); its communication manager's main authentication
     * decides when a test may begin.
     */
    private CommunicationService service;

    @Before
    public void start() throws Exception
    {
        // Cleared before anything starts, so a login state left by an earlier test cannot carry
        // into this one.
        AccountStateManager.getInstance().reset();
        ServerStandIn.start();
        hexin = Consent.startHexin();
        service = Robolectric.buildService(CommunicationService.class).create().get();
        // Tests begin only once the main authentication is in, so no login they send has to
        // compete with the connection setup.
        waitFor(() -> service.getCommunicationManager().isMainAuthed());
    }

    @After
    public void stop()
    {
        // JUnit runs this even when a test fails, so the next start() always gets a new service
        // and a newly started ServerStandIn.
        service.onDestroy();
        ServerStandIn.stop();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        // Gives the condition 15 seconds of wall-clock time; past that, the assertion fails with
        // "timed out" instead of leaving the run hanging.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Robolectric keeps main-looper posts queued until the looper is idled, so UI
            // callbacks only run here; the 20 ms sleep gives background threads time to answer.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private View page()
    {
        // Takes the first child of page_content as the shown page; tests compare its class to tell
        // which page is up.
        return ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
    }

    private void type(int id, String text)
    {
        ((EditText) hexin.findViewById(id)).setText(text);
    }

    /** Types the account and the password into the login page shown, taps its login button and allows the permission it asks for. */
    private void submitLogin(String password)
    {
        type(R.id.weituo_login_account, "8800123456");
        type(R.id.weituo_login_password, password);
        hexin.findViewById(R.id.weituo_login_button).performClick();
        // The login tap raises a permission request, and allowing it here lets the login go on.
        TradePageTest.answerPermission(hexin, true);
    }

    /**
     * A wrong password keeps the login page up, shows the server's refusal in the status line and
     * leaves no login. The right password then replaces the page, records the session account and
     * sends exactly two control requests.
     */
    @Test
    public void theTradeTabAsksForALoginThatTheServerChecks() throws Exception
    {
        // Child 3 of the tab widget is the trade tab; with no login, opening it shows
        // WeituoLoginPage.
        hexin.getTabWidget().getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(WeituoLoginPage.class, page().getClass());
        submitLogin("000000");
        TextView status = (TextView) hexin.findViewById(R.id.weituo_login_status);
        // Polls until the status line holds the server's wrong-password text, which shows the
        // check was made by the server and not only on the page.
        waitFor(() -> status.getText().toString().contains("密码错误"));
        assertFalse(AppManager.getInstance().isLoggedIn());

        // Clearing the recorded controls first means that the later count of 2 covers only the
        // successful login.
        AccountAnswers.controls.clear();
        type(R.id.weituo_login_password, "123456");
        // Only the password is retyped, so the account field keeps the value from the first
        // attempt, and this second tap gets no permission answer.
        hexin.findViewById(R.id.weituo_login_button).performClick();
        waitFor(() -> !(page() instanceof WeituoLoginPage));
        assertEquals("8800123456", AppManager.getInstance().getCurrentSession().account);
        // The login's control requests reach the server.
        waitFor(() -> AccountAnswers.controls.size() == 2);
        // List equality compares element by element, so the two controls have to arrive in this
        // order.
        assertEquals(Arrays.asList("1830/1830 6013", "1826/1826 "), AccountAnswers.controls);
    }

    /** A trade login binds the account to the user: the server's token is kept, with the password under both RSA keys. */
    @Test
    public void aTradeLoginBindsTheAccountToTheUser() throws Exception
    {
        hexin.getTabWidget().getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        submitLogin("123456");
        unnamed.ProtocolFilter filter = unnamed.ProtocolFilter.getInstance();
        // Polls until ServerStandIn's binding table holds the account and the filter's stored
        // binding for the current user carries the same token as the table entry's first element.
        waitFor(() -> stubs.BindingAnswers.BINDINGS.containsKey("8800123456") && filter.getBindingInfo(filter.getUserId(), "8800123456") != null
                && stubs.BindingAnswers.BINDINGS.get("8800123456")[0].equals(filter.getBindingInfo(filter.getUserId(), "8800123456").wtToken));
        com.evtanix.android.weituo.ykfx.BindingWTInfo info = filter.getBindingInfo(filter.getUserId(), "8800123456");
        assertEquals(1, info.accountNatureType);
        // Both forms of the RSA-encrypted password have to be present on the stored binding.
        assertTrue(info.encryptedByRSAPwd != null && info.encryptedByRSAStringPwd != null);
        waitFor(() -> "交易账号已绑定".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** With the screen off for the configured 180 s the timer logs the trade login out; the screen on stops it. */
    @Test
    public void theScreenOffTimerLogsTheTradeLoginOut() throws Exception
    {
        hexin.getTabWidget().getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        submitLogin("123456");
        // WeituoHostHuaxin replaces the login page once the login is through, so its appearance
        // marks the login as complete.
        waitFor(() -> page() instanceof WeituoHostHuaxin);
        RuntimeDataManager runtime = MiddlewareProxy.getmRuntimeDataManager();
        assertTrue(runtime.isAccountLoggedIn());

        HexinApplication app = HexinApplication.getInstance();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Only 100 s pass with the screen off, under the 180 s limit; the next 200 s run with the
        // screen on, and the login has to survive them, so screen-on must cancel the timer.
        ShadowLooper.idleMainLooper(100, TimeUnit.SECONDS);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper(200, TimeUnit.SECONDS);
        assertTrue(runtime.isAccountLoggedIn());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // 181 s is one second past the 180 s limit, so the timer fires and both login flags go
        // false.
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
        assertFalse(runtime.isAccountLoggedIn());
        assertFalse(AppManager.getInstance().isLoggedIn());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Leaving for tab 0 and coming back to tab 3 rebuilds the trade page, which has to show
        // the login page again after the logout.
        hexin.getTabWidget().getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        hexin.getTabWidget().getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(WeituoLoginPage.class, page().getClass());
    }

    @Test
    public void theTradeHomeGateAsksForALoginFirst() throws Exception
    {
        // Called with no login, the gate shows a toast and the login page instead of the trade
        // home.
        TradeLoginGuard.openTradeHome();
        ShadowLooper.idleMainLooper();
        assertEquals("请先登录交易账号", ShadowToast.getTextOfLatestToast());
        assertEquals(WeituoLoginPage.class, page().getClass());

        submitLogin("123456");
        waitFor(() -> AppManager.getInstance().isLoggedIn());
        // The same call after a login opens WeituoHostHuaxin directly.
        TradeLoginGuard.openTradeHome();
        ShadowLooper.idleMainLooper();
        assertEquals(WeituoHostHuaxin.class, page().getClass());
    }

    /**
     * On a phone (telephony) the login waits for the phone-state permission: denied, the hint shows and no
     * login is sent; allowed at the next tap, the login goes out and nothing says it is refused.
     */
    @Test
    public void theLoginWaitsForThePhoneStatePermission() throws Exception
    {
        // Declaring the telephony feature is what makes the login ask for the phone-state
        // permission.
        shadowOf(hexin.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        hexin.getTabWidget().getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        type(R.id.weituo_login_account, "8800123456");
        type(R.id.weituo_login_password, "123456");
        String hint = hexin.getString(R.string.permission_read_phone_state_denied_notic_hq_login);
        hexin.findViewById(R.id.weituo_login_button).performClick();
        // Denying the permission has to stop the login, with only the hint toast shown.
        TradePageTest.answerPermission(hexin, false);
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        // Reads the page's private client field by reflection; a null loginParams means no login
        // request was built.
        assertNull(ReflectionHelpers.<WeituoLoginClient>getField(page(), "client").loginParams);
        assertEquals("", ((TextView) hexin.findViewById(R.id.weituo_login_status)).getText().toString());
        // Resetting the toasts here means that the later showedToast check sees only what the
        // second tap produced.
        ShadowToast.reset();
        hexin.findViewById(R.id.weituo_login_button).performClick();
        TradePageTest.answerPermission(hexin, true);
        waitFor(() -> AppManager.getInstance().isLoggedIn());
        assertFalse(ShadowToast.showedToast(hint));
    }
}
