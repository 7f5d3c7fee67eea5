/*
 * One shared EventSettings is held in a volatile field, so a value written by update on one thread
 * is seen by the others; update accepts null as well.
 */
package app.event.config;

import app.settings.EventSettings;

/** The settings last read by a receiver. */
public class SettingsCache {
    private static final SettingsCache instance = new SettingsCache();
    private volatile EventSettings settings;

    public static SettingsCache getInstance() {
        return instance;
    }

    public void update(EventSettings settings) {
        this.settings = settings;
    }
}
