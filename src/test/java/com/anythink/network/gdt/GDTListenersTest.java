/*
 * Robolectric tests that GDTRewardVideoADListener and GDTNativeAdListener turn the ad network's
 * callbacks into the adapter's load, failure and impression listener calls. Each call is logged as
 * a string in calls, so a test checks the full order with one list comparison.
 */
package com.anythink.network.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GDTListenersTest {
    private final List<String> calls = new ArrayList<>();
    private CustomNativeAd[] loaded;

    /**
     * Its a keeps the ads and logs loaded, b logs the failure code and message, and onAdDataLoaded
     * logs data.
     */
    private final ATCustomLoadListener loadListener = new ATCustomLoadListener() {
        @Override
        public void a(CustomNativeAd... ads) {
            loaded = ads;
            calls.add("loaded");
        }

        @Override
        public void b(String code, String message) {
            calls.add("failed " + code + " " + message);
        }

        @Override
        public void onAdDataLoaded() {
            calls.add("data");
        }
    };

    @Test
    public void rewardVideoEventsBecomeLoadAndImpressionCallbacks() {
        GDTATRewardedVideoAdapter adapter = new GDTATRewardedVideoAdapter("p9");
        adapter.a = new RewardVideoAD(null, "pos9", null, false);
        adapter.mLoadListener = loadListener;
        // Only start, end, closed and reward are expected from this listener; a click entry would
        // break the expected list.
        adapter.mImpressionListener = new CustomRewardedVideoEventListener() {
            public void onRewardedVideoAdPlayStart() { calls.add("start"); }
            public void onRewardedVideoAdPlayEnd() { calls.add("end"); }
            public void onRewardedVideoAdPlayClicked() { calls.add("click"); }
            public void onRewardedVideoAdClosed() { calls.add("closed"); }
            public void onReward() { calls.add("reward"); }
        };
        GDTRewardVideoADListener listener = new GDTRewardVideoADListener(adapter);

        // The seven callbacks are expected to yield the seven entries in order: load gives data,
        // the cached video gives loaded, show gives start, and onError ends with the failure.
        listener.onADLoad();
        listener.onVideoCached();
        listener.onADShow();
        listener.onReward(Collections.emptyMap());
        listener.onVideoComplete();
        listener.onADClose();
        listener.onError(new AdError(5004, "no fill"));

        assertEquals(List.of("data", "loaded", "start", "reward", "end", "closed", "failed 5004 no fill"), calls);
        assertEquals("pos9", adapter.d.get("pos_id"));
        // GDTATInitManager is expected to hold this adapter's video object as the one shown for
        // p9.
        assertSame(adapter.a, GDTATInitManager.getInstance().getShown("p9"));
    }

    @Test
    public void nativeAdsOfAPatchAdapterBecomePatchAdsAndAnEmptyListFails() {
        GDTATAdapter adapter = new GDTATAdapter("p10");
        adapter.e = 4;
        adapter.mLoadListener = loadListener;
        GDTNativeAdListener listener = new GDTNativeAdListener(adapter, RuntimeEnvironment.getApplication());

        // One ad data yields one GDTATNativePatchAd for this adapter; the empty list that follows
        // must go to the failure callback, not to loaded.
        listener.onADLoaded(List.of(new NativeUnifiedADData() {
        }));
        listener.onADLoaded(new ArrayList<>());

        assertEquals(1, loaded.length);
        assertTrue(loaded[0] instanceof GDTATNativePatchAd);
        assertEquals(List.of("loaded", "failed  Ad list is empty"), calls);
    }
}
