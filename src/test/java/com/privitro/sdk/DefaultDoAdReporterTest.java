/*
 * Reports one show three times with identical arguments and reads AppLog.lastEvent after each,
 * expecting H100 events with suffixes _0 and _1 and no event the third time.
 */
package com.privitro.sdk;

import static org.junit.Assert.assertEquals;

import com.bytedance.applog.AppLog;
import com.rallebex.lib.app_proxy.app.AppProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultDoAdReporterTest {

    @Test
    public void onlyTheFirstTwoShowsOfAPriceBucketAreRecorded() {
        AppProxy.setApplication(RuntimeEnvironment.getApplication());
        IDoAdReporter reporter = new DefaultDoAdReporter();
        String[] events = new String[3];
        for (int i = 0; i < 3; i++) {
            // Cleared before each show, so a show that records nothing leaves null instead of the
            // previous event.
            AppLog.lastEvent = null;
            reporter.onAdShow(1, "tt_full_H150", "123", "Reward", "tt_reward", 0, "video", null, null);
            events[i] = AppLog.lastEvent;
        }
        assertEquals("DO_SDK_ad_show_reward_H100_0", events[0]);
        assertEquals("DO_SDK_ad_show_reward_H100_1", events[1]);
        assertEquals(null, events[2]);
    }
}
