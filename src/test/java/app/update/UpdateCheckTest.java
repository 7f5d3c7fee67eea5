/*
 * Robolectric test of UpdateManager.checkUpdate downloading the config bundle from a local
 * HttpServer named by the spot3d.conf.url property. The server first answers 500. A check made
 * right after must send no request. Once lastAttemptMillis is 21 s old, a check downloads a zip
 * whose vc 2 files are announced by UpdateNotifyEvent in listing order, and ConfigSdk's user
 * config and the PriviTroSdk ad layer apply them while running.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.privitro.sdk.PriviTroSdk;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.re.co.ConfigSdk;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private HttpServer server;
    /**
     * requests counts every hit, so a skipped check shows as an unchanged count; failing, volatile
     * since the server thread reads it, switches the server from 500 to serving the bundle.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private volatile boolean failing = true;
    private final List<String> updated = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppProxy.setApplication(RuntimeEnvironment.getApplication());
        // the system creates the manifest's providers at start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        final byte[] bundle = bundle();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // Only a GET after the switch gets the zip; -1 as the length tells HttpServer that no
            // body follows.
            boolean body = !failing && exchange.getRequestMethod().equals("GET");
            exchange.sendResponseHeaders(failing ? 500 : 200, body ? bundle.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body) out.write(bundle);
            }
        });
        server.start();
        System.setProperty("spot3d.conf.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/xyzconf.zip");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
        System.clearProperty("spot3d.conf.url");
        ConfigSdk.INSTANCE.setUserConfigChanged(true);
    }

    // As App does on "user.dat".
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUpdateNotifyEvent(UpdateNotifyEvent event) {
        // Every announced name is recorded in delivery order; user.dat alone also flags
        // ConfigSdk's config as updated.
        if (event.url.equals("user.dat")) {
            ConfigSdk.INSTANCE.setConfigUpdated(true);
        }
        updated.add(event.url);
    }

    @Test
    public void failedDownloadIsRetriedAfterTheShortDelayAndNewerUserConfigIsApplied() throws Exception {
        assertTrue(ConfigSdk.INSTANCE.getUserConfig().getAdsEnabled().enabled);
        UpdateManager manager = UpdateManager.getInstance(AppProxy.getContext());
        // as in a fresh process: an earlier test's check may have been left unfinished
        Field lastAttempt = UpdateManager.class.getDeclaredField("lastAttemptMillis");
        lastAttempt.setAccessible(true);
        // Zeroed so this first checkUpdate may start at once.
        lastAttempt.setLong(manager, 0);
        manager.checking = false;

        manager.checkUpdate();
        // The check ends with checking false after the 500 answers; it must have made requests and
        // announced nothing.
        waitUntil(() -> !manager.checking);
        int failed = requests.get();
        assertTrue(failed > 0 && updated.isEmpty());
        // the ad layer runs, its config applied; served from now on, but not asked for again within the short delay
        PriviTroSdk.initSdk(RuntimeEnvironment.getApplication(), "u", false);
        // Runs what initSdk posted to the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        PriviTroSdk.getGap("Splash");
        // u2 appears only in the bundle's ssq02 files, so before a successful download Splash must
        // not serve it.
        assertNotEquals("u2", PriviTroSdk.getUrlAdId("Splash", 0, null));
        failing = false;
        // Within the short delay nothing is fetched even though the server now succeeds: checking
        // stays false and the count is unchanged.
        manager.checkUpdate();
        assertFalse(manager.checking);
        assertEquals(failed, requests.get());

        // the short delay (20 s) has passed
        lastAttempt.setLong(manager, System.currentTimeMillis() - 21000);
        com.privitro.utils.AdUtils.updateAdsControlsArguments(true, 0, 0, 0, true);
        manager.checkUpdate();
        // p.dat, listed at vc 1, is expected not to be announced; only the three vc 2 files are.
        waitUntil(() -> updated.size() == 3);
        assertEquals(List.of("user.dat", "ssq02_0.dat", "ssq02_1.dat"), updated);
        // The new user.dat turns adsEnabled off, the reverse of the value asserted at the start.
        assertFalse(ConfigSdk.INSTANCE.getUserConfig().getAdsEnabled().enabled);
        // App's handler reloads the ad config with the new switch
        waitUntil(() -> !com.privitro.utils.AdUtils.configEnable());
        // the ad layer applies the new placements while the app runs
        waitUntil(() -> "u2".equals(PriviTroSdk.getUrlAdId("Splash", 0, null)));
    }

    /**
     * Polls at most 500 times, each time advancing the main looper 20 ms and sleeping 20 ms of
     * real time for background threads, so about 10 s at most; the final assert fails the test if
     * the condition never held.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A zip of config files named as in the xyzconf.dat entry, each entry's content itself
     * zlib-deflated as writeConfig writes single files.
     */
    private static byte[] bundle() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            entry(out, "xyzconf.dat", "[{\"filename\":\"p.dat\",\"vc\":1},{\"filename\":\"user.dat\",\"vc\":2},"
                    + "{\"filename\":\"ssq02_0.dat\",\"vc\":2},{\"filename\":\"ssq02_1.dat\",\"vc\":2}]");
            entry(out, "p.dat", "{\"url\":\"unused\"}");
            entry(out, "user.dat", "{\"adsEnabled\":{\"enabled\":false}}");
            // Both ssq02 files give the open Splash placement one parallel entry, id u2, which the
            // ad layer is later expected to serve.
            String ssq02 = "{\"Data\":{\"splashAds\":{\"Splash\":{\"isPlacementOpen\":true,\"parallelList\":["
                    + "{\"id\":\"u2\",\"adTypeId\":\"tx_se\",\"layer\":0,\"cpm\":5}]}}}}";
            entry(out, "ssq02_0.dat", ssq02);
            entry(out, "ssq02_1.dat", ssq02);
        }
        return zip.toByteArray();
    }

    private static void entry(ZipOutputStream out, String name, String json) throws Exception {
        out.putNextEntry(new ZipEntry(name));
        // finish rather than close, so the shared ZipOutputStream stays open for the next entry.
        DeflaterOutputStream deflate = new DeflaterOutputStream(out, new Deflater());
        deflate.write(json.getBytes("UTF-8"));
        deflate.finish();
        out.closeEntry();
    }
}
