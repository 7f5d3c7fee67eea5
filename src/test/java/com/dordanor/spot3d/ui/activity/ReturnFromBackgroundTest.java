package com.dordanor.spot3d.ui.activity;

import static com.dordanor.spot3d.ui.Screens.freshStart;
import static com.dordanor.spot3d.ui.Screens.nextStarted;
import static com.dordanor.spot3d.ui.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dordanor.spot3d.cache.AppPreferences;
import com.privitro.ConfigFiles;
import com.privitro.common.config.PriviTroConfig;
import com.privitro.utils.AdUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Issue 14: App shows CallBackSplashActivity when the app comes back after every activity stopped. */
@RunWith(RobolectricTestRunner.class)
public class ReturnFromBackgroundTest {

    /** The agreement was accepted; ads are on, with a "Splash" placement open in the ad config. */
    @Before
    public void agreedAndSplashPlaced() throws Exception {
        freshStart();
        AppPreferences.getInstance().setUserAgreeShown(true);
        AppPreferences.getInstance().setFirstEnter(false);
        AdUtils.updateAdsControlsArguments(true, 0, 0, 0, false);
        String ssq02 = "{\"Data\":{\"vendor\":{\"vendorList\":[]},\"splashAds\":{\"Splash\":{"
                + "\"isPlacementOpen\":true,\"parallelList\":[{\"id\":\"s1\",\"adTypeId\":\"tt_sp\",\"layer\":0,\"cpm\":5}]}}}}";
        ConfigFiles.download("ssq02_0.dat", ssq02, "ssq02_1.dat", ssq02);
        PriviTroConfig.initAllConfig(AppProxy.getContext());
    }

    @After
    public void adsOff() {
        AdUtils.updateAdsControlsArguments(false, 0, 0, 0, false);
    }

    /** Sends a screen to the background and back; returns the splash App opened over it. */
    private static CallBackSplashActivity comeBack() {
        ActivityController<GuideActivity> screen = Robolectric.buildActivity(GuideActivity.class).setup();
        screen.pause().stop();
        assertNull(nextStarted());
        screen.start();
        Intent splash = nextStarted();
        assertEquals(CallBackSplashActivity.class.getName(), splash.getComponent().getClassName());
        return open(splash);
    }

    @Test
    public void nonVipGoesOnToTheVideo() {
        CallBackSplashActivity splash = comeBack();
        assertEquals(CallBackVideoActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void vipJustClosesTheSplash() {
        AppPreferences.getInstance().setVip(true);
        CallBackSplashActivity splash = comeBack();
        assertNull(nextStarted());
        assertTrue(splash.isFinishing());
    }
}
