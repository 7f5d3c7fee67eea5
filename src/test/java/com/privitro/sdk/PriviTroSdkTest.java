/*
 * Runs the PriviTroSdk facade under Robolectric against config files that ConfigFiles.download
 * writes before each test. setUp writes the vendor, splash and user files, initialises the SDK and
 * advances the main looper so the config takes effect. The tests then check vendor start-up, the
 * splash lifecycle seen by the shared listener, the placement lookups, and an apk retrieval that
 * reports from another thread. JUnit makes a new instance for each test, so the heard list starts
 * empty every time.
 */
package com.privitro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privitro.ConfigFiles;
import com.privitro.PriviTroSdkIn;
import com.privitro.RetrievalApkHelper;
import com.privitro.common.config.PriviTroConfig;
import com.qq.e.comm.managers.GDTADManager;
import com.re.co.ConfigSdk;
import com.rallebex.lib.app_proxy.app.AppProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PriviTroSdkTest {
    private Application app;
    private final List<String> heard = new ArrayList<>();

    /**
     * Records each splash callback as one word, or as "failed" plus the code, so a whole lifecycle
     * is checked with one string comparison such as "[prepared, impressed, clicked, closed]".
     */
    private final DoAdCreateListenerAdapter<IDoSplashAd> listener = new DoAdCreateListenerAdapter<IDoSplashAd>() {
        @Override
        public void onAdCreateFailed(int errorCode, Object errorMsg) {
            heard.add("failed " + errorCode);
        }

        @Override
        public void onAdPrepared() {
            heard.add("prepared");
        }

        @Override
        public void onAdImpressed() {
            heard.add("impressed");
        }

        @Override
        public void onAdClicked() {
            heard.add("clicked");
        }

        @Override
        public void onAdClosed() {
            heard.add("closed");
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppProxy.setApplication(app);
        writeConfig(true);
        PriviTroSdk.initSdk(app, "test", false);
        // The config is applied 200 ms after init, on the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Writes the ssq02, ssq03 and user config files, with identical _0 and _1 copies of each
     * config, then flags the user config as changed so it is read again. ssq02 names the Toutiao
     * (app id 5001) and Tencent (1101) vendors and one tx_s_nc splash source on layer 0 with the
     * percent-encoded id s%2F1. ssq03 sets the splash fkFeedAdInterval to 3. adsOn becomes the
     * adsEnabled switch in user.dat.
     */
    private void writeConfig(boolean adsOn) throws Exception {
        String ssq02 = "{\"Data\":{\"vendor\":{\"vendorList\":["
                + "{\"vendorName\":\"Toutiao\",\"appId\":\"5001\",\"appName\":\"spot\"},"
                + "{\"vendorName\":\"Tencent\",\"appId\":\"1101\"}]},"
                + "\"splashAds\":{\"Splash\":{\"isPlacementOpen\":true,\"parallelList\":["
                + "{\"id\":\"s%2F1\",\"adTypeId\":\"tx_s_nc\",\"layer\":0,\"cpm\":5}]}}}}";
        String ssq03 = "{\"Data\":{\"splashAds\":{\"Splash\":{\"fkFeedAdInterval\":3}}}}";
        ConfigFiles.download("ssq02_0.dat", ssq02, "ssq02_1.dat", ssq02, "ssq03_0.dat", ssq03, "ssq03_1.dat", ssq03,
                "user.dat", "{\"adsEnabled\":{\"enabled\":" + adsOn + "}}");
        ConfigSdk.INSTANCE.setUserConfigChanged(true);
    }

    @Test
    public void initStartsTheVendorsThatTheConfigNames() {
        // Both vendors named in vendorList are expected to be running after the initSdk call in
        // setUp, with nothing more done here.
        assertTrue(PriviTroSdk.isTtInited());
        assertTrue(GDTADManager.getInstance().isInitialized());
    }

    @Test
    public void splashIsShownInTheContainerAndClosedBySkip() {
        PriviTroSdkIn.initializeSdk(app);
        List<String> shows = new ArrayList<>();
        // The reporter is static state on PriviTroSdk. It collects "adType providerName" for each
        // report and is put back to a DefaultDoAdReporter at the end of the test.
        PriviTroSdk.setReport((adType, description, placement, providerName, viewType, style, imgUrl, errorCode, errorMessage) ->
                shows.add(adType + " " + providerName));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        TextView skip = new TextView(activity);
        assertTrue(PriviTroSdk.splashEnable());

        PriviTroSdk.loadSplash(activity, container, skip, listener);
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        skip.performClick();

        assertEquals("[prepared, impressed, clicked, closed]", heard.toString());
        // Exactly one report is expected, with adType 2 and provider name Splash.
        assertEquals("[2 Splash]", shows.toString());
        PriviTroSdk.setReport(new DefaultDoAdReporter());
    }

    @Test
    public void splashWithAdsSwitchedOffFailsWithReasonOne() throws Exception {
        // user.dat now has adsEnabled false, and initializeSdk picks it up because writeConfig
        // flags the user config as changed.
        writeConfig(false);
        PriviTroSdkIn.initializeSdk(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(PriviTroSdk.splashEnable());
        PriviTroSdk.loadSplash(activity, new FrameLayout(activity), new TextView(activity), listener);

        // The looper is not idled after loadSplash, so the failure with code 1 has to be reported
        // synchronously.
        assertEquals("[failed 1]", heard.toString());
    }

    @Test
    public void lookUpsGiveTheGapAtLeastFiveAndDecodedIds() throws Exception {
        PriviTroSdkIn.initializeSdk(app);
        // ssq03 configures fkFeedAdInterval as 3, yet 5 is expected back.
        assertEquals(5, PriviTroSdk.getGap("Splash"));
        // The configured id s%2F1 is expected back percent-decoded as s/1.
        assertEquals("s/1", PriviTroSdk.getUrlAdId("Splash", 0, null));

        // In 50%off the percent sign is not followed by two hex digits, so the id cannot be
        // decoded and the lookup below is expected to give null.
        String ssq02 = "{\"Data\":{\"splashAds\":{\"Splash\":{\"isPlacementOpen\":true,\"parallelList\":["
                + "{\"id\":\"50%off\",\"adTypeId\":\"tx_s_nc\",\"layer\":0,\"cpm\":5}]}}}}";
        ConfigFiles.download("ssq02_0.dat", ssq02, "ssq02_1.dat", ssq02);
        PriviTroConfig.initAllConfig(app);
        assertNull(PriviTroSdk.getUrlAdId("Splash", 0, null));
        // Writes and loads the full config again so the narrowed ssq02 does not stay loaded.
        writeConfig(true);
        PriviTroConfig.initAllConfig(app);
    }

    @Test
    public void apkRetrievalRunsOnItsThreadAndKeepsTheNewerSet() throws Exception {
        // This three-byte sdk.apk is the one file that the sets checked at the end are expected to
        // hold.
        try (FileOutputStream out = new FileOutputStream(new File(app.getExternalFilesDir(""), "sdk.apk"))) {
            out.write(new byte[]{1, 2, 3});
        }
        // Two retrievals are started, and each should end in retrievalApksNewer or
        // retrievalApksNoNewer, counting the latch down once. If either ends in
        // retrievalApksFailed, the latch stays above zero and the wait below times out.
        CountDownLatch done = new CountDownLatch(2);
        RetrievalApksAdapter adapter = new RetrievalApksAdapter() {
            @Override
            public long getApkValidTime() {
                // One day: 24 * 3600 * 1000 = 86,400,000 ms.
                return 24 * 3600 * 1000L;
            }

            @Override
            public RetrievalApksCallBack getRetrievalApksCallBack() {
                return new RetrievalApksCallBack() {
                    @Override
                    public boolean retrievalApksNewer(Set<RetrievalApkHelper.ApkFileInfo> infos) {
                        done.countDown();
                        return true;
                    }

                    @Override
                    public Set<RetrievalApkHelper.ApkFileInfo> upperConsume(Set<RetrievalApkHelper.ApkFileInfo> infos) {
                        return null;
                    }

                    @Override
                    public void retrievalApksNoNewer() {
                        done.countDown();
                    }

                    @Override
                    public void retrievalApksFailed(String message) {
                    }
                };
            }
        };
        PriviTroSdk.retrievalApksInInnerFile(adapter);
        PriviTroSdk.retrievalApksInInnerFile(adapter);

        // The latch lets callbacks from another thread be awaited. The call returns false, failing
        // the test, if both have not arrived within 10 s.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(1, PriviTroSdk.getNewRetrievalApksSet().size());
        assertEquals(1, PriviTroSdk.getOldRetrievalApksSet().size());
    }
}
