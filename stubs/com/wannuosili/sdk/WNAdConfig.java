/* Stand-in for the WanNuoSiLi ad SDK's (com.wannuosili, not served) init config. */
package com.wannuosili.sdk;

import android.content.Context;

public class WNAdConfig {
    private final String appId;

    private WNAdConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setContext(Context context) {
            return this;
        }

        public WNAdConfig build() {
            return new WNAdConfig(appId);
        }
    }
}
