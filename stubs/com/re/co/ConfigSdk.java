/*
 * Stand-in for com.re.co.ConfigSdk (the config SDK, a Kotlin object; not served). It reads the
 * user config (ads switches, "user.dat") and PlanC ("PlanC.dat") from the app's config files
 * through UpdateManager, and reads them again once a caller flags them changed.
 */
package com.re.co;

import com.google.gson.reflect.TypeToken;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.re.co.bean.PlanC;
import com.re.co.bean.UserConfig;

import app.update.UpdateManager;

import java.util.Collections;
import java.util.Map;

public class ConfigSdk {
    public static final ConfigSdk INSTANCE = new ConfigSdk();

    private volatile boolean configUpdated;
    private volatile boolean userConfigChanged;
    private volatile boolean configChanged;
    private UserConfig userConfig;
    private PlanC planC;
    private boolean planCRead;

    private ConfigSdk() {
    }

    public void setConfigUpdated(boolean updated) {
        configUpdated = updated;
    }

    public void setUserConfigChanged(boolean changed) {
        userConfigChanged = changed;
    }

    public void setConfigChanged(boolean changed) {
        configChanged = changed;
    }

    // Reads again what was flagged changed, or everything when forced.
    public synchronized void q(boolean force) {
        if (force || configUpdated || userConfigChanged) {
            userConfig = null;
        }
        if (force || configChanged) {
            planCRead = false;
        }
        getUserConfig();
        getPlanC();
    }

    // Never null: without a readable "user.dat" every switch is off.
    public synchronized UserConfig getUserConfig() {
        if (userConfig == null || configUpdated || userConfigChanged) {
            configUpdated = false;
            userConfigChanged = false;
            UserConfig read = manager().readConfig("user.dat", new TypeToken<UserConfig>() {
            }.getType());
            userConfig = read != null && read.getAdsEnabled() != null ? read : new UserConfig();
        }
        return userConfig;
    }

    public synchronized PlanC getPlanC() {
        if (!planCRead || configChanged) {
            configChanged = false;
            planCRead = true;
            planC = manager().readConfig("PlanC.dat", new TypeToken<PlanC>() {
            }.getType());
        }
        return planC;
    }

    public Map<String, PlanC.ParamsBean> getParamsMap() {
        PlanC plan = getPlanC();
        return plan == null || plan.getParams() == null ? Collections.emptyMap() : plan.getParams();
    }

    private static UpdateManager manager() {
        return UpdateManager.getInstance(AppProxy.getContext());
    }
}
