package sdk.core.config.strategy;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import app.update.UpdateManager;

import java.util.Map;

/** Reads the request configs by app id from the config file "adstrategy.dat". */
public class AdConfigFactory {
    private final Context context;

    private AdConfigFactory(Context context) {
        this.context = context;
    }

    public static AdConfigFactory create(Context context) {
        return new AdConfigFactory(context);
    }

    // Null when there is no config for the app.
    public AdRequestConfig forPlacement(String appId) {
        // Nothing is kept in this class; every call goes through readConfig again.
        Map<String, AdRequestConfig> configs = UpdateManager.getInstance(context).readConfig("adstrategy.dat",
                new TypeToken<Map<String, AdRequestConfig>>() {
                }.getType());
        // Null both when readConfig gives no map and when the app id has no entry.
        return configs == null ? null : configs.get(appId);
    }
}
