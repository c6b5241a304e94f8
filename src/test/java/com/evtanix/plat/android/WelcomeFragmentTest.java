/*
 * Checks WelcomeFragment's hand-off to a broker's own app. handOff stores a broker in the runtime
 * data manager, shows the fragment in a plain FragmentActivity, checks its title and expects the
 * host to finish after 1.5 s. The test runs it once with a package that resolves nowhere,
 * expecting the not-installed toast. It runs it again with a package given a launcher activity,
 * expecting that activity to start with the broker's extra code and the stored broker to be
 * cleared.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.weituo.yyb.QsAppInfo;
import com.evtanix.middleware.MiddlewareProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import unnamed.RuntimeDataManager;
import unnamed.StockInfo;

@RunWith(RobolectricTestRunner.class)
public class WelcomeFragmentTest
{
    private FragmentActivity handOff(String brokerPackage)
    {
        // Only qsCode and qsExtraCode are varied per call; the constructor's second argument stays
        // empty.
        StockInfo broker = new StockInfo("华鑫证券", "");
        broker.qsCode = brokerPackage;
        broker.qsExtraCode = "hx01";
        RuntimeDataManager runtime = MiddlewareProxy.getmRuntimeDataManager();
        // The fragment works from this type and broker info; after a launch the test expects -1
        // and null in their place.
        runtime.setQsType(2);
        runtime.setQsInfo(broker);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WelcomeFragment welcome = new WelcomeFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("QSINFO", new QsAppInfo("华鑫证券"));
        welcome.setArguments(arguments);
        // commitNow attaches the fragment synchronously, so getView() is non-null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, welcome).commitNow();
        assertEquals("前往华鑫证券", ((TextView) welcome.getView().findViewById(R.id.titlename)).getText().toString());
        assertFalse(host.isFinishing());
        // The host is still open before this point; idling 1500 ms runs the fragment's delayed
        // step, which finishes it.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(host.isFinishing());
        return host;
    }

    @Test
    public void aMissingBrokerAppIsToldAndAnInstalledOneIsStartedWithItsCodes()
    {
        // Run before the first hand-off; its returned activity is not used.
        Consent.startHexin();
        handOff("com.broker.missing");
        assertEquals("未安装该券商的交易客户端", ShadowToast.getTextOfLatestToast());

        // Robolectric's package manager resolves nothing by default, so this launcher entry is
        // what makes the package count as installed.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.broker.app");
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = "com.broker.app";
        main.activityInfo.name = "com.broker.app.Main";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, main);
        FragmentActivity host = handOff("com.broker.app");
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        // The hand-off starts the resolved launcher activity and passes qsExtraCode along with it.
        assertEquals("com.broker.app.Main", started.getComponent().getClassName());
        assertEquals("hx01", started.getStringExtra("qsExtraCode"));
        // After the launch the stored broker is reset to -1 and null.
        assertEquals(-1, MiddlewareProxy.getmRuntimeDataManager().getQsType());
        assertNull(MiddlewareProxy.getmRuntimeDataManager().getQsInfo());
    }
}
