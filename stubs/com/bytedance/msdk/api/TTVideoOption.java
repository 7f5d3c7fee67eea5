/* Stand-in for the ByteDance mediation SDK's (GroMore msdk, not served) video options of an ad request. */
package com.bytedance.msdk.api;

public class TTVideoOption {

    public static class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public TTVideoOption build() {
            return new TTVideoOption();
        }
    }
}
