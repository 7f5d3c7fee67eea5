/*
 * Boots MainActivity under Robolectric against a SpotBackend and switches to the VR tab. It then
 * checks the domestic spot list, the trial quota that sends a second visit to recharge, the
 * page-view report for the museum tab, which fragments are hidden after recreation, and how both
 * spot adapters fill rows for spots with no image or four images. setUp brings every test to the
 * same state: the list holds the backend's rows and the 720 limit reads 4. tearDown closes the
 * activity before the backend stops.
 */
package com.dordanor.spot3d.ui.fragment;

import static com.dordanor.spot3d.ui.fragment.MapJobsTest.row;
import static com.dordanor.spot3d.ui.fragment.MapJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.engine.utils.LogUtils;
import com.dordanor.spot3d.engine.utils.PageNavigator;
import com.dordanor.spot3d.entity.VrSoptData;
import com.dordanor.spot3d.network.NetworkClient;
import com.dordanor.spot3d.ui.Screens;
import com.dordanor.spot3d.ui.activity.MainActivity;
import com.dordanor.spot3d.ui.activity.RechargeActivity;
import com.dordanor.spot3d.ui.activity.WebActivity;
import com.dordanor.spot3d.ui.adapter.ExternalSpotAdapter;
import com.dordanor.spot3d.ui.adapter.InternalSpotAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import backend.SpotBackend;

/** The VR tab of the main screen: its domestic list from the backend stand-in and the trial quota. */
@RunWith(RobolectricTestRunner.class)
public class VrJobsTest {

    private SpotBackend backend;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private InternalFragment domestic;

    @Before
    public void setUp() throws Exception {
        Screens.freshStart();
        backend = new SpotBackend();
        // The URL returned by start(0) becomes the base URL, so the requests the activity makes
        // are served by this test's backend.
        NetworkClient.setBaseUrl(backend.start(0));
        // VIP is turned off so that the trial quota checked in trialQuotaRunsOutIntoRecharge
        // applies.
        AppPreferences.getInstance().setVip(false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.vr).performClick();
        // Runs the tab switch's pending main-thread work, so the fragment tagged "vr" exists when
        // it is looked up next.
        shadowOf(Looper.getMainLooper()).idle();
        VRFragment vr = (VRFragment) main.getSupportFragmentManager().findFragmentByTag("vr");
        // The domestic list is the VR fragment's child tagged "f0".
        domestic = (InternalFragment) vr.getChildFragmentManager().findFragmentByTag("f0");
        // The rows and the quota both arrive asynchronously, and the trial test relies on the
        // limit being 4, so setUp waits for both conditions.
        Screens.waitUntil("the domestic list", () -> domestic.recyclerView.getAdapter().getItemCount() > 0
                && AppPreferences.getInstance().getIn720Limit() == 4);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        backend.stop();
    }

    @Test
    public void domesticListIsFilledFromTheBackend() {
        assertEquals(2, domestic.recyclerView.getAdapter().getItemCount());
        TextView name = row(domestic.recyclerView, 0).findViewById(R.id.tv_spot_name);
        assertEquals("长城·八达岭", name.getText().toString());
    }

    @Test
    public void trialQuotaRunsOutIntoRecharge() {
        // With the limit at 4 and the count set to 2, the test expects the first tap to open the
        // web page as a trial and the second tap to open recharge.
        AppPreferences.getInstance().setEnterIn720Time(2);
        tap(domestic.recyclerView, 1);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getBooleanExtra(PageNavigator.EXTRA_TRIAL, false));

        tap(domestic.recyclerView, 1);
        Intent recharge = shadowOf(main).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("vr_museum", recharge.getStringExtra("source"));
    }

    @Test
    public void museumTabIsReportedAsTheMuseumPage() {
        // The report is read back from ShadowLog, so logging is switched on here and switched off
        // in finally whatever the outcome.
        LogUtils.enabled = true;
        try {
            ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
            shadowOf(Looper.getMainLooper()).idle();
            boolean museum = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("3dSpot-DataReport-page_view")) {
                // One matching entry is enough; |= keeps the flag true once it is set.
                museum |= item.msg.contains("page_id=vr_museum_list");
            }
            assertTrue(museum);
        } finally {
            LogUtils.enabled = false;
        }
    }

    @Test
    public void recreatedOnTheVrTabShowsTheMapAlone() {
        // Recreating while the VR tab is selected must still leave the vr fragment hidden and the
        // map fragment visible.
        controller.recreate();
        main = controller.get();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("vr").isHidden());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("map").isHidden());
    }

    @Test
    public void spotRowsWithNoImageOrMoreThanThreeAreListed() {
        // Spot a has an empty image list and spot b has four images, the two counts named by the
        // test.
        List<VrSoptData> spots = Arrays.asList(new Gson().fromJson(
                "[{\"name\":\"a\",\"images\":[]},{\"name\":\"b\",\"images\":[\"1\",\"2\",\"3\",\"4\"]}]", VrSoptData[].class));
        ((InternalSpotAdapter) domestic.recyclerView.getAdapter()).addAll(spots);
        // The two spots are appended after the two backend rows, so a sits at position 2.
        assertEquals("a", ((TextView) row(domestic.recyclerView, 2).findViewById(R.id.tv_spot_name)).getText().toString());

        ExternalSpotAdapter foreign = new ExternalSpotAdapter(main);
        foreign.addAll(spots);
        domestic.recyclerView.setAdapter(foreign);
        // The foreign adapter holds only these two spots, so b is at position 1; its rows use
        // R.id.title rather than tv_spot_name.
        assertEquals("b", ((TextView) row(domestic.recyclerView, 1).findViewById(R.id.title)).getText().toString());
    }
}
