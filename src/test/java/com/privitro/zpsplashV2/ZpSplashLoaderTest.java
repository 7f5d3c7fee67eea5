/*
 * Takes ZpSplashLoader through one prepare-and-show cycle for each splash adTypeId and checks
 * which vendor class served it. A second test checks that a Kuaishou source with a non-numeric
 * slot id fails early. Each request is a single layer-0 ItemBean from provider(). The scene
 * listener records callbacks, and the main looper is advanced by hand so loads, countdowns and
 * time-outs can complete. tearDown resets the static config flag of TTMediationAdSdk.
 */
package com.privitro.zpsplashV2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.privitro.common.bean.ItemBean;
import com.privitro.utils.AdUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZpSplashLoaderTest {

    // GroMore's config state outlives the test: put it back for the tests that follow.
    @After
    public void tearDown() throws Exception {
        Field configLoaded = TTMediationAdSdk.class.getDeclaredField("configLoaded");
        configLoaded.setAccessible(true);
        configLoaded.setBoolean(null, false);
    }

    @Test
    public void eachSplashTypeIsShownByItsVendorClassAndClosed() {
        AppProxy.setApplication(RuntimeEnvironment.getApplication());
        AdUtils.updateAdsControlsArguments(true, 0, 0, 0, false);
        KsAdSDK.init(AppProxy.getContext(), new SdkConfig.Builder().build());
        TTMediationAdSdk.initialize(AppProxy.getContext(), new TTAdConfig.Builder().appId("m").build());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each pair is an adTypeId and the suffix of the ZpInnerSplashAdImpl class expected to
        // serve it; for example, tx_s_nc maps to ZpInnerSplashAdImplTxCustom.
        String[][] types = {{"tx_se", "TX"}, {"tx_s_nc", "TxCustom"}, {"tt_sn", "TT"}, {"ks_se_2", "KS"},
                {"ks_s_nc", "KsCustom"}, {"mtg_s1", "Mtg"}, {"sig_s", "Sigmob"},
                {"ttm_s", "Ttm"}, {"ttm_sn", "TtmNative"}};
        for (String[] type : types) {
            // Container, record and loader are new for each type, so one type's callbacks cannot
            // leak into the next check.
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            List<String> heard = new ArrayList<>();
            ZpSplashLoader loader = new ZpSplashLoader();
            ZpSplashLoader.ZpAdScene scene = new ZpSplashLoader.ZpAdScene.Builder(new ZpSplashAdSceneListener() {
                @Override
                public void onAdPrepared() {
                    heard.add("prepared");
                    // Showing straight from onAdPrepared puts the ad into this iteration's
                    // container as soon as it is ready.
                    loader.showAd(activity, container);
                }

                @Override
                public void onAdFailed() {
                    heard.add("failed");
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
            }, provider(type[0], "1001")).build();
            loader.onAdSceneCreate(scene);

            // 0 is expected from the request itself. The chosen ad is checked only after 100 ms of
            // looper time.
            assertEquals(0, loader.prepareAdForReason(activity, new TextView(activity), container));
            idle(100);
            // scene.mAd holds the ad the loader picked. Its class name is compared with the
            // expected one, with the adTypeId as the failure message.
            assertEquals(type[0], "ZpInnerSplashAdImpl" + type[1], scene.mAd.getClass().getSimpleName());
            // The vendors' countdown, or the self-rendered splash's, ends the show.
            idle(6000);
            // No click is made, so the expected record has no "clicked".
            assertEquals(type[0], "[prepared, impressed, closed]", heard.toString());
        }
    }

    @Test
    public void aKuaishouSlotIdThatIsNoNumberFailsWithoutWaitingForItsTimeout() {
        AppProxy.setApplication(RuntimeEnvironment.getApplication());
        AdUtils.updateAdsControlsArguments(true, 0, 0, 0, false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        ZpSplashLoader loader = new ZpSplashLoader();
        loader.onAdSceneCreate(new ZpSplashLoader.ZpAdScene.Builder(new ZpSplashAdSceneListener() {
            @Override
            public void onAdPrepared() {
                heard.add("prepared");
            }

            @Override
            public void onAdFailed() {
                heard.add("failed");
            }

            @Override
            public void onAdImpressed() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        }, provider("ks_se_2", "x")).build());

        assertEquals(0, loader.prepareAdForReason(activity, new TextView(activity), new FrameLayout(activity)));
        // Layers 1 and 2 have no source and end 1002 ms in, before layer 0's 1500 ms time-out.
        idle(1100);
        // onAdFailed is expected exactly once and onAdPrepared never.
        assertEquals("[failed]", heard.toString());
    }

    /**
     * Moves the main looper's clock forward by millis, running everything that falls due in that
     * time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Supplies one strategy item on layer 0 with cpm 5 for the given type and id, under position
     * tag SplashTest and chance key Chance, with a null chance value.
     */
    private static ISplashAdRequestConfigProvider provider(String type, String id) {
        ItemBean item = new ItemBean();
        item.setId(id);
        item.setAdTypeId(type);
        item.setLayer(0);
        item.setCpm(5);
        return new ISplashAdRequestConfigProvider() {
            @Override
            public String getAdPositionTag() {
                return "SplashTest";
            }

            @Override
            public List<ItemBean> getAdRequestStrategy() {
                return Collections.singletonList(item);
            }

            @Override
            public String getChanceKey() {
                return "Chance";
            }

            @Override
            public String getChanceValue() {
                return null;
            }
        };
    }
}
