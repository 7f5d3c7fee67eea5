/*
 * Tests the layered native-ad loading of SubNativeHelper against a config built in setUp. Native_1
 * and Native_2 each have a failing Kuaishou layer 0 and a GDT layer 1, and each routed type has a
 * placement of its own. listener() records callbacks in calls and keeps the created ad in loaded.
 * The tests advance the main looper so layer delays and time-outs pass, then check the calls, the
 * log lines found by logged(), and what show puts into a container.
 */
package com.privitro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.privitro.ConfigFiles;
import com.privitro.common.config.PriviTroConfig;
import com.privitro.new1.ZpNativeAdLoader;
import com.privitro.utils.AdUtils;
import com.qq.e.comm.managers.GDTADManager;
import com.rallebex.lib.app_proxy.app.AppProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AdScreen;

@RunWith(RobolectricTestRunner.class)
public class SubNativeHelperTest {
    private final List<String> calls = new ArrayList<>();
    private IDoNativeAd loaded;

    /**
     * Builds one placement entry of the native config from triples of id, adTypeId and layer. The
     * number of varargs must be a multiple of three, or idTypeLayer[i + 1] or [i + 2] throws. The
     * layer is written unquoted, so it must be numeric text. Example: placement("P", "a", "t",
     * "0") gives
     * "P":{"isPlacementOpen":true,"parallelList":[{"id":"a","adTypeId":"t","layer":0,"cpm":5}]}.
     */
    private static String placement(String placement, String... idTypeLayer) {
        StringBuilder sb = new StringBuilder("\"" + placement + "\":{\"isPlacementOpen\":true,\"parallelList\":[");
        for (int i = 0; i < idTypeLayer.length; i += 3) {
            sb.append(i > 0 ? "," : "").append("{\"id\":\"").append(idTypeLayer[i]).append("\",\"adTypeId\":\"")
                    .append(idTypeLayer[i + 1]).append("\",\"layer\":").append(idTypeLayer[i + 2]).append(",\"cpm\":5}");
        }
        return sb.append("]}").toString();
    }

    // Layer 0 is a Kuaishou source whose code id is not a number, so it fails; layer 1 is GDT's
    // express ad.
    private static String twoLayers(String placement) {
        return placement(placement, "ks-x", "ks_nc_1", "0", "tx-1", "tx_ne", "1");
    }

    // Each routed type on its own placement, with the class that should show it.
    private static final String[][] TYPES = {
            {"Native", "ttm_n_d", "ZpInnerNativeAdImplTtmNative"}, {"Native_3", "tt_ne", "ZpInnerNativeAdImplTT"},
            {"Native_4", "tt_bne_150", "ZpInnerNativeAdImplTtBanner"}, {"Draw", "tt_dw_d", "ZpInnerNativeAdImplTtDraw"},
            {"Coin_Native", "tx_ne", "ZpInnerNativeAdImplTX"}, {"Coin_Native_1", "tx_nc_d_1", "ZpInnerNativeAdImplTxCustom"},
            {"Coin_Native_2", "ks_nc_1", "ZpInnerNativeAdImplKsCustom"}, {"BannerFeed", "ks_dw_d", "ZpInnerNativeAdImplKsDraw"},
            {"BannerMain", "bd_nc_d", "ZpInnerNativeAdImplBDCustom"}};

    @Before
    public void setUp() throws Exception {
        AppProxy.setApplication(RuntimeEnvironment.getApplication());
        String ssq02 = "{\"Data\":{\"vendor\":{\"vendorList\":[]},\"native\":{"
                + twoLayers("Native_1") + "," + twoLayers("Native_2");
        for (String[] type : TYPES) {
            // Each routed placement gets a single layer-0 source whose id is "1" followed by the
            // length of the placement name, so the id is always numeric. "Native" gives 16 and
            // "Coin_Native_1" gives 113.
            ssq02 += "," + placement(type[0], "1" + type[0].length(), type[1], "0");
        }
        ssq02 += "}}}";
        String ssq03 = "{\"Data\":{\"nativeAds\":{}}}";
        ConfigFiles.download("ssq02_0.dat", ssq02, "ssq02_1.dat", ssq02, "ssq03_0.dat", ssq03, "ssq03_1.dat", ssq03);
        PriviTroConfig.initAllConfig(AppProxy.getContext());
        // With true as the first argument, loads go ahead. The switched-off test passes false to
        // get error 1.
        AdUtils.updateAdsControlsArguments(true, 0, 0, 0, false);
        GDTADManager.getInstance().initWith(AppProxy.getContext(), "gdt");
        BaseAdHelper.initer = new SdkIniter();
        AdScreen.fill = true;
        // Cleared so that logged() sees only this test's log lines.
        ShadowLog.clear();
    }

    // The stand-ins' state outlives the test: put back what other tests expect.
    @After
    public void tearDown() throws Exception {
        AdScreen.fill = true;
        // setBoolean with a null receiver works only because configLoaded is a static field.
        Field configLoaded = TTMediationAdSdk.class.getDeclaredField("configLoaded");
        configLoaded.setAccessible(true);
        configLoaded.setBoolean(null, false);
    }

