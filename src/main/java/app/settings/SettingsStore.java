/*
 * Each get builds a new store on the application context, and getSettings hands the read of
 * event.dat to UpdateManager, which returns it as EventSettings.
 */
package app.settings;

import android.content.Context;

import app.update.UpdateManager;

/** Reads the event settings from the app's config files. */
public class SettingsStore {
    private final Context context;

    private SettingsStore(Context context) {
        // Keeping only the application context means an Activity passed in is not held.
        this.context = context.getApplicationContext();
    }

    public static SettingsStore get(Context context) {
        return new SettingsStore(context);
    }

    public EventSettings getSettings() {
        return UpdateManager.getInstance(context).readConfig("event.dat", EventSettings.class);
    }
}
