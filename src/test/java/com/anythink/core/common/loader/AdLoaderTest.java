/*
 * Robolectric tests of AdLoader with the per-app-id AdRequestConfig from adstrategy.dat. Every
 * load request is recorded in AdCacheStore, but only offers blocked neither by id nor by key for
 * their action reach LoadTask. LoadTask's static lastLoaded and lastMode are read once
 * TaskScheduler has run. An app with no entry still loads, in mode 0.
 */
package com.anythink.core.common.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.anythink.core.common.AdCacheStore;
import com.anythink.core.common.AdSlot;
import com.anythink.core.common.ImpressionTracker;
import com.anythink.core.common.LoadResult;
import com.anythink.core.common.LoadTask;
import com.anythink.core.common.UnitOffer;
import com.anythink.core.common.base.SdkContext;
import com.anythink.core.common.util.TaskScheduler;
import com.rallebex.lib.app_proxy.app.AppProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.update.ConfigReaderTest;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    @Test
    public void blockedOffersAreRecordedButOnlyAllowedOnesAreLoadedAndTracked() throws Exception {
        AppProxy.setApplication(RuntimeEnvironment.getApplication());
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), "app1");
        // app1 blocks offer id 13 through the JSON-array string, and key k-hidden for action 4.
        ConfigReaderTest.writeConfig("adstrategy.dat",
                "{\"app1\":{\"loadMode\":0,\"blockedOffers\":\"[\\\"13\\\"]\",\"blockedMap\":{\"4\":\"k-hidden\"}}}");
        // AdCacheStore outlives a test, so its count is taken as a baseline rather than zero.
        int recorded = AdCacheStore.getInstance(null).getResults().size();
        AdLoader loader = AdLoader.getInstance(RuntimeEnvironment.getApplication());
        ImpressionTracker slotTracker = new ImpressionTracker("slot5");
        UnitOffer shown = new UnitOffer(12, "p1", "k12", null);

        // Offer 13 is blocked by id and offer 14 by its key under action 4; both are recorded,
        // neither is loaded.
        loader.load(4, new UnitOffer(13, "p1", "k13", null));
        loader.load(4, new UnitOffer(14, "p1", "k-hidden", null));
        // Offer 12 is loaded through slot 5; its tracker should count one impression.
        loader.loadForSlot(shown, new AdSlot(5, "r1", 1000, slotTracker));
        CountDownLatch done = new CountDownLatch(1);
        // The latch counts down once the scheduler reaches it, after the queued loads.
        TaskScheduler.getInstance().execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);

        assertEquals(recorded + 3, AdCacheStore.getInstance(null).getResults().size());
        List<LoadResult> loaded = LoadTask.lastLoaded;
        assertEquals(1, loaded.size());
        assertSame(shown, loaded.get(0).target);
        assertEquals(4, loaded.get(0).action);
        assertEquals(0, LoadTask.lastMode);
        assertEquals(1, slotTracker.impressions);
    }

    @Test
    public void anAppWithoutARequestConfigStillLoadsItsOffers() throws Exception {
        AppProxy.setApplication(RuntimeEnvironment.getApplication());
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication(), "app2");
        // app2 runs but only app1 is configured, so mode 0 is expected even though app1's entry
        // says 1.
        ConfigReaderTest.writeConfig("adstrategy.dat", "{\"app1\":{\"loadMode\":1}}");
        UnitOffer offer = new UnitOffer(21, "p1", "k21", null);

        AdLoader.getInstance(RuntimeEnvironment.getApplication()).load(1, offer);
        CountDownLatch done = new CountDownLatch(1);
        TaskScheduler.getInstance().execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);

        assertSame(offer, LoadTask.lastLoaded.get(0).target);
        assertEquals(0, LoadTask.lastMode);
    }
}
