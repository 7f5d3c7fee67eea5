/*
 * A caller passes the settings, an event name and its params as JSON text. fetch queues the work
 * on EventCore's single worker thread, and the callback then runs on that thread, never on the
 * caller's. request builds a JSON body, posts it, reads the reply only on HTTP 200 and turns it
 * into a PayloadResult holding message and data. Every failure, from a malformed url to a reply
 * that is not JSON, is logged and becomes null. A callback must therefore handle null, as well as
 * a result whose data is null.
 */
package app.event.config;

import android.text.TextUtils;

import com.rallebex.lib.app_proxy.utils.KittLog;

import app.event.PayloadResult;
import app.event.core.EventCore;
import app.settings.EventSettings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fetches an event's payload from the settings' payloadUrl on the worker: posts the event name
 * and its params, and hands on the answer's "data" object; null when there is no url or no answer.
 */
public class PayloadFetcher {

    public interface Callback {
        void onResult(PayloadResult result);
    }

    public static void fetch(final EventSettings settings, final String eventName, final String paramsJson, final Callback callback) {
        EventCore.runOnWorker(new Runnable() {
            @Override
            public void run() {
                // The url is tested before request is called, so an empty or null url reaches the
                // callback as null without opening a connection.
                callback.onResult(TextUtils.isEmpty(settings.getPayloadUrl()) ? null : request(settings.getPayloadUrl(), eventName, paramsJson));
            }
        });
    }

    private static PayloadResult request(String url, String eventName, String paramsJson) {
        HttpURLConnection connection = null;
        try {
            JSONObject body = new JSONObject();
            body.put("event", eventName);
            // params is put as a string value, so the body carries the params JSON as quoted text
            // rather than as a nested object.
            body.put("params", paramsJson);
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and each read wait at most 10 seconds, and while they wait the one worker
            // thread runs no other queued task.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Any status but 200 gives null, including other 2xx codes.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[4096];
                // The loop stops when read returns 0 or -1, and collects the raw bytes so UTF-8 is
                // decoded once over the whole body.
                for (int n; (n = in.read(buf)) > 0; ) {
                    text.write(buf, 0, n);
                }
            }
            JSONObject answer = new JSONObject(text.toString("UTF-8"));
            PayloadResult result = new PayloadResult();
            result.message = answer.optString("message");
            // A missing message becomes an empty string and a missing data object becomes null, so
            // a 200 reply without data still yields a result.
            result.data = answer.optJSONObject("data");
            return result;
        } catch (Exception e) {
            KittLog.e("EVT", "payload fetch failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
