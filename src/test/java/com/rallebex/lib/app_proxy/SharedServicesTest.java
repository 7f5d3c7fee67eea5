/*
 * Checks the storage and analytics wrappers of app_proxy. Values written through
 * KvStorage.getDefault() must be readable from a separately constructed MmkvStorage. Analytics
 * calls must reach AppLog and Tracking, whose last event and parameters are read back.
 */
package com.rallebex.lib.app_proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.rallebex.lib.app_proxy.analytics.Analytics;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.rallebex.lib.app_proxy.storage.KvStorage;
import com.rallebex.lib.app_proxy.storage.MmkvStorage;
import com.reyun.tracking.sdk.Tracking;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SharedServicesTest {

    @Before
    public void setUp() {
        AppProxy.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storedValueIsReadBackByANewInstance() {
        KvStorage.getDefault().putString("k", "v");
        KvStorage.getDefault().putInt("n", 7);
        MmkvStorage afterRestart = new MmkvStorage("");
        assertEquals("v", afterRestart.getString("k"));
        assertEquals(7, afterRestart.getInt("n"));
        assertTrue(afterRestart.contains("n"));
        assertNull(afterRestart.getString("absent"));
    }

    @Test
    public void analyticsReachesAppLogAndTracking() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("a", 1);
        Analytics.getAnalytics().record("ev", map);
        assertEquals("ev", AppLog.lastEvent);
        assertEquals(1, AppLog.lastParams.getInt("a"));

        // reyunAdIdShow must send event_4 with the map twice: as a JSON string under ryattrs and
        // as separate entries.
        Analytics.getAnalytics().reyunAdIdShow(map);
        assertEquals("event_4", Tracking.lastEvent);
        assertEquals("{\"a\":1}", Tracking.lastParams.get("ryattrs"));
        assertEquals(1, Tracking.lastParams.get("a"));

        // A null map must still give an empty parameter object.
        Analytics.getAnalytics().record("empty", null);
        assertEquals("empty", AppLog.lastEvent);
        assertEquals(0, AppLog.lastParams.length());
        // No assertion follows: the test passes only if reporting a throwable returns normally.
        Analytics.getAnalytics().onThrowable(new RuntimeException("reported"));
    }
}
