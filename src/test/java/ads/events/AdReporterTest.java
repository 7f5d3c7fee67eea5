/*
 * Robolectric test that AdReporter's log calls and EventRecorder's key=value form reach AppLog,
 * read back through AppLog.lastEvent and lastParams after each call.
 */
package ads.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bytedance.applog.AppLog;
import com.rallebex.lib.app_proxy.app.AppProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdReporterTest {

    @Test
    public void logCallsRecordTheirEventsThroughAnalytics() throws Exception {
        AppProxy.setApplication(RuntimeEnvironment.getApplication());
        // The trailing "k", "v" arguments are expected to arrive as a parameter k with value v.
        AdReporter.logAdShow("tt_nameH150", "p1", "splash", "p1", "toutiao", 2, "splash", "k", "v");
        assertEquals("APP_Ads_Show", AppLog.lastEvent);
        assertEquals(150, AppLog.lastParams.getInt("price_int"));
        assertEquals("v", AppLog.lastParams.getString("k"));

        // Null trailing arguments must not throw.
        AdReporter.logLayerRequest("splash", 1, null, null);
        assertEquals("APP_Ads_Layer_Request", AppLog.lastEvent);

        // Each argument after the name is a key=value string; "b=null" must be left out, and "=x"
        // must not throw.
        EventRecorder.recordEventWithParams("ev", "a=1", "b=null", "=x");
        assertEquals("ev", AppLog.lastEvent);
        assertEquals("1", AppLog.lastParams.getString("a"));
        assertFalse("a null value is skipped", AppLog.lastParams.has("b"));
    }
}
