package com.evtanix.android.weituo.zxqygz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubs.ServerStandIn;
import unnamed.ActionRequest;

/**
 * The transfer-business (zxqygz) pages against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ZxqygzPagesTest
{
    private Hexin hexin;
    private CommunicationService service;

    @Before
    public void start() throws Exception
    {
        ServerStandIn.start();
        hexin = Robolectric.buildActivity(Hexin.class).setup().get();
        service = Robolectric.buildService(CommunicationService.class).create().get();
        waitFor(() -> service.getCommunicationManager().isMainAuthed());
    }

    @After
    public void stop()
    {
        service.onDestroy();
        ServerStandIn.stop();
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private TextView text(int id)
    {
        return (TextView) hexin.findViewById(id);
    }

    @Test
    public void homeShowsTheAccountAssetsAndMasksThem() throws Exception
    {
        MiddlewareProxy.executorAction(new ActionRequest(1, 3300));
        waitFor(() -> text(R.id.tv_total_assets_values).getText().length() > 0);
        assertEquals("100000.00", text(R.id.tv_available_values).getText().toString());
        hexin.findViewById(R.id.iv_is_visible).performClick();
        TextView total = text(R.id.tv_total_assets_values);
        CharSequence shown = total.getTransformationMethod().getTransformation(total.getText(), total);
        assertEquals("****", new StringBuilder().append(shown, 0, shown.length()).toString());
        RecyclerView grid = (RecyclerView) hexin.findViewById(R.id.rc_weituo_zxqygz_home_page);
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3295, MiddlewareProxy.getCurrentPageId());
    }

    @Test
    public void investorTypeQueryListsTheRowsOfItsReply() throws Exception
    {
        MiddlewareProxy.executorAction(new ActionRequest(1, 3295));
        ShadowLooper.idleMainLooper();
        ZXGZTzzlxxxQuery page = (ZXGZTzzlxxxQuery) ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
        waitFor(() -> page.getListView().getCount() > 0);
        assertEquals("投资者类型信息查询", text(R.id.title_bar_label).getText().toString());
        assertTrue(page.mDataAdapter.getItem(0).contains("000001"));
    }
}
