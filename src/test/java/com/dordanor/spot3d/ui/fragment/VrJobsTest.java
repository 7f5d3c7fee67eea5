package com.dordanor.spot3d.ui.fragment;

import static com.dordanor.spot3d.ui.fragment.MapJobsTest.row;
import static com.dordanor.spot3d.ui.fragment.MapJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.engine.utils.PageNavigator;
import com.dordanor.spot3d.network.NetworkClient;
import com.dordanor.spot3d.ui.Screens;
import com.dordanor.spot3d.ui.activity.MainActivity;
import com.dordanor.spot3d.ui.activity.RechargeActivity;
import com.dordanor.spot3d.ui.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        NetworkClient.setBaseUrl(backend.start(0));
        AppPreferences.getInstance().setVip(false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.vr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VRFragment vr = (VRFragment) main.getSupportFragmentManager().findFragmentByTag("vr");
        domestic = (InternalFragment) vr.getChildFragmentManager().findFragmentByTag("f0");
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
}
