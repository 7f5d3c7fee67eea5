/*
 * Robolectric test of the event broadcast path: an app.event.action.EVENT broadcast with event,
 * base and params extras is posted to the payloadUrl from event.dat, and the base, the answer's
 * data, the setting id and the params reach AppLog as one report. A local HttpServer answers with
 * the event name it finds in the request body. A DATA broadcast listing this package as denied
 * stops later reports.
 */
package app.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.event.core.EventCore;
import app.update.ConfigReaderTest;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventReceiverTest {
    private HttpServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        AppProxy.setApplication(RuntimeEnvironment.getApplication());
        // Port 0 takes any free port; event.dat's payloadUrl reads it back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/payload", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            // If the body has no "event" field, replaceAll finds no match and the whole body is
            // echoed back as event_seen.
            byte[] answer = ("{\"data\":{\"event_seen\":\"" + body.replaceAll(".*\"event\":\"([^\"]*)\".*", "$1") + "\"}}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        ConfigReaderTest.writeConfig("event.dat", "{\"settingId\":\"s9\",\"mode\":0,\"actions\":[\"app.event.action.EVENT\"],"
                + "\"baseJsonKey\":\"base\",\"eventNameKey\":\"event\",\"paramsKey\":\"params\",\"dispatchTypeKey\":\"type\","
                + "\"payloadUrl\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/payload\"}");
        // vc 2 in the listing makes ConfigReader read this event.dat; with vc 1, ConfigReaderTest
        // sees the bundled file win.
        ConfigReaderTest.writeConfig("xyzconf.dat", "[{\"filename\":\"event.dat\",\"vc\":2}]");
    }

    @After
    public void tearDown() {
        server.stop(0);
        // The denied list lives on the EventCore singleton, so it is cleared for later tests.
        EventCore.getInstance().setDenied(null);
    }

    private void send(String event) throws Exception {
        context.sendBroadcast(new Intent("app.event.action.EVENT").setPackage(context.getPackageName())
                .putExtra("event", event).putExtra("base", "{\"uid\":\"u1\"}").putExtra("params", "{\"p\":\"1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // the fetch, then the report, each a turn of the worker
        for (int i = 0; i < 2; i++) {
            // The latch task counts down once the worker reaches it; await's result is ignored, so
            // a timeout shows up as a failed assertion instead.
            CountDownLatch turn = new CountDownLatch(1);
            EventCore.runOnWorker(turn::countDown);
            turn.await(10, TimeUnit.SECONDS);
        }
    }

    @Test
    public void eventIsReportedWithItsPayloadUntilThisAppIsDenied() throws Exception {
        send("open");
        assertEquals("open", AppLog.lastEvent);
        JSONObject reported = AppLog.lastParams;
        assertEquals("u1", reported.getString("uid"));
        assertEquals("open", reported.getString("event_seen"));
        assertEquals("s9", reported.getString("setting_id"));
        assertEquals("1", reported.getString("p"));

        context.sendBroadcast(new Intent("app.event.action.DATA").setPackage(context.getPackageName())
                .putExtra("app.event.action.DATA", "id-1").putExtra("data", "aid-1")
                .putExtra("denied", new String[]{context.getPackageName()}));
        shadowOf(Looper.getMainLooper()).idle();
        send("close");
        // The close event must not be reported, so the last event is still open.
        assertEquals("open", AppLog.lastEvent);
    }
}
