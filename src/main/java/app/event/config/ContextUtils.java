package app.event.config;

import android.content.Context;

import app.event.core.EventCore;

import java.util.Arrays;

public class ContextUtils {

    // True when this app is on the denied list that DataReceiver stored.
    public static boolean check(Context context) {
        String[] denied = EventCore.getInstance().getDenied();
        // A null list means not denied. Matching is by exact package name.
        return denied != null && Arrays.asList(denied).contains(context.getPackageName());
    }
}
