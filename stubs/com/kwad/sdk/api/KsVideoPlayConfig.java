/* Stand-in for the Kuaishou ad SDK's (com.kwad, not served) video play config. */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    public static class Builder {
        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
