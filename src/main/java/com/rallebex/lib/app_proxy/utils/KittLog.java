package com.rallebex.lib.app_proxy.utils;

import android.util.Log;

/** The libraries' log; a LogConfig that intercepts silences everything but errors. */
public final class KittLog {
    /**
     * Null means nothing is intercepted and traces carry no frames.
     */
    private static LogConfig config;

    public static void setConfig(LogConfig logConfig) {
        config = logConfig;
    }

    private static boolean silent() {
        return config != null && config.intercept();
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into "null"; Log rejects a null message.
        if (!silent()) Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (!silent()) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        // Errors are logged even while the config intercepts.
        Log.e(tag, String.valueOf(msg), t);
    }

    /** Logs with the caller's stack frames, up to depth of them when the config asks for detail. */
    public static void logTrace(String tag, String msg, int depth) {
        if (silent()) return;
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        if (config != null && config.detail()) {
            StackTraceElement[] st = new Throwable().getStackTrace();
            // Frame 0 is logTrace itself, so counting starts at 1: depth 3 gives the three nearest
            // callers, and depth 0 gives none.
            for (int i = 1; i < st.length && i <= depth; i++) sb.append("\n  at ").append(st[i]);
        }
        Log.d(tag, sb.toString());
    }
}
