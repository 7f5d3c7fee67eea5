/*
 * Reads the user's source value from default key-value storage through a lazily created singleton,
 * preferring the stored source and falling back to a temporary one.
 */
package app.caldavan;

import com.rallebex.lib.app_proxy.storage.KvStorage;

/**
 * 管理用户来源
 */

public class UserSourceStore {

    private static UserSourceStore instance;

    private UserSourceStore() {
    }

    public static UserSourceStore getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (UserSourceStore.class) {
                if (instance == null) {
                    instance = new UserSourceStore();
                }
            }
        }
        return instance;
    }

    private int getTempSource() {
        return KvStorage.getDefault().getInt("aabb_user_temp_source", 0);
    }

    public int getSource() {
        return KvStorage.getDefault().getInt("aabb_user_source", 0);
    }

    /**
     * A positive stored source wins; zero or a negative value falls back to the temporary source,
     * which defaults to 0 when absent.
     */
    public int getEffectiveSource() {
        int source = getSource();
        if (source > 0) {
            return source;
        }
        return getTempSource();
    }

    public boolean isSourceOne() {
        int source = getEffectiveSource();
        return source == 1;
    }
}
