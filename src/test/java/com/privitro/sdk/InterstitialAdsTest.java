/*
 * Loads ads through SubInterstitialHelper and SubRewardHelper with a config written by setUp,
 * shows them on a plain Activity, and drives AdScreen's dialog by tapping tagged views and
 * advancing the main looper's clock. Each listener is a Recorder that logs callbacks as short
 * strings, so a test compares the whole callback order. Every test calls setUp(boolean) first. The
 * @After method restores AdScreen.fill and TTMediationAdSdk's configLoaded field, which some tests
 * change.
 */
package com.privitro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.privitro.ConfigFiles;
import com.privitro.common.config.PriviTroConfig;
import com.privitro.zpinterstitialV2.IInterstitialAd;
import com.privitro.zpinterstitialV2.ZpInterstitialLoader;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.re.co.ConfigSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AdScreen;

/** Interstitial and reward ads loaded and shown as PriviTroSdk.loadInterstitial / loadReward do. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {

    /**
     * Rebuilt by every setUp call, so a test that calls setUp twice shows its ads on a fresh
     * activity.
     */
    private Activity activity;

    /** Ads on or off, and placements with one layer-0 source each. */
    private void setUp(boolean adsEnabled) throws Exception {
        // ConfigFiles.write needs AppProxy's context, so the application is set first.
        AppProxy.setApplication(RuntimeEnvironment.getApplication());
        // Each placement has one layer-0 source: PageInter and Reward serve the show tests,
        // Reward_1 has the non-numeric id x for the failure test, and PageInter_1 and Reward_2
        // have ttm_ types for the TTMediationAdSdk test.
        String ssq02 = "{\"Data\":{\"vendor\":{\"vendorList\":[]},\"interstitial\":{"
                + "\"PageInter\":{\"isPlacementOpen\":true,\"parallelList\":[{\"id\":\"9001\",\"adTypeId\":\"tx_im\",\"layer\":0,\"cpm\":5}]},"
                + "\"Reward\":{\"isPlacementOpen\":true,\"parallelList\":[{\"id\":\"9002\",\"adTypeId\":\"tt_iv\",\"layer\":0,\"cpm\":5}]},"
                + "\"Reward_1\":{\"isPlacementOpen\":true,\"parallelList\":[{\"id\":\"x\",\"adTypeId\":\"ks_rw\",\"layer\":0,\"cpm\":5}]},"
                + "\"PageInter_1\":{\"isPlacementOpen\":true,\"parallelList\":[{\"id\":\"9003\",\"adTypeId\":\"ttm_iv\",\"layer\":0,\"cpm\":5}]},"
                + "\"Reward_2\":{\"isPlacementOpen\":true,\"parallelList\":[{\"id\":\"9004\",\"adTypeId\":\"ttm_rw\",\"layer\":0,\"cpm\":5}]}}}}";
        // user.dat carries the adsEnabled switch, and the placement JSON goes into both ssq02
        // copies.
        ConfigFiles.download("user.dat", "{\"adsEnabled\":{\"enabled\":" + adsEnabled + "}}",
                "ssq02_0.dat", ssq02, "ssq02_1.dat", ssq02);
        // Both configs are flagged as changed before the two reloads below, since setUp can run
        // twice in one test with a different adsEnabled value.
        ConfigSdk.INSTANCE.setUserConfigChanged(true);
        ConfigSdk.INSTANCE.setConfigChanged(true);
        PriviTroConfig.updateGlobalAdsConfig();
        PriviTroConfig.initAllConfig(AppProxy.getContext());
        BaseAdHelper.initer = new SdkIniter();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void fill() {
        // Tests switch fill off and initialise TTMediationAdSdk, so both statics are reset and the
        // next test starts with fill on and no mediation config loaded.
        AdScreen.fill = true;
        ReflectionHelpers.setStaticField(TTMediationAdSdk.class, "configLoaded", false);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task due by then, so time-outs
        // and the video length are reached without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tap(String tag) {
        // Taps act on the most recently shown dialog, and idle(0) then runs whatever the click
        // posted.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().getDecorView().findViewWithTag(tag).performClick();
        idle(0);
    }

    @Test
    public void interstitialIsShownClickedAndClosed() throws Exception {
        setUp(true);
        Recorder<IDoInterstitialAd> listener = new Recorder<>();
        new SubInterstitialHelper().loadAd(activity, "PageInter", "v", listener);
        // 100 ms of looper time lets this load reach success.
        idle(100);
        assertEquals(Arrays.asList("start", "prepared", "succ"), listener.events);

        // show must return true; the taps then hit the ad and its close button in turn.
        assertTrue(listener.ad.show(activity));
        tap(AdScreen.TAG_AD);
        tap(AdScreen.TAG_CLOSE);
        // GDT's image interstitial counts its exposure as a reward.
        assertEquals(Arrays.asList("start", "prepared", "succ", "rewarded", "impressed", "clicked", "closed"), listener.events);
    }

    @Test
    public void rewardComesOnACompletedVideoAndASkipReachesTheListener() throws Exception {
        setUp(true);
        SubRewardHelper helper = new SubRewardHelper();
        Recorder<IDoRewardAd> watched = new Recorder<>();
        helper.loadRewardAd(activity, "Reward", "v", watched);
        idle(100);
        assertEquals(Arrays.asList("start", "prepared", "succ"), watched.events);
        assertTrue(watched.ad.show(activity));
        // Playing the video through its full length before closing puts "rewarded" between
        // "impressed" and "closed".
        idle(AdScreen.VIDEO_MILLIS);
        tap(AdScreen.TAG_CLOSE);
        assertEquals(Arrays.asList("start", "prepared", "succ", "impressed", "rewarded", "closed"), watched.events);

        // The second load closes without idling, so the video is cut short and "skipped" takes the
        // place of "rewarded".
        Recorder<IDoRewardAd> skipped = new Recorder<>();
        helper.loadRewardAd(activity, "Reward", "v", skipped);
        idle(100);
        assertTrue(skipped.ad.show(activity));
        tap(AdScreen.TAG_CLOSE);
        assertEquals(Arrays.asList("start", "prepared", "succ", "impressed", "skipped", "closed"), skipped.events);
    }

    @Test
    public void loadsFailWhenAdsAreOffTheConfigHasNoSourceOrEveryLayerFails() throws Exception {
        setUp(false);
        Recorder<IDoInterstitialAd> disabled = new Recorder<>();
        new SubInterstitialHelper().loadAd(activity, "PageInter", "v", disabled);
        // With ads off, the load fails at once with code 1, with no later onAdFailed and no idling
        // needed.
        assertEquals(Arrays.asList("start", "createFailed 1"), disabled.events);

        // setUp runs again with ads on, which also rebuilds the activity.
        setUp(true);
        SubInterstitialHelper helper = new SubInterstitialHelper();
        Recorder<IDoInterstitialAd> noConfig = new Recorder<>();
        // NoSuchInter appears nowhere in the config.
        helper.loadAd(activity, "NoSuchInter", "v", noConfig);
        // No layer has a source to start.
        assertEquals(Arrays.asList("start", "createFailed 5"), noConfig.events);

        // With fill off every source fails, and after 2000 ms both the create callback and
        // onAdFailed report -1.
        AdScreen.fill = false;
        Recorder<IDoInterstitialAd> noFill = new Recorder<>();
        helper.loadAd(activity, "PageInter", "v", noFill);
        idle(2000);
        assertEquals(Arrays.asList("start", "createFailed -1", "failed -1"), noFill.events);
    }

    @Test
    public void aKsRewardWhoseIdIsNoNumberFailsBeforeItsTimeOut() throws Exception {
        setUp(true);
        Recorder<IDoRewardAd> listener = new Recorder<>();
        new SubRewardHelper().loadRewardAd(activity, "Reward_1", "v", listener);
        // Layers 1 and 2 have no source and end 1002 ms in, before layer 0's 1500 ms time-out.
        idle(1100);
        // The non-numeric id ends the load early, with the same -1 pair as an unfilled load.
        assertEquals(Arrays.asList("start", "createFailed -1", "failed -1"), listener.events);
    }

    @Test
    public void aGroMoreVideoOrRewardThatFailsToShowReachesTheListener() throws Exception {
        setUp(true);
        // Initialised here because both placements use ttm_ sources; the @After method resets
        // configLoaded.
        TTMediationAdSdk.initialize(activity, new TTAdConfig.Builder().appId("m").build());
        Recorder<IDoInterstitialAd> video = new Recorder<>();
        new SubInterstitialHelper().loadAd(activity, "PageInter_1", "v", video);
        Recorder<IDoRewardAd> reward = new Recorder<>();
        new SubRewardHelper().loadRewardAd(activity, "Reward_2", "v", reward);
        idle(100);
        // Each shown ad's loader holds the prepared ad, and that ad's SDK listener fields are
        // called directly below.
        IInterstitialAd videoAd = ReflectionHelpers.<ZpInterstitialLoader>getField(video.ad, "val$zpInterstitialLoader").getPreparedAd();
        IInterstitialAd rewardAd = ReflectionHelpers.<ZpInterstitialLoader>getField(reward.ad, "val$zpInterstitialLoader").getPreparedAd();
        // Both shows succeed first, so the failure arrives after a successful show.
        assertTrue(video.ad.show(activity));
        assertTrue(reward.ad.show(activity));

        // The SDK reports that the show failed after all.
        ReflectionHelpers.<TTFullVideoAdListener>getField(videoAd, "mFullVideoAdListener").onFullVideoAdShowFail(new AdError(1, "show failed"));
        ReflectionHelpers.<TTRewardedAdListener>getField(rewardAd, "mTTRewardedAdListener").onRewardedAdShowFail(new AdError(1, "show failed"));
        // Each listener's last event must be "failed -1", even though its show had returned true.
        assertEquals("failed -1", video.events.get(video.events.size() - 1));
        assertEquals("failed -1", reward.events.get(reward.events.size() - 1));
    }

    /**
     * Logs each callback as a string and keeps the ad from onAdCreateSucc so that a test can show
     * it.
     */
    private static class Recorder<T extends IDoAd> extends DoAdCreateListenerAdapter<T> {
        final List<String> events = new ArrayList<>();
        T ad;

        @Override
        public void onAdCreateStart() {
            events.add("start");
        }

        @Override
        public void onAdCreateSucc(@NonNull T ad) {
            this.ad = ad;
            events.add("succ");
        }

        @Override
        public void onAdCreateFailed(int errorCode, @Nullable Object errorMsg) {
            events.add("createFailed " + errorCode);
        }

        @Override
        public void onAdPrepared() {
            events.add("prepared");
        }

        @Override
        public void onAdFailed(int errorCode, @Nullable Object errorMsg) {
            events.add("failed " + errorCode);
        }

        @Override
        public void onAdImpressed() {
            events.add("impressed");
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onAdRewarded() {
            events.add("rewarded");
        }

        @Override
        public void onAdVideoSkipped() {
            events.add("skipped");
        }
    }
}
