/*
 * Robolectric test that TTExpressRenderListener instances sharing one pending count and one ad
 * list report the adapter's load once every render has ended, passing only the rendered ads.
 */
package com.anythink.network.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTExpressRenderListenerTest {

    @Test
    public void loadIsReportedOnceAllRendersEndedWithTheRenderedAds() {
        List<CustomNativeAd[]> loads = new ArrayList<>();
        TTATAdapter adapter = new TTATAdapter("p11");
        adapter.mLoadListener = new ATCustomLoadListener() {
            public void a(CustomNativeAd... ads) { loads.add(ads); }
            // A failed render must not fail the load while another render succeeded, so any
            // failure call ends the test.
            public void b(String code, String message) { throw new AssertionError(message); }
            public void onAdDataLoaded() { }
        };
        // Two renders are pending: after the first success nothing is reported, and the failed
        // second ends the wait, so the load carries just first.
        int[] pending = {2};
        List<CustomNativeAd> ads = new ArrayList<>();
        TTATNativeExpressAd first = new TTATNativeExpressAd(null);

        new TTExpressRenderListener(adapter, pending, ads, first).onRenderSuccess(null, 300, 200);
        assertEquals(0, loads.size());
        new TTExpressRenderListener(adapter, pending, ads, new TTATNativeExpressAd(null)).onRenderFail(null, "render error", 107);

        assertEquals(1, loads.size());
        assertEquals(1, loads.get(0).length);
        assertSame(first, loads.get(0)[0]);
    }
}
