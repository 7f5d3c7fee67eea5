package com.privitro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.ConfigFiles;
import com.privitro.common.config.PriviTroConfig;
import com.privitro.utils.AdUtils;
import com.qq.e.comm.managers.GDTADManager;
import com.rallebex.lib.app_proxy.app.AppProxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AdScreen;

@RunWith(RobolectricTestRunner.class)
public class SubNativeHelperTest {
    private final List<String> calls = new ArrayList<>();
    private IDoNativeAd loaded;

    // Layer 0 is Baidu, which the tests never initialise; layer 1 is GDT's express ad.
    private static String twoLayers(String placement) {
        return "\"" + placement + "\":{\"isPlacementOpen\":true,\"parallelList\":["
                + "{\"id\":\"bd-1\",\"adTypeId\":\"bd_nc_d\",\"layer\":0,\"cpm\":9},"
                + "{\"id\":\"tx-1\",\"adTypeId\":\"tx_ne\",\"layer\":1,\"cpm\":5}]}";
    }

    @Before
    public void setUp() throws Exception {
        AppProxy.setApplication(RuntimeEnvironment.getApplication());
        String ssq02 = "{\"Data\":{\"vendor\":{\"vendorList\":[]},\"native\":{"
                + twoLayers("Native_1") + "," + twoLayers("Native_2") + "}}}";
        String ssq03 = "{\"Data\":{\"nativeAds\":{}}}";
        ConfigFiles.download("ssq02_0.dat", ssq02, "ssq02_1.dat", ssq02, "ssq03_0.dat", ssq03, "ssq03_1.dat", ssq03);
        PriviTroConfig.initAllConfig(AppProxy.getContext());
        AdUtils.updateAdsControlsArguments(true, 0, 0, 0, false);
        GDTADManager.getInstance().initWith(AppProxy.getContext(), "gdt");
        BaseAdHelper.initer = new SdkIniter();
        AdScreen.fill = true;
        ShadowLog.clear();
    }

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
        // Layer 1 starts parallDelay1 (1001 ms) after layer 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(Arrays.asList("start", "succ"), calls);
        assertTrue(logged("bd:1040001"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        assertTrue(loaded.show(activity, container));
        container.findViewWithTag(AdScreen.TAG_AD).performClick();
        container.findViewWithTag(AdScreen.TAG_CLOSE).performClick();

        assertEquals(Arrays.asList("start", "succ", "impressed", "clicked", "closed"), calls);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void everyLayerFailingFailsTheRequest() {
        AdScreen.fill = false;
        new SubNativeHelper().loadAd("Native_2", 300, 0, 300, 0, "v", listener());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        assertEquals(Arrays.asList("start", "createFailed -1", "failed -1"), calls);
        assertTrue(logged("bd:1040001"));
        assertTrue(logged("tx:5004"));
    }

    @Test
    public void switchedOffOrUnconfiguredPlacementFailsAtOnce() {
        SubNativeHelper helper = new SubNativeHelper();
        AdUtils.updateAdsControlsArguments(false, 0, 0, 0, false);
        helper.loadAd("Native_1", 300, 0, 300, 0, "v", listener());
        AdUtils.updateAdsControlsArguments(true, 0, 0, 0, false);
        helper.loadAd("NoSuchPlacement", 300, 0, 300, 0, "v", listener());

        assertEquals(Arrays.asList("start", "createFailed 1", "start", "createFailed 5"), calls);
    }
}
