/* Stand-in for the ByteDance mediation SDK's (GroMore msdk, not served) config-loaded callback. */
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
