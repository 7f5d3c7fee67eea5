/* Stand-in for the Baidu Mobads SDK's (not served) init config; init() starts the SDK. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    static volatile boolean inited;

    public void init() {
        inited = true;
    }

    public static class Builder {
        /**
         * Ignored here, unlike the Baidu SDK, which keeps it.
         */
        public Builder setAppsid(String appsid) {
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
