package com.rallebex.lib.app_proxy.app;

import android.app.Application;
import android.content.Context;

/** Holds the running application for the libraries; App registers it at start. */
public final class AppProxy {
    /**
     * Replaced by each setApplication call, for every caller at once.
     */
    private static Application application;
    private static final Client CLIENT = new Client();

    public static void setApplication(Application app) {
        application = app;
    }

    /** Throws while no application is registered, so callers can fall back to their own. */
    public static Application getApplication() {
        if (application == null) {
            throw new IllegalStateException("AppProxy: no application registered");
        }
        return application;
    }

    /**
     * Returns the registered Application itself, not a derived context.
     */
    public static Context getContext() {
        return getApplication();
    }

    /**
     * Like every getter here, throws IllegalStateException until setApplication has been called.
     */
    public static Context getAppContext() {
        return getApplication().getApplicationContext();
    }

    public static Client getClient() {
        return CLIENT;
    }

    /** The application as a client of the libraries sees it. */
    public static final class Client {
        /**
         * Reads the application at each call, so the shared CLIENT follows a later setApplication.
         */
        public Context getContext() {
            return getApplication();
        }

        public Context getApplicationContext() {
            return getAppContext();
        }
    }
}