    /**
     * Every callback appends its name, or its name plus the error code, to calls. onAdCreateSucc
     * also keeps the ad so the test can show it.
     */
    private DoAdCreateListenerAdapter<IDoNativeAd> listener() {
        return new DoAdCreateListenerAdapter<IDoNativeAd>() {
            @Override
            public void onAdCreateStart() {
                calls.add("start");
            }

            @Override
            public void onAdCreateSucc(@NonNull IDoNativeAd ad) {
                loaded = ad;
                calls.add("succ");
            }

            @Override
            public void onAdCreateFailed(int errorCode, @Nullable Object errorMsg) {
                calls.add("createFailed " + errorCode);
            }

            @Override
            public void onAdFailed(int errorCode, @Nullable Object errorMsg) {
                calls.add("failed " + errorCode);
            }

            @Override
            public void onAdImpressed() {
                calls.add("impressed");
            }

            @Override
            public void onAdClicked() {
                calls.add("clicked");
            }

            @Override
            public void onAdClosed() {
                calls.add("closed");
            }
        };
    }

    /**
     * True when any log line recorded since setUp cleared the log contains text. Lines with a null
     * message are skipped.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void layerOneAdShowsInContainerAfterLayerZeroFails() {
        new SubNativeHelper().loadAd("Native_1", 300, 0, 300, 0, "v", listener());
        // Layer 1 starts parallDelay1 (1001 ms) after layer 0, which has failed by then, before
        // its 1500 ms time-out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // At 1000 ms layer 1 has not started, so only start has been heard. By 1100 ms it has
        // started (at 1001 ms) and filled.
        assertEquals(Arrays.asList("start"), calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList("start", "succ"), calls);
        assertTrue(logged("sdk:-1 unknown exception"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        assertTrue(loaded.show(activity, container));
        // The ad view and its close button are found by their tags. The click and the close must
        // reach the listener, and closing must leave the container empty.
        container.findViewWithTag(AdScreen.TAG_AD).performClick();
        container.findViewWithTag(AdScreen.TAG_CLOSE).performClick();

        assertEquals(Arrays.asList("start", "succ", "impressed", "clicked", "closed"), calls);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void everyLayerFailingFailsTheRequestAlsoAfterAnEarlierFill() {
        SubNativeHelper helper = new SubNativeHelper();
        // The first load fills through layer 1. The same helper is then reused with fill switched
        // off, so a fill from an earlier request must not turn the later one into a success.
        helper.loadAd("Native_2", 300, 0, 300, 0, "v", listener());
        // 1600 ms covers both layer 1's start at 1001 ms and layer 0's 1500 ms time-out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(Arrays.asList("start", "succ"), calls);
        calls.clear();

        AdScreen.fill = false;
        helper.loadAd("Native_2", 300, 0, 300, 0, "v", listener());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        // With both layers failed, the request reports createFailed and then failed, each with -1.
        // The log shows layer 0's exception and layer 1's no fill.
        assertEquals(Arrays.asList("start", "createFailed -1", "failed -1"), calls);
        assertTrue(logged("sdk:-1 unknown exception"));
        assertTrue(logged("tx:5004 no fill"));
    }

    @Test
    public void switchedOffOrUnconfiguredPlacementFailsAtOnce() {
        SubNativeHelper helper = new SubNativeHelper();
        AdUtils.updateAdsControlsArguments(false, 0, 0, 0, false);
        // Neither load idles the looper, so both failures are reported synchronously: 1 with ads
        // switched off, 5 for a placement missing from the config. Ads are switched on before the
        // second load, so its error comes from the missing placement alone.
        helper.loadAd("Native_1", 300, 0, 300, 0, "v", listener());
        AdUtils.updateAdsControlsArguments(true, 0, 0, 0, false);
        helper.loadAd("NoSuchPlacement", 300, 0, 300, 0, "v", listener());

        assertEquals(Arrays.asList("start", "createFailed 1", "start", "createFailed 5"), calls);
    }

    @Test
    public void eachRoutedTypeShowsThroughItsOwnClass() {
        Context context = AppProxy.getContext();
        // TTMediationAdSdk, Kuaishou and Baidu are initialised once before the loop. GDT was
        // already initialised in setUp.
        TTMediationAdSdk.initialize(context, new TTAdConfig.Builder().appId("m").build());
        KsAdSDK.init(context, new SdkConfig.Builder().appId("1").build());
        new BDAdConfig.Builder().setAppsid("bd").build(context).init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String[] type : TYPES) {
            new SubNativeHelper().loadAd(type[0], 300, 200, 300, 600, "v", listener());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // loaded is replaced by each iteration's load. The loader it keeps in
            // val$zpNativeAdLoader gives the prepared ad, whose simple class name must equal the
            // third column of TYPES. The adTypeId is the failure message.
            ZpNativeAdLoader loader = ReflectionHelpers.getField(loaded, "val$zpNativeAdLoader");
            assertEquals(type[1], type[2], loader.getPreparedAd().getClass().getSimpleName());
            FrameLayout container = new FrameLayout(activity);
            // A new container is set as content for each type, so the one-child check sees only
            // this show.
            activity.setContentView(container);
            assertTrue(type[1], loaded.show(activity, container));
            assertEquals(1, container.getChildCount());
        }
    }
}
