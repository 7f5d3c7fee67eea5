/*
 * Walks through the app's start: the agreement dialog on first start with its agree and refuse
 * paths, the splash ad, the four-page guide, the main screen's login, config and tabs, the second
 * start and the feedback screen. Each test begins from freshStart with a fresh local SpotBackend
 * as NetworkClient's base URL. The flags set on AppPreferences decide the route. With no agreement
 * recorded the splash shows the dialog; with the agreement recorded and first-enter cleared it
 * skips the dialog and goes on to MainActivity. Any MainActivity built is kept in mainScreen so
 * the teardown destroys it.
 */
package com.dordanor.spot3d.ui.activity;

import static com.dordanor.spot3d.ui.Screens.freshStart;
import static com.dordanor.spot3d.ui.Screens.nextStarted;
import static com.dordanor.spot3d.ui.Screens.open;
import static com.dordanor.spot3d.ui.Screens.tap;
import static com.dordanor.spot3d.ui.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.cache.AppPreferences;
import com.dordanor.spot3d.network.NetworkClient;
import com.dordanor.spot3d.ui.components.UserAgreementDialog;
import com.dordanor.spot3d.ui.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.SpotBackend;

/** Issue 10: first start (agree, refuse), guide, main screen, second start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * A new backend for each test, stopped in the teardown.
     */
    private SpotBackend backend;
    /**
     * Set only by tests that build MainActivity; null otherwise.
     */
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void startBackend() throws Exception {
        freshStart();
        backend = new SpotBackend();
        // Port 0 lets a free port be picked; the returned URL is where every request in the test
        // goes.
        NetworkClient.setBaseUrl(backend.start(0));
    }

    @After
    public void stopBackend() {
        // Stopped before the screen is destroyed; the screen's own teardown does not need the
        // backend.
        backend.stop();
        // A main screen left alive would answer later tests' events: EventBus outlives the test.
        if (mainScreen != null) {
            mainScreen.destroy();
        }
    }

    private static Dialog agreementDialog() {
        // Fails unless the latest dialog is a showing UserAgreementDialog; the test then clicks
        // its buttons.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserAgreementDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The splash ad that the bundled config places, in the splash's container. */
    private static void assertSplashAdShown(SplashActivity splash) {
        // After one second the ad view must be in the container while nothing has been started
        // yet, so the splash waits for the ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        assertNull(nextStarted());
    }

    @Test
    public void firstStartAgreeRecordsItShowsTheSplashAdAndGoesToTheGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Agreeing records the flag, then the splash goes on to the ad.
        agreementDialog().findViewById(R.id.user_agree).performClick();

        assertTrue(AppPreferences.getInstance().isUserAgreeShown());
        assertSplashAdShown(splash);
        // the ad's countdown ends it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // With first-enter still set from freshStart, the splash goes to the guide, not to the
        // main screen.
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstStartRefuseLeavesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Refusing finishes the splash, records nothing and starts no other screen.
        agreementDialog().findViewById(R.id.refuse).performClick();

        assertTrue(splash.isFinishing());
        assertFalse(AppPreferences.getInstance().isUserAgreeShown());
        assertNull(nextStarted());
    }

    @Test
    public void guideShowsFourPagesAndLaunchOpensMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager2 pager = guide.findViewById(R.id.view_pager2);
        // The pager holds four pages, so the last index is 3.
        assertEquals(4, pager.getAdapter().getItemCount());
        View launch = guide.findViewById(R.id.tv_launch_now);

        // Jumps straight to the last page without scrolling; the launch button is visible there.
        pager.setCurrentItem(3, false);
        assertEquals(View.VISIBLE, launch.getVisibility());
        launch.performClick();

        // Launching clears first-enter, which is what sends later starts to MainActivity.
        assertFalse(AppPreferences.getInstance().isFirstEnter());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void mainLogsInFetchesConfigSwitchesTabsAndLeavesOnDoubleBack() {
        AppPreferences.getInstance().setUserAgreeShown(true);
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        // The main screen first asks for permissions; this takes that request out of the queue.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        waitUntil("device login", () -> AppPreferences.getInstance().hasUserToken());
        // The limit becomes 3 only when the backend's app config has been fetched and stored.
        waitUntil("app config", () -> AppPreferences.getInstance().getHomeHdLimit() == 3);

        tap(main.findViewById(R.id.ll_mine));
        waitUntil("mine tab", () -> {
            Fragment mine = main.getSupportFragmentManager().findFragmentByTag("mine");
            // The tab counts as switched once the "mine" fragment is a MineFragment and visible.
            return mine instanceof MineFragment && mine.isVisible();
        });
        assertTrue(main.findViewById(R.id.ll_mine).isSelected());

        // One back press does not leave; a second one does.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void secondStartShowsTheSplashAdThenMainUnlessBackLeftTheApp() {
        // Agreement recorded and first-enter cleared: no dialog and no guide this time.
        AppPreferences.getInstance().setUserAgreeShown(true);
        AppPreferences.getInstance().setFirstEnter(false);
        SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertSplashAdShown(left);
        // Backing out during the ad, then waiting six seconds, longer than the 1 + 5 the ad runs
        // elsewhere, must start nothing.
        left.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(nextStarted());

        // A second, untouched splash runs its ad to the end and goes on to MainActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertSplashAdShown(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void feedbackFromCustomerServiceOpensTheFeedbackScreenWithTheAppsStatusBar() {
        AppPreferences.getInstance().setUserAgreeShown(true);
        // Granted up front, so the main screen starts with these permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        tap(main.findViewById(R.id.ll_mine));
        tap(main.findViewById(R.id.ll_customer));
        // The customer screen is opened from the intent the mine tab's customer row started.
        Activity customer = open(nextStarted());
        tap(customer.findViewById(R.id.tv_hot_question));
        Intent next = nextStarted();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        // A white status bar on the feedback screen shows the app's own callback ran when that
        // screen opened.
        assertEquals("the app's callback ran", Color.WHITE, open(next).getWindow().getStatusBarColor());
    }
}
