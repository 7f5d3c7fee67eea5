/*
 * A Handler that passes each message to a Handler.Callback held only through a weak reference, so
 * the handler does not keep the callback alive. Once the callback is collected, messages are
 * silently dropped, so the caller must keep its own strong reference.
 */
package com.dordanor.spot3d.engine.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its callback through a {@code WeakReference}.
 */
public class WeakHandler extends Handler {

    private WeakReference<Callback> callbackRef;

    public WeakHandler(Callback callback) {
        callbackRef = new WeakReference<Callback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = callbackRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
