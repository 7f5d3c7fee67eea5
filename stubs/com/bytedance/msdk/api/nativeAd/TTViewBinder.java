/* Stand-in for the ByteDance mediation SDK's (GroMore msdk, not served) binding of a self-rendered ad's layout. */
package com.bytedance.msdk.api.nativeAd;

public class TTViewBinder {
    public final int layoutId;

    private TTViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final int layoutId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public TTViewBinder build() {
            return new TTViewBinder(layoutId);
        }
    }
}
