package app.base.event;

import org.greenrobot.eventbus.EventBus;

/** Posts on the app's one EventBus. */
public final class EventHelper {
    public static void post(Object event) {
        // Always the default bus, so subscribers must register on EventBus.getDefault() to receive
        // these.
        EventBus.getDefault().post(event);
    }
}
