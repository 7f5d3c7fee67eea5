package sdk.support.common.bus;

import org.greenrobot.eventbus.EventBus;

/** Registers a subscriber on the app's one EventBus, once. */
public final class BusRegister {
    public static void register(Object subscriber) {
        // EventBus throws when a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }
}
