/*
 * Robolectric tests of CaldaVanTimer's alive time since registration, its safe-period,
 * out-of-safe-period and SDK-level checks, and of UserSourceStore's choice of source, all kept in
 * KvStorage. Time moves only through SystemClock.sleep, which advances Robolectric's simulated
 * clock, so durations come out exact; setUp empties storage and zeroes the static caches so each
 * test starts unregistered.
 */
package app.caldavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.bytedance.applog.AppLog;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.rallebex.lib.app_proxy.storage.KvStorage;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.prefs.PrefsHelper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CaldaVanTimerTest {

    @Before
    public void setUp() {
        AppProxy.setApplication(RuntimeEnvironment.getApplication());
        // as in a fresh install: the storage and the cached registration outlive an earlier test
        ReflectionHelpers.<MMKV>getField(KvStorage.getDefault(), "mmkv").edit().clear().commit();
        ReflectionHelpers.setStaticField(CaldaVanTimer.class, "cachedElapsedBase", 0L);
        ReflectionHelpers.setStaticField(CaldaVanTimer.class, "cachedRegTime", 0L);
    }

    @Test
    public void aliveTimeCountsFromRegistrationAndReportsThresholds() {
        // The first call registers, writing reg_t_23, and reports zero.
        assertEquals(0, CaldaVanTimer.getAliveSeconds());
        assertTrue(PrefsHelper.hasKey("reg_t_23"));
        // After 31 minutes the count is exactly 1860 s, past 30 minutes, so the UserAlive30M event
        // and the reg_t_l_30 key are expected by the time they are read.
        SystemClock.sleep(TimeUnit.MINUTES.toMillis(31));
        assertEquals(31 * 60, CaldaVanTimer.getAliveSeconds());
        assertTrue(CaldaVanTimer.isWithinSafePeriod());
        assertEquals("UserAlive30M", AppLog.lastEvent);
        assertTrue(PrefsHelper.hasKey("reg_t_l_30"));

        // Zero days makes even 31 minutes fall outside the period; 5 days is then set for the rest
        // of the test.
        CaldaVanTimer.setSafePeriodDays(0);
        assertFalse(CaldaVanTimer.isWithinSafePeriod());
        CaldaVanTimer.setSafePeriodDays(5);

        CaldaVanTimer.recordOutSafePeriodStart();
        assertTrue(CaldaVanTimer.isOutSafePeriodFlagged());
        assertEquals("oosp_elapsed_time_new", AppLog.lastEvent);

        CaldaVanTimer.setSdkLevels(36, 35);
        assertFalse(CaldaVanTimer.isSdkAtLeastPrimary());
        assertTrue(CaldaVanTimer.isSdkAtLeastSecondary());
    }

    @Test
    public void afterARebootAliveTimeIsTheUptimeAlsoOnceTheProcessRestarts() {
        CaldaVanTimer.getAliveDuration();
        SystemClock.sleep(TimeUnit.MINUTES.toMillis(10));
        // the base stored before the reboot lies beyond this boot's clock
        PrefsHelper.putLong("reg_elapsed_rt", SystemClock.elapsedRealtime() + TimeUnit.DAYS.toMillis(1));
        // Zeroing the static base forces a read from storage, as in a restarted process; a base
        // ahead of elapsedRealtime must give the whole uptime.
        ReflectionHelpers.setStaticField(CaldaVanTimer.class, "cachedElapsedBase", 0L);
        long uptime = SystemClock.elapsedRealtime();
        assertEquals(uptime, CaldaVanTimer.getAliveDuration());

        // With the cache cleared again, one more minute must read as that uptime plus one minute.
        ReflectionHelpers.setStaticField(CaldaVanTimer.class, "cachedElapsedBase", 0L);
        SystemClock.sleep(TimeUnit.MINUTES.toMillis(1));
        assertEquals(uptime + TimeUnit.MINUTES.toMillis(1), CaldaVanTimer.getAliveDuration());
    }

    @Test
    public void userSourcePrefersTheStoredSource() {
        // With nothing stored the source is not one; a temporary source of 1 makes it one, and a
        // stored aabb_user_source of 2 then takes precedence over the temporary 1.
        assertFalse(UserSourceStore.getInstance().isSourceOne());
        KvStorage.getDefault().putInt("aabb_user_temp_source", 1);
        assertTrue(UserSourceStore.getInstance().isSourceOne());
        KvStorage.getDefault().putInt("aabb_user_source", 2);
        assertEquals(2, UserSourceStore.getInstance().getEffectiveSource());
    }
}
