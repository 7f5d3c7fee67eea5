package app.update;

import android.content.Context;

class AppContextHolder {
    private Context appContext;

    AppContextHolder(Context context) {
        // Keeps the application context rather than the one passed in, so no shorter-lived context
        // is held.
        this.appContext = context.getApplicationContext();
    }
}
