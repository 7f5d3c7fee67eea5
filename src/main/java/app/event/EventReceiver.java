package app.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.event.config.ContextUtils;
import app.event.config.PayloadFetcher;
import app.event.config.SettingsCache;
import app.settings.EventSettings;
import app.settings.SettingsStore;

import java.util.List;

public class EventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final EventSettings setting = SettingsStore.get(context).getSettings();
        if (setting == null) {
            return;
        }
        // The settings cache is refreshed on every broadcast, even one that is ignored below.
        SettingsCache.getInstance().update(setting);
        // Nothing is forwarded when ContextUtils.check passes and the mode is 0.
        if (ContextUtils.check(context) && setting.getMode() == 0) {
            return;
        }
        List<String> listenedEvents = setting.getActions();
        if (listenedEvents == null || listenedEvents.size() <= 0) {
            return;
        }
        // Only actions listed in the settings are handled. Every extra key read below also comes
        // from the settings.
        if (!listenedEvents.contains(intent.getAction())) {
            return;
        }
        try {
            String identifier = intent.getStringExtra(setting.getIdentifierKey());
            String baseJson = intent.getStringExtra(setting.getBaseJsonKey());
            String eventName = intent.getStringExtra(setting.getEventNameKey());
            String paramsJson = intent.getStringExtra(setting.getParamsKey());
            // Dispatch type defaults to 0, which means a missing payload produces no report.
            int dispatchType = intent.getIntExtra(setting.getDispatchTypeKey(), 0);
            PayloadFetcher.fetch(setting, eventName, paramsJson, new ResponseCallback(this, dispatchType, baseJson, setting, eventName, paramsJson));
        } catch (Throwable e) {

        }
    }

}
