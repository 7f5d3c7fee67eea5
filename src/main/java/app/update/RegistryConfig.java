package app.update;

import android.content.Context;

import app.update.stats.EventReporter;

/** What the update pipeline's statistics need: the app's context and where reports go. */
public class RegistryConfig {
    private final Context context;
    private final EventReporter eventReporter;

    public RegistryConfig(Context context, EventReporter eventReporter) {
        // Application context, so this config can be long-lived without holding an Activity.
        this.context = context.getApplicationContext();
        // May be null; StatisticsReporter then sends nothing.
        this.eventReporter = eventReporter;
    }

    public Context getContext() {
        return context;
    }

    public EventReporter getEventReporter() {
        return eventReporter;
    }
}
