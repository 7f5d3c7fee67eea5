/*
 * Robolectric tests that the listeners ListenerRegistry adds to a ComponentRegistry turn runs of
 * class-keyed steps over a (Uri, UpdatePackage) target into JSON reports, given to the
 * RegistryConfig callback. The first test runs a failing chain and then a passing chain for one
 * package, and expects three reports. The second test throws from a step added after three passing
 * ones, and expects the error to be filed as a clean error.
 */
package app.update.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;
import android.util.Pair;

import com.bykv.vk.openvk.preload.b.c_2;
import com.bykv.vk.openvk.preload.b.e_2;
import com.bykv.vk.openvk.preload.geckox.d.f_2;
import com.bykv.vk.openvk.preload.geckox.d.h;
import com.bykv.vk.openvk.preload.geckox.d.i;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.update.ComponentRegistry;
import app.update.RegistryConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateStatisticsTest {

    /**
     * Six steps keyed by class, each passing its input through except the fourth, which is the
     * caller's step; the registry's listeners go into the chain.
     */
    private static c_2<Object> chain(ComponentRegistry registry, e_2 request, c_2.Step download) {
        c_2.Step pass = input -> input;
        return new c_2<Object>(request, registry.getListeners())
                .add(com.bykv.vk.openvk.preload.geckox.d.e_2.class, pass)
                .add(i.class, pass)
                .add(h.class, pass)
                .add(com.bykv.vk.openvk.preload.geckox.d.a.a.b.class, download)
                .add(com.bykv.vk.openvk.preload.geckox.d.a.b.b.class, pass)
                .add(f_2.class, pass);
    }

    @Test
    public void pipelineRunsFillOneRecordPerChannelAndReportIt() throws Exception {
        List<JSONObject> reports = new ArrayList<>();
        ComponentRegistry registry = new ComponentRegistry();
        // Collects every report; the action argument is ignored.
        ListenerRegistry.registerListeners(registry, new RegistryConfig(RuntimeEnvironment.getApplication(), (action, data) -> reports.add(data)));
        // The assertions read key1 as access_key, maps as channel and the first Package, 11, as
        // package_id.
        UpdatePackage pkg = new UpdatePackage("key1", "group1", "maps", new UpdatePackage.Package(11), new UpdatePackage.Package(12));
        Pair<Uri, UpdatePackage> target = new Pair<>(Uri.parse("http://cdn.invalid/maps.zip"), pkg);
        e_2 request = new e_2(4711);

        try {
            // The IOException thrown by the fourth step must reach the caller, or fail() ends the
            // test.
            chain(registry, request, input -> {
                throw new IOException("timeout");
            }).proceed(target);
            fail();
        } catch (IOException expected) {
        }
        // Same registry and request again: the final report still lists the first run's timeout as
        // its one failure, with both ok flags now true.
        chain(registry, request, input -> input).proceed(target);

        // on the failure, then at the start and the end of the second run
        assertEquals(3, reports.size());
        // The failure report comes first, with the exception message as the reason.
        JSONObject failed = reports.get(0);
        assertFalse(failed.getBoolean("download_ok"));
        assertEquals("timeout", failed.getJSONArray("download_fails").getJSONObject(0).getString("reason"));
        JSONObject done = reports.get(2);
        assertEquals("maps", done.getString("channel"));
        assertEquals("key1", done.getString("access_key"));
        assertEquals(11, done.getLong("package_id"));
        assertEquals("http://cdn.invalid/maps.zip", done.getString("download_url"));
        assertTrue(done.getBoolean("download_ok"));
        assertTrue(done.getBoolean("update_ok"));
        assertEquals(1, done.getJSONArray("download_fails").length());
    }

    @Test
    public void aFailureAfterTheRetryStageIsRecordedAsItsCleanError() throws Exception {
        List<JSONObject> reports = new ArrayList<>();
        ComponentRegistry registry = new ComponentRegistry();
        ListenerRegistry.registerListeners(registry, new RegistryConfig(RuntimeEnvironment.getApplication(), (action, data) -> reports.add(data)));
        UpdatePackage pkg = new UpdatePackage("key2", "group1", "roads", new UpdatePackage.Package(21), new UpdatePackage.Package(22));
        c_2.Step pass = input -> input;
        try {
            // The Object.class step is added after the three pass-through ones, and its
            // IOException must again reach the caller.
            new c_2<Object>(new e_2(4712), registry.getListeners())
                    .add(com.bykv.vk.openvk.preload.geckox.d.e_2.class, pass)
                    .add(i.class, pass)
                    .add(com.bykv.vk.openvk.preload.geckox.d.c.b.f_2.class, pass)
                    .add(Object.class, input -> {
                        throw new IOException("disk full");
                    })
                    .proceed(new Pair<>(Uri.parse("http://cdn.invalid/roads.zip"), pkg));
            fail();
        } catch (IOException expected) {
        }

        // Only the last report is checked: the failure counts as a clean error with its message,
        // and no verify error is filed.
        JSONObject failed = reports.get(reports.size() - 1);
        assertFalse(failed.getBoolean("clean_ok"));
        assertEquals("disk full", failed.getString("clean_err"));
        assertFalse(failed.has("verify_err"));
    }
}
