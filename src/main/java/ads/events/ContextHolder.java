/*
 * Holds a Context in a public static field that any code may set and read.
 */
package ads.events;

import android.content.Context;

public class ContextHolder {
    @Deprecated
    public static Context context;
}
