/*
 * get makes a new instance per call; getConfig has UpdateManager's readConfig return the whole
 * file as a placement-id-to-AdConfig map, typed through a Gson TypeToken, and picks one entry.
 */
package sdk.core.config.strategy;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import app.update.UpdateManager;

import java.util.Map;

/** Reads the placements' configs by placement id from the config file "adplacement.dat". */
public class AdConfigRegistry {
    private final Context context;

    private AdConfigRegistry(Context context) {
        this.context = context;
    }

    public static AdConfigRegistry get(Context context) {
        return new AdConfigRegistry(context);
    }

    public AdConfig getConfig(String placementId) {
        Map<String, AdConfig> configs = UpdateManager.getInstance(context).readConfig("adplacement.dat",
                new TypeToken<Map<String, AdConfig>>() {
                }.getType());
        // Null when readConfig yields no map or the map has no entry for this id.
        return configs == null ? null : configs.get(placementId);
    }
}
