package app.event;

import app.event.config.PayloadFetcher;
import app.event.core.EventCore;
import app.event.report.EventReporter;
import app.settings.EventSettings;

import java.util.Iterator;

import org.json.JSONObject;

final class ResponseCallback implements PayloadFetcher.Callback {

    final String baseJson;
    final int eventType;
    final EventSettings settings;
    final String eventName;
    final String paramsJson;

    ResponseCallback(EventReceiver receiver, int eventType, String baseJson, EventSettings settings, String eventName, String paramsJson) {
        this.eventType = eventType;
        this.baseJson = baseJson;
        this.settings = settings;
        this.eventName = eventName;
        this.paramsJson = paramsJson;
    }

    @Override
    public final void onResult(final PayloadResult result) {
        // Types 18 to 20 are reported even without a payload.
        if (result == null) {
            switch (eventType) {
                case 18:
                case 19:
                case 20:
                    break;
                default:
                    return;
            }
        }
        // Merging and reporting run on the worker thread. The type check repeats here because
        // result.data can be null while result is not.
        EventCore.runOnWorker(new Runnable() {

            @Override
            public final void run() {
                try {
                    JSONObject data = new JSONObject(baseJson);
                    if (result != null && result.data != null) {
                        JSONObject json = result.data;
                        Iterator<String> iterator = json.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // Payload values are stored as strings and overwrite base keys of the
                            // same name.
                            data.put(key, json.optString(key));
                        }
                        // setting_id is added only when the payload had data.
                        data.put("setting_id", settings.getSettingId());
                    } else {
                        switch (eventType) {
                            case 18:
                            case 19:
                            case 20:
                                break;
                            default:
                                return;
                        }
                    }
                    // Both baseJson and paramsJson must parse as JSON. A parse failure is caught,
                    // and nothing is reported.
                    EventReporter.getInstance().report(eventName, new JSONObject(paramsJson), data);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        });
    }
}
