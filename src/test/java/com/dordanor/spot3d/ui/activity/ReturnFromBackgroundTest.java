/*
 * Checks that a screen stopped and started again makes the app open CallBackSplashActivity, show
 * one splash ad view, and after the ad's run either open CallBackVideoActivity for a non-VIP user
 * or just close for a VIP user. The setup sets the agreement and first-enter flags, turns ads on,
 * loads the bundled config and starts the ad SDK. The teardown turns ads off again, because that
 * switch would otherwise carry over into later tests. comeBack holds the shared steps and leaves
 * the splash after its ad has run, for each test to check what it started next.
 */
package com.dordanor.spot3d.ui.activity;

import static com.dordanor.spot3d.ui.Screens.freshStart;
import static com.dordanor.spot3d.ui.Screens.nextStarted;
import static com.dordanor.spot3d.ui.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.dordanor.spot3d.R;

import com.dordanor.spot3d.cache.AppPreferences;
import com.privitro.common.config.PriviTroConfig;
import com.privitro.sdk.PriviTroSdk;
import com.privitro.utils.AdUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Issue 14: App shows CallBackSplashActivity when the app comes back after every activity stopped. */
@RunWith(RobolectricTestRunner.class)
public class ReturnFromBackgroundTest {

    /** The agreement was accepted; ads are on, with the bundled config's "Splash" placement open. */
    @Before
    public void agreedAndSplashPlaced() {
        // The flags and ad settings below are set on top of what freshStart leaves.
        freshStart();
        AppPreferences.getInstance().setUserAgreeShown(true);
        AppPreferences.getInstance().setFirstEnter(false);
        // Only the first argument differs from the teardown's call; it is what switches ads on.
        AdUtils.updateAdsControlsArguments(true, 0, 0, 0, false);
        // Loads the bundled config, which holds the "Splash" placement the ad below fills.
        PriviTroConfig.initAllConfig(AppProxy.getContext());
        // as the first start left it
        PriviTroSdk.initSdk(RuntimeEnvironment.getApplication(), "u", false);
    }

    @After
    public void adsOff() {
        // Ads are switched off so later tests run without them.
        AdUtils.updateAdsControlsArguments(false, 0, 0, 0, false);
    }

    /** Sends a screen to the background and back; returns the splash App opened over it, once its ad has run. */
    private static CallBackSplashActivity comeBack() {
        // GuideActivity is only a screen to send to the background here.
        ActivityController<GuideActivity> screen = Robolectric.buildActivity(GuideActivity.class).setup();
        screen.pause().stop();
        // Stopping alone starts nothing; the splash comes only when a screen starts again.
        assertNull(nextStarted());
        screen.start();
        Intent splash = nextStarted();
        assertEquals(CallBackSplashActivity.class.getName(), splash.getComponent().getClassName());
        CallBackSplashActivity opened = open(splash);
        // One second lets the ad load; exactly one child in the container means it was placed
        // there once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ((ViewGroup) opened.findViewById(R.id.splash_container)).getChildCount());
        // The splash stays open while the ad shows.
        assertFalse(opened.isFinishing());
        // Five more seconds, six in all, let the ad run out, so the splash has decided what comes
        // next before it is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return opened;
    }

    @Test
    public void nonVipGoesOnToTheVideo() {
        CallBackSplashActivity splash = comeBack();
        assertEquals(CallBackVideoActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void vipJustClosesTheSplash() {
        // Setting VIP before coming back is what changes the outcome: the splash only finishes and
        // starts nothing.
        AppPreferences.getInstance().setVip(true);
        CallBackSplashActivity splash = comeBack();
        assertNull(nextStarted());
        assertTrue(splash.isFinishing());
    }
}
