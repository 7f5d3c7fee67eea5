/* Stand-in for the ByteDance mediation SDK's (GroMore msdk, not served) video options of an ad request. */
package com.bytedance.msdk.api;

public class TTVideoOption {
    private final boolean muted;

    private TTVideoOption(boolean muted) {
        this.muted = muted;
    }

    public static class Builder {
        private boolean muted;

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public TTVideoOption build() {
            return new TTVideoOption(muted);
        }
    }
}
